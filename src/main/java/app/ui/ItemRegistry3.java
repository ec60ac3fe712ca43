/*
 * Contract for a registry of SchemaElement items, with a default item, lookup by index, by name or
 * by a flag, and an untyped iterator.
 */
package app.ui;

import java.util.Iterator;

public interface ItemRegistry3 {
	SchemaElement getDefaultItem();

	SchemaElement findItem(boolean flag);

	void addItem(SchemaElement item);

	void removeItem(SchemaElement item);

	int indexOf(SchemaElement item);

	int size();

	SchemaElement getItemAt(int index);

	SchemaElement getItemByName(String name);

	Iterator itemIterator();
}
