/*
 * Creates and removes entries in the install folder's bin directory that point at launchers in its
 * launcher directory. Each method derives the same platform rules: Windows uses an ".exe" suffix
 * and keeps spaces, Unix uses no suffix, and any other system uses ".app". Both non-Windows cases
 * replace spaces with underscores. On Windows the launcher is copied into bin; elsewhere a
 * symbolic link is made with ln -s. createLinks and removeLinks handle a fixed list of five names,
 * and the other pair handles one product's launcher.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class LauncherLinks {
    public static void createLinks() {
        File install = InstallerContext2.getInstance().getInstallDir();
        File launcherFolder = new File(install,"launcher");
        File binFolder = new File(install,"bin");
        boolean isWin = ProcessLauncher.isWindows();
        boolean isUnix = ProcessLauncher.isUnix();
        String exe;
        boolean isSpaceReplaceUnderscore = false;
        if ( isWin )
        {
            exe = ".exe";
            isSpaceReplaceUnderscore = false;
        }
        else if ( isUnix )
        {
            exe = "";
            isSpaceReplaceUnderscore = true;
        }
        else
        {
            exe = ".app";
            isSpaceReplaceUnderscore = true;
        }
        
        String[] targets = new String[]{
        		 "VP Suite Update",
        		 "VP Suite Product Edition Manager",
        		 "VP Suite Product Selector",
        		 "BPVA Update",
        		 "BPVA Product Edition Manager",
        };
        for(int i = 0;i< targets.length;i++){
        	String targetName =targets[i];
        	// A name such as "Foo Bar" becomes "Foo Bar.exe" on Windows, "Foo_Bar" on Unix and
        	// "Foo_Bar.app" elsewhere.
        	if(isSpaceReplaceUnderscore){
        		targetName =targetName.replaceAll(" ", "_");
        	}
        	File update = new File(launcherFolder,targetName+ exe);
        	File updateLink = new File(binFolder,targetName + exe);
        	// Names with no built launcher are skipped silently, so only launchers present in the
        	// install get a bin entry.
        	if (update.exists())
        	{
        	    if( isWin )
        	        copyRecursively(update,updateLink);
        	    else
        	        createSymlink(update,updateLink);
        	}
        }
	}
    
    /**
     * Deletes the bin entry for each of the five names whether or not it exists. A missing entry
     * is a no-op, since File.delete just returns false.
     */
    public static void removeLinks()
    {        
        String exe;
        boolean isWin = ProcessLauncher.isWindows();
        boolean isUnix = ProcessLauncher.isUnix();
        
        boolean isSpaceReplaceUnderscore = false;
        if ( isWin )
        {
            exe = ".exe";
            isSpaceReplaceUnderscore = false;
        }
        else if ( isUnix )
        {
            exe = "";
            isSpaceReplaceUnderscore = true;
        }
        else
        {
            exe = ".app";
            isSpaceReplaceUnderscore = true;
        }
        
        File install = InstallerContext2.getInstance().getInstallDir();
        File binFolder = new File(install,"bin");
        
        // This list must match the one in createLinks, or entries made there are left behind here.
        String[] targets = new String[]{
                "VP Suite Update",
                "VP Suite Product Edition Manager",
                "VP Suite Product Selector",
                "BPVA Update",
                "BPVA Product Edition Manager",
        };
        for(int i = 0;i< targets.length; i++)
        {
                String targetName =targets[i];
                if( isSpaceReplaceUnderscore )
                {
                        targetName = targetName.replaceAll(" ", "_");
                }
                File updateLink = new File(binFolder,targetName + exe);
                deleteRecursively(updateLink);
        }
    }

    /**
     * Links launcher/run_<name><suffix> to a bin entry named from the product's display name,
     * using the same platform rules.
     */
    public static void createLauncherLinks(ProductContext productContext)
    {
        File install = InstallerContext2.getInstance().getInstallDir();
        boolean isWin = ProcessLauncher.isWindows();
        boolean isUnix = ProcessLauncher.isUnix();
        String exe;
        boolean isSpaceReplaceUnderscore = false;
        if ( isWin )
        {
            exe = ".exe";
            isSpaceReplaceUnderscore = false;
        }
        else if ( isUnix )
        {
            exe = "";
            isSpaceReplaceUnderscore = true;
        }
        else
        {
            exe = ".app";
            isSpaceReplaceUnderscore = true;
        }
        File launcher = getLauncherFile(productContext, install, exe);
        File launcherLink = getBinaryFile(productContext, install, exe, isSpaceReplaceUnderscore);
        if ( isWin )
            copyRecursively(launcher, launcherLink);
        else
            createSymlink(launcher, launcherLink);
    }


    public static void removeLauncherLinks(ProductContext productContext)
    {
        boolean isWin = ProcessLauncher.isWindows();
        boolean isUnix = ProcessLauncher.isUnix();
        String exe;
        boolean isSpaceReplaceUnderscore = false;
        if ( isWin )
        {
            exe = ".exe";
            isSpaceReplaceUnderscore = false;
        }
        else if ( isUnix )
        {
            exe = "";
            isSpaceReplaceUnderscore = true;
        }
        else
        {
            exe = ".app";
            isSpaceReplaceUnderscore = true;
        }
        File installLocation = InstallerContext2.getInstance().getInstallDir();
        File launcherLink = getBinaryFile(productContext, installLocation, exe, isSpaceReplaceUnderscore);
        if( launcherLink.exists())
            deleteRecursively(launcherLink);
    }

    private static final File getLauncherFile(ProductContext productContext, File installLocation, String exe)
    {
        return new File(new File(installLocation,"launcher"), "run_" + productContext.getName() + exe);
    }
    
    /**
     * Shared by both single-product methods so they agree on the bin path. Slashes and backslashes
     * become dashes so the display name stays a single file name; then spaces may become
     * underscores. So "A/B C" gives "A-B_C" on non-Windows systems and "A-B C.exe" on Windows.
     */
    static final File getBinaryFile(ProductContext productContext, File installLocation, String exe, boolean isSpaceReplaceUnderscore)
    {
        String binaryName = productContext.getDisplayName().replaceAll("[\\\\/]", "-");
        if ( isSpaceReplaceUnderscore )
            binaryName = binaryName.replaceAll(" ","_");
        return new File(new File(installLocation, "bin"), binaryName + exe );
    }
    
    /**
     * Copies a file or a whole directory tree. Directories are made with mkdir one level at a time
     * as the recursion walks down, so the parent of the top-level target must already exist.
     */
    private static void copyRecursively(File srcFile, File targetFile)
    {
        if (srcFile.exists())
        {
            if (srcFile.isDirectory())
            {
                targetFile.mkdir();
            
                File[] srcChildren = srcFile.listFiles();
        
                // listFiles returns null for an unreadable directory, which is treated as empty.
                int count = (srcChildren == null ? 0 : srcChildren.length);
                for (int i = 0; i < count; ++i)
                {
                    copyRecursively(srcChildren[i],new File(targetFile,srcChildren[i].getName()));
                }
            }
            else
            {
                try
                {
                    FileInputStream in = new FileInputStream(srcFile);
                    try
                    {
                        FileOutputStream out = new FileOutputStream(targetFile);
                        try
                        {
                            // Copies in 10 KB chunks until read returns -1 at the end of the
                            // stream.
                            byte[] data = new byte[10 * 1024];
                            int readSize = in.read(data);
                            while (readSize > -1)
                            {
                                out.write(data,0,readSize);                                
                                readSize = in.read(data);
                            }
                        }
                        catch(Exception ex)
                        {
                             // On a copy error the partly written target is closed and deleted, so
                             // no truncated launcher is left.
                             ErrorLog.error(ex);
                             out.close();
                             targetFile.delete();
                        }
                        out.close();
                    }
                    catch(Exception ex)
                    {
                         ErrorLog.error(ex);
                    }
                    in.close();
                }
                catch (Exception ex)
                {
                    ErrorLog.error(ex);
                }
            }
        }
        else
        {
            ErrorLog.log("file not exists: " + srcFile);
        }
    }
    
    /**
     * Creates any missing parent directories, then runs ln -s with absolute paths so the link
     * resolves from any working directory. Runtime.exec only starts the process; the method does
     * not wait for it or read its exit status, so a failing ln is not reported.
     */
    public static final void createSymlink(File src, File target)
    {
        if (src.exists())
        {
            Runtime rt = Runtime.getRuntime();
            try
            {
                if(target.getParentFile()!=null && !target.getParentFile().exists())
                {
                    target.getParentFile().mkdirs();
                }
                rt.exec(new String[]
                        {
                            "ln", "-s", src.getAbsolutePath(), target.getAbsolutePath()
                        });
                
            }
            catch (Exception ex)
            {
                ErrorLog.warning("Can't create the link. src: "+src+", target:"+target);
            }
        }
        else
        {
             ErrorLog.warning("Can't create the link. src not found: "+src);
        }
    }
    
    /**
     * Symbolic links are not descended into. Deleting a bin link therefore removes only the link
     * and leaves the launcher it points to. Real directories are emptied depth first before being
     * deleted.
     */
    private static void deleteRecursively(File file)
    {
        File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
        int count = children == null ? 0 : children.length;
        for(int i=0;i<count;i++)
        {
            deleteRecursively(children[i]);
        }
        
        file.delete();
    }
}
