package app.ui;

import java.util.Iterator;

/**
 * Wrapper for ul elements.
 */
public class UlCollection extends SchemaComponent implements ListAccess
{
  public UlCollection(DomElement element)
  {
    super(element);
  }

  /**
   * Gets the ul element, same as getUlByFlag(true).
   *
   * @return the ul element
   * @see #getUlByFlag(boolean)
   */
  public GroupElement getCurrentUl()
  {
    return getUlByFlag(true);
  }

  /**
   * Delegates to getChild with the flag; getCurrentUl is the same as passing true.
   */
  public GroupElement getUlByFlag(boolean currentFlag)
  {
    return (GroupElement)getChild(GroupElement.QUALIFIED_TAG,
                                  currentFlag);
  }

  public void addUl(GroupElement head)
  {
    addChild(head);
  }

  public void removeUl(GroupElement ul)
  {
    removeChild(ul);
  }

  public int indexOfUl(GroupElement complexType)
  {
    return indexOfChild(GroupElement.QUALIFIED_TAG, complexType);
  }

  public GroupElement getUlAt(int index)
  {
    return (GroupElement)getChild(GroupElement.QUALIFIED_TAG, index);
  }
  
  public int countUls()
  {
    return countChildren(GroupElement.QUALIFIED_TAG);
  }

  /**
   * Returns the first ul whose name equals the given name, or null if none does; a null name
   * throws.
   */
  public GroupElement findUlByName(String name)
  {
    // Renamed variables aside, mathtype holds the match and stays null when nothing is found.
    GroupElement complexType, mathtype = null;
    Iterator i = iterateUls();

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

  public Iterator iterateUls()
  {
    return getChildren(GroupElement.QUALIFIED_TAG).iterator();
  }
}
