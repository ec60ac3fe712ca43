/*
 * Reads and writes the "value" attribute of a whiteSpace facet element. It accepts "collapse",
 * "preserve" and "replace"; a null value removes the attribute.
 */
package app.ui;

public class WhiteSpaceFacet extends BooleanPreference {

    public static final String whiteSpaceName = "whiteSpace";

    /**
     * Built from the inherited namespacePrefix and, unlike the other constants, not final.
     */
    public static String qualifiedWhiteSpace = namespacePrefix + "whiteSpace";

    public static final String collapseValue = "collapse";

    public static final String preserveValue = "preserve";

    public static final String replaceValue = "replace";

    public WhiteSpaceFacet(DomElement element) {
        super(element);
    }

    /**
     * A null value removes the attribute instead of storing a null.
     */
    public void setValue(String value) {
        if (value == null) {
            getNode().removeAttribute2("value");
        } else {
            getNode().setString("value", value);
        }
    }

    /**
     * Has a side effect: an unknown value such as "trim" is removed from the element but still
     * returned for this call. The next call then returns null. A missing attribute returns null
     * and changes nothing.
     */
    public String getValue() {
        AttributeValue val = getNode().getAttributeNode2("value");
        String value = (val != null) ? val.getValue2() : null;
        if (value != null) {
            if (collapseValue.equals(value)
                    || preserveValue.equals(value)
                    || replaceValue.equals(value)) {
                // valid value, do nothing
            } else {
                // invalid value, remove attribute
                getNode().removeAttribute2("value");
            }
        }
        return value;
    }

}
