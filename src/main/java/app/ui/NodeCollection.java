package app.ui;

import java.util.Iterator;

/**
 * Ordered group of SchemaImportNode values with a current selection.
 */
public interface NodeCollection {
	public SchemaImportNode getSelected();
	/**
	 * The flag is passed to implementations, which decide how it affects the result.
	 */
	public SchemaImportNode getSelected(boolean filteredOut);
	public void add(SchemaImportNode newValue);
	public void remove(SchemaImportNode deleteThis);
	public int indexOf(SchemaImportNode item);
	public int size();
	public SchemaImportNode get(int i);
	public Iterator iterator3();
}
