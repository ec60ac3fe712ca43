/*
 * Wraps a DomElement as an XML Schema element declaration. Attribute accessors read and write that
 * element's attributes through getNode(). The boolean, form and occurrence getters delete any
 * value they cannot interpret and return the default, so a read can change the document. The
 * content methods manage a single complex-type or simple-type child. Every item-registry method is
 * forwarded to a SchemaContentList built over the same DomElement.
 */
package app.ui;

import java.util.Iterator;

public class SchemaElement extends NamespaceNode implements ItemRegistry2 {
	public static final String ELEMENT_TAG = "element";
	/**
	 * Not final, so the value is fixed only by what namespacePrefix holds when the class initialises.
	 */
	public static String ELEMENT_QNAME = namespacePrefix + ELEMENT_TAG;
	
	public static final String ABSTRACT_ATTR = "abstract";
	public static final String DEFAULT_ATTR = "default";
	public static final String FIXED_ATTR = "fixed";
	public static final String FORM_ATTR = "form";
	public static final String QUALIFIED = "qualified";
	public static final String UNQUALIFIED = "unqualified";
	public static final String MAX_OCCURS_ATTR = "maxOccurs";
	public static final String MIN_OCCURS_ATTR = "minOccurs";
	public static final String UNBOUNDED = "unbounded";
	public static final String NILLABLE_ATTR = "nillable";
	public static final String BLOCK_ATTR = "block";
	public static final String FINAL_ATTR = "final";
	public static final String NAME_ATTR = "name";
	public static final String REF_ATTR = "ref";
	public static final String TYPE_ATTR = "type";
	public static final String SUBSTITUTION_GROUP_ATTR = "substitutionGroup";
	
	public static final String ALL_BLOCK_VALUE = "#all";
	public static final String SUBSTITUTION_BLOCK_VALUE = "substitution";
	public static final String EXTENSION_BLOCK_VALUE = "extension";
	public static final String RESTRICTION_BLOCK_VALUE = "restriction";

	public static final String ALL_FINAL_VALUE = "#all";
	public static final String EXTENSION_FINAL_VALUE = "extension";
	public static final String RESTRICTION_FINAL_VALUE = "restriction";
	
	/**
	 * Created in the constructor from the same DomElement that backs the attribute accessors.
	 */
	private ItemRegistry2 delegate ;

	//
	// LIFE CYCLE
	//

	public SchemaElement( DomElement p ) {
		super( p );
		this.delegate = new SchemaContentList( p );
	}

	//
	// ATTRIBUTES
	//
	
	/**
	 * Sets the "abstract" attribute of this element.
	 */
	public void setAbstract( boolean value ) {
		getNode().setBoolean( ABSTRACT_ATTR, value );
	}
	
	/**
	 * Gets the "abstract" attribute of this element.
	 */
	public boolean isAbstract() {
		// Only the exact strings "true" and "false" are recognised. Any other value, such as "1"
		// or "TRUE", is removed and false is returned, the same as when the attribute is absent.
		final String value = getNode().getString( ABSTRACT_ATTR );
		if( value == null ) {
			return false;
		} else if( "true".equals( value ) ) {
			return true;
		} else if( "false".equals( value ) ) {
			return false;
		} else {
			getNode().removeAttribute2( ABSTRACT_ATTR );
			return false;
		}
	}
	
	public boolean hasAbstract() {
		return getNode().hasAttribute2( ABSTRACT_ATTR );
	}
	
	public void setDefault( String value ) {
		getNode().setString( DEFAULT_ATTR, value );
	}
	
	public String getDefault() {
		return getNode().getString( DEFAULT_ATTR );
	}
	
	public void setFixed( String value ) {
		getNode().setString( FIXED_ATTR, value );
	}
	
	public String getFixed() {
		return getNode().getString( FIXED_ATTR );
	}
		
	public void setQualified( boolean qualified ) {
		final String value = qualified? QUALIFIED: UNQUALIFIED;
		getNode().setString( FORM_ATTR, value );
	}
	
	public boolean isQualified() {
		// An absent form means unqualified. An unrecognised value is removed, so a later hasForm
		// returns false.
		final String value = getNode().getString( FORM_ATTR );
		if( value == null ) {
			return false;
		} else if( QUALIFIED.equals( value ) ) {
			return true;
		} else if( UNQUALIFIED.equals( value ) ) {
			return false;
		} else {
			getNode().removeAttribute2( FORM_ATTR );
			return false;
		}
	}
	
	public boolean hasForm() {
		return getNode().hasAttribute2( FORM_ATTR );
	}
	
	public void setMaxOccurs( int value ) {
		// Zero is accepted and only negatives throw; setUnbounded writes the string form of the
		// same attribute.
		if( value < 0 ) {
			throw new RuntimeException( "value of max occurs MUST be non negative integer" );
		}
		getNode().setInt( MAX_OCCURS_ATTR, value );
	}
	
