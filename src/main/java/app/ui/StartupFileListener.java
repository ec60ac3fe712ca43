/*
 * Registers a startup listener that treats the received parameter string as one file path. It
 * hands the path to the callback only when the string is non-null and names an existing file.
 */
package app.ui;

import com.install4j.api.launcher.StartupNotification;

import java.io.File;

public class StartupFileListener {

    public static void registerStartupHandler(final StarterCallback handler) {
        StartupNotification.registerStartupListener(new StartupNotification.Listener() {
            public void startupPerformed(String parameters) {
                if (parameters != null) {
                    File f = new File(parameters);
                    if (f.exists()) {
                        handler.setFile(f);
                    }
                }
            }
        });
    }

}
