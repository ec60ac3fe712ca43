/*
 * Models a schema attribute declaration stored on a DOM element. Its default, fixed, form, name,
 * ref, type and use values are attributes of the node, and at most one simpleType child can be
 * attached. Reads of form and use turn the text into a boolean or into one of the OPTIONAL,
 * PROHIBITED and REQUIRED codes.
 */
package app.ui;

public class SchemaAttribute extends NamespaceNode
{
public static final String ATTRIBUTE_NAME = "attribute";
public static String QUALIFIED_ATTRIBUTE_NAME = new StringBuffer().append(namespacePrefix).append(ATTRIBUTE_NAME).toString();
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
/**
 * Codes used by setUse and getUse, each matched to the optional, prohibited or required string.
 */
public static final int OPTIONAL = 0;
public static final int PROHIBITED = 1;
public static final int REQUIRED = 2;

public SchemaAttribute(DomElement parent)
{
super(parent);
}

public void setDefaultValue(String defaultValue)
{
super.getNode().setString(DEFAULT_ATTR, defaultValue);
}

public String getDefaultValue()
{
return super.getNode().getString(DEFAULT_ATTR);
}

public void setFixedValue(String fixedValue)
{
super.getNode().setString(FIXED_ATTR, fixedValue);
}

public String getFixedValue()
{
return super.getNode().getString(FIXED_ATTR);
}

public void setQualified(boolean qualified)
{
String value = qualified ? QUALIFIED_VALUE : UNQUALIFIED_VALUE;

super.getNode().setString(FORM_ATTR, value);
}

/**
 * A missing form counts as unqualified. Any other unrecognised text is removed from the node
 * before false is returned, so this read can change the document.
 */
public boolean isQualified()
{
String qualified = super.getNode().getString(FORM_ATTR);

if (qualified == null) {
return false;
}

if (QUALIFIED_VALUE.equals(qualified)) {
return true;
}

if (UNQUALIFIED_VALUE.equals(qualified)) {
return false;
}

super.getNode().removeAttribute2(FORM_ATTR);
return false;
}

public void setName(String name)
{
super.getNode().setString(NAME_ATTR, name);
}

public String getName()
{
return super.getNode().getString(NAME_ATTR);
}

public void setRef(String ref)
{
super.getNode().setString(REF_ATTR, ref);
}

public String getRef()
{
return super.getNode().getString(REF_ATTR);
}

public void setType(String type)
{
super.getNode().setString(TYPE_ATTR, type);
}

public String getType()
{
return super.getNode().getString(TYPE_ATTR);
}

/**
 * Only OPTIONAL, PROHIBITED and REQUIRED are written; any other value leaves the node
 * unchanged.
 */
public void setUse(int use)
{
String value = null;

switch (use) {
case OPTIONAL:
value = OPTIONAL_VALUE;
break;
case PROHIBITED:
value = PROHIBITED_VALUE;
break;
case REQUIRED:
value = REQUIRED_VALUE;
}

if (value == null) {
return;
}

super.getNode().setString(USE_ATTR, value);
}

public int getUse()
{
// A missing use attribute means OPTIONAL. An unknown string, such as "sometimes", is deleted and
// OPTIONAL is returned.
String value = super.getNode().getString(USE_ATTR);
if (value == null) {
return OPTIONAL;
}

if (OPTIONAL_VALUE.equals(value)) {
return OPTIONAL;
}

if (PROHIBITED_VALUE.equals(value)) {
return PROHIBITED;
}

if (REQUIRED_VALUE.equals(value)) {
return REQUIRED;
}

super.getNode().removeAttribute2(USE_ATTR);
return OPTIONAL;
}

public boolean isOptional()
{
return getUse() == OPTIONAL;
}

public boolean isProhibited() {
return getUse() == PROHIBITED;
}

public boolean isRequired() {
return getUse() == REQUIRED;
}

public ComplexType2 getSimpleType()
{
// Calls createChild with the simpleType name, whereas findSimpleType reads existing child 0
// through getChild.
return (ComplexType2)createChild(ComplexType2.simpleTypeQName);
}

public void setSimpleType(ComplexType2 simpleType)
{
// Null removes every simpleType child. A non-null type is added only when none exists, otherwise
// UnsupportedOperationException is thrown, so replacing one needs a null call first.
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
// Counts the children under the simpleType name rather than fetching one.
return countChildren(ComplexType2.simpleTypeQName) > 0;
}
}
