/*
 * Wraps a DOM element for a schema group, keeping the ref and name attributes as strings on the
 * node and exposing its OccursFacet children as an indexed ItemCollection. The content model is
 * one child of three kinds, ChoiceElement, SimpleContent or OccursFacet; getModel searches them in
 * that order and the is...Base and get...Base accessors test the type it finds. setBase keeps at
 * most one: null removes all three kinds, an equal model is left alone, and any other model is
 * refused once a child of any kind exists.
 */
package app.ui;

import java.util.Iterator;

public class GroupElement
  extends OccurrenceBounded
  implements ItemCollection {
  public static final String TAG_NAME = "group";

  /**
   * Not final; built from the inherited namespacePrefix when the class is initialized.
   */
  public static String QUALIFIED_TAG = namespacePrefix + TAG_NAME;

  public static final String REF_ATTRIBUTE = "ref";

  public static final String NAME_ATTRIBUTE = "name";

  public GroupElement(DomElement el) {
    super(el);
  }

  // attribute "ref"

  public void setRef(String ref) {
    getNode().setString(REF_ATTRIBUTE, ref);
  }

  public String getRef() {
    return getNode().getString(REF_ATTRIBUTE);
  }

  // attribute "name"

  public void setName(String name) {
    getNode().setString(NAME_ATTRIBUTE, name);
  }

  public String getName() {
    return getNode().getString(NAME_ATTRIBUTE);
  }

  // selected

  public OccursFacet getSelected(boolean create) {
    return (OccursFacet) takeChild(OccursFacet.QUALIFIED_ALL, create);
  }

  public void add(OccursFacet item) {
    add((SchemaComponent) item);
  }

  public void remove(OccursFacet item) {
    remove((SchemaComponent) item);
  }

  public int indexOf(OccursFacet item) {
    return indexOfChild(OccursFacet.QUALIFIED_ALL, item);
  }

  public int size() {
    return countChildren(OccursFacet.QUALIFIED_ALL);
  }

  public OccursFacet get(int index) {
    return (OccursFacet) getChild(OccursFacet.QUALIFIED_ALL, index);
  }

  public Iterator iterator() {
    return childrenNamed(OccursFacet.QUALIFIED_ALL).iterator();
  }

  public ChoiceElement getPrimaryModel() {
    return (ChoiceElement) createChild(ChoiceElement.qualifiedName);
  }

  public SimpleContent getSecondaryModel() {
    return (SimpleContent) createChild(SimpleContent.QUALIFIED_TYPE);
  }

  public OccursFacet first() {
    return (OccursFacet) createChild(OccursFacet.QUALIFIED_ALL);
  }

  public void setModel(ContentModel cm) {
    setBase((ContentNode) cm);
  }

  /**
   * Takes the first child of the first kind present; with both a SimpleContent and an OccursFacet
   * child, the SimpleContent is returned. If that child is not a ContentModel, null is returned
   * without trying later kinds.
   */
  public ContentModel getModel() {
    SchemaComponent cm = getChild(ChoiceElement.qualifiedName, 0);

    if (cm == null) {
      cm = getChild(SimpleContent.QUALIFIED_TYPE, 0);
    }
    if (cm == null) {
      cm = getChild(OccursFacet.QUALIFIED_ALL, 0);
    }
    if (cm instanceof ContentModel) {
      return (ContentModel) cm;
    }
    return null;
  }

  /**
   * Counts children instead of calling getModel, so it is true whenever any of the three kinds
   * exists, including OccursFacet items added through add.
   */
  public boolean hasBase() {
    return
      countChildren(ChoiceElement.qualifiedName) > 0 ||
      countChildren(SimpleContent.QUALIFIED_TYPE) > 0 ||
      countChildren(OccursFacet.QUALIFIED_ALL) > 0;
  }

  public SimpleContent getSecondaryBase() {
    ContentModel base = getModel();

    if (base instanceof SimpleContent) {
      return (SimpleContent) base;
    }
    return null;
  }

  public ChoiceElement getPrimaryBase() {
    ContentModel base = getModel();

    if (base instanceof ChoiceElement) {
      return (ChoiceElement) base;
    }
    return null;
  }

  public OccursFacet getOccursFacetBase() {
    ContentModel base = getModel();

    if (base instanceof OccursFacet) {
      return (OccursFacet) base;
    }
    return null;
  }

  public boolean isSecondaryBase() {
    return getModel() instanceof SimpleContent;
  }

  public boolean isPrimaryBase() {
    return getModel() instanceof ChoiceElement;
  }

  public boolean isOccursFacetBase() {
    return getModel() instanceof OccursFacet;
  }

  public void setBase(ContentNode el) {
    if (el == null) {
      removeChildrenNamed(ChoiceElement.qualifiedName);
      removeChildrenNamed(SimpleContent.QUALIFIED_TYPE);
      removeChildrenNamed(OccursFacet.QUALIFIED_ALL);
    } else {
      ContentModel current = getModel();

      // Checked before hasBase so setting the current model again returns quietly instead of
      // throwing.
      if (current != null && current.equals(el)) {
        return;
      }
      if (hasBase()) {
        throw new UnsupportedOperationException("Only allow one base model in Group");
      }
      add((SchemaComponent) el);
    }
  }
}
