package app.ui;

import java.util.Iterator;

/**
 * Indexes from indexOf are meant to be accepted by get on the same collection.
 */
public interface ItemCollection {
	public OccursFacet first();
	public OccursFacet getSelected(boolean isReadOnly);
	public void add(OccursFacet node);
	public void remove(OccursFacet node);
	public int indexOf(OccursFacet node);
	public int size();
	public OccursFacet get(int index);

	/**
	 * Gets an iterator over the nodes in the collection.
	 * @return The iterator.
	 */
	public Iterator iterator();
}
