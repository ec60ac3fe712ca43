package com.vp.platform.installer.uninstall;

import app.ui.ComponentSettings;
import app.ui.DbvaProduct;
import app.ui.EclipseIntegration2;
import app.ui.IntelliJIntegration;
import app.ui.PluginIntegration;
import app.ui.ProductContext;

public class DBVA extends Uninstaller {

  public static void main(String[] args) {
    new DBVA().run();
  }

  @Override
  public ProductContext createProduct() {
    // Registers the IDE integrations with the product so that they are checked and removed along
    // with it.
    ProductContext product = new DbvaProduct();
    ComponentSettings settings = product.getComponents();
    settings.add(new EclipseIntegration2());
    settings.add(new PluginIntegration());
    settings.add(new IntelliJIntegration());
    return product;
  }
}
