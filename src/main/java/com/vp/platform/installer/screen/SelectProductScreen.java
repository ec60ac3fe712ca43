/*
 * Custom screen for the "ProductSelection" panel that checks the install directory held by
 * InstallerContext2 each time it activates. If the check fails, it shows an error and sends
 * install4j back to the first InstallationDirectoryScreen. It then refreshes the product list and
 * resets the panel, and on macOS it lets file choosers browse bundles.
 */
package com.vp.platform.installer.screen;

import com.install4j.runtime.beans.screens.InstallationDirectoryScreen;

import javax.swing.UIManager;

import app.ui.InstallerContext2;
import app.ui.ComponentUtil;
import app.ui.ErrorLog;
import app.ui.Dialogs;
import app.ui.InstallerInfo;
import app.ui.PathChecker;
import app.ui.ProcessLauncher;

public class SelectProductScreen extends AbstractCustomScreen {

  public SelectProductScreen() {

    super("ProductSelection");

if (ProcessLauncher.isMacOsX()){

      UIManager.getDefaults().put("JFileChooser.appBundleIsTraversable","always");

      UIManager.getDefaults().put("JFileChooser.packageIsTraversable","always");

    }

  }

  /**
   * Even after the jump back to the directory screen, execution goes on to the refresh, the reset
   * and super.activated().
   */
  public void activated() {

    boolean safe = PathChecker.isPathSafe(InstallerContext2.getInstance().getInstallDir());

    if (!safe){

      // Any exception while building the message, showing it or navigating, such as one from
      // getCanonicalPath, is logged and activation carries on.
      try {

        String productName = InstallerContext2.getInstance().getInstaller().getName();

        String path = InstallerContext2.getInstance().getInstallDir().getCanonicalPath();

        String message = "Cannot install " + productName + " in " + path + " \n" +

        "because the path contains exclamation mark ( ! ), please select another folder.";

        Dialogs.showMessageDialog(getComponent(), message, "Invalid Installation Directory", 0);

        InstallerInfo ctx = (InstallerInfo) InstallerContext2.getInstance().getSettings();

        ctx.getContext().gotoScreen(ctx.getContext().getFirstScreen(InstallationDirectoryScreen.class));

      } catch (Exception e){

       ErrorLog.log(e);

      }

    }

    // Runs on every activation, so the panel shows the products the shared installer holds at that
    // moment.
    ComponentUtil.refresh(InstallerContext2.getInstance().getInstaller().getProducts());

    getScreen().reset();

    super.activated();

  }

}
