/*
 * Wraps a DOM element as a ComplexType; qualifiedRestriction is fixed once at class
 * initialization.
 */
package app.ui;

public class Restriction2 extends ComplexType {

    public static final String RESTRICTION  = "restriction";
    public static String qualifiedRestriction = Restriction2.namespacePrefix + RESTRICTION;

    public Restriction2(DomElement elem) {
        super(elem);
    }
}
