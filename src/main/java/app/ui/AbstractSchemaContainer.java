/*
 * Gives a schema content-model element typed access to its ChoiceElement and SimpleContent
 * children by tag, through the ContentModel child helpers. Every ListAccess call for GroupElement
 * roots is forwarded to a UlCollection built on the same DomElement. getChildren walks the DOM
 * children directly and wraps only the four recognised tags. initialize sets maxOccurs to
 * unbounded.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Partial implementation of a schema element containing choice and
 * sequence children, with the ListAccess methods delegated to a
 * separate collection.
 */
public abstract class AbstractSchemaContainer extends ContentModel 
  implements ListAccess
{
  /**
   * Delegate for the list access methods.
   */
  private ListAccess delegate2;

  /**
   * Create a new implementation of this element using the specified
   * DOM element to form the implementation basis.
   * @param element The basis element for this instance.
   */
  public AbstractSchemaContainer(DomElement element)
  {
    super(element);
    // Built once per instance over the same DomElement that was handed to ContentModel.
    delegate2 = new UlCollection(element);
  }

  /**
   * @inheritDoc
   */
  public void initialize()
  {
    DomElement el = getNode();
    // In XML Schema, unbounded removes the upper limit on how often the particle may occur.
    el.setString("maxOccurs", "unbounded");
  }

  public ChoiceElement getRequiredElement()
  { return getElement(true);
  }

  /**
   * The flag passes straight to findChild, and the result is cast, so a child under the choice tag
   * must be a ChoiceElement.
   */
  public ChoiceElement getElement(boolean isRequired)
  { return (ChoiceElement) takeChild(ChoiceElement.qualifiedName, isRequired);
  }

  public void addElement(ChoiceElement element)
  { add( (SchemaComponent) element);
  }

  public void removeElement(ChoiceElement element)
  { remove( (SchemaComponent) element);
  }

  public int indexOfElement(ChoiceElement element)
  { return indexOfChild(ChoiceElement.qualifiedName, element);
  }

  public int elementCount()
  { return countChildren(ChoiceElement.qualifiedName);
  }

  public ChoiceElement getElementAt(int idx)
  { return (ChoiceElement) getChild(ChoiceElement.qualifiedName, idx);
  }

  public Iterator elementIterator()
  { return childrenNamed(ChoiceElement.qualifiedName).iterator();
  }

  public SimpleContent getRequiredSequence()
  { return getSequence(true);
  }

  /**
   * Sequences are looked up under SimpleContent.QUALIFIED_TYPE, while choices use
   * ChoiceElement.qualifiedName.
   */
  public SimpleContent getSequence(boolean isRequired)
  { return (SimpleContent) takeChild(
      SimpleContent.QUALIFIED_TYPE,
      isRequired);
  }

  public void addSequence(SimpleContent element)
  { add( (SchemaComponent) element);
  }

  public void removeSequence(SimpleContent element)
  { remove( (SchemaComponent) element);
  }

  public int indexOfSequence(SimpleContent element)
  { return indexOfChild(SimpleContent.QUALIFIED_TYPE, element);
  }

  public int sequenceCount()
  { return countChildren(SimpleContent.QUALIFIED_TYPE);
  }

  public SimpleContent getSequenceAt(int idx)
  { return (SimpleContent) getChild(SimpleContent.QUALIFIED_TYPE,
                                      idx);
  }

  public Iterator sequenceIterator()
  { return childrenNamed(SimpleContent.QUALIFIED_TYPE).iterator();
  }

  /**
   * @inheritDoc
   */
  public GroupElement getGroup()
  {
    // Every ListAccess method forwards to delegate2 unchanged and does not use the ContentModel
    // helpers above.
    return delegate2.getGroup();
  }

  /**
   * @inheritDoc
   */
  public GroupElement getGroup(boolean isRequired)
  {
    return delegate2.getGroup(isRequired);
  }

  /**
   * @inheritDoc
   */
  public void addGroup(GroupElement group)
  {
    delegate2.addGroup(group);
  }

  /**
   * @inheritDoc
   */
  public void removeGroup(GroupElement group)
  {
    delegate2.removeGroup(group);
  }

  /**
   * @inheritDoc
   */
  public int indexOfGroup(GroupElement group)
  {
    return delegate2.indexOfGroup(group);
  }

  /**
   * @inheritDoc
   */
  public int groupCount()
  {
    return delegate2.groupCount();
  }

  /**
   * @inheritDoc
   */
  public GroupElement getGroupAt(int at)
  {
    return delegate2.getGroupAt(at);
  }

  /**
   * @inheritDoc
   */
  public GroupElement findGroupByName(String name)
  {
    return delegate2.findGroupByName(name);
  }

  /**
   * @inheritDoc
   */
  public Iterator iterateGroups()
  {
    return delegate2.iterateGroups();
  }

  public SchemaComponent[] getChildren()
  {
    ArrayList list = new ArrayList();
    DomElement self = getNode();
    // The order of the result follows this iterator.
    Iterator childIt = self.childElementIterator();
    while (childIt.hasNext()) {
      DomElement element = (DomElement) childIt.next();
      String tag = element.getNodeName();
      // Tags are compared as exact strings. A child whose tag matches none of the four constants
      // is left out of the result.
      if (SchemaElement.ELEMENT_QNAME.equals(tag)) {
        // Each call creates new wrapper objects, so repeated calls return distinct instances.
        list.add(new SchemaElement(element));
      }
      else if (GroupElement.QUALIFIED_TAG.equals(tag)) {
        list.add(new GroupElement(element));
      }
      else if (ChoiceElement.qualifiedName.equals(tag)) {
        list.add(new ChoiceElement(element));
      }
      else if (SimpleContent.QUALIFIED_TYPE.equals(tag)) {
        list.add(new SimpleContent(element));
      }
    }
    // Filling a presized array gives an empty array, never null, when no child is recognised.
    SchemaComponent[] retn = new SchemaComponent[list.size()];
    list.toArray(retn);
    return retn;
  }
}
