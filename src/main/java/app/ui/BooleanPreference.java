/*
 * Reads and writes boolean flags stored as string attributes on the wrapped schema node.
 */
package app.ui;

public abstract class BooleanPreference extends SchemaComponent
{
	public static final String FIXED_KEY = "fixed";
	public static final String VALUE_KEY = "value";
	
	public BooleanPreference(DomElement node)
	{
		super(node);
	}
	
	public void setFixed(boolean fixed)
	{
		getNode().setBoolean(FIXED_KEY, fixed);
	}
	
	public boolean isFixed()
	{
		String s = getNode().getString(FIXED_KEY);
		
		if (s == null)
			return false;
		
		if ("true".equals(s))
			return true;
		
		if ("false".equals(s))
			return false;
		
		// Any other text, for example "yes", is removed from the node, so later reads see no
		// attribute and return false.
		getNode().removeAttribute2(FIXED_KEY);
		
		return false;
	}
	
	public boolean isValue()
	{
		// Only the presence of the attribute counts, not its text.
		return getNode().hasAttribute2(VALUE_KEY);
	}
}
