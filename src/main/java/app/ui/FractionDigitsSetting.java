/*
 * Keeps a fraction digit count in the "value" attribute of a preference element and reads it back
 * with a default of 0.
 */
package app.ui;

public class FractionDigitsSetting extends BooleanPreference {

  public static final String FRACTION_DIGITS_KEY = "fractionDigits";
  public static String FRACTION_DIGITS_PATH = namespacePrefix + "fractionDigits";

  private static final int DEFAULT_FRACTION_DIGITS = 0;

  public FractionDigitsSetting(final DomElement element) {
    super(element);
  }

  public void setValue(final int value) {
    this.getNode().setInt("value", value);
  }

  public int getValue() {
    AttributeValue classStr = this.getNode().getAttributeNode2("value");
    if (classStr == null) {
      return DEFAULT_FRACTION_DIGITS;
    }
    int value = classStr.asInt(DEFAULT_FRACTION_DIGITS);
    // A negative stored count is deleted from the node, so this read and every later one return 0.
    // For example, a stored -2 reads as 0 and the attribute disappears.
    if (value < 0) { // out of range
      this.getNode().removeAttribute2("value");
      return DEFAULT_FRACTION_DIGITS;
    }
    else {
      return value;
    }
  }
}
