/*
 * Entry point that passes its arguments unchanged to Installer.main.
 */
package com.vp.platform.installer;

import app.ui.Installer;

public class BPVAInstallerMain {
    public BPVAInstallerMain() {
    }

    public static void main(String[] args) {
        Installer.main(args);
    }
}
