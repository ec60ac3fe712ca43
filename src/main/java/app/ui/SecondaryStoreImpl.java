/*
 * Presents the DocumentationAttribute children of a schema element as an indexed list. Storage,
 * lookup and counting are delegated to SchemaComponent's child methods, filtered by the
 * attribute's qualified name.
 */
package app.ui;

import java.util.Iterator;

/**
 * Schema component holding a list of documentation attributes.
 */
public class SecondaryStoreImpl extends SchemaComponent implements SecondaryStore {

	/**
	 * Create the component.
	 * @param e Underlying element used by the component class. 
	 */
	public SecondaryStoreImpl(DomElement e) {
		super(e);
	}


	public DocumentationAttribute current() {
		// Passes true, asking getChild to create the first attribute child when none exists.
		return getStep(true);
	}


	public DocumentationAttribute getStep(boolean createIfNone) {
		return (DocumentationAttribute) takeChild(DocumentationAttribute.QUALIFIED_NAME, createIfNone);
	}


	public void add(DocumentationAttribute child) {
		// The cast requires an implementation that extends SchemaComponent; any other
		// DocumentationAttribute fails with ClassCastException, as remove does too.
		add((SchemaComponent)child);
	}


	public void remove(DocumentationAttribute child) {
		remove((SchemaComponent)child);
	}


	public int indexOf(DocumentationAttribute child) {
		return indexOfChild(DocumentationAttribute.QUALIFIED_NAME, child);
	}


	public int size() {
		return countChildren(DocumentationAttribute.QUALIFIED_NAME);
	}


	public DocumentationAttribute get(int i) {
		return (DocumentationAttribute) getChild(DocumentationAttribute.QUALIFIED_NAME, i);
	}


	public Iterator iterator7() {
		return childrenNamed(DocumentationAttribute.QUALIFIED_NAME).iterator();
	}

}
