/*
 * Ant task that turns each nested fileset into a FilesInfo and passes the whole array to
 * PathUtils.writeUpdateXml, along with the build number, version, a fixed release date and the
 * current time in milliseconds, to write the file at productUpdateXmlPath. Ant calls addFileSet
 * and the setters before execute, and fileSets grows in declaration order. For each fileset,
 * createFilesInfos lists the included and excluded files together, sorted. It also separately
 * records the canonical paths of the excluded files and of everything beneath excluded
 * directories. Failures are only logged and never thrown, so the build keeps going.
 */
package platform.installer.task;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;

import app.ui.PathUtils;

public class GenerateProductUpdateXml extends Task {

    public void addFileSet (FileSet fs) {
        this.fileSets.add (fs);
    }

    public void setBuildnumber (String buildnumber) {
        this.buildnumber = buildnumber;
    }

    public String getBuildnumber () {
        return this.buildnumber;
    }

    /**
     * Ant derives the attribute name from this setter, so the build file writes buildversion; the
     * getter's different casing has no effect on that.
     */
    public void setBuildversion (String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getBuildVersion () {
        return this.buildVersion;
    }



    public void setProductUpdateXmlPath (String productUpdateXmlPath) {
        this.productUpdateXmlPath = productUpdateXmlPath;
    }

    public String getProductUpdateXmlPath () {
        return this.productUpdateXmlPath;
    }

    /**
     * Only passed unchanged to the XML writer; if unset it stays null.
     */
    public void setRelativeDir (String relativeDir) {
        this.relativeDir = relativeDir;
    }

    public void execute() throws BuildException {
        try {
            log("Generate Product Update Xml --------[Start]");
            FilesInfo[] filesInfoArray = this.createFilesInfos (this.fileSets);
            // createFilesInfos returns null rather than an empty array when it finds no filesets,
            // so both cases count as zero here.
            int length = filesInfoArray == null ? 0 : filesInfoArray.length;

            if (length > 0) {
                boolean completed = true;
                try {
                    // The timestamp is taken when the write happens, so two runs with identical
                    // inputs still pass different values for this argument.
                    PathUtils.writeUpdateXml (
                        new File (productUpdateXmlPath),
                        filesInfoArray,
                        relativeDir,
                        buildnumber,
                        buildVersion,
                        sReleaseDate,
                        String.valueOf (System.currentTimeMillis ()));
                }
                catch (Exception e) {
                    // The writer's exception is reduced to its text and not rethrown, so the task
                    // still ends normally.
                    log (e.toString ());
                    completed = false;
                }

                if (completed) {
                    log("Generate Product Update Xml --------[End]");
                }
                else {
                    log("Generate Product Update Xml --------[Failed]");
                }
            }
            else {
                log("Generate Product Update Xml --------[Failed] (Don't have any FileSet!)");
            }
        }
        catch (Exception e) {
            log ("generate xml failed: " + e.toString ());
            System.out.println ("[GenerateProductXmlTask] failed");
            e.printStackTrace();
        }
    }

    /**
     *  Internal Methods
     */
    private FilesInfo[] createFilesInfos (Collection fileSets) {

        Collection result = new ArrayList ();

        int length = fileSets == null ? 0 : fileSets.size();

        if (length > 0) {

            FileSet[] fileSetArray = new FileSet[length];
            // toArray keeps the Vector's order, so the FilesInfo entries follow the order the
            // filesets were declared in.
            fileSets.toArray (fileSetArray);

            for (int i = 0; i < length; i++) {

                FileSet self = fileSetArray[i];
                DirectoryScanner ds = self.getDirectoryScanner (
                    getProject ());

                // All names from the scanner are relative to this base directory, so every File
                // below is built against it.
                File parent = self.getDir (getProject ());
                Collection excluded = new ArrayList ();

                // files
                String[] fileNameArray = ds.getIncludedFiles ();
                int fileNameArrayLen = fileNameArray == null ? 0 : fileNameArray.length;

                // exclude files
                String[] excludedNameArray = ds.getExcludedFiles ();
                int excludedNameArrayLen = excludedNameArray == null ? 0 : excludedNameArray.length;
                // Excluded names are merged only when there are some. For example, included
                // {"b.txt"} and excluded {"a.tmp"} give names ["a.tmp", "b.txt"], and the excluded
                // collection then holds a.tmp's canonical path.
                if (excludedNameArrayLen > 0) {

                    for (int k = 0; k < excludedNameArrayLen; k++) {
                        try {
                            // An entry whose canonical path cannot be resolved is silently dropped
                            // from the excluded collection, but its name is still merged into the
                            // file list.
                            excluded.add (new File (parent, excludedNameArray[k]).getCanonicalPath ());
                        }
                        catch (Exception e) {}
                    }

                    String[] names = new String[fileNameArrayLen + excludedNameArrayLen];
                    System.arraycopy (fileNameArray, 0, names, 0, fileNameArrayLen);
                    System.arraycopy (excludedNameArray, 0, names, fileNameArrayLen, excludedNameArrayLen);
                    // The sort uses natural String order. When nothing is excluded, the scanner's
                    // own order is kept instead.
                    Arrays.sort (names);

                    fileNameArray = names;
                    fileNameArrayLen = fileNameArray == null ? 0 : fileNameArray.length;
                }

                // These File objects keep the relative names joined to the base directory and are
                // not canonicalised, unlike the entries in the excluded collection.
                File[] files = new File[fileNameArrayLen];
                for (int j = 0; j < fileNameArrayLen; j++) {
                    File child = new File (parent, fileNameArray[j]);
                    files[j] = child;
                }

                // exclude dirs
                String[] excludedDirs = ds.getExcludedDirectories ();
                int excludedDirLen = excludedDirs == null ? 0 : excludedDirs.length;

                // Excluded directories add only canonical paths, recursively, and never add
                // entries to the files array.
                for (int m = 0; m < excludedDirLen; m++) {
                    File excludedDir = new File (parent, excludedDirs[m]);
                    collectCanonicalPaths (excludedDir, excluded);
                }

                result.add (new FilesInfo (parent, files, excluded));
            }
        }

        if (result.size() > 0) {
            FilesInfo[] filesInfoArray = new FilesInfo[result.size()];
            result.toArray (filesInfoArray);
            return filesInfoArray;
        }

        // Returns null rather than an empty array, and execute relies on that null check.
        return null;
    }

    /**
     * Depth-first walk that adds the directory's own canonical path and then recurses into each
     * child; listFiles returns null for plain files, which ends the recursion. If resolving an
     * entry's path throws, that whole subtree is skipped and the error is logged.
     */
    private void collectCanonicalPaths (File excludeDir, Collection excluded) {
        try {
            excluded.add (excludeDir.getCanonicalPath());
            File[] children = excludeDir.listFiles();
            int childLen = children == null ? 0 : children.length;
            for (int i = 0; i < childLen; i++) {
                collectCanonicalPaths (children[i], excluded);
            }
        }
        catch (Exception e) {
            log(e.toString());
        }
    }

    /**
     *  Fields
     */
    // path information
    private String productUpdateXmlPath = null;
    /**
     * Filled only through addFileSet.
     */
    private Collection fileSets = new Vector ();
    private String relativeDir = null;

    /**
     * Neither build value is required, so either may reach the writer as null.
     */
    private String buildnumber;
    private String buildVersion;

    // static settings
    private static final String sReleaseDate     = "20091104";

}
