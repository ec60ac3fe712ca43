/*
 * Wraps a complexType DOM element. It exposes the element's mixed, abstract and block attributes
 * and keeps at most one content child. The constructor builds a TypedRecordList over the same
 * DomElement, and all attribute and particle operations are forwarded to it unchanged. The
 * content-model methods work directly on the element's children through inherited helpers such as
 * getChild, createChild, countChildren and removeChildrenNamed. The get* content methods create a
 * child. The find* and has* methods only inspect what getBaseContent returns. setBaseContent
 * refuses a second content child.
 */
package app.ui;

import java.util.Iterator;

/**
 * complexType contains content model 1 attributes and elements (TypedRecordList
 * delegate) 2 content node
 * 
 */

public class ComplexTypeWrapper extends SchemaType implements ParticleContainer
{

    public static final String TAG_NAME = "complexType";
    /**
     * This is evaluated once, when the class initializes. Changing namespacePrefix afterwards does
     * not update it; it only changes if it is reassigned itself.
     */
    public static String QUALIFIED_NAME = namespacePrefix + TAG_NAME;

    /**
     * mixed is an attribute
     */
    public final static String ATTR_MIXED = "mixed";
    /**
     * abstract is an attribute
     */
    public final static String ATTR_ABSTRACT = "abstract";
    /**
     * block is an attribute
     */
    public final static String ATTR_BLOCK = "block";
    /**
     * These are values for the block attribute. setBlock stores any string as given, so nothing in
     * this class checks a value against them.
     */
    public final static String VALUE_ALL = "#all";
    public final static String ATTR_SUBSTITUTION = "substitution";
    public static final String VALUE_EXTENSION = "extension";
    public static final String VALUE_RESTRICTION = "restriction";

    /**
     * Handles the attribute and particle lists. Because it is typed as ParticleContainer, this
     * class can satisfy that interface by plain forwarding.
     */
    private ParticleContainer delegate;

    public ComplexTypeWrapper(DomElement delegate) {
        super(delegate);
        // The wrapper and the delegate are built over the same DomElement, so edits made through
        // either view land on one node.
        this.delegate = new TypedRecordList(delegate);
    }

    /**
     * set this attribute
     */
    public void setAbstract(boolean arg) {
        getNode().setBoolean(ATTR_ABSTRACT, arg);
    }

    /**
     * get this attribute
     */
    public boolean isAbstract() {
        // There are three outcomes: a missing attribute reads as false, and "true" and "false"
        // read as themselves. Any other value, such as "1" or "yes", is removed from the element
        // before false is returned, so this getter can change the document.
        String v = getNode().getString(ATTR_ABSTRACT);
        if (v == null) {
            return false;
        } else if ("true".equals(v)) {
            return true;
        } else if ("false".equals(v)) {
            return false;
        } else {
            // remove invalid value
            getNode().removeAttribute2(ATTR_ABSTRACT);
            return false;
        }
    }

    public boolean hasAbstract() {
        // Tells an explicit abstract="false" apart from an absent attribute, which isAbstract
        // reports the same way.
        return getNode().hasAttribute2(ATTR_ABSTRACT);
    }

    /**
     * set this attribute
     */
    public void setMixed(boolean arg) {
        getNode().setBoolean(ATTR_MIXED, arg);
    }

    /**
     * get this attribute
     */
    public boolean isMixed() {
        // Parsed in the same way as isAbstract: an unrecognised value is removed from the element
        // and read as false.
        String v = getNode().getString(ATTR_MIXED);
        if (v == null) {
            return false;
        } else if ("true".equals(v)) {
            return true;
        } else if ("false".equals(v)) {
            return false;
        } else {
            // remove invalid value
            getNode().removeAttribute2(ATTR_MIXED);
            return false;
        }
    }

    public boolean hasMixed() {
        return getNode().hasAttribute2(ATTR_MIXED);
    }

    /**
     * get the value of attribute block
     */
    public String getBlock() {
        return getNode().getString(ATTR_BLOCK);
    }

    public void setBlock(String arg) {
        // Null removes the attribute. Any other value, including an empty string, is written as
        // given.
        if (arg == null) {
            getNode().removeAttribute2(ATTR_BLOCK);
        } else {
            getNode().setString(ATTR_BLOCK, arg);
        }
    }

