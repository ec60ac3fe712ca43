/*
 * Wraps an XML Schema simpleContent element, whose base type is a single child that is either a
 * restriction or an extension. setBaseType keeps that rule: null clears both kinds, and a new base
 * is accepted only when neither kind is present. The OrNull and is methods inspect the existing
 * child, while getRestriction and getExtension go through createChild.
 */
package app.ui;

public class SimpleContentElement extends ContentNode {

    public static final String NAME = "simpleContent";
    public static String qualifiedName = namespacePrefix + NAME;

    public SimpleContentElement(DomElement wrappedNode) {
        super(wrappedNode);
    }
    
    public void setBaseType(BaseTypeNode base) {
        // Null clears every restriction and extension child, which is the required first step
        // before changing the kind of base type.
        if (base == null) {
            removeChildrenNamed(RestrictionConfig.RESTRICTION_KEY);
            removeChildrenNamed(ExtensionContainer.QUALIFIED_EXTENSION_NAME);
        } else {
            int rests = countChildren(RestrictionConfig.RESTRICTION_KEY);
            int exts = countChildren(ExtensionContainer.QUALIFIED_EXTENSION_NAME);
            // Setting a base while one already exists throws instead of replacing it. To change
            // the base, call setBaseType(null) first.
            if (rests != 0 || exts != 0) {
                throw new UnsupportedOperationException("Either Restriction or Extension in SimpleContent");
            }
            // base must also be a SchemaComponent, or this cast throws ClassCastException.
            add((SchemaComponent) base);
        }
    }

    public BaseTypeNode getBaseType() {
        // The first extension child is checked before any restriction, so if both were present the
        // extension would be reported.
        BaseTypeNode ret = (BaseTypeNode) getChild(ExtensionContainer.QUALIFIED_EXTENSION_NAME, 0);
        return (ret != null) ? ret : (BaseTypeNode) getChild(RestrictionConfig.RESTRICTION_KEY, 0);
    }
    
    public RestrictionConfig getRestriction() {
        // Unlike getRestrictionOrNull, this goes through createChild instead of only inspecting
        // the current base type.
        return (RestrictionConfig) createChild(RestrictionConfig.RESTRICTION_KEY);
    }
    
    public RestrictionConfig getRestrictionOrNull() {
        BaseTypeNode base = getBaseType();
        if (base instanceof RestrictionConfig) {
            return (RestrictionConfig) base;
        } else {
            return null;
        }
    }

    public boolean isRestriction() {
        return getBaseType() instanceof RestrictionConfig;
    }

    public ExtensionContainer getExtension() {
        return (ExtensionContainer) createChild(ExtensionContainer.QUALIFIED_EXTENSION_NAME);
    }
    
    public ExtensionContainer getExtensionOrNull() {
        BaseTypeNode base = getBaseType();
        if (base instanceof ExtensionContainer) {
            return (ExtensionContainer) base;
        } else {
            return null;
        }
    }

    public boolean isExtension() {
        return getBaseType() instanceof ExtensionContainer;
    }

}
