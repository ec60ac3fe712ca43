/*
 * Asks the license server to stop by running the LicenseServer main class with the single argument
 * -shutdown; any exception is logged, not rethrown.
 */
package com.vp.platform.installer.floatinglicense;

import app.ui.ErrorLog;
import app.ui.MainClassLauncher;

public class ShutdownServerMain {

    public static void main(String[] args) {
        try {
            MainClassLauncher.runMainClass("LicenseServer", new String[] { "-shutdown" });
        }
        catch (Exception e) {
            ErrorLog.error(e);
        }
    }
}
