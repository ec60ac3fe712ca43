/*
 * Uninstaller entry point for an SdeVsProduct; main creates an instance and runs the shared
 * Uninstaller.run flow.
 */
package com.vp.platform.installer.uninstall;

import app.ui.ProductContext;
import app.ui.SdeVsProduct;

public class SDEVS extends Uninstaller {

    public static void main(String[] args) {
      new SDEVS().run();
    }

    @Override
    public ProductContext createProduct() {
      return new SdeVsProduct();
    }
}
