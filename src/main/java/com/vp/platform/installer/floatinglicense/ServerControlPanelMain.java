package com.vp.platform.installer.floatinglicense;

import app.ui.ErrorLog;
import app.ui.MainClassLauncher;

/**
 * Entry point that starts the server control panel through MainClassLauncher with no arguments; any
 * failure is logged, not rethrown.
 */
public class ServerControlPanelMain {

    public static void main(String[] args) {
        try {
            MainClassLauncher.runMainClass("v.RF", new String[0]);
        }
        catch (Exception e) {
            ErrorLog.error(e);
        }
    }
}
