/*
 * An ordered group of AppInfo entries with a current selection, read by index or iterator.
 */
package app.ui;

import java.util.Iterator;

public interface EntryCollection {
	public AppInfo getSelected();
	public AppInfo getSelected(boolean filteredOut);
	public void add(AppInfo newValue);
	public void remove(AppInfo deleteThis);
	public int indexOf(AppInfo item);
	public int size();
	public AppInfo get(int i);
	public Iterator iterator();
}
