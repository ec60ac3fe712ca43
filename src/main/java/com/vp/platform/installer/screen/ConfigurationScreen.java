/*
 * Screen for the product-config step; on macOS it also lets the file chooser browse into
 * application bundles and packages.
 */
package com.vp.platform.installer.screen;

import javax.swing.UIManager;

import app.ui.ProcessLauncher;

public class ConfigurationScreen extends AbstractCustomScreen {

    public ConfigurationScreen() {
        super(BPVAInitInstallerScreen.PRODUCT_CONFIG_SCREEN);
        if (ProcessLauncher.isMacOsX()) {
            UIManager.getDefaults().put("JFileChooser.appBundleIsTraversable", "always");
            UIManager.getDefaults().put("JFileChooser.packageIsTraversable", "always");
        }
    }
}
