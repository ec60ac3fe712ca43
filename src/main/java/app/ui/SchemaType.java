/*
 * Wraps a DOM element as a named schema type whose "name" and "final" attributes are read and
 * written through the node.
 */
package app.ui;

public abstract class SchemaType extends NamespaceNode
{
	public static final String NAME_KEY = "name";
	public static final String FINAL_KEY = "final";
	public static final String ALL_KEY = "#all";
	public static final String EXTENSION_KEY = "extension";
	public static final String RESTRICTION_KEY = "restriction";
	public static final String LIST_KEY = "list";
	public static final String UNION_KEY = "union";

	public SchemaType(DomElement element)
	{
		super(element);
	}

	public void setName(String value)
	{
		getNode().setString(NAME_KEY, value);
	}

	public String getName()
	{
		return getNode().getString(NAME_KEY);
	}

	public String getFinal()
	{
		return getNode().getString(FINAL_KEY);
	}

	public void setFinal(String value)
	{
		// Null removes the final attribute instead of storing a null value.
		if (value == null)
		{
			getNode().removeAttribute2(FINAL_KEY);
		}
		else
		{
			getNode().setString(FINAL_KEY, value);
		}
	}
}
