/*
 * Wraps a keyref DOM element and reads and writes its refer attribute through the node returned by
 * getNode.
 */
package app.ui;

public class KeyRefElement extends IdentityConstraint {
    // attributes
    public static final String KEY_REF = "keyref";

    public static final String REFER = "refer";

    /**
     * Computed once when the class initializes, from the prefix value at that moment.
     */
    public static String keyRefPath = NamespaceNode.namespacePrefix + KEY_REF;

    public KeyRefElement(DomElement domElement) {
        super(domElement);
    }

    // REFER attribute
    public void setRefer(String refer) {
        getNode().setString(REFER, refer);
    }

    public String getRefer() {
        return getNode().getString(REFER);
    }

    public boolean hasRefer() {
        return getNode().hasAttribute2(REFER);
    }
}
