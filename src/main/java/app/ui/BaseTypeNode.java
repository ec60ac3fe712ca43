/*
 * Exposes the "base" attribute of the wrapped DOM element as a plain string property, read and
 * written directly through getNode().
 */
package app.ui;

public abstract class BaseTypeNode extends NamespaceNode {
  public BaseTypeNode(DomElement node) {
    super(node);
  }

  public static final String BASE = "base";

  public String getBase() {
    return getNode().getString(BASE);
  }

  public void setBase(String base) {
    getNode().setString(BASE, base);
  }
}
