/*
 * Wraps a schema root element: it reads and writes the element's own attributes and exposes its
 * child definitions. Attributes and attribute groups, elements, groups, includes and imports are
 * handled by helper collections built on the same node, and the interface methods forward to them
 * unchanged. complexType and simpleType children are handled directly through the inherited child
 * helpers. The static setNamespacePrefix rewrites the qualified tag names held in many classes'
 * static fields, so it changes how every wrapper finds its children.
 */
package app.ui;

import java.util.Iterator;

public class XmlSchemaNode extends NamespaceNode implements ItemRegistry3,
	ParticleContainer, ListAccess
{
	public static final String SCHEMA_TAG = "schema";

	/**
	 * This field is not final. It is built from namespacePrefix when the class loads and is
	 * reassigned by setNamespacePrefix.
	 */
	public static String schemaPrefixName =
		namespacePrefix + SCHEMA_TAG;

	public static final String ATTRIBUTE_FORM_DEFAULT = "attributeFormDefault";
	public static final String ELEMENT_FORM_DEFAULT = "elementFormDefault";
	public static final String QUALIFIED = "qualified";
	public static final String UNQUALIFIED = "unqualified";
	public static final String TARGET_NAMESPACE = "targetNamespace";
	public static final String VERSION = "version";
	public static final String XML_LANG = "xml:lang";

	/**
	 * Each helper collection is built from the same DomElement that the constructor receives.
	 */
	private ParticleContainer attributes;
	private ItemRegistry3 elements;
	private ListAccess groups;
	private ItemCollection2 includes;
	private NodeCollection imports;

	public XmlSchemaNode(DomElement node)
	{
		super(node);
		attributes = new TypedRecordList(node);
		elements = new SchemaItemRegistry(node);
		groups = new UlCollection(node);
		includes = new ItemList(node);
		imports = new MtList(node);
	}

	/**
	 * Always writes one of the two literal values and never removes the attribute.
	 */
	public void setAttributeFormDefault(boolean value)
	{
		String val = value ? QUALIFIED : UNQUALIFIED;

		getNode().setString(ATTRIBUTE_FORM_DEFAULT, val);
	}

	/**
	 * A missing attribute gives false, "qualified" gives true and "unqualified" gives false. The
	 * match uses equals and is case-sensitive, so a value such as "Qualified" is removed from the
	 * node and false is returned. Reading this value can therefore change the document.
	 */
	public boolean isAttributeFormDefault()
	{
		String str = getNode().getString(ATTRIBUTE_FORM_DEFAULT);

		if(str == null) return false;

		if(str.equals(QUALIFIED)) return true;

		if(str.equals(UNQUALIFIED)) return false;

		// Drop an unknown value
		getNode().removeAttribute2(ATTRIBUTE_FORM_DEFAULT);

		return false;
	}

	public void setElementFormDefault(boolean value)
	{
		String val = value ? QUALIFIED : UNQUALIFIED;

		getNode().setString(ELEMENT_FORM_DEFAULT, val);
	}

	/**
	 * Follows the same rules as isAttributeFormDefault: any value other than the two exact strings
	 * is removed from the node, and the method then returns false.
	 */
	public boolean isElementFormDefault()
	{
		String str = getNode().getString(ELEMENT_FORM_DEFAULT);

		if(str == null) return false;

		if(str.equals(QUALIFIED)) return true;

		if(str.equals(UNQUALIFIED)) return false;

		// Drop an unknown value
		getNode().removeAttribute2(ELEMENT_FORM_DEFAULT);

		return false;
	}

	public void setTargetNamespace(String value)
	{
		getNode().setString(TARGET_NAMESPACE, value);
	}

	public String getTargetNamespace()
	{
		return getNode().getString(TARGET_NAMESPACE);
	}

	public void setVersion(String value)
	{
		getNode().setString(VERSION, value);
	}

	public String getVersion()
	{
		return getNode().getString(VERSION);
	}

	public void setXmlLang(String value)
	{
		getNode().setString(XML_LANG, value);
	}

	public String getXmlLang()
	{
		return getNode().getString(XML_LANG);
	}

	//=========================================================================

	public SchemaElement getDefaultItem()
	{
		// This block of methods forwards each call unchanged to the elements registry.
		return elements.getDefaultItem();
	}

	public SchemaElement findItem(boolean create)
	{
		return elements.findItem(create);
	}

	public void addItem(SchemaElement item)
	{
		elements.addItem(item);
	}

	public void removeItem(SchemaElement item)
	{
		elements.removeItem(item);
	}

	public int indexOf(SchemaElement item)
	{
		return elements.indexOf(item);
	}

	public int size() { return elements.size(); }

	public SchemaElement getItemAt(int idx)
	{
		return elements.getItemAt(idx);
	}

	public SchemaElement getItemByName(String name)
	{
		return elements.getItemByName(name);
	}

	public Iterator itemIterator() { return elements.itemIterator(); }

	//=========================================================================

	public SchemaInclude getInclude()
	{
		// The no-argument form calls getFirst. The boolean form calls getFirstFiltered with the
		// create flag.
		return includes.getFirst();
	}

	public SchemaInclude getInclude(boolean create)
	{
		return includes.getFirstFiltered(create);
	}

	public void addInclude(SchemaInclude item)
	{
		includes.add(item);
	}

	public void removeInclude(SchemaInclude item)
	{
		includes.remove(item);
	}

	public int indexOfInclude(SchemaInclude item)
	{
		return includes.indexOf(item);
	}

	public int includeCount()
	{
		return includes.size();
	}

	public SchemaInclude getIncludeAt(int index)
	{
		return includes.get(index);
	}

	public Iterator includeIterator()
	{
		return includes.iterator2();
	}

	//=========================================================================

	public SchemaImportNode getImport()
	{
		// The import accessors forward to imports; the first element is taken from getSelected.
		return imports.getSelected();
	}

	public SchemaImportNode getImport(boolean create)
	{
		return imports.getSelected(create);
	}

	public void addImport(SchemaImportNode item)
	{
		imports.add(item);
	}

	public void removeImport(SchemaImportNode item)
	{
		imports.remove(item);
	}

	public int indexOfImport(SchemaImportNode item)
	{
		return imports.indexOf(item);
	}

	public int importCount()
	{
		return imports.size();
	}

	public SchemaImportNode getImportAt(int index)
	{
		return imports.get(index);
	}

	public Iterator importIterator()
	{
		return imports.iterator3();
	}

	//=========================================================================

	public SchemaAttribute getFirstAttribute()
	{
		// The attributes collection handles both SchemaAttribute items here and
		// AttributeGroupElement items in the particle methods below.
		return attributes.getFirstAttribute();
	}

	public SchemaAttribute getAttribute(boolean create)
	{
		return attributes.getAttribute(create);
	}

	public void addAttribute(SchemaAttribute item)
	{
		attributes.addAttribute(item);
	}

	public void removeAttribute(SchemaAttribute item)
	{
		attributes.removeAttribute(item);
	}

	public int indexOfAttribute(SchemaAttribute item)
	{
		return attributes.indexOfAttribute(item);
	}

	public int attributeCount()
	{
		return attributes.attributeCount();
	}

	public SchemaAttribute getAttributeAt(int index)
	{
		return attributes.getAttributeAt(index);
	}

	public SchemaAttribute getAttributeByName(String name)
	{
		return attributes.getAttributeByName(name);
	}

	public Iterator attributeIterator()
	{
		return attributes.attributeIterator();
	}

	/**
	 * The particle methods return AttributeGroupElement objects from the same attributes
	 * collection.
	 */
	public AttributeGroupElement getParticle()
	{
		return attributes.getParticle();
	}

	public AttributeGroupElement findParticle(boolean create)
	{
		return attributes.findParticle(create);
	}

	public void addParticle(AttributeGroupElement item)
	{
		attributes.addParticle(item);
	}

	public void removeParticle(AttributeGroupElement item)
	{
		attributes.removeParticle(item);
	}

	public int indexOfParticle(AttributeGroupElement item)
	{
		return attributes.indexOfParticle(item);
	}

	public int particleCount()
	{
		return attributes.particleCount();
	}

	public AttributeGroupElement getParticleAt(int index)
	{
		return attributes.getParticleAt(index);
	}

	public AttributeGroupElement getParticleByName(String name)
	{
		return attributes.getParticleByName(name);
	}

	public Iterator particleIterator()
	{
		return attributes.particleIterator();
	}

	//=========================================================================

	public ComplexTypeWrapper getComplexType()
	{
		// The same as getComplexType(true). The create flag is passed to the inherited takeChild.
		return getComplexType(true);
	}

	public ComplexTypeWrapper getComplexType(boolean create)
	{
		// The lookup uses the current value of ComplexTypeWrapper.QUALIFIED_NAME. After
		// setNamespacePrefix it matches only children that carry the new prefix.
		return (ComplexTypeWrapper)takeChild(
			ComplexTypeWrapper.QUALIFIED_NAME, create);
	}

	public void addComplexType(ComplexTypeWrapper item)
	{
		add(item);
	}

	public void removeComplexType(ComplexTypeWrapper item)
	{
		remove(item);
	}

	public int indexOfComplexType(ComplexTypeWrapper item)
	{
		return indexOfChild(ComplexTypeWrapper.QUALIFIED_NAME,
			item);
	}

	public int complexTypeCount()
	{
		return countChildren(ComplexTypeWrapper.QUALIFIED_NAME);
	}

	public ComplexTypeWrapper getComplexTypeAt(int idx)
	{
		return (ComplexTypeWrapper)
			getChild(ComplexTypeWrapper.QUALIFIED_NAME, idx);
	}

	/**
	 * A linear scan that stops at the first complexType whose getName equals name, and returns
	 * null when none match or there are no complexType children. The name must not be null,
	 * because name.equals is called on it. A child with a null name never matches.
	 */
	public ComplexTypeWrapper findComplexType(String name)
	{
		ComplexTypeWrapper item = null;
		Iterator i = complexTypeIterator();

		while(i.hasNext() && item == null)
		{
			ComplexTypeWrapper a = (ComplexTypeWrapper)i.next();

			// The item check in the loop condition ends the scan at the first match, so duplicate
			// names resolve to the earliest one in document order.
			if(name.equals(a.getName())) item = a;
		}

		return item;
	}

	public Iterator complexTypeIterator()
	{
		return childrenNamed(
			ComplexTypeWrapper.QUALIFIED_NAME).iterator();
	}

	//=========================================================================

	public ComplexType2 getSimpleType()
	{
		// Returns ComplexType2 children tagged with ComplexType2.simpleTypeQName. The create flag
		// follows the same takeChild rules as getComplexType.
		return getSimpleType(true);
	}

	public ComplexType2 getSimpleType(boolean create)
	{
		return (ComplexType2)takeChild(
			ComplexType2.simpleTypeQName, create);
	}

	public void addSimpleType(ComplexType2 item)
	{
		add(item);
	}

	public void removeSimpleType(ComplexType2 item)
	{
		remove(item);
	}

	public int indexOfSimpleType(ComplexType2 item)
	{
		return indexOfChild(ComplexType2.simpleTypeQName,
			item);
	}

	public int simpleTypeCount()
	{
		return countChildren(ComplexType2.simpleTypeQName);
	}

	public ComplexType2 getSimpleTypeAt(int idx)
	{
		return (ComplexType2)
			getChild(ComplexType2.simpleTypeQName, idx);
	}

	/**
	 * Searches the children from simpleTypeIterator by getName. It has the same first-match,
	 * null-result and non-null name rules as findComplexType.
	 */
	public ComplexType2 findGroup(String name)
	{
		ComplexType2 item = null;
		Iterator i = simpleTypeIterator();

		while(i.hasNext() && item == null)
		{
			ComplexType2 a = (ComplexType2)i.next();

			if(name.equals(a.getName())) item = a;
		}

		return item;
	}

	public Iterator simpleTypeIterator()
	{
		return childrenNamed(
			ComplexType2.simpleTypeQName).iterator();
	}

	//=========================================================================

	public GroupElement getGroup()
	{
		// The group methods forward each call unchanged to the groups collection.
		return groups.getGroup();
	}

	public GroupElement getGroup(boolean create)
	{
		return groups.getGroup(create);
	}

	public void addGroup(GroupElement item)
	{
		groups.addGroup(item);
	}

	public void removeGroup(GroupElement item)
	{
		groups.removeGroup(item);
	}

	public int indexOfGroup(GroupElement item)
	{
		return groups.indexOfGroup(item);
	}

	public int groupCount()
	{
		return groups.groupCount();
	}

	public GroupElement getGroupAt(int idx)
	{
		return groups.getGroupAt(idx);
	}

	public GroupElement findGroupByName(String name)
	{
		return groups.findGroupByName(name);
	}

	public Iterator iterateGroups()
	{
		return groups.iterateGroups();
	}

	/**
	 * Rebuilds the static qualified tag names of many schema classes from one prefix. Because
	 * these fields are static, the change affects every wrapper in the process, and later lookups
	 * match only tags that carry the new prefix. The prefix is joined with no separator, so it
	 * must include its own colon, for example "xs:" turns ComplexTypeWrapper.QUALIFIED_NAME into
	 * "xs:complexType".
	 */
	public static void setNamespacePrefix(String prefix)
	{
		// A null prefix, or one equal to the current prefix, returns before any field is
		// reassigned, schemaPrefixName included.
		if(prefix == null) return;
		else if(prefix.equals(getNamespacePrefix())) return;

		SchemaComponent.setNamespacePrefix(prefix);
		SchemaInclude.qualifiedName = prefix + "include";
		SchemaImportNode.QUALIFIED_IMPORT = prefix + "import";
		OccursFacet.QUALIFIED_ALL = prefix + "all";
		SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME =
			prefix + "attribute";
		AttributeGroupElement.qualifiedName =
			prefix + "attributeGroup";
		ChoiceElement.qualifiedName =
			prefix + "choice";
		ComplexContentWrapper.QUALIFIED_NAME =
			prefix + "complexContent";
		// ProductDelegate.FULL_EXTENSION and ExtensionContainer.QUALIFIED_EXTENSION_NAME both
		// receive the same extension tag.
		ProductDelegate.FULL_EXTENSION =
			prefix + "extension";
		// Restriction2, RestrictionConfig and Restriction each hold their own copy of the
		// restriction tag, and all three are set here.
		Restriction2.qualifiedRestriction =
			prefix + "restriction";
		ExtensionContainer.QUALIFIED_EXTENSION_NAME =
			prefix + "extension";
		RestrictionConfig.RESTRICTION_KEY =
			prefix + "restriction";
		ComplexTypeWrapper.QUALIFIED_NAME =
			prefix + "complexType";
		SchemaElement.ELEMENT_QNAME =
			prefix + "element";
		EnumSetting.fullKey =
			prefix + "enumeration";
		GroupElement.QUALIFIED_TAG =
			prefix + "group";
		IntProperty.FULL_LENGTH_KEY =
			prefix + "length";
		MinLengthProperty.MIN_LENGTH_FULL_KEY =
			prefix + "minLength";
		MaxLengthProperty.QUALIFIED_NAME =
			prefix + "maxLength";
		MinInclusiveFacet.QUALIFIED_MIN_INCLUSIVE =
			prefix + "minInclusive";
		MaxInclusiveFacet.MAX_INCLUSIVE_NAME =
			prefix + "maxInclusive";
		MinExclusiveFacet.qualifiedMinExclusive =
			prefix + "minExclusive";
		MaxExclusiveFacet.FULL_NAME =
			prefix + "maxExclusive";
		TotalDigits.qualifiedName =
			prefix + "totalDigits";
		FractionDigitsSetting.FRACTION_DIGITS_PATH =
			prefix + "fractionDigits";
		WhiteSpaceFacet.qualifiedWhiteSpace =
			prefix + "whiteSpace";
		ListNode.LIST_PATH = prefix + "list";
		PatternAttribute.QUALIFIED_NAME =
			prefix + "pattern";
		Restriction.QUALIFIED_NAME =
			prefix + "restriction";
		// This class's own tag is rebuilt here as well, so it stays in step with the new prefix.
		schemaPrefixName = prefix + SCHEMA_TAG;
		SimpleContent.QUALIFIED_TYPE =
			prefix + "sequence";
		SimpleContentElement.qualifiedName =
			prefix + "simpleContent";
		ComplexType2.simpleTypeQName =
			prefix + "simpleType";
		UnionSimpleType.QUALIFIED_UNION_NAME =
			prefix + "union";
		AnnotationManager.ANNOTATION_DIR = prefix +
	    	"annotation";
		AppInfo.APPINFO_PATH = prefix + "appinfo";
		DocumentationAttribute.QUALIFIED_NAME =
	    	prefix + "documentation";
	}
}
