package app.ui;

import java.util.Iterator;

/**
 * Wrapper for the group elements of a schema node.
 */
public class UlCollection extends SchemaComponent implements ListAccess
{
  public UlCollection(DomElement element)
  {
    super(element);
  }

  /**
   * Gets the group element, same as getGroup(true).
   *
   * @return the group element
   * @see #getGroup(boolean)
   */
  public GroupElement getGroup()
  {
    return getGroup(true);
  }

  /**
   * Delegates to takeChild with the flag; getGroup() is the same as passing true.
   */
  public GroupElement getGroup(boolean append)
  {
    return (GroupElement)takeChild(GroupElement.QUALIFIED_TAG,
                                  append);
  }

  public void addGroup(GroupElement head)
  {
    add(head);
  }

  public void removeGroup(GroupElement ul)
  {
    remove(ul);
  }

  public int indexOfGroup(GroupElement complexType)
  {
    return indexOfChild(GroupElement.QUALIFIED_TAG, complexType);
  }

  public GroupElement getGroupAt(int index)
  {
    return (GroupElement)getChild(GroupElement.QUALIFIED_TAG, index);
  }
  
  public int groupCount()
  {
    return countChildren(GroupElement.QUALIFIED_TAG);
  }

  /**
   * Returns the first group whose name equals the given name, or null if none does; a null name
   * throws.
   */
  public GroupElement findGroupByName(String name)
  {
    // Renamed variables aside, mathtype holds the match and stays null when nothing is found.
    GroupElement complexType, mathtype = null;
    Iterator i = iterateGroups();

    while (i.hasNext())
    {
      complexType = (GroupElement)i.next();

      if (name.equals(complexType.getName()))
      {
        mathtype = complexType;
        break;
      }
    }

    return mathtype;
  }

  public Iterator iterateGroups()
  {
    return childrenNamed(GroupElement.QUALIFIED_TAG).iterator();
  }
}
