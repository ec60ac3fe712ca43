/*
 * Wraps a schema DOM element and handles its id, its annotation child and its xmlns namespace
 * declarations, writing attributes through getNode(). setId and setNamespace silently ignore
 * values that fail their checks. An identifier must start with a Java identifier start character,
 * followed by Java identifier parts or '.', '-', '_'. A namespace declaration is exactly "xmlns"
 * or "xmlns:" followed by such an identifier.
 */
package app.ui;

public class NamespaceNode extends SchemaComponent {
  public static final String XMLNS_PREFIX = "xmlns";

  private static final String XMLNS_NAME = "xmlns";

  public NamespaceNode(DomElement node) {
    super(node);
  }

  public void setId(String id) {
    if (isValidIdentifier(id)) {
      getNode().setString("id", id);
    }
  }

  private String getId() {
    return getNode().getStringOrDefault("id", "");
  }

  /**
   * Uses createChild, whereas getChildElement looks up the existing annotation child at index 0.
   */
  public AnnotationManager getFirstChildElement() {
    return (AnnotationManager) createChild(AnnotationManager.ANNOTATION_DIR);
  }

  public AnnotationManager getChildElement() {
    return (AnnotationManager) getChild(AnnotationManager.ANNOTATION_DIR, 0);
  }

  public void setNamespace(String prefix, String uri) {
    // Only keys beginning with "xmlns" are written, so both "xmlns" and "xmlns:p" pass; the part
    // after the prefix is not validated here.
    if (prefix.startsWith(XMLNS_PREFIX)) {
      getNode().setString(prefix, uri);
    }
  }

  /**
   * Gets a namespace declaration by a prefix name.
   *
   * @param prefix The name of the namespace prefix. If the prefix is not a namespace prefix, null is returned.
   * @return Gets the namespace name.
   */
  public String getNamespace(String prefix) {
    return prefix.startsWith(XMLNS_PREFIX) ? getNode().getString(prefix) : null;
  }

  public PropertyMap getNamespaceAttributes() {
    return new PropertyMap(getNode(), XMLNS_PREFIX);
  }

  /**
   * charAt(0) is read first, so an empty string throws StringIndexOutOfBoundsException. The loop
   * keeps scanning after a bad character, but the result stays false. Example: "a-b" is valid,
   * "1a" is not.
   */
  public static boolean isValidIdentifier(String token) {
    boolean valid = true;

    // Test first character
    if (!Character.isJavaIdentifierStart(token.charAt(0))) {
      valid = false;
    } else {
      // Test the rest
      int len = token.length();
      for (int i = 1; i < len; i++) {
        if (!isNameChar(token.charAt(i))) {
          valid = false;
        }
      }
    }

    return valid;
  }

  public static boolean isNameChar(char c) {
    if (Character.isJavaIdentifierPart(c)) {
      return true;
    }

    boolean result = false;
    switch (c) {
      case '.':
      case '-':
      case '_':
        result = true;
        break;

      default:
        result = false;
    }

    return result;
  }

  public static boolean isNamespaceDeclaration(String qname) {
    return isPrefixedNamespace(qname) || isDefaultNamespace(qname);
  }

  public static boolean isPrefixedNamespace(String qname) {
    if (qname.startsWith("xmlns:")) {
      // Skips the five letters of xmlns plus the colon, so "xmlns:foo" yields "foo"; "xmlns:"
      // alone hands an empty string to isValidIdentifier.
      String prefix = qname.substring(XMLNS_NAME.length() + 1);
      return isValidIdentifier(prefix);
    }
    return false;
  }

  public static boolean isDefaultNamespace(String qname) {
    return XMLNS_NAME.equals(qname);
  }
}
