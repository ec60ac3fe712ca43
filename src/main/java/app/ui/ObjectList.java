/*
 * Keeps AbstractTask items in insertion order in a Vector and serves them through the ItemList2
 * operations. Removing by index looks the item up and then removes it by equality, so the first
 * equal item in the list is the one that goes.
 */
package app.ui;

import java.util.Vector;

public class ObjectList implements ItemList2
{
	//========================================================================
	// DATA MEMBERS
	//========================================================================


	private Vector items;
	
	
	//========================================================================
	// CONSTRUCTOR
	//========================================================================


	/**
	* Creates a new ObjectList
	*/
	public ObjectList()
	{
		items = new Vector();
	}


	//------------------------------------------------------------------------
	// ItemList2 implementation
	//------------------------------------------------------------------------
	
	public void insertItem(AbstractTask item)
	{
		items.add(item);
	}
	
	
	public AbstractTask getItem(int index)
	{
		return (AbstractTask)items.get(index);
	}
	
	
	public AbstractTask removeItem(AbstractTask item)
	{
		AbstractTask removed = null;
		// Returns null when the item was not in the list.
		if (items.remove(item))
			removed = item;
		
		return removed;
	}
	
	
	public AbstractTask removeItemAt(int index)
	{
		return removeItem(getItem(index));
	}
	
	
	public int getItemCount()
	{
		return items.size();
	}
	
	public AbstractTask[] getItems()
	{
		// Returns a new array in list order.
		return (AbstractTask[])items.toArray(new AbstractTask[getItemCount()]);
	}
	
	
}
