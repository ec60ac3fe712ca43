/*
 * Reads and writes a facet's string as the "value" attribute of the wrapped node; null means the
 * attribute is absent.
 */
package app.ui;

public class MaxInclusiveFacet extends BooleanPreference
{
    public static final String MAX_INCLUSIVE = "maxInclusive";
    /**
     * The full name is the inherited namespacePrefix followed by "maxInclusive".
     */
    public static String MAX_INCLUSIVE_NAME = namespacePrefix + MAX_INCLUSIVE;

    public MaxInclusiveFacet(DomElement element)
    {
        super(element);
    }

    public void setValue(String value)
    {
        if (value == null)
            getNode().removeAttribute2("value");
        else
            getNode().setString("value", value);
    }

    public String getValue()
    {
        AttributeValue attrValue = getNode().getAttributeNode2("value");
        return attrValue != null ? attrValue.getValue2() : null;
    }
}
