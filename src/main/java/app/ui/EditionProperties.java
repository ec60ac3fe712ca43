package app.ui;

import java.util.Properties;

public class EditionProperties implements PropertyCodec {
  public EditionProperties() {
  }

  /**
   * Returns null when no edition has been written.
   */
  public String getEdition(ProductContext productContext, Properties props) {
    return (String) props.get("edition");
  }

  public void writeProperties(ProductContext productContext, Properties props) {
    props.put("product", productContext.getProductKey());
    props.put("edition", productContext.getOption().getEditionName());
  }

  /**
   * Removes exactly the keys writeProperties sets, leaving other entries untouched.
   */
  public void clearProperties(ProductContext productContext, Properties props) {
    props.remove("product");
    props.remove("edition");
  }
}
