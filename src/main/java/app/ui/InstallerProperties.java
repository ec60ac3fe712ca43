/*
 * Loads and saves a Properties file named .vpinstall.properties in the user's home directory,
 * logging failures instead of throwing them.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public 
class InstallerProperties
{
    private static final String PROPERTIES_FILE_NAME = ".vpinstall.properties";

    /**
     * Returns null when the file does not exist. If reading fails, the Properties may be empty or
     * only partly filled, and the failure is logged.
     */
    public static Properties load()
    {
        File file = new File(System.getProperty("user.home"), PROPERTIES_FILE_NAME);
        Properties properties = null;
        if (file.exists())
        {
            properties = new Properties();
            try
            {
                InputStream is = new FileInputStream(file);
                try
                {
                    properties.load(is);
                }
                catch (Exception t)
                {
                    ErrorLog.error("Cannot load installer properties");
                    ErrorLog.error(t);
                }
                // Reached even after a failed load, because the inner catch handles that error; if
                // the stream cannot be opened, the outer catch logs it instead.
                is.close();
            }
            catch (Exception t)
            {
                ErrorLog.error("Cannot load installer properties... ");
                ErrorLog.error(t);
            }
        }

        return properties;
    }

    /**
     * Overwrites the whole file each time, with an empty header comment; if the file cannot be
     * opened, nothing is written and the error is logged.
     */
    public static void save(Properties properties)
    {
        File file = new File(System.getProperty("user.home"), PROPERTIES_FILE_NAME);
        try
        {
            OutputStream os = new FileOutputStream(file);
            try
            {
                properties.store(os, "");
            }
            catch (Exception e)
            {
                ErrorLog.error("failed on save installer properties: " + e);
                ErrorLog.error(e);
            }
            os.close();
        }
        catch (Exception e)
        {
            ErrorLog.error("failed on save installer properties... ");
            ErrorLog.error(e);
        }
    }
}
