package app.ui;

/**
 * Type contents with complexContent
 */

public class ComplexContentWrapper extends ContentNode {
    /**
     * complexContent is an element
     */
    public static final String TAG_NAME = "complexContent";
    /**
     * Not final, so it can be reassigned, and it is built from namespacePrefix when the class
     * initializes.
     */
    public static String QUALIFIED_NAME = namespacePrefix + TAG_NAME;

    /**
     * mixed is an attribute
     */
    public final static String MIXED = "mixed";

    public ComplexContentWrapper(DomElement arg) {
        super(arg);
    }

    /**
     * set this attribute
     */
    public void setMixed(boolean arg) {
        getNode().setBoolean(MIXED, arg);
    }

    /**
     * get this attribute
     */
    public boolean isMixed() {
        String v = getNode().getString(MIXED);
        if (v == null) {
            return false;
        } else if ("true".equals(v)) {
            return true;
        } else if ("false".equals(v)) {
            return false;
        } else {
            // remove invalid value
            getNode().removeAttribute2(MIXED);
            return false;
        }
    }

    public boolean hasMixed() {
        return getNode().hasAttribute2(MIXED);
    }

    /**
     * set one of content model restriction or extension
     */
    public void setContent(ComplexType arg) {
        // With null, both restriction and extension children are removed. Otherwise the call
        // refuses to add a second content child and throws when either one is already present.
        if (arg == null) {
            removeChildrenNamed(Restriction2.qualifiedRestriction);
            removeChildrenNamed(ProductDelegate.FULL_EXTENSION);
        } else {
            if (countChildren(Restriction2.qualifiedRestriction) != 0
                    || countChildren(ProductDelegate.FULL_EXTENSION) != 0) {
                throw new UnsupportedOperationException(
                        "Either Restriction or Extension in ComplexContent");
            }
            add((SchemaComponent) arg);
        }
    }

    /**
     * get either the extension or the restriction, or null
     */
    public ComplexType getContent() {
        // When both kinds of child exist, the extension wins over the restriction.
        ComplexType extension = (ComplexType) getChild(ProductDelegate.FULL_EXTENSION, 0);
        ComplexType ret = (extension != null) ? extension
                : (ComplexType) getChild(Restriction2.qualifiedRestriction, 0);
        return ret;
    }

    /**
     * get an existing occurrence of restriction
     */
    public Restriction2 getRestriction() {
        // Reads the child directly by name, while findRestriction goes through getContent, so the
        // two can disagree when an extension is also present.
        return (Restriction2) createChild(Restriction2.qualifiedRestriction);
    }

    /**
     * find an existing occurrence of restriction
     */
    public Restriction2 findRestriction() {
        ComplexType ret = getContent();
        if (ret instanceof Restriction2)
            return (Restriction2) ret;
        return null;
    }

    public boolean hasRestriction() {
        return getContent() instanceof Restriction2;
    }

    /**
     * get an existing occurrence of extension
     */
    public ProductDelegate getExtension() {
        return (ProductDelegate) createChild(ProductDelegate.FULL_EXTENSION);
    }

    /**
     * find an existing occurrence of extension
     */
    public ProductDelegate findExtension() {
        ComplexType ret = getContent();
        if (ret instanceof ProductDelegate)
            return (ProductDelegate) ret;
        return null;
    }

    public boolean hasExtension() {
        return getContent() instanceof ProductDelegate;
    }
}
