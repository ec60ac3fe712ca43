/*
 * Uninstaller entry point for a DbvaIjProduct; main runs the shared Uninstaller.run flow.
 */
package com.vp.platform.installer.uninstall;

import app.ui.DbvaIjProduct;
import app.ui.ProductContext;

public class DBVAIJ extends Uninstaller {

  public static void main(String[] args) {
    new DBVAIJ().run();
  }

  @Override
  public ProductContext createProduct() {
    return new DbvaIjProduct();
  }
}
