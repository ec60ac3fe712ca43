/*
 * Reads and writes the value attribute of a minExclusive schema facet element, with null meaning
 * the attribute is absent in both directions.
 */
package app.ui;

/**
 * represents a element &lt;xs:minExclusive value="0"/&gt;.
 */
public class MinExclusiveFacet extends BooleanPreference
{
	public static final String minExclusiveName = "minExclusive";
	/**
	 * Computed once when the class loads, from the inherited namespacePrefix.
	 */
	public static String qualifiedMinExclusive = namespacePrefix + minExclusiveName;
	
	public MinExclusiveFacet(final DomElement element) {
		super(element);
	}

    public void setValue(String value) {
        if(value == null) {
            getNode().removeAttribute2("value");
        }
        else {
            getNode().setString("value", value);
        }
    }
    
    public String getValue() {
        AttributeValue v = getNode().getAttributeNode2("value");
        return v != null ? v.getValue2() : null;
    }
}
