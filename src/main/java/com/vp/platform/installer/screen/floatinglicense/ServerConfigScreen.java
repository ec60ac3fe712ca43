/*
 * Binds this custom screen to the license server config screen name through its superclass and, on
 * macOS only, sets Swing file chooser defaults so application bundles and packages open like
 * folders.
 */
package com.vp.platform.installer.screen.floatinglicense;

import com.vp.platform.installer.screen.AbstractCustomScreen;

import javax.swing.UIManager;

import app.ui.ProcessLauncher;

public class ServerConfigScreen extends AbstractCustomScreen {

    public ServerConfigScreen() {
        super(LicenseServerInitInstallerScreen.LICENSE_SERVER_CONFIG_SCREEN);
        if (ProcessLauncher.isMacOsX()) {
            UIManager.getDefaults().put("JFileChooser.appBundleIsTraversable", "always");
            UIManager.getDefaults().put("JFileChooser.packageIsTraversable", "always");
        }
    }
}
