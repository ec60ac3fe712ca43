/*
 * Uninstaller entry point for an SdeIjProduct; main creates an instance and runs the shared
 * Uninstaller.run flow.
 */
package com.vp.platform.installer.uninstall;

import app.ui.ProductContext;
import app.ui.SdeIjProduct;

public class SDEIJ extends Uninstaller {

    public static void main(String[] args) {
      new SDEIJ().run();
    }

    @Override
    public ProductContext createProduct() {
      return new SdeIjProduct();
    }
}
