/*
 * Wraps a DOM element for a documentation entry and reads or writes its xml:lang attribute through
 * the node's string accessors.
 */
package app.ui;

public class DocumentationAttribute extends SourceContentElement {

  public static String QUALIFIED_NAME = namespacePrefix + "documentation";
  public final static String NAME = "documentation";
  public final static String LANG_KEY = "xml:lang";

  public DocumentationAttribute(DomElement e) {
    super(e);
  }

  public void setLanguage(String language) {
    getNode().setString(LANG_KEY, language);
  }

  public String getLanguage() {
    return getNode().getString(LANG_KEY);
  }

}
