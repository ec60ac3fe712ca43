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
    public static String QUALIFIED_NAME = NAMESPACE_PREFIX + TAG_NAME;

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
    public final static String VALUE_ALL = "#all";
    public final static String ATTR_SUBSTITUTION = "substitution";
    public static final String VALUE_EXTENSION = "extension";
    public static final String VALUE_RESTRICTION = "restriction";

    private ParticleContainer delegate;

    /**
     * Particle and attribute calls are forwarded to a TypedRecordList over the same DOM element,
     * while content children are handled by this class.
     */
    public ComplexTypeWrapper(DomElement delegate) {
        super(delegate);
        this.delegate = new TypedRecordList(delegate);
    }

    /**
     * set this attribute
     */
    public void setAbstract(boolean arg) {
        getElement().setBoolean(ATTR_ABSTRACT, arg);
    }

    /**
     * get this attribute
     */
    public boolean isAbstract() {
        String v = getElement().getString(ATTR_ABSTRACT);
        if (v == null) {
            return false;
        } else if ("true".equals(v)) {
            return true;
        } else if ("false".equals(v)) {
            return false;
        } else {
            // remove invalid value
            getElement().removeAttribute2(ATTR_ABSTRACT);
            return false;
        }
    }

    public boolean hasAbstract() {
        return getElement().hasAttribute2(ATTR_ABSTRACT);
    }

    /**
     * set this attribute
     */
    public void setMixed(boolean arg) {
        getElement().setBoolean(ATTR_MIXED, arg);
    }

    /**
     * get this attribute
     */
    public boolean isMixed() {
        // Same rule as isAbstract: a value other than "true" or "false" is removed when it is
        // read.
        String v = getElement().getString(ATTR_MIXED);
        if (v == null) {
            return false;
        } else if ("true".equals(v)) {
            return true;
        } else if ("false".equals(v)) {
            return false;
        } else {
            // remove invalid value
            getElement().removeAttribute2(ATTR_MIXED);
            return false;
        }
    }

    public boolean hasMixed() {
        return getElement().hasAttribute2(ATTR_MIXED);
    }

    /**
     * get the value of attribute block
     */
    public String getBlock() {
        return getElement().getString(ATTR_BLOCK);
    }

    /**
     * Null removes the attribute instead of storing an empty value.
     */
    public void setBlock(String arg) {
        if (arg == null) {
            getElement().removeAttribute2(ATTR_BLOCK);
        } else {
            getElement().setString(ATTR_BLOCK, arg);
        }
    }

    public SchemaAttribute getParticle() {
        return delegate.getParticle();
    }

    public SchemaAttribute findParticle(boolean unique) {
        return delegate.findParticle(unique);
    }

    public void setParticle(SchemaAttribute arg) {
        delegate.setParticle(arg);
    }

    public void addParticle(SchemaAttribute arg) {
        delegate.addParticle(arg);
    }

    public int indexOfParticle(SchemaAttribute arg) {
        return delegate.indexOfParticle(arg);
    }

    public int countParticles() {
        return delegate.countParticles();
    }

    public SchemaAttribute getParticle(int arg) {
        return delegate.getParticle(arg);
    }

    public SchemaAttribute getParticleByName(String name) {
        return delegate.getParticleByName(name);
    }

    public Iterator getParticles() {
        return delegate.getParticles();
    }

    public AttributeGroupElement getAttribute() {
        return delegate.getAttribute();
    }

    public AttributeGroupElement findAttribute(boolean unique) {
        return delegate.findAttribute(unique);
    }

    public void setAttribute(AttributeGroupElement arg) {
        delegate.setAttribute(arg);
    }

    public void addAttribute(AttributeGroupElement arg) {
        delegate.addAttribute(arg);
    }

    public int indexOfAttribute(AttributeGroupElement arg) {
        return delegate.indexOfAttribute(arg);
    }

    public int countAttributes() {
        return delegate.countAttributes();
    }

    public AttributeGroupElement getAttribute(int arg) {
        return delegate.getAttribute(arg);
    }

    public AttributeGroupElement getAttributeByName(String name) {
        return delegate.getAttributeByName(name);
    }

    public Iterator getAttributes() {
        return delegate.getAttributes();
    }

    public ChoiceElement getSequence() {
        return (ChoiceElement) getChild(ChoiceElement.QUALIFIED_NAME);
    }

    public SimpleContent getSimpleContent() {
        return (SimpleContent) getChild(SimpleContent.QUALIFIED_NAME);
    }

    public OccursFacet getChoice() {
        return (OccursFacet) getChild(OccursFacet.QUALIFIED_NAME);
    }

    public GroupElement getAll() {
        return (GroupElement) getChild(GroupElement.QUALIFIED_NAME);
    }

    public ComplexContentWrapper getComplexContent() {
        return (ComplexContentWrapper) getChild(ComplexContentWrapper.QUALIFIED_NAME);
    }

    public SimpleContentElement getGroup() {
        return (SimpleContentElement) getChild(SimpleContentElement.QUALIFIED_NAME);
    }

    public void setContentModel(ContentModel arg) {
        setBaseContent((ContentNode) arg);
    }

    public ContentModel getContentModel() {
        ContentNode ret = getBaseContent();
        return (ret instanceof ContentModel) ? (ContentModel) ret : null;
    }

    public boolean hasModelGroup() {
        return countChildren(ChoiceElement.QUALIFIED_NAME) > 0
                || countChildren(SimpleContent.QUALIFIED_NAME) > 0
                || countChildren(OccursFacet.QUALIFIED_NAME) > 0
                || countChildren(GroupElement.QUALIFIED_NAME) > 0;
    }

    /**
     * just find and do not create
     */
    public boolean hasContent() {
        return hasModelGroup() || countChildren(ComplexContentWrapper.QUALIFIED_NAME) > 0
                || countChildren(SimpleContentElement.QUALIFIED_NAME) > 0;
    }

    /**
     * just find and do not create
     */
    public SimpleContent findSimpleContent() {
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
        SchemaComponent ret = findChild(ChoiceElement.QUALIFIED_NAME, 0);
        if (ret == null)
            ret = findChild(SimpleContent.QUALIFIED_NAME, 0);
        if (ret == null)
            ret = findChild(OccursFacet.QUALIFIED_NAME, 0);
        if (ret == null)
            ret = findChild(GroupElement.QUALIFIED_NAME, 0);
        if (ret == null)
            ret = findChild(ComplexContentWrapper.QUALIFIED_NAME, 0);
        if (ret == null)
            ret = findChild(SimpleContentElement.QUALIFIED_NAME, 0);
        return (ContentNode) ret;
    }

    public void setBaseContent(ContentNode arg) {
        if (arg == null) {
            removeChildren(ChoiceElement.QUALIFIED_NAME);
            removeChildren(SimpleContent.QUALIFIED_NAME);
            removeChildren(OccursFacet.QUALIFIED_NAME);
            removeChildren(GroupElement.QUALIFIED_NAME);
            removeChildren(ComplexContentWrapper.QUALIFIED_NAME);
            removeChildren(SimpleContentElement.QUALIFIED_NAME);
        } else {
            // Setting the same content again does nothing. Any different content while some
            // content already exists throws, so the caller must clear it first by passing null.
            if (arg.equals(getBaseContent()))
                return;
            else if (hasContent()) {
                throw new UnsupportedOperationException(
                        "Only allow one base content in ComplexType");
            } else {
                addChild((SchemaComponent) arg);
            }
        }
    }
}
