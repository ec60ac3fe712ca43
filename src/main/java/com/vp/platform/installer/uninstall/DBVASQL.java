/*
 * Uninstaller entry point for a DbvaSqlProduct; main runs the shared Uninstaller.run flow.
 */
package com.vp.platform.installer.uninstall;

import app.ui.DbvaSqlProduct;
import app.ui.ProductContext;

public class DBVASQL extends Uninstaller {

  public static void main(String[] args) {
    new DBVASQL().run();
  }

  @Override
  public ProductContext createProduct() {
     return new DbvaSqlProduct();
  }
}
