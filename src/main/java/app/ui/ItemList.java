/*
 * Presents the SchemaInclude children of the wrapped DomElement as a list. Each accessor passes
 * SchemaInclude.qualifiedName to an inherited SchemaComponent helper that counts, indexes, looks
 * up or iterates the children with that name.
 */
package app.ui;

import java.util.Iterator;

public class ItemList extends SchemaComponent implements ItemCollection2 {

    public ItemList(DomElement element) {
        super(element);
    }

    public SchemaInclude getFirst() {
        return getFirstFiltered(true);
    }

    /**
     * getFirst always passes true here; the flag goes unchanged to takeChild.
     */
    public SchemaInclude getFirstFiltered(boolean apply) {
        return (SchemaInclude) takeChild(SchemaInclude.qualifiedName,
                apply);
    }

    public void add(SchemaInclude child) {
        super.add(child);
    }

    public void remove(SchemaInclude child) {
        super.remove(child);
    }

    public int indexOf(SchemaInclude child) {
        return indexOfChild(SchemaInclude.qualifiedName, child);
    }

    public int size() {
        return countChildren(SchemaInclude.qualifiedName);
    }

    public SchemaInclude get(int index) {
        return (SchemaInclude) getChild(SchemaInclude.qualifiedName, index);
    }

    public Iterator iterator2() {
        return childrenNamed(
                SchemaInclude.qualifiedName).iterator();
    }

}
