/*
 * Builds the evaluation key request URL for the install suite. The first product starts the query
 * with version=4.1, and every product then adds &product= followed by its name with an edition
 * suffix.
 */
package app.ui;

public class ProductLicenseRequest extends LicenseKeyRequest {
  public ProductLicenseRequest() {
  }

  public String getRequestUrl() {
    return "http://www.keyserver.example/key/installsuite.jsp";
  }

  public void appendProductParam(ProductContext productContext, StringBuffer contextUrl) {
    // An empty buffer marks the first product. For example, products A and B give
    // ?version=4.1&product=A&product=B, each with its edition suffix applied.
    if (contextUrl.length() == 0) {
      contextUrl.append("?version=");
      contextUrl.append("4.1");
    }
    contextUrl.append("&product=");
    contextUrl.append(ProductNames.appendEditionSuffix(productContext.getName(),
      ProductNames.getEditionCode(productContext.getSettings().getName())));
  }
}
