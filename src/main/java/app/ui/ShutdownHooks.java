/*
 * Registers a JVM shutdown hook that runs a FileDeleter built for the given file.
 */
package app.ui;

import java.io.File;

public class ShutdownHooks {

    private ShutdownHooks() {
    }

    public static void deleteOnExit(File file) {
        Runtime.getRuntime().addShutdownHook(new FileDeleter(file));
    }

}
