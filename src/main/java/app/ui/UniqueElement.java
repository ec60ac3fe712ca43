/*
 * Represents an XML schema unique identity constraint around a DomElement, inheriting all
 * behaviour from IdentityConstraint.
 */
package app.ui;

/**
 * Definition of an identity constraint established
 * by an XML schema <code>unique</code> element.
 */
public class UniqueElement extends IdentityConstraint {
  public static final String UNIQUE_KEY = "unique"; 
  /**
   * Built from the inherited namespacePrefix when the class initializes.
   */
  public static String qualifiedUniqueName = namespacePrefix + UNIQUE_KEY;  

  /**
   * Create a new definition corresponding to the specified XML element.
   * @param e The element corresponding to this type.
   */
  public UniqueElement(DomElement e) {
    super(e);
  }
}
