/*
 * Custom screen bound to the "ProductIDEInstallingFinalizing" panel name. On macOS it sets the
 * global file chooser defaults so that app bundles and packages can be browsed like folders.
 */
package com.vp.platform.installer.screen;

import javax.swing.UIManager;

import app.ui.ProcessLauncher;

public class InstallingIdeProductFinalizingScreen extends AbstractCustomScreen {

  public InstallingIdeProductFinalizingScreen() {

    super("ProductIDEInstallingFinalizing");

if (ProcessLauncher.isMacOsX()){

      UIManager.getDefaults().put("JFileChooser.appBundleIsTraversable","always");

      UIManager.getDefaults().put("JFileChooser.packageIsTraversable","always");

    }

  }

}
