/*
 * Uninstaller entry point for a DbvaNbProduct; main runs the shared Uninstaller.run flow.
 */
package com.vp.platform.installer.uninstall;

import app.ui.DbvaNbProduct;
import app.ui.ProductContext;

public class DBVANB extends Uninstaller {

  public static void main(String[] args) {
    new DBVANB().run();
  }

  @Override
  public ProductContext createProduct() {
    return new DbvaNbProduct();
  }
}
