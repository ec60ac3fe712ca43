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
		return (AppInfo) getNamedChild(AppInfo.APPINFO_PATH, create);
    }

	public void add(AppInfo doc) {
		addChild(doc);
    }

	public void remove(AppInfo doc) {
		removeChild(doc);
    }

	public int indexOf(AppInfo doc) {
		return indexOfNamedChild(AppInfo.APPINFO_PATH, doc);
    }

	public int size() {
		return countNamedChildren(AppInfo.APPINFO_PATH);
    }

	public AppInfo get(int index) {
		return (AppInfo) getNamedChild(AppInfo.APPINFO_PATH, index);
    }

	public Iterator iterator4() {
		return namedChildren(AppInfo.APPINFO_PATH).iterator();
    }
}
