package com.vp.platform.installer.screen;

import javax.swing.UIManager;

import app.ui.ProcessLauncher;

/**
 * Custom screen passed a null panel name rather than one of the registered names.
 */
public class SelectInstallationScreen extends AbstractCustomScreen {

  public SelectInstallationScreen() {

    super(null);

    // On macOS, file choosers may browse into app bundles and packages.
    if (ProcessLauncher.isMacOsX()){

      UIManager.getDefaults().put("JFileChooser.appBundleIsTraversable","always");

      UIManager.getDefaults().put("JFileChooser.packageIsTraversable","always");

    }

  }

}
