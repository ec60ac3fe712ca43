/*
 * Wraps a schema node for an enumeration setting and keeps its chosen value in the node's value
 * attribute. fullKey is the type key prefixed with the inherited namespacePrefix.
 */
package app.ui;

public class EnumSetting extends SchemaComponent {

	public static final String TYPE_KEY = "enumeration";
	
	public static final String VALUE_KEY = "value";
	
	public static String fullKey;
	static {
		// Computed once when the class loads; later changes to namespacePrefix are not reflected
		// here.
		fullKey = namespacePrefix + TYPE_KEY;
	}
	
	public EnumSetting(DomElement node) {
		super(node);
	}
	
	public void setValue(String value) {
		getNode().setString(VALUE_KEY, value);
	}
	
	public String getValue() {
		return getNode().getString(VALUE_KEY);
	}
	
	public boolean hasValue() {
		return getNode().hasAttribute2(VALUE_KEY);
	}
	
}
