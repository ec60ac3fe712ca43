/*
 * Uninstaller entry point for a BpVaProduct; main runs the shared Uninstaller.run flow.
 */
package com.vp.platform.installer.uninstall;

import app.ui.BpVaProduct;
import app.ui.ProductContext;

public class BPVA extends Uninstaller {

  public static void main(String[] args) {
    new BPVA().run();
  }

  @Override
  public ProductContext createProduct() {
    return new BpVaProduct();
  }
}
