/*
 * Screen for the environment-checking step; on macOS it also lets the file chooser browse into
 * application bundles and packages.
 */
package com.vp.platform.installer.screen;

import javax.swing.UIManager;

import app.ui.ProcessLauncher;

public class EnvironmentCheckingForJScreen extends AbstractCustomScreen {

    public EnvironmentCheckingForJScreen() {
        super(BPVAInitInstallerScreen.ENVIRONMENT_CHECKING_SCREEN);
        if (ProcessLauncher.isMacOsX()) {
            UIManager.getDefaults().put("JFileChooser.appBundleIsTraversable", "always");
            UIManager.getDefaults().put("JFileChooser.packageIsTraversable", "always");
        }
    }
}