    /**
     * All the attribute and particle methods from here to particleIterator pass straight through
     * to the TypedRecordList delegate. Indices, uniqueness handling and iterators are therefore
     * whatever that delegate provides.
     */
    public SchemaAttribute getFirstAttribute() {
        return delegate.getFirstAttribute();
    }

    public SchemaAttribute getAttribute(boolean unique) {
        return delegate.getAttribute(unique);
    }

    public void addAttribute(SchemaAttribute arg) {
        delegate.addAttribute(arg);
    }

    public void removeAttribute(SchemaAttribute arg) {
        delegate.removeAttribute(arg);
    }

    public int indexOfAttribute(SchemaAttribute arg) {
        return delegate.indexOfAttribute(arg);
    }

    public int attributeCount() {
        return delegate.attributeCount();
    }

    public SchemaAttribute getAttributeAt(int arg) {
        return delegate.getAttributeAt(arg);
    }

    public SchemaAttribute getAttributeByName(String name) {
        return delegate.getAttributeByName(name);
    }

    public Iterator attributeIterator() {
        return delegate.attributeIterator();
    }

    public AttributeGroupElement getParticle() {
        return delegate.getParticle();
    }

    public AttributeGroupElement findParticle(boolean unique) {
        return delegate.findParticle(unique);
    }

    public void addParticle(AttributeGroupElement arg) {
        delegate.addParticle(arg);
    }

    public void removeParticle(AttributeGroupElement arg) {
        delegate.removeParticle(arg);
    }

    public int indexOfParticle(AttributeGroupElement arg) {
        return delegate.indexOfParticle(arg);
    }

    public int particleCount() {
        return delegate.particleCount();
    }

    public AttributeGroupElement getParticleAt(int arg) {
        return delegate.getParticleAt(arg);
    }

    public AttributeGroupElement getParticleByName(String name) {
        return delegate.getParticleByName(name);
    }

    public Iterator particleIterator() {
        return delegate.particleIterator();
    }

    /**
     * Each of these getters passes one type's qualified name to createChild and casts the result
     * to that type. They do not check whether a different base content child already exists;
     * setBaseContent is the method that enforces a single child.
     */
    public ChoiceElement getSequence() {
        return (ChoiceElement) createChild(ChoiceElement.qualifiedName);
    }

    public SimpleContent getSimpleContent() {
        return (SimpleContent) createChild(SimpleContent.QUALIFIED_TYPE);
    }

    public OccursFacet getChoice() {
        return (OccursFacet) createChild(OccursFacet.QUALIFIED_ALL);
    }

    public GroupElement getAll() {
        return (GroupElement) createChild(GroupElement.QUALIFIED_TAG);
    }

    public ComplexContentWrapper getComplexContent() {
        return (ComplexContentWrapper) createChild(ComplexContentWrapper.QUALIFIED_NAME);
    }

    public SimpleContentElement getGroup() {
        return (SimpleContentElement) createChild(SimpleContentElement.qualifiedName);
    }

    public void setContentModel(ContentModel arg) {
        // Null clears every content child through setBaseContent. A ContentModel that is not also
        // a ContentNode fails on the cast with a ClassCastException.
        setBaseContent((ContentNode) arg);
    }

    public ContentModel getContentModel() {
        ContentNode ret = getBaseContent();
        // Returns null both when there is no content and when the first content found is not a
        // ContentModel.
        return (ret instanceof ContentModel) ? (ContentModel) ret : null;
    }

    public boolean hasModelGroup() {
        // Counts every child carrying any of the four tags. It is not limited to the first child
        // that getBaseContent would pick.
        return countChildren(ChoiceElement.qualifiedName) > 0
                || countChildren(SimpleContent.QUALIFIED_TYPE) > 0
                || countChildren(OccursFacet.QUALIFIED_ALL) > 0
                || countChildren(GroupElement.QUALIFIED_TAG) > 0;
    }

