package app.ui;

import java.io.File;

/**
 * Utilities for file names.
 */
public class FileNames {

    /**
     * Returns the absolute path of a file in the directory that does not exist yet,
     * appending an increasing counter starting at 2 to the name where needed.
     *
     * @param dir parent directory
     * @param name main name
     * @return absolute file path unique to the directory
     */
    public static String uniqueFileName(File dir, String name) {

        // The counter is appended directly, with no separator. For example, "a.txt" taken becomes
        // "a.txt2", then "a.txt3".
        File file = new File(dir, name);
        int counter = 2;

        while (file.exists()) {
            file = new File(dir, name + counter++);
        }

        return file.getAbsolutePath();
    }
}
