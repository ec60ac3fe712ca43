package com.vp.platform.installer.floatinglicense;

import app.ui.ErrorLog;
import app.ServerLauncher;

/**
 * Entry point that starts the license server with no arguments.
 */
public class StartServerMain {

    public static void main(String[] args) {
        try {
            ServerLauncher.launch("LicenseServer", new String[0]);
        }
        catch (Exception e) {
            ErrorLog.error(e);
        }
    }

}