	public void setUnbounded() {
		getNode().setString( MAX_OCCURS_ATTR, UNBOUNDED );
	}
	
	public boolean isUnbounded() {
		// A case-sensitive match against "unbounded".
		return UNBOUNDED.equals( getNode().getString( MAX_OCCURS_ATTR ) );
	}
	
	/**
	 * Returns -1 for "unbounded" and 1 when the attribute is missing. A value that is not an
	 * integer or is negative, such as "abc" or "-2", is removed and 1 is returned, so later reads
	 * also see the default.
	 */
	public int getMaxOccurs() {
		if( isUnbounded() ) {
			return -1;
		}

		AttributeValue valueNode = getNode().getAttributeNode2( MAX_OCCURS_ATTR );
		if( valueNode == null ) {
			return 1;
		}
		if( valueNode.isInt() ) {
			int number = valueNode.asInt();
			if( number >= 0 ) {
				return number;
			}
		}
		getNode().removeAttribute2( MAX_OCCURS_ATTR );
		return 1;
	}

	public void setMinOccurs( int value ) {
		if( value < 0 ) {
			throw new RuntimeException( "value of min occurs MUST be non negative integer" );
		}
		getNode().setInt( MIN_OCCURS_ATTR, value );
	}
	
	public int getMinOccurs() {
		// The default of -1 marks an absent or unusable value. Any negative result removes the
		// attribute and yields 1, while 0 and above are returned as stored.
		int value = getNode().getIntOrDefault( MIN_OCCURS_ATTR, -1 );
		if( value < 0 ) {
			getNode().removeAttribute2( MIN_OCCURS_ATTR );
			return 1;
		} else {
			return value;
		}
	}
	
	public void setName( String value ) {
		getNode().setString( NAME_ATTR, value );
	}
	
	public String getName() {
		return getNode().getString( NAME_ATTR );
	}
	
	public void setNillable( boolean nullable ) {
		getNode().setBoolean( NILLABLE_ATTR, nullable );
	}
	
	public boolean isNillable() {
		// Parsed like isAbstract: only "true" is true, and any string other than "true" or "false"
		// is deleted.
		final String value = getNode().getString( NILLABLE_ATTR );
		if( value == null ) {
			return false;
		} else if( "true".equals( value ) ) {
			return true;
		} else if( "false".equals( value ) ) {
			return false;
		} else {
			getNode().removeAttribute2( NILLABLE_ATTR );
			return false;
		}
	}
	
	public boolean hasNillable() {
		return getNode().hasAttribute2( NILLABLE_ATTR );
	}
	
	public String getFinal() {
		return getNode().getString( FINAL_ATTR );
	}
	
	public void setFinal( String value ) {
		getNode().setString( FINAL_ATTR, value );
	}
	
	public String getBlock() {
		return getNode().getString( BLOCK_ATTR );
	}
	
	public void setBlock( String value ) {
		// Unlike the other setters, null removes the attribute here.
		if( value == null ) {
			getNode().removeAttribute2( BLOCK_ATTR );
		} else {
			getNode().setString( BLOCK_ATTR, value );
		}
	}
	
	public void setRef( String value ) {
		getNode().setString( REF_ATTR, value );
	}

	public String getRef() {
		return getNode().getString( REF_ATTR );
	}

	public void setSubstitutionGroup( String value ) {
		getNode().setString( SUBSTITUTION_GROUP_ATTR, value );
	}

	public String getSubstitutionGroup() {
		return getNode().getString( SUBSTITUTION_GROUP_ATTR );
	}

	public void setType( String value ) {
		getNode().setString( TYPE_ATTR, value );
	}
	
	public String getType() {
		return getNode().getString( TYPE_ATTR );
	}
	
	
	//
	// CONTENT
	//
	
	public ComplexTypeWrapper getComplexType() {
		return (ComplexTypeWrapper) createChild( ComplexTypeWrapper.QUALIFIED_NAME );
	}
	
	public ComplexType2 getSimpleType() {
		return (ComplexType2) createChild( ComplexType2.simpleTypeQName );
	}
	
	/**
	 * An element holds at most one content child. null removes every complex-type and simple-type
	 * child. A new value is added only when neither kind is present, otherwise
	 * UnsupportedOperationException is thrown, so replacing content needs setContent(null) first.
	 * The value must also be a SchemaComponent for the cast to succeed.
	 */
	public void setContent( SchemaType value ) {
		if( value == null ) {
			removeChildrenNamed( ComplexTypeWrapper.QUALIFIED_NAME );
			removeChildrenNamed( ComplexType2.simpleTypeQName );
		} else if( countChildren( ComplexTypeWrapper.QUALIFIED_NAME ) == 0 && countChildren( ComplexType2.simpleTypeQName ) == 0 ) {
			add( (SchemaComponent) value );
		} else {
			throw new UnsupportedOperationException( "Only allow one Content in Element" );
		}
	}
	
