package app.ui;

/**
 * Schema attribute element whose properties live as strings on its DOM node.
 */
public class SchemaAttribute extends NamespaceNode
{
public static final String ATTRIBUTE_NAME = "attribute";
public static String QUALIFIED_ATTRIBUTE_NAME = new StringBuffer().append(namespacePrefix).append("attribute").toString();
public static final String DEFAULT_ATTR = "default";
public static final String FIXED_ATTR = "fixed";
public static final String FORM_ATTR = "form";
public static final String QUALIFIED_VALUE = "qualified";
public static final String UNQUALIFIED_VALUE = "unqualified";
public static final String NAME_ATTR = "name";
public static final String REF_ATTR = "ref";
public static final String TYPE_ATTR = "type";
public static final String USE_ATTR = "use";
public static final String OPTIONAL_VALUE = "optional";
public static final String PROHIBITED_VALUE = "prohibited";
public static final String REQUIRED_VALUE = "required";
public static final int OPTIONAL = 0;
public static final int PROHIBITED = 1;
public static final int REQUIRED = 2;

public SchemaAttribute(DomElement parent)
{
super(parent);
}

public void setDefaultValue(String defaultValue)
{
super.getNode().setString("default", defaultValue);
}

public String getDefaultValue()
{
return super.getNode().getString("default");
}

public void setFixedValue(String fixedValue)
{
super.getNode().setString("fixed", fixedValue);
}

public String getFixedValue()
{
return super.getNode().getString("fixed");
}

public void setQualified(boolean qualified)
{
String value = qualified ? "qualified" : "unqualified";

super.getNode().setString("form", value);
}

/**
 * A form value other than qualified or unqualified is removed from the node as a side effect and
 * read as false.
 */
public boolean isQualified()
{
String qualified = super.getNode().getString("form");

if (qualified == null) {
return false;
}

if ("qualified".equals(qualified)) {
return true;
}

if ("unqualified".equals(qualified)) {
return false;
}

super.getNode().removeAttribute2("form");
return false;
}

public void setName(String name)
{
super.getNode().setString("name", name);
}

public String getName()
{
return super.getNode().getString("name");
}

public void setRef(String ref)
{
super.getNode().setString("ref", ref);
}

public String getRef()
{
return super.getNode().getString("ref");
}

public void setType(String type)
{
super.getNode().setString("type", type);
}

public String getType()
{
return super.getNode().getString("type");
}

/**
 * Only 0, 1 and 2 (OPTIONAL, PROHIBITED, REQUIRED) are written; any other value leaves the node
 * unchanged.
 */
public void setUse(int use)
{
String value = null;

switch (use) {
case 0:
value = "optional";
break;
case 1:
value = "prohibited";
break;
case 2:
value = "required";
}

if (value == null) {
return;
}

super.getNode().setString("use", value);
}

/**
 * A missing use reads as OPTIONAL; an unknown value is removed from the node and also reads as
 * OPTIONAL.
 */
public int getUse()
{
String value = super.getNode().getString("use");
if (value == null) {
return 0;
}

if ("optional".equals(value)) {
return 0;
}

if ("prohibited".equals(value)) {
return 1;
}

if ("required".equals(value)) {
return 2;
}

super.getNode().removeAttribute2("use");
return 0;
}

public boolean isOptional()
{
return getUse() == 0;
}

public boolean isProhibited() {
return getUse() == 1;
}

public boolean isRequired() {
return getUse() == 2;
}

public ComplexType2 getSimpleType()
{
return (ComplexType2)createChild(ComplexType2.simpleTypeQName);
}

/**
 * Null removes the simple type; adding a second one throws rather than replacing the first.
 */
public void setSimpleType(ComplexType2 simpleType)
{
if (simpleType == null) {
removeChildrenNamed(ComplexType2.simpleTypeQName);
}
else {
if (countChildren(ComplexType2.simpleTypeQName) != 0) {
throw new UnsupportedOperationException("Only allow one SimpleType in Attribute");
}

add((SchemaComponent) simpleType);
}
}

public ComplexType2 findSimpleType()
{
return (ComplexType2)getChild(ComplexType2.simpleTypeQName, 0);
}

public boolean hasSimpleType() {
return countChildren(ComplexType2.simpleTypeQName) > 0;
}
}
