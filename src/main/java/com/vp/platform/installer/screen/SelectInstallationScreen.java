package com.vp.platform.installer.screen;

import javax.swing.UIManager;

import app.ui.ProcessLauncher;

/**
 * Custom screen bound to the "ProductSelection" panel name, without the install directory check
 * of SelectProductScreen.
 */
public class SelectInstallationScreen extends AbstractCustomScreen {

  public SelectInstallationScreen() {

    super(InitInstallerScreen.PRODUCT_SELECTION_SCREEN);

    // On macOS, file choosers may browse into app bundles and packages.
    if (ProcessLauncher.isMacOsX()){

      UIManager.getDefaults().put("JFileChooser.appBundleIsTraversable","always");

      UIManager.getDefaults().put("JFileChooser.packageIsTraversable","always");

    }

  }

}
