/*
 * Starts the license server by running the LicenseServer main class with no arguments; incoming
 * arguments are ignored and any exception is logged.
 */
package com.vp.platform.installer.floatinglicense;

import app.ui.ErrorLog;
import app.ui.MainClassLauncher;

public class StartServerMain {

    public static void main(String[] args) {
        try {
            MainClassLauncher.runMainClass("LicenseServer", new String[0]);
        }
        catch (Exception e) {
            ErrorLog.error(e);
        }
    }

}
