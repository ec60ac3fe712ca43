/*
 * Abstract base for schema identity constraints that stores the id and xpath values as attributes
 * of the underlying DOM node. Each has-method reports whether its attribute is present, apart from
 * its value.
 */
package app.ui;

public abstract class IdentityConstraint2 extends SchemaComponent
{
public static final String ID_ATTR = "id";
public static final String XPATH_ATTR = "xpath";

public IdentityConstraint2(DomElement parent)
{
super(parent);
}

public void setId(String xsdId)
{
super.getNode().setString("id", xsdId);
}

public String getId()
{
return super.getNode().getString("id");
}

public boolean hasId()
{
return super.getNode().hasAttribute2("id");
}

public void setXpath(String xpath)
{
super.getNode().setString(XPATH_ATTR, xpath);
}

public String getXpath()
{
return super.getNode().getString(XPATH_ATTR);
}

public boolean hasXpath() {
return super.getNode().hasAttribute2(XPATH_ATTR);
}
}
