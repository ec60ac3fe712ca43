/*
 * Uninstaller entry point for an AgilianProduct; main runs the shared Uninstaller.run flow.
 */
package com.vp.platform.installer.uninstall;

import app.ui.AgilianProduct;
import app.ui.ProductContext;

public class AG extends Uninstaller {

  public static void main(String[] args) {
    new AG().run();
  }

  @Override
  public ProductContext createProduct() {
    return new AgilianProduct();
  }
}
