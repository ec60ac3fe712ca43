/*
 * Uninstaller entry point for a NetBeansProduct; main creates an instance and runs the shared
 * Uninstaller.run flow.
 */
package com.vp.platform.installer.uninstall;

import app.ui.NetBeansProduct;
import app.ui.ProductContext;

public class SDENB extends Uninstaller {

    public static void main(String[] args) {
      new SDENB().run();
    }

    @Override
    public ProductContext createProduct() {
      return new NetBeansProduct();
    }
}
