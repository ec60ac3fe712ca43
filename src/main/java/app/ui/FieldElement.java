/*
 * Wraps a DomElement as an IdentityConstraint2; fieldDescription is set once at class load to the
 * inherited namespacePrefix followed by "field".
 */
package app.ui;

public class FieldElement extends IdentityConstraint2 {
    public static final String fieldLabel = "field";

    public static String fieldDescription = new StringBuffer().append(
            namespacePrefix).append(fieldLabel).toString();

    public FieldElement(DomElement e) {
        super(e);
    }
}
