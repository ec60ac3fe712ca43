package com.vp.platform.installer.floatinglicense;

import app.ui.ErrorLog;
import app.ServerLauncher;

/**
 * Entry point that starts the server control panel through ServerLauncher with no arguments; any
 * failure is logged, not rethrown.
 */
public class ServerControlPanelMain {

    public static void main(String[] args) {
        try {
            ServerLauncher.launch("v.RF", new String[0]);
        }
        catch (Exception e) {
            ErrorLog.error(e);
        }
    }
}
