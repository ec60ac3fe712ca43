/*
 * Uninstaller entry point for a DbvaVsPlugin product; main runs the shared Uninstaller.run flow.
 */
package com.vp.platform.installer.uninstall;

import app.ui.DbvaVsPlugin;
import app.ui.ProductContext;

public class DBVAVS extends Uninstaller {

  public static void main(String[] args) {
    new DBVAVS().run();
  }

  @Override
  public ProductContext createProduct() {
    return new DbvaVsPlugin();
  }
}
