/*
 * Entry point that starts the license viewer. It opens a log, reads the arguments for a -debug
 * flag and a file path, and on macOS registers a startup file opener before pausing one second. It
 * then hands the chosen file, or none, to openFile, which runs class v.RD.
 */
package app.ui;

import java.io.File;

public class LicenseViewerLauncher {

    public static void main(String[] args) {
        try {
            // Any failure to create the log is swallowed so the viewer still starts.
            InstallerLogger.createLoggerWithMode("license_viewer", ".log", false);
        } catch (Throwable exc) {
        }

        File f = null;
        int count = args == null ? 0 : args.length;
        // Each argument other than -debug counts as a path when the file exists, so the last
        // existing one wins. For example, "-debug a.vpp b.vpp", where both exist, picks b.vpp;
        // nonexistent paths are ignored.
        for (int i = 0; i < count; i++) {
            if ("-debug".equals(args[i]))
                ErrorLog.setRedirected2(true);
            else {
                try {
                    File temp = new File(args[i]);
                    if (temp.exists())
                        f = temp;
                } catch (Exception exc) {
                }
            }
        }

        try {
            if (ProcessLauncher.isMacOsX()) {
                StartupFileOpener.register();
                try {
                    // Pauses one second after registering the opener and before the startup
                    // openFile call; an interrupted sleep is only logged.
                    Thread.sleep(1000);
                } catch (Exception exc) {
                    ErrorLog.error(exc);
                }
            }
        } catch (Throwable thr) {
            ErrorLog.error(thr);
        }
        openFile(f);
    }

    /**
     * Synchronized so that launches from startup and from macOS open-file events happen one at a
     * time; errors are logged.
     */
    public static synchronized void openFile(File f) {
        try {
            if (f != null) {
                // The absolute path is passed as the only argument; with no file, v.RD is run with
                // a null argument array.
                MainClassLauncher.runMainClass("v.RD", new String[] { f.getAbsolutePath() });
            } else
                MainClassLauncher.runMainClass("v.RD", null);
        } catch (Exception exc) {
            ErrorLog.error(exc);
        }
    }

}
