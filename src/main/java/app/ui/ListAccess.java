/*
 * Declares access to an element's GroupElement roots: a single root chosen by a requirement flag,
 * lookup by index and by name, count, iteration, setting and removal.
 */
package app.ui;

import java.util.Iterator;

/**
 * Access to a list of root group elements.
 */
public interface ListAccess
{
  public GroupElement getRoot();

  public GroupElement getRoot(boolean isRequired);

  public void setRoot(GroupElement group); 

  public void removeRoot(GroupElement group);

  public int indexOfRoot(GroupElement group);

  public int rootCount();

  public GroupElement getRootAt(int at);

  public GroupElement getRootByName(String name);

  public Iterator rootIterator();
}
