/*
 * Runs the license server as a service. If a file named installer.debug exists in the system temp
 * folder, a log file is created first. StartServerMain.main then runs on a new thread with the
 * same arguments, and failures both inside that thread and while starting it are logged.
 */
package com.vp.platform.installer.floatinglicense;

import java.io.File;

import app.ui.ErrorLog;
import app.ui.InstallerLogger;

public class ServiceMain {

    public static void main(String[] args) {
        String tempFolder = System.getProperty("java.io.tmpdir", ".");
        File debugFile = new File(tempFolder, "installer.debug");
        if (debugFile.exists()) {
            InstallerLogger.createLogger("license_server_service", ".log");
        }
        try {
            Thread thread = new Thread(new Runnable() {

                public void run() {
                    try {
                        StartServerMain.main(args);
                    }
                    catch (Exception ep) {
                        ErrorLog.error(ep);
                    }
                }
            });
            thread.start();
        }
        catch (Exception e) {
            ErrorLog.error(e);
        }
    }
}
