/*
 * Custom screen bound to the "ProductLicense" panel name. On macOS it sets the global file chooser
 * defaults so that app bundles can be browsed like folders.
 */
package com.vp.platform.installer.screen;

import javax.swing.UIManager;

import app.ui.ProcessLauncher;

public class SelectLicenseScreen extends AbstractCustomScreen {

  public SelectLicenseScreen() {

    super("ProductLicense");

   if (ProcessLauncher.isMacOsX()){

      UIManager.getDefaults().put("JFileChooser.appBundleIsTraversable","always");

      UIManager.getDefaults().put("JFileChooser.packageIsTraversable","always");

    }

  }

}
