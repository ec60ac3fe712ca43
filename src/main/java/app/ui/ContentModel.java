/*
 * Combines the occurrence bounds of OccurrenceBounded with a container of schema elements. Every
 * ItemRegistry3 method forwards to a SchemaItemRegistry built over the same DomElement that is
 * passed to the superclass. Subclasses must supply initialize.
 */
package app.ui;

import java.util.Iterator;

public abstract class ContentModel extends OccurrenceBounded
    implements ItemRegistry3 {
    private ItemRegistry3 delegate;

    public ContentModel(DomElement node) {
	super(node);
	// The delegate is created once per instance and never replaced.
	delegate = new SchemaItemRegistry(node);
    }

    public abstract void initialize();

    public void addItem(SchemaElement elem) {
	delegate.addItem(elem);
    }

    public int indexOf(SchemaElement content) {
	return delegate.indexOf(content);
    }

    public SchemaElement findItem(boolean isSchemaRoot) {
	return delegate.findItem(isSchemaRoot);
    }

    // Since this class aggregates the container,
    // it proxies all its methods.
    public SchemaElement getDefaultItem() {
	return delegate.getDefaultItem();
    }

    public int size() {
	return delegate.size();
    }

    public SchemaElement getItemAt(int index) {
	return delegate.getItemAt(index);
    }

    public SchemaElement getItemByName(String name) {
	return delegate.getItemByName(name);
    }

    public Iterator itemIterator() {
	return delegate.itemIterator();
    }

    public void removeItem(SchemaElement content) {
	delegate.removeItem(content);
    }
}
