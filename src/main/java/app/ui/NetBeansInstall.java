/*
 * Recognises installations of one IDE by which subfolders exist. getVersionCode turns a folder
 * into a one-letter code, and accepts uses that code to validate a chosen folder. Static helpers
 * map the code to a version string or an inner folder name. createDummyJars writes placeholder
 * jars for the two newest codes. deleteCachedModules removes cache and hidden-config files from
 * the per-user folder for the detected version.
 */
package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class NetBeansInstall implements FileSource
{
    /**
     * The codes are letters from 'a' in ascending version order, with 'u' for an unrecognised
     * folder. They are compared in switch statements and with ==, so each must stay unique.
     */
    public static final char VERSION_3_6 = 'a';
    public static final char VERSION_4_0 = 'b';
    public static final char VERSION_4_1 = 'c';
    public static final char VERSION_5_0 = 'd';
    public static final char VERSION_5_5 = 'e';
    public static final char VERSION_6_0 = 'f';
    public static final char VERSION_6_1 = 'g';
    public static final char VERSION_6_5 = 'h';
    public static final char VERSION_6_7 = 'i';
    public static final char VERSION_6_8 = 'j';
    public static final char NOT_FOUND = 'u';

    public String getName2()
    {
        return "NetBeans";
    }

    public String getLabel()
    {
        return "NetBeans";
    }

    /**
     * A null or missing folder is rejected before detection runs.
     */
    public boolean accepts(File folder)
    {
        boolean accept = folder == null ? false : folder.exists();
        if (accept && (getVersionCode(folder) == NetBeansInstall.NOT_FOUND))
            accept = false;
        return accept;
    }

    public static char getVersionCode(File folder)
    {
        char code = NetBeansInstall.NOT_FOUND;
        // On macOS an application bundle keeps the real install under Contents/Resources.
        // Detection switches to that inner folder when it exists and otherwise tests the given
        // folder.
        if (ProcessLauncher.isMacOsX())
        {
            File newLocation = new File(new File(new File(folder, "Contents"), "Resources"), "NetBeans");
            if (newLocation.exists())
                folder = newLocation;
        }

        // The first matching pair wins, so order matters. A folder with both modules and lib is
        // always VERSION_3_6, and ide6 with platform6 gives VERSION_5_0 before the ide7/platform6
        // test is reached. A folder matching no pair stays NOT_FOUND.
        if (new File(folder, "modules").exists() && new File(folder, "lib").exists())
            code = NetBeansInstall.VERSION_3_6;
        else if (new File(folder, "ide4").exists() && new File(folder, "platform4").exists())
            code = NetBeansInstall.VERSION_4_0;
        else if (new File(folder, "ide5").exists() && new File(folder, "platform5").exists())
            code = NetBeansInstall.VERSION_4_1;
        else if (new File(folder, "ide6").exists() && new File(folder, "platform6").exists())
            code = NetBeansInstall.VERSION_5_0;
        else if (new File(folder, "ide7").exists() && new File(folder, "platform6").exists())
            code = NetBeansInstall.VERSION_5_5;
        else if (new File(folder, "ide8").exists() && new File(folder, "platform7").exists())
            code = NetBeansInstall.VERSION_6_0;
        else if (new File(folder, "ide9").exists() && new File(folder, "platform8").exists())
            code = NetBeansInstall.VERSION_6_1;
        else if (new File(folder, "ide10").exists() && new File(folder, "platform9").exists())
            code = NetBeansInstall.VERSION_6_5;
        else if (new File(folder, "ide11").exists() && new File(folder, "platform10").exists())
            code = NetBeansInstall.VERSION_6_7;
        else if (new File(folder, "ide12").exists() && new File(folder, "platform11").exists())
            code = NetBeansInstall.VERSION_6_8;
        return code;
    }

    /**
     * A fixed suggestion per operating system; the folder is not checked for existence.
     */
    public String getDescription()
    {
        if (ProcessLauncher.isWindows())
            return "C:" + File.separator + "netbeans";
        else if (ProcessLauncher.isMacOsX())
            return "/Applications/netbeans";
        else
            return "/opt/netbeans";
    }

    /**
     * Re-runs folder detection and turns the code into a dotted version, so 'h' becomes "6.5" and
     * NOT_FOUND gives null.
     */
    private static String getVersionString(File folder)
    {
        String version = null;
        switch (getVersionCode(folder))
        {
            case VERSION_3_6:
                version = "3.6";
                break;
            case VERSION_4_0:
                version = "4.0";
                break;
            case VERSION_4_1:
                version = "4.1";
                break;
            case VERSION_5_0:
                version = "5.0";
                break;
            case VERSION_5_5:
                version = "5.5";
                break;
            case VERSION_6_0:
                version = "6.0";
                break;
            case VERSION_6_1:
                version = "6.1";
                break;
            case VERSION_6_5:
                version = "6.5";
                break;
            case VERSION_6_7:
                version = "6.7";
                break;
            case VERSION_6_8:
                version = "6.8";
                break;
            default:
        }
        return version;
    }

    /**
     * Only VERSION_6_7 and VERSION_6_8 map to a folder, the same ide11 and ide12 folders
     * getVersionCode tests for them. Every other code gives null.
     */
    private static String getIdeFolderName(char version)
    {
        String folderName = null;
        switch (version)
        {
            case VERSION_6_7:
                folderName = "ide11";
                break;
            case VERSION_6_8:
                folderName = "ide12";
                break;
            default:
        }
        return folderName;
    }

    public static void createDummyJars(String netbeansHome, String module, String plugin)
    {
        String folderName = getIdeFolderName(NetBeansInstall.getVersionCode(new File(netbeansHome)));
        // Any other version, or an undetected home, gives null here and nothing is written.
        if (folderName != null)
        {
            String[] jars = new String[]
            {
                "d1.jar", "d2.jar", "lib06.jar", "lib07.jar", "lib08.jar", "lib09.jar", "lib10.jar", plugin
            };
            // The target is <home>/<ideFolder>/lib/<module>. It is not created here, so if it is
            // missing each FileOutputStream fails and the error is logged once per jar.
            File modulesDir = new File(new File(netbeansHome, folderName     + File.separator       + "lib"), module);
            int count = (jars == null ? 0 : jars.length);
            for (int i = 0; i < count; ++i)
            {
                File jarFile = new File(modulesDir, jars[i]);
                // Existing jars are never overwritten. Each missing name gets a placeholder: a
                // valid zip with one small text entry.
                if ( !jarFile.exists())
                {
                    try
                    {
                        FileOutputStream out = new FileOutputStream(jarFile);
                        ZipOutputStream outZip = new ZipOutputStream(out);
                        try
                        {
                            outZip.putNextEntry(new ZipEntry("dummy.txt"));
                            outZip.write("This .jar file is used to make sure NetBeans find the jar.".getBytes());
                            outZip.close();
                        }
                        finally
                        {
                            outZip.close();
                        }
                    }
                    catch (Exception ex)
                    {
                        ErrorLog.log(ex);
                    }
                }
            }
        }
    }

    public static void deleteCachedModules(String netbeansHome)
    {
        String userHome = System.getProperty("user.home");
        if (userHome != null)
        {
            // The per-user folder is a hidden one under user.home. Without it, or without a
            // recognised version, nothing is deleted.
            File cachedFolder = new File(userHome, ".netbeans");
            if (cachedFolder.exists())
            {
                String version = getVersionString(new File(netbeansHome));
                if (version != null)
                {
                    // When no folder has exactly the version's name, the first listFiles entry
                    // whose name starts with it is used, such as "6.5.1" for "6.5". listFiles
                    // order is unspecified, so with several matches the choice can vary. With no
                    // match the plain version is kept, and the deletes below find nothing.
                    if ( !new File(cachedFolder, version).exists())
                    {
                        File[] foundFolders = cachedFolder.listFiles();
                        int count = (foundFolders == null ? 0 : foundFolders.length);
                        for (int i = 0; i < count; ++i)
                        {
                            if (foundFolders[i].getName().startsWith(version))
                            {
                                version = foundFolders[i].getName();
                                break;
                            }
                        }
                    }
                    // Removes three cache files and two hidden module-config markers. Each is
                    // deleted only if present, and a failed delete is ignored.
                    File modules = new File(cachedFolder, version + File.separator + "var" + File.separator + "cache" + File.separator + "all-modules.dat");
                    if (modules.exists())
                        modules.delete();
                    File manifest = new File(cachedFolder, version + File.separator + "var" + File.separator + "cache" + File.separator + "all-manifest.dat");
                    if (manifest.exists())
                        manifest.delete();
                    File resources = new File(cachedFolder, version + File.separator + "var" + File.separator + "cache" + File.separator + "all-resources.dat");
                    if (resources.exists())
                        resources.delete();

                    File vpsde = new File(cachedFolder, version + File.separator + "config" + File.separator + "Modules" + File.separator + "com-vp-vpsde-nb.xml_hidden");
                    if (vpsde.exists())
                        vpsde.delete();

                    File vpuml = new File(cachedFolder, version + File.separator + "config" + File.separator + "Modules" + File.separator + "com-vp-vpuml-netbeansintegration.xml_hidden");
                    if (vpuml.exists())
                        vpuml.delete();

                }
            }
        }
    }

}
