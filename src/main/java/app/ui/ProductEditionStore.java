/*
 * Reads, writes and removes a product's edition in a properties file, while the context's edition
 * handler decides which keys hold it. Loading looks for the file in each of the product's
 * directories under the settings root, in order, but storing always writes into the first
 * directory. Read and write errors are logged as warnings and not thrown.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ProductEditionStore {

    private static final String PROPERTIES_FILE_NAME = "product_edition.properties";

    /**
     * Returns null, and logs the product name and root path, when no directory holds a properties
     * file.
     */
    public static String readEdition(final ProductContext productContext) {
        String edition = null;
        final Properties properties = loadProperties(productContext);
        if (properties == null) {
            ErrorLog.warning("product edition properties not found: "+productContext.getName()+", "+productContext.getSettings().getRootPath());
        } else {
            edition = productContext.getEditionHandler().getEdition(productContext, properties);
        }

        return edition;
    }

    public static void writeEdition(final ProductContext productContext) {
        // Starts from the existing properties so that other keys are kept; with no file, an empty
        // set is used.
        Properties properties = loadProperties(productContext);
        if (properties == null) {
            properties = new Properties();
        }
        productContext.getEditionHandler().putEdition(productContext, properties);
        storeProperties(productContext, properties);
    }

    public static void updateEdition(final ProductContext productContext) {
        final Properties properties = loadProperties(productContext);
        // Does nothing when no file is found.
        if (properties != null) {
            productContext.getEditionHandler().removeEdition(productContext, properties);
            if (properties.size() <= 0) {
                /* No properties left: remove the file instead of storing an empty one. */
                deleteProperties(productContext);
            } else {
                /* Otherwise store the properties normally. */
                storeProperties(productContext, properties);
            }
        }
    }

    /**
     * Gives null only when the file is missing; if loading fails partway, the properties read so
     * far are returned, possibly empty.
     */
    private static Properties loadProperties(final ProductContext productContext) {
        Properties properties = null;
        final File file = findPropertiesFile(productContext);
        if (file.exists()) {
            properties = new Properties();
            try {
                final InputStream stream = new FileInputStream(file);
                try {
                    properties.load(stream);
                } catch (final Exception e) {
                    ErrorLog.warning("failed on read product edition properties... ...");
                    ErrorLog.debug(e);
                }
                stream.close();
            } catch (final Exception e) {
                ErrorLog.warning("failed on read product edition properties...");
                ErrorLog.debug(e);
            }
        }
        return properties;
    }

    /**
     * Writes to the first directory even when loadProperties found the file in a later one, so a
     * file read from the second directory is saved to the first. The directory array must have at
     * least one entry.
     */
    private static void storeProperties(final ProductContext productContext,
            final Properties properties) {
        final String[] dirKeys = productContext.getDirectories();
        final String firstDirectoryName = dirKeys[0];
        final String parentDirectory = productContext.getSettings().getRootPath();
        final File productDir = new File(parentDirectory, firstDirectoryName);
        final File propertyFile = new File(productDir, PROPERTIES_FILE_NAME);

        try {
            final OutputStream stream = new FileOutputStream(propertyFile);
            try {
                properties.store(stream, "");
            } catch (final Exception e) {
                ErrorLog.warning("failed on write product edition properties... ...");
                ErrorLog.debug(e);
            }
            stream.close();
        } catch (final Exception e) {
            ErrorLog.warning("failed on write product edition properties...");
            ErrorLog.debug(e);
        }
    }

    /**
     * Deletes the file that findPropertiesFile picks, which is the same one loadProperties read.
     */
    private static void deleteProperties(final ProductContext productContext) {
        final File propertyFile = findPropertiesFile(productContext);
        propertyFile.delete();
    }

    /**
     * Tries each directory in order and stops at the first existing file; when none exists, it
     * returns the path in the last directory. With directories a, b and c, and only b holding the
     * file, it returns root/b/product_edition.properties.
     */
    private static File findPropertiesFile(final ProductContext productContext) {
        final String[] dirKeys = productContext.getDirectories();
        final String firstDirectoryName = dirKeys[0];
        final String parentDirectory = productContext.getSettings().getRootPath();
        final File productDir = new File(parentDirectory, firstDirectoryName);
        File propertyFile = new File(productDir, PROPERTIES_FILE_NAME);
        if (!propertyFile.exists()) {
            final int top = dirKeys.length;
            int i = 1;
            while (!propertyFile.exists() && i < top) {
                propertyFile = new File(new File(productContext.getSettings().getRootPath(), dirKeys[i]), PROPERTIES_FILE_NAME);
                i++;
            }
        }
        return propertyFile;
    }
}
