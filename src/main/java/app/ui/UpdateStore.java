/*
 * Persists update-check settings in a properties file under the install directory. Reads look at
 * the resources copy first and fall back to the bin copy. loadSettings maps the server, local and
 * specified keys onto a fresh Options and keeps defaults wherever a key is missing or empty.
 * saveSettings reloads the current file so that unrelated keys survive, overlays the non-null
 * option values plus a timestamp, and always writes to the resources path. Read and write failures
 * are logged as warnings and never thrown, so callers get defaults or an unchanged file instead of
 * an exception.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class UpdateStore {
    private UpdateStore() {}
    
    /**
     * Both relative paths are joined with the platform separator and resolved against
     * InstallerContext2's install directory each time they are used.
     */
    private final static String resourcesPropertiesPath = new StringBuffer().append("resources").append(File.separator).append("update.properties").toString();
    private final static String binPropertiesPath = new StringBuffer().append("bin").append(File.separator).append("update.properties").toString();
    private final static String serverKey = "server";
    private final static String localKey = "local";
    private final static String specifiedKey = "specified";
    private final static String lastCheckingKey = "lastChecking";
    
    /**
     * Always returns a non-null Options, even when no file exists. "specified" is parsed with
     * Boolean.valueOf, so any text other than "true" (in any case) becomes false.
     */
    public static Options loadSettings() {
        Properties props = loadProperties();
        Options result = new Options();
        if (props != null) {
            String value = props.getProperty(serverKey);
            if (value != null && value.length() > 0) {
                result.setLabel(value);
            }
            value = props.getProperty(localKey);
            if (value != null &&  value.length() > 0) {
                result.setLocation(value);
            }
            value = props.getProperty(specifiedKey);
            if (value != null &&  value.length() > 0) {
                result.setEnabled(Boolean.valueOf(value).booleanValue());
            }
        }
        return result;
    }
    
    public static void saveSettings(Options settings) {
        Properties props = loadProperties();
        if (props == null) {
            props = new Properties();
        }
        // A null label or location leaves any previously stored value in place instead of removing
        // the key.
        if (settings.getLabel() != null) {
            props.setProperty(serverKey, settings.getLabel());
        }
        if (settings.getLocation() != null) {
            props.setProperty(localKey, settings.getLocation());
        }
        props.setProperty(specifiedKey, Boolean.toString(settings.isEnabled()));
        // Stored as epoch milliseconds; loadSettings does not read this key back.
        props.setProperty(lastCheckingKey, String.valueOf(System.currentTimeMillis()));
        storeProperties(props);
    }
    
    /**
     * Returns null only when neither file exists. If loading fails part-way, the partly filled
     * Properties is still returned.
     */
    private static Properties loadProperties() {
        File target = new File(InstallerContext2.getInstance().getInstallDir(), resourcesPropertiesPath);
        if (!target.exists()) {
            target = new File(InstallerContext2.getInstance().getInstallDir(), binPropertiesPath);
        }
        if (target.exists()) {
            Properties result = new Properties();
            try {
                InputStream in = new FileInputStream(target);
                try {
                    result.load(in);
                } catch (Exception ex1) {
                    ErrorLog.warning("Cannot load installer properties");
                    ErrorLog.warning(ex1);
                }
                // Reached even when load fails, because the inner catch absorbs that error before
                // the stream is closed.
                in.close();
            } catch (Exception ex2) {
                ErrorLog.warning("Cannot load installer properties... ");
                ErrorLog.warning(ex2);
            }
            return result;
        }
        return null;
    }
    
    private static void storeProperties(Properties props) {
        // Always targets the resources path, so a file that was read from bin is written to
        // resources on the next save.
        File target = new File(InstallerContext2.getInstance().getInstallDir(), resourcesPropertiesPath);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                props.store(out, "");
            } catch (Exception ex1) {
                ErrorLog.warning(new StringBuffer().append("failed on save installer properties: ").append(ex1).toString());
                ErrorLog.warning(ex1);
            }
            out.close();
        } catch (Exception ex2) {
            ErrorLog.warning("failed on save installer properties... ");
            ErrorLog.warning(ex2);
        }
    }
}
