/*
 * Declares an indexed, iterable store of DocumentationAttribute values with a current element and
 * stepping backward or forward. Implementations decide what current and getStep return; iterator7
 * returns a raw Iterator.
 */
package app.ui;

import java.util.Iterator;

public interface SecondaryStore {
	// Returns the current DocumentationAttribute in the secondary store
	DocumentationAttribute current();

	// Returns a step in the secondary store, in a certain direction.
	DocumentationAttribute getStep(boolean previous);

	// Adds an DocumentationAttribute to the secondary store
	void add(DocumentationAttribute node);

	// Removes an DocumentationAttribute of the secondary store
	void remove(DocumentationAttribute node);

	// Returns the index of an DocumentationAttribute in the secondary store
	int indexOf(DocumentationAttribute n);

	// Returns the size of this secondary store
	int size();

	// Retrieves an DocumentationAttribute given an index.
	DocumentationAttribute get(int index);

	// Returns an iterator of this secondary store
	Iterator iterator7();
}
