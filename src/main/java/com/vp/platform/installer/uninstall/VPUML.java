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
    // Each integration is built from the product's own identifier so that it is tied to this
    // product when removed.
    ProductContext product = new VpUmlProduct();
    ComponentSettings settings = product.getComponents();
    settings.add(new EclipseIntegration(product.getProduct()));
    settings.add(new IntegrationProduct(product.getProduct()));
    settings.add(new IntegrationIntelliJ(product.getProduct()));
    return product;
  }
}
