/*
 * Uninstaller entry point for DbvaProduct2. createProduct registers Eclipse, NetBeans and IntelliJ
 * integrations in the product's settings before returning it, so they are already present when the
 * shared run flow refreshes the product and reads its settings.
 */
package com.vp.platform.installer.uninstall;

import app.ui.ComponentSettings;
import app.ui.DbvaProduct2;
import app.ui.EclipseIntegration2;
import app.ui.IntelliJIntegration;
import app.ui.NetBeansIntegration;
import app.ui.ProductContext;

public class DBVA extends Uninstaller {

  public static void main(String[] args) {
    new DBVA().run();
  }

  @Override
  public ProductContext createProduct() {
    ProductContext product = new DbvaProduct2();
    ComponentSettings settings = product.getSettings();
    settings.addProduct(new EclipseIntegration2());
    settings.addProduct(new NetBeansIntegration());
    settings.addProduct(new IntelliJIntegration());
    return product;
  }
}
