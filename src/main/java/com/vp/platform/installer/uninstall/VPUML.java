/*
 * Uninstaller entry point for VpUmlProduct. createProduct adds three integration products, each
 * built for the product's default edition, to its settings before returning. They are therefore
 * present when the shared run flow refreshes the product and reads its settings.
 */
package com.vp.platform.installer.uninstall;

import app.ui.ComponentSettings;
import app.ui.EclipseIntegration;
import app.ui.IntegrationIntelliJ;
import app.ui.IntegrationProduct;
import app.ui.ProductContext;
import app.ui.VpUmlProduct;

public class VPUML extends Uninstaller {

  public static void main(String[] args) {
    new VPUML().run();
  }

  @Override
  public ProductContext createProduct() {
    ProductContext product = new VpUmlProduct();
    ComponentSettings settings = product.getSettings();
    settings.addProduct(new EclipseIntegration(product.getDefaultEdition()));
    settings.addProduct(new IntegrationProduct(product.getDefaultEdition()));
    settings.addProduct(new IntegrationIntelliJ(product.getDefaultEdition()));
    return product;
  }
}
