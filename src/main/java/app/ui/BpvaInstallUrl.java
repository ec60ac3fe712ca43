/*
 * License key request whose query string starts with the version parameter when the buffer is
 * empty, then adds the product name with its edition suffix.
 */
package app.ui;

public class BpvaInstallUrl extends LicenseKeyRequest {

  public String getRequestUrl() {
    return "http://www.vendor.example/key/installbpva.jsp";
  }

  public void appendProductParam(ProductContext product, StringBuffer buffer) {
    if (buffer.length() == 0) {
      buffer.append("?version=");
      buffer.append("3.1");
    }
    buffer.append("&product=");
    buffer.append(ProductNames.appendEditionSuffix(product.getName() , ProductNames.getEditionCode(product.getSettings().getName())));
  }

}
