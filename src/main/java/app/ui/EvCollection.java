/*
 * Exposes the AppInfo children of a schema element as an indexed list, each lookup going to the
 * inherited child helpers keyed by AppInfo.APPINFO_PATH.
 */
package app.ui;

import java.util.Iterator;

/**
 * a container element holding a collection of AppInfo child elements.
 */
public class EvCollection extends SchemaComponent
	implements EntryCollection
{
	public EvCollection(final DomElement element) {
		super(element);
    }

	public AppInfo getSelected() {
		return getSelected(true);
    }

	public AppInfo getSelected(boolean create) {
		return (AppInfo) takeChild(AppInfo.APPINFO_PATH, create);
    }

	/**
	 * add and remove narrow the inherited methods to AppInfo arguments, while size, get and
	 * indexOf look only at children under APPINFO_PATH.
	 */
	public void add(AppInfo doc) {
		super.add(doc);
    }

	public void remove(AppInfo doc) {
		super.remove(doc);
    }

	public int indexOf(AppInfo doc) {
		return indexOfChild(AppInfo.APPINFO_PATH, doc);
    }

	public int size() {
		return countChildren(AppInfo.APPINFO_PATH);
    }

	public AppInfo get(int index) {
		return (AppInfo) getChild(AppInfo.APPINFO_PATH, index);
    }

	public Iterator iterator() {
		return childrenNamed(AppInfo.APPINFO_PATH).iterator();
    }
}
