/*
 * Stores a non-negative integer in the node's "value" attribute and reads 0 when the attribute is
 * missing.
 */
package app.ui;

public class IntProperty extends BooleanPreference {
  public static final String LENGTH_KEY = "length";
  public static String FULL_LENGTH_KEY = namespacePrefix + LENGTH_KEY;
  private static final int defaultValue = 0;

  public IntProperty(DomElement featureNode) {
    super(featureNode);
  }
  
  public void setValue(int len) {
    getNode().setInt("value", len);
  }

  public int getValue() {
    AttributeValue value = getNode().getAttributeNode2("value");
    if (value == null) {
      return defaultValue;
    }
    int returnedValue = value.asInt(defaultValue);
    // A negative stored value is deleted from the node, so later reads find no attribute and
    // return 0 directly.
    if (returnedValue < 0) {
      getNode().removeAttribute2("value");
      return defaultValue;
    }
    return returnedValue;
  }   
  

}
