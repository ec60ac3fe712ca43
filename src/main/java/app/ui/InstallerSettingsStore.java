/*
 * Loads and saves two installer settings, a server and a directory, in a properties file under the
 * install directory taken from InstallerContext2. The server maps to a LabelDescription's label
 * and the directory to its description. Read and write failures are passed to ErrorLog and not
 * thrown, so callers always continue.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class InstallerSettingsStore {
    /**
     * Relative to the install directory, resolved afresh on each read and write.
     */
    private final static String settingsPath = "updatesynchronizer" + File.separator + "local.updatesynchronizer.properties";
    private static final String serverKey = "server";
    private static final String directoryKey = "directory";

    /**
     * Never returns null; a missing file or empty values leave the fields of a fresh
     * LabelDescription untouched.
     */
    public static LabelDescription loadSettings() {
        Properties properties = readProperties();
        LabelDescription res = new LabelDescription();
        if (properties!=null) {
            String server = properties.getProperty(serverKey);
            // An empty string is treated the same as a missing key.
            if (server!=null && server.length()>0) {
                res.setLabel(server);
            }
            String directory = properties.getProperty(directoryKey);
            if (directory!=null && directory.length()>0) {
                res.setDescription(directory);
            }
        }
        return res;
    }

    /**
     * Null fields are left out, so the saved file then lacks that key, and each save replaces the
     * whole file.
     */
    public static void saveSettings(LabelDescription userSettings) {
        Properties properties = new Properties();
        if (userSettings.getLabel()!=null) {
            properties.setProperty(serverKey, userSettings.getLabel());
        }

        if (userSettings.getDescription()!=null) {
            properties.setProperty(directoryKey, userSettings.getDescription());
        }
        writeProperties(properties);
    }

    private static Properties readProperties() {
        File settingsFile = new File(InstallerContext2.getInstance().getInstallDir(), settingsPath);
        if (settingsFile.exists()) {
            Properties properties = new Properties();
            try {
                InputStream inputStream = new FileInputStream(settingsFile);
                // The inner catch covers only parsing, so close still runs after a load failure;
                // the outer catch covers failing to open or close.
                try {
                    properties.load(inputStream);
                } catch (Exception e) {
                    ErrorLog.log("Cannot load installer properties");
                    ErrorLog.error(e);
                }
                inputStream.close();
            } catch (Exception e) {
                ErrorLog.log("Cannot load installer properties... ");
                ErrorLog.error(e);
            }
            // When the file exists but reading fails, the properties may be empty or partial, and
            // missing keys fall back to defaults.
            return properties;
        } else {
            // Null tells loadSettings there is no file at all.
            return null;
        }
    }

    private static void writeProperties(Properties properties) {
        File settingsFile = new File(InstallerContext2.getInstance().getInstallDir(), settingsPath);
        try {
            OutputStream outputStream = new FileOutputStream(settingsFile);
            try {
                String comments = "";
                properties.store(outputStream, comments);
            } catch (Exception e) {
                ErrorLog.log("failed on save installer properties: "+e);
                ErrorLog.error(e);
            }
            outputStream.close();
        } catch (Exception e) {
            ErrorLog.log("failed on save installer properties... ");
            ErrorLog.error(e);
        }
    }

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private InstallerSettingsStore() {}
}
