/*
 * Uninstaller entry point for a DbvaEcProduct; main runs the shared Uninstaller.run flow.
 */
package com.vp.platform.installer.uninstall;

import app.ui.DbvaEcProduct;
import app.ui.ProductContext;

public class DBVAEC extends Uninstaller {

  public static void main(String[] args) {
    new DBVAEC().run();
  }

  @Override
  public ProductContext createProduct() {
    return new DbvaEcProduct();
  }
}
