/*
 * Represents an XML schema key identity constraint around a DomElement, inheriting all behaviour
 * from IdentityConstraint.
 */
package app.ui;

/**
 * Definition of an identity constraint established
 * by an XML schema <code>key</code> element.
 */
public class KeyElement extends IdentityConstraint {
  public static final String KEY_NAME = "key";
  public static String qualifiedName = namespacePrefix + KEY_NAME;

  public KeyElement(DomElement e) {
    super(e);
  }
}
