/*
 * Uninstaller entry point for an EclipseProduct; main creates an instance and runs the shared
 * Uninstaller.run flow.
 */
package com.vp.platform.installer.uninstall;

import app.ui.EclipseProduct;
import app.ui.ProductContext;

public class SDEEC extends Uninstaller {

    public static void main(String[] args) {
        new SDEEC().run();
    }

    @Override
    public ProductContext createProduct() {
        return new EclipseProduct();
    }
}
