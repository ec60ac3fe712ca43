package app.ui;

import java.util.Iterator;
import java.util.Vector;

/**
 * The base class for XML Schema components, wrapping a DOM element and
 * providing the facilities required to manipulate its children.
 * 
 */
public class SchemaComponent {

	/** The XML Schema namespace prefix. */
	public static String namespacePrefix = "xs:";

    /**
     * Assigns the namespace prefix used in qualified names.
     * 
     * @param prefix
     *            the prefix to use on names within the XML Schema namespace
     */
    public static void setNamespacePrefix(String prefix) {
        namespacePrefix = prefix;
    }
    
    public static String getNamespacePrefix() {
        return namespacePrefix;
    }
    
    /** The node from which this component was generated. */
	private final DomElement wrappedNode;
	
	
	/**
	 * Constructs a new SchemaComponent, using the indicated DOM node.
	 * 
	 * @param node
	 *            the DOM node to wrap
	 */
	public SchemaComponent(DomElement node) {
		this.wrappedNode = node;
	}
	
	
	/**
	 * @return the node to which the component should control access
	 */
	public DomElement getNode() {
		return wrappedNode;
	}
	

	// Position information, delegated to the wrapped node.

	public int getMinOccurs() {
		return this.wrappedNode.getStartOffset();
	}

	public int getMaxOccurs() {
		return this.wrappedNode.getStartTagOffset();
	}

    public int getStartLine() {
        return this.wrappedNode.getEndOffset();
    }

    public int getStartColumn() {
        return this.wrappedNode.getEndColumn();
    }

    public int getEndLine() {
        return this.wrappedNode.getEndTagOffset();
    }

    public int getEndColumn() {
        return this.wrappedNode.getStartTagEnd();
    }

	/**
	 * An XML Schema component is only ever equal to another if that other
	 * wraps an equal node.
	 */
	public boolean equals(Object o) {
		boolean value = false;
		
		if (o instanceof SchemaComponent) {
			value = ((SchemaComponent) o).getNode().equals(getNode());
		}
		
		return value;
	}


	/**
	 * @return a hash code consistent with {@link #equals(Object)}
	 */
	public int hashCode() {
		return wrappedNode == null ? 0 : wrappedNode.getNode().hashCode();
	}


	/**
	 * @return a ModelWrapper over the document of the wrapped node
	 */
	private ModelWrapper getChildren() {
		return new ModelWrapper(getNode().getNodeFactory());
	}


	/**
	 * @return true if the wrapped node has no child elements
	 */
	public boolean isEmpty() {
		return getNode().getChildElementCount() == 0;
	}


	public void add(SchemaComponent component) {
		getNode().addChildElement(component.getNode());
	}

	
	public void remove(SchemaComponent component) {
		getNode().detachChildElement(component.getNode());
	}
	
	
	/**
	 * Attempts to delete all children of the indicated name
	 * 
	 * @param qname
	 *            the qualified name of the category of children to remove
	 */
	public void removeChildrenNamed(String qname) {
		getNode().removeChildElementsNamed(qname);
	}


	/**
	 * Returns the index of a particular node amongst the appropriately named
	 * children of the current node.
	 */
	public int indexOfChild (final String qname, SchemaComponent component) {
		return getNode().indexOfChildElement (qname, component.getNode());
	}

	/**
	 * Returns the count of elements with the indicated name present in the
	 * wrapped component's corresponding DOM node.
	 * 
	 * @param childQName
	 *            the name of the type of child to examine
	 * 
	 * @return the number of children with that name
	 */
	public int countChildren (final String childQName) {
		return getNode().getChildElementCountNamed (childQName);
	}


	/**
	 * Returns the child of the wrapped node with the indicated name at the
	 * given position.
	 * 
	 * @param qname
	 *            the name of the specific type of child to retrieve
	 * @param i
	 *            the position amongst the children of that name
	 * 
	 * @return a wrapper for the indicated element, or null if it does not exist.
	 */
	public SchemaComponent getChild (final String qname, int i) {
		final DomElement compNode = getNode().getChildElementNamed(qname, i);
		
		// don't do anything if the node is empty
		if (compNode != null) {
			return wrap(compNode, qname);
		}
		else {
			return null;
		}
	}


