/*
 * Stores an integer "value" attribute on the wrapped node and reads it back with a floor of 1.
 */
package app.ui;

public class TotalDigits extends BooleanPreference {
   public final static String TOTAL_DIGITS_NAME = "totalDigits";
   public static String qualifiedName =
      namespacePrefix + TOTAL_DIGITS_NAME;

   private static final int MIN_DIGITS = 1;

   public TotalDigits(DomElement element) {
      super(element);
   }

   public void setValue(int value) {
      getNode().setInt("value", value);
   }

   public int getValue() {
      AttributeValue attr = getNode().getAttributeNode2("value");
      if (attr == null)
         return MIN_DIGITS;

      // A missing attribute returns 1 without touching the node. A stored value below 1, such as 0
      // or -3, is removed from the node and read as 1, so this getter can change the document.
      int value = attr.asInt(MIN_DIGITS);

      if (value < MIN_DIGITS) {
         getNode().removeAttribute2("value");
         value = MIN_DIGITS;
      }

      return value;
   }
}