    /**
     * just find and do not create
     */
    public boolean hasContent() {
        // Adds the complexContent tag and the SimpleContentElement tag to hasModelGroup's four, so
        // together it covers exactly the six tags that getBaseContent searches.
        return hasModelGroup() || countChildren(ComplexContentWrapper.QUALIFIED_NAME) > 0
                || countChildren(SimpleContentElement.qualifiedName) > 0;
    }

    /**
     * just find and do not create
     */
    public SimpleContent findSimpleContent() {
        // Each find* and has* method tests the type of getBaseContent's single result. So it
        // succeeds only when its type wins the priority order: if both a ChoiceElement child and a
        // complexContent child exist, findComplexContent returns null.
        ContentNode n = getBaseContent();
        return (n instanceof SimpleContent) ? (SimpleContent) n : null;
    }

    /**
     * just find and do not create
     */
    public ChoiceElement findSequence() {
        ContentNode n = getBaseContent();
        return (n instanceof ChoiceElement) ? (ChoiceElement) n : null;
    }

    /**
     * just find and do not create
     */
    public OccursFacet findChoice() {
        ContentNode n = getBaseContent();
        return (n instanceof OccursFacet) ? (OccursFacet) n : null;
    }

    /**
     * just find and do not create
     */
    public GroupElement findAll() {
        ContentNode n = getBaseContent();
        return (n instanceof GroupElement) ? (GroupElement) n : null;
    }

    /**
     * just find and do not create
     */
    public ComplexContentWrapper findComplexContent() {
        ContentNode n = getBaseContent();
        return (n instanceof ComplexContentWrapper) ? (ComplexContentWrapper) n
                : null;
    }

    /**
     * just find and do not create
     */
    public SimpleContentElement findGroup() {
        ContentNode n = getBaseContent();
        return (n instanceof SimpleContentElement) ? (SimpleContentElement) n
                : null;
    }

    public boolean hasSimpleContent() {
        return getBaseContent() instanceof SimpleContent;
    }

    public boolean hasSequence() {
        return getBaseContent() instanceof ChoiceElement;
    }

    public boolean hasChoice() {
        return getBaseContent() instanceof OccursFacet;
    }

    public boolean hasAll() {
        return getBaseContent() instanceof GroupElement;
    }

    public boolean hasComplexContent() {
        return getBaseContent() instanceof ComplexContentWrapper;
    }

    public boolean hasGroup() {
        return getBaseContent() instanceof SimpleContentElement;
    }

    /**
     * only one of these content types is allowed; returns the first one found
     * or null
     */
    public ContentNode getBaseContent() {
        // Tries the six tags in a fixed order and returns the first child of the first tag that
        // has one, or null if none of them do. The result is cast to ContentNode.
        SchemaComponent ret = getChild(ChoiceElement.qualifiedName, 0);
        if (ret == null)
            ret = getChild(SimpleContent.QUALIFIED_TYPE, 0);
        if (ret == null)
            ret = getChild(OccursFacet.QUALIFIED_ALL, 0);
        if (ret == null)
            ret = getChild(GroupElement.QUALIFIED_TAG, 0);
        if (ret == null)
            ret = getChild(ComplexContentWrapper.QUALIFIED_NAME, 0);
        if (ret == null)
            ret = getChild(SimpleContentElement.qualifiedName, 0);
        return (ContentNode) ret;
    }

    public void setBaseContent(ContentNode arg) {
        if (arg == null) {
            // Null removes children of all six content tags, including any duplicates.
            removeChildrenNamed(ChoiceElement.qualifiedName);
            removeChildrenNamed(SimpleContent.QUALIFIED_TYPE);
            removeChildrenNamed(OccursFacet.QUALIFIED_ALL);
            removeChildrenNamed(GroupElement.QUALIFIED_TAG);
            removeChildrenNamed(ComplexContentWrapper.QUALIFIED_NAME);
            removeChildrenNamed(SimpleContentElement.qualifiedName);
        } else {
            // Passing the content that is already present returns without change, so repeating the
            // same call is harmless.
            if (arg.equals(getBaseContent()))
                return;
            else if (hasContent()) {
                // Any other existing content makes this throw. To replace the content, call with
                // null first and then with the new node.
                throw new UnsupportedOperationException(
                        "Only allow one base content in ComplexType");
            } else {
                add((SchemaComponent) arg);
            }
        }
    }
}
