/*
 * Wraps a DOM element holding a non-negative int in its value attribute, reading 0 when the
 * attribute is absent.
 */
package app.ui;

public class MaxLengthProperty extends BooleanPreference {

  public static String QUALIFIED_NAME = namespacePrefix + "maxLength";
  public final static String MAX_LENGTH_NAME = "maxLength";
  private static final int DEFAULT_VALUE = 0;

  public MaxLengthProperty(DomElement e) {
    super(e);
  }

  public void setValue(int n) {
    getNode().setInt("value", n);
  }

  public int getValue() {
    AttributeValue value = getNode().getAttributeNode2("value");
    if (value == null)
      return DEFAULT_VALUE;
    int n = value.asInt(DEFAULT_VALUE);
    // A negative stored value is removed from the node while being read. For example, -3 reads as
    // 0 and the attribute disappears.
    if (n < 0) {
      getNode().removeAttribute2("value");
      n = DEFAULT_VALUE;
    }
    return n;
  }

}
