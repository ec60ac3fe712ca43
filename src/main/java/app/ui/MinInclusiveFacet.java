/*
 * Reads and writes the "value" attribute of a minInclusive facet element. Setting null removes the
 * attribute, and getValue returns null when the attribute is absent.
 */
package app.ui;

public class MinInclusiveFacet extends BooleanPreference {
  public static final String MIN_INCLUSIVE = "minInclusive";
  /**
   * Built once from the inherited namespacePrefix when the class is initialized.
   */
  public static String QUALIFIED_MIN_INCLUSIVE = namespacePrefix + MIN_INCLUSIVE;

  public MinInclusiveFacet(DomElement node) {
    super(node);
  }

  public void setValue(String value) {
    if (value == null) {
      getNode().removeAttribute2("value");
    } else {
      getNode().setString("value", value);
    }
  }

  public String getValue() {
    AttributeValue attr = getNode().getAttributeNode2("value");
    return attr != null ? attr.getValue2() : null;
  }
}
