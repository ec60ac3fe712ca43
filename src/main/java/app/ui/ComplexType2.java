/*
 * Wraps a schema DOM element whose content model is at most one child, found by qualified name, of
 * three kinds: Restriction, UnionSimpleType or ListNode. setContent keeps the single-model rule by
 * throwing when any of the three is already present, and a null argument clears all three.
 * getContent checks the kinds in a fixed order and returns the first one found.
 */
package app.ui;

public class ComplexType2 extends SchemaType {
    public static final String simpleTypeName = "simpleType";
    /**
     * Computed once at class load from the inherited namespacePrefix.
     */
    public static String simpleTypeQName = new StringBuffer().append(namespacePrefix).append(simpleTypeName).toString();
    
    public ComplexType2(DomElement el) {
        super(el);
    }
    
    public Restriction getSequence() {
        return (Restriction)createChild(Restriction.QUALIFIED_NAME);
    }
    
    public UnionSimpleType getChoice() {
        return (UnionSimpleType)createChild(UnionSimpleType.QUALIFIED_UNION_NAME);
    }
    
    public ListNode getAll() {
        return (ListNode)createChild(ListNode.LIST_PATH);
    }
    
    /**
     * To replace an existing model, call this with null first and then with the new value;
     * otherwise the exception below is thrown.
     */
    public void setContent(SchemaComponent2 value) {
        if (value == null) {
            removeChildrenNamed(Restriction.QUALIFIED_NAME);
            removeChildrenNamed(UnionSimpleType.QUALIFIED_UNION_NAME);
            removeChildrenNamed(ListNode.LIST_PATH);
        } else if (countChildren(ListNode.LIST_PATH) != 0 || countChildren(UnionSimpleType.QUALIFIED_UNION_NAME) != 0 ||
                countChildren(Restriction.QUALIFIED_NAME) != 0) {
            throw new UnsupportedOperationException("Only allow one Model in ComplexType");
        } else {
            // The cast assumes that every SchemaComponent2 passed in is also a SchemaComponent;
            // any other implementation fails with ClassCastException.
            add((SchemaComponent)value);
        }
    }
    
    public SchemaComponent2 getContent() {
        // Checked in priority order: Restriction, then union, then list. Under the single-model
        // rule only one of them can be present.
        SchemaComponent result = getChild(Restriction.QUALIFIED_NAME, 0);
        if (result == null) {
            result = getChild(UnionSimpleType.QUALIFIED_UNION_NAME, 0);
        }
        if (result == null) {
            result = getChild(ListNode.LIST_PATH, 0);
        }
        return (SchemaComponent2) result;
    }
    
    public boolean hasModel() {
        return countChildren(Restriction.QUALIFIED_NAME) > 0 || countChildren(UnionSimpleType.QUALIFIED_UNION_NAME) > 0 || countChildren(ListNode.LIST_PATH) > 0;
    }
    
    public void setSequence(Restriction value) {
        setContent((SchemaComponent2)value);
    }
    
    /**
     * Returns null when the model is a union or a list, or when there is no model.
     */
    public Restriction findSequence() {
        SchemaComponent2 model = getContent();
        return model instanceof Restriction ? (Restriction)model : null;
    }
    
    public boolean hasSequence() {
        return countChildren(Restriction.QUALIFIED_NAME) > 0;
    }
}