	/**
	 * Returns a vector of wrapped elements with the indicated name.
	 * 
	 * @param qname
	 *            the qname of a particular type of XML Schema component
	 * 
	 * @return a list of wrapped elements of that type.
	 */
	public Vector childrenNamed (final String qname) {
		final Vector<Object> v = new Vector<Object>();
		final Iterator i = getNode().childElementIterator(qname);
		
		while (i.hasNext()) {
			final DomElement element = (DomElement) i.next();
			v.addElement (wrap(element, qname));
		}

		return v;
	}

    /**
     * Creates a new element with the indicated name and wraps it.
     *
     * @param path the qualified name of the element to create.
     * @param append whether the new element is appended to the
     *                     wrapped node.
     *
     * @return the component wrapping the new element.
     */
	public SchemaComponent takeChild(String path, boolean append) {
		ModelWrapper skipper = getChildren();
		DomElement child = skipper.getModel(path, false);
		if (append) {
		    getNode().addChildElement(child);
		}

		return wrap(child, path);
	}
	
	
	/**
	 * Creates a new element with the indicated name, appends it to the
	 * wrapped node and wraps it.
	 * 
	 * @param qname
	 *            the name of the element to create.
	 * 
	 * @return the component wrapping the new element.
	 */
	public SchemaComponent createChild(String qname) {
		return takeChild (qname, true);
	}
	
	
	/**
	 * Wraps a DOM element in the wrapper class associated with its qualified
	 * name.
	 * 
	 * @param child
	 *            the DOM node to wrap
	 * @param qname
	 *            the qualified name of the type of DOM node to wrap
	 * 
	 * @return an instance of the wrapper appropriate to the node's qualified name
	 * @throws UnsupportedOperationException
	 *             if no such wrapper exists
	 */
	private SchemaComponent wrap(DomElement child, String qname) {
		if (XmlSchemaNode.schemaPrefixName.equals(qname)) {
			return new XmlSchemaNode (child);
		}
		else if (SchemaInclude.qualifiedName.equals(qname)) {
			return new SchemaInclude (child);
		}
		else if (SchemaImportNode.QUALIFIED_IMPORT.equals(qname)) {
			return new SchemaImportNode (child);
		}
		else if (SchemaElement.ELEMENT_QNAME.equals(qname)) {
			return new SchemaElement (child);
		}
		else if (SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME.equals(qname)) {
			return new SchemaAttribute (child);
		}
		else if (AttributeGroupElement.qualifiedName.equals(qname)) {
			return new AttributeGroupElement(child);
		}
		else if (ComplexTypeWrapper.QUALIFIED_NAME.equals(qname)) {
			return new ComplexTypeWrapper(child);
		}
		else if (ComplexType2.simpleTypeQName.equals(qname))
		{
			return new ComplexType2(child);
		}
		else if (OccursFacet.QUALIFIED_ALL.equals(qname))
		{
			return new OccursFacet(child);
		}
		
		else if (GroupElement.QUALIFIED_TAG.equals(qname))
		{
			return new GroupElement(child);
		}
		
		else if (ChoiceElement.qualifiedName.equals(qname))
		{
			return new ChoiceElement(child);
		}
		
		else if (SimpleContent.QUALIFIED_TYPE.equals(qname))
		{
			return new SimpleContent(child);
		}
		else if(IntProperty.FULL_LENGTH_KEY.equals(qname)) 
		{
			return new IntProperty(child);
		}
		else if (MinLengthProperty.MIN_LENGTH_FULL_KEY.equals(qname))
		{
			return new MinLengthProperty(child);
		}
		else if(MaxLengthProperty.QUALIFIED_NAME.equals(qname))
		{
			return new MaxLengthProperty(child);
		}
		else if (MinInclusiveFacet.QUALIFIED_MIN_INCLUSIVE.equals(qname))
		{
			return new MinInclusiveFacet(child);
		}
		else if (MaxInclusiveFacet.MAX_INCLUSIVE_NAME.equals(qname))
		{
			return new MaxInclusiveFacet(child);
		}
		else if (MinExclusiveFacet.qualifiedMinExclusive.equals(qname))
		{
			return new MinExclusiveFacet(child);
		}
		else if (MaxExclusiveFacet.FULL_NAME.equals(qname))
		{
			return new MaxExclusiveFacet(child);
		}
		else if (TotalDigits.qualifiedName.equals(qname))
		{	
			return new TotalDigits(child);
		}
		else if (FractionDigitsSetting.FRACTION_DIGITS_PATH.equals(qname))
		{	
			return new FractionDigitsSetting(child);
		}
		else if (WhiteSpaceFacet.qualifiedWhiteSpace.equals(qname))
		{	
			return new WhiteSpaceFacet(child);
		}
		else if(SimpleContentElement.qualifiedName.equals(qname))
		{
			return new SimpleContentElement(child);
		}
		else if(ExtensionContainer.QUALIFIED_EXTENSION_NAME.equals(qname) && SimpleContentElement.qualifiedName.equals(child.getParent().getNodeName()))
		{
			return new ExtensionContainer(child);
		}
		else if(RestrictionConfig.RESTRICTION_KEY.equals(qname) && SimpleContentElement.qualifiedName.equals(child.getParent().getNodeName()))
		{
			return new RestrictionConfig(child);
		}
		else if(Restriction.QUALIFIED_NAME.equals(qname) && ComplexType2.simpleTypeQName.equals(child.getParent().getNodeName()))
		{
			return new Restriction(child);
		}
		else if(ListNode.LIST_PATH.equals(qname))
		{
			return new ListNode(child);
		}
		else if (UnionSimpleType.QUALIFIED_UNION_NAME.equals(qname))
		{
			return new UnionSimpleType(child);
		}
		else if (ComplexContentWrapper.QUALIFIED_NAME.equals(qname))
		{
			return new ComplexContentWrapper(child);
		}
		else if (ProductDelegate.FULL_EXTENSION.equals(qname) && ComplexContentWrapper.QUALIFIED_NAME.equals(child.getParent().getNodeName()))
		{
			return new ProductDelegate(child);
		}
		else if(Restriction2.qualifiedRestriction.equals(qname) && ComplexContentWrapper.QUALIFIED_NAME.equals(child.getParent().getNodeName()))
		{
			return new Restriction2(child);
		}
		else if (EnumSetting.fullKey.equals(qname))
		{
			return new EnumSetting(child);
		}
		else if(PatternAttribute.QUALIFIED_NAME.equals(qname))
		{
			return new PatternAttribute(child);
		}
		else if (AnnotationManager.ANNOTATION_DIR.equals(qname))
		{
			return new AnnotationManager(child);
		}
		else if ( AppInfo.APPINFO_PATH.equals(qname) )
		{
			return new AppInfo(child);
		}
		else if ( DocumentationAttribute.QUALIFIED_NAME.equals(qname) )
		{
			return new DocumentationAttribute(child);
		}
		else if ( UniqueElement.qualifiedUniqueName.equals(qname))
		{	
			return new UniqueElement(child);
		}
		else if (KeyElement.qualifiedName.equals(qname) )
		{
			return new KeyElement(child);
		}
		else if (KeyRefElement.keyRefPath.equals(qname))
		{	
			return new KeyRefElement(child);
		}
		else if (FieldElement.fieldDescription.equals(qname))
		{
			return new FieldElement(child);
		}
		else if (SelectorPanel.selectorPath.equals(qname))
		{	
			return new SelectorPanel(child);
		}
		else {
			throw new UnsupportedOperationException ("don't know the type of " + qname);
		}
	}
}
