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
  public GroupElement getGroup();

  public GroupElement getGroup(boolean isRequired);

  public void addGroup(GroupElement group); 

  public void removeGroup(GroupElement group);

  public int indexOfGroup(GroupElement group);

  public int groupCount();

  public GroupElement getGroupAt(int at);

  public GroupElement findGroupByName(String name);

  public Iterator iterateGroups();
}