	public SchemaType getContent() {
		// The first complex-type child takes precedence; the simple-type child is checked only
		// when none exists, and null is returned when neither is present.
		SchemaType value = (SchemaType) getChild( ComplexTypeWrapper.QUALIFIED_NAME, 0 );
		if( value == null ) {
			value = (SchemaType) getChild( ComplexType2.simpleTypeQName, 0 );
		}
		return value;
	}
	
	public boolean hasContent() {
		// Counts children directly, which is the same test setContent uses to refuse a second
		// content child.
		return countChildren( ComplexTypeWrapper.QUALIFIED_NAME ) > 0 || countChildren( ComplexType2.simpleTypeQName ) > 0;
	}

	public ComplexType2 getSimpleContent() {
		// Both typed getters return null for missing content or content of the other kind, because
		// instanceof is false for null.
		SchemaType value = getContent();
		if( value instanceof ComplexType2 ) {
			return (ComplexType2) value;
		}
		return null;
	}
	public ComplexTypeWrapper getComplexContent() {
		SchemaType value = getContent();
		if( value instanceof ComplexTypeWrapper ) {
			return (ComplexTypeWrapper) value;
		}
		return null;
	}
	public boolean isSimpleContent() {
		// Both checks are false when there is no content.
		return getContent() instanceof ComplexType2;
	}
	public boolean isComplexContent() {
		return getContent() instanceof ComplexTypeWrapper;
	}
	
	//
	// ITEM REGISTRY
	//
	
	public void addConstraint( KeyElement value ) {
		// Each registry method below passes straight through to delegate, so ordering, indexing
		// and duplicate handling follow SchemaContentList.
		delegate.addConstraint( value );
	}
	
	public void addAttribute( KeyRefElement value ) {
		delegate.addAttribute( value );
	}
	
	public void addAttributeGroup( UniqueElement value ) {
		delegate.addAttributeGroup( value );
	}
	/**
	 * Gets first identity constraint of this object.
	 */
	public KeyElement getConstraint() {
		return delegate.getConstraint();
	}

	public KeyElement getConstraintFlagged( boolean value ) {
		return delegate.getConstraintFlagged( value );
	}

	/**
	 * Gets first attribute of this object.
	 */
	public KeyRefElement getAttribute() {
		return delegate.getAttribute();
	}

	public KeyRefElement findAttribute( boolean value ) {
		return delegate.findAttribute( value );
	}

	/**
	 * Gets first attribute-group of this object.
	 */
	public UniqueElement getAttributeGroup() {
		return delegate.getAttributeGroup();
	}

	public UniqueElement findAttributeGroup( boolean value ) {
		return delegate.findAttributeGroup( value );
	}


	/**
	 * Gets identity constraint at specified index.
	 */
	public KeyElement getConstraintAt( int index ) {
		return delegate.getConstraintAt( index );
	}

	/**
	 * Gets attribute at specified index.
	 */
	public KeyRefElement getAttributeAt( int index ) {
		return delegate.getAttributeAt( index );
	}
	
	public UniqueElement getAttributeGroupAt( int index ) {
		return delegate.getAttributeGroupAt( index );
	}

	/**
	 * Find specified identity constraint index.
	 */
	public int indexOfConstraint( KeyElement constraint ) {
		return delegate.indexOfConstraint( constraint );
	}

	/**
	 * Find specified attribute index.
	 */
	public int indexOfAttribute( KeyRefElement constraint ) {
		return delegate.indexOfAttribute( constraint );
	}
	
	public int indexOfAttributeGroup( UniqueElement value ) {
		return delegate.indexOfAttributeGroup( value );
	}

	/**
	 * Removes specified identity constraint.
	 */
	public void removeConstraint( KeyElement constraint ) {
		delegate.removeConstraint( constraint );
	}

	/**
	 * Removes specified attribute.
	 */
	public void removeAttribute( KeyRefElement constraint ) {
		delegate.removeAttribute( constraint );
	}

	/**
	 * Removes specified attribute-group.
	 */
	public void removeAttributeGroup( UniqueElement value ) {
		delegate.removeAttributeGroup( value );
	}

	/**
	 * Gets number of item in this object.
	 */
	public int countItems() {
		return delegate.countItems();
	}

	public int countAll() {
		return delegate.countAll();
	}

	public int getSize() {
		return delegate.getSize();
	}

	/**
	 * Iterates all identity constraint.
	 */
	public Iterator constraintIterator() {
		return delegate.constraintIterator();
	}

	/**
	 * Iterates all attribute.
	 */
	public Iterator attributeIterator() {
		return delegate.attributeIterator();
	}
	
	/**
	 * Iterates all attribute-group.
	 */
	public Iterator attributeGroupIterator() {
		return delegate.attributeGroupIterator();
	}

	public Iterator particleIterator() {
		return delegate.particleIterator();
	}
}
