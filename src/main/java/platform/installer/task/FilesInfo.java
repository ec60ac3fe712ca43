/*
 * Bundles one scanned fileset's base directory, the File objects listed under it, and a collection
 * of canonical path strings marked as excluded; the constructor stores the given references, and
 * the getters return them without copying.
 */
package platform.installer.task;

import java.io.File;
import java.util.Collection;

public class FilesInfo {

    public FilesInfo (File dir, File[] files, Collection excludedFiles) {
        this.dir = dir;
        this.files = files;
        this.excludedFiles = excludedFiles;
    }

    public File getDir () {
        return this.dir;
    }

    public File[] getFiles () {
        return this.files;
    }

    public Collection getExcludedFiles () {
        return this.excludedFiles;
    }

    private final File dir;
    private final File[] files;
    private final Collection excludedFiles;

}
