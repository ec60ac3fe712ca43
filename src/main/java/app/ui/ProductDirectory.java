/*
 * Holds one product directory in a static field, which stays null until setDirectory is called.
 */
package app.ui;

import java.io.File;

public class ProductDirectory {

    private static File directory;

    public static File getDirectory() {
        return directory;
    }

    public static void setDirectory(final File file) {
        directory = file;
    }
}
