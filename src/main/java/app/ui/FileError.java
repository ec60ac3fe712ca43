/*
 * Pairs a file with the exception raised for it; both fields are public and set once at
 * construction.
 */
package app.ui;

import java.io.File;

public class FileError {
    public final File file;

    public final Exception error;

    public FileError(File file, Exception error) {
        this.file = file;
        this.error = error;
    }
}
