/*
 * Stores and reads the selected product and edition in a Properties object. putEdition writes the
 * product name under "product" and the settings name under "edition", and getEdition reads back
 * only "edition".
 */
package app.ui;

import java.util.Properties;

public class EditionProperties implements PropertyCodec {
  public EditionProperties() {
  }

  public String getEdition(ProductContext productContext, Properties props) {
    return (String) props.get("edition");
  }

  public void putEdition(ProductContext productContext, Properties props) {
    props.put("product", productContext.getName());
    // Properties extends Hashtable, so a null product name or settings name makes put throw
    // NullPointerException.
    props.put("edition", productContext.getSettings().getName());
  }

  /**
   * Removes exactly the keys putEdition sets, leaving other entries untouched.
   */
  public void removeEdition(ProductContext productContext, Properties props) {
    props.remove("product");
    props.remove("edition");
  }
}
