/*
 * Declares a collection of DomElement items reached by string key or by index, with lookup,
 * insertion, removal and iterators over items, keys, children and key prefixes.
 */
package app.ui;

import java.util.Iterator;

public interface Attributed {

	void addItem(DomElement param);

	DomElement getItem(String param);

	DomElement findItem(String param, boolean parameter2);

	int size();

	DomElement getItemAt(int param);

	Iterator iterator();

	boolean isEmpty();

	DomElement removeItem(DomElement param);

	DomElement removeItemAt(int param);

	Iterator keyIterator();

	int indexOf(String param);

	Iterator childIterator(String param);

	DomElement insertItem(String param, int parameter2);

	boolean containsItem(String param);

	Iterator prefixIterator(String param);

	DomElement setItem(String param, int parameter2);
}
