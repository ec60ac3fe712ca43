/*
 * Custom screen bound to the "FailedInstalledFiles" panel name. On macOS it sets the global
 * UIManager defaults so that later file choosers can open app bundles and packages like folders.
 */
package com.vp.platform.installer.screen;

import javax.swing.UIManager;

import app.ui.ProcessLauncher;

public class InstallationFailedFilesScreen extends AbstractCustomScreen {

  public InstallationFailedFilesScreen() {

    super("FailedInstalledFiles");

   if (ProcessLauncher.isMacOsX()){

      UIManager.getDefaults().put("JFileChooser.appBundleIsTraversable","always");

      UIManager.getDefaults().put("JFileChooser.packageIsTraversable","always");

    }

  }

}
