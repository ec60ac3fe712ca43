/*
 * Presents this schema component's children that have the SchemaElement qualified name as an
 * ordered item list for ItemRegistry3. Storage, counting and lookup are left to SchemaComponent's
 * child methods, and each item passed in is cast to SchemaComponent.
 */
package app.ui;

import java.util.Iterator;

/**
 * An item registry for schemas that implements {@link ItemRegistry3}.
 */
public class SchemaItemRegistry extends SchemaComponent implements ItemRegistry3 {

    public SchemaItemRegistry(DomElement el) {
        super(el);
    }


    //
    // ItemRegistry implementation
    //
    @Override
    public SchemaElement getDefaultItem() {
        return findItem(true);
    }

    @Override
    public SchemaElement findItem(boolean addOne) {
        return (SchemaElement) takeChild(SchemaElement.ELEMENT_QNAME, addOne);
    }

    @Override
    public void addItem(SchemaElement item) {
        // The item must also be a SchemaComponent, or the cast fails.
        add((SchemaComponent) item);
    }

    @Override
    public void removeItem(SchemaElement item) {
        // As in addItem, an item that is not a SchemaComponent fails the cast.
        remove((SchemaComponent) item);
    }

    @Override
    public int indexOf(SchemaElement item) {
        return indexOfChild(SchemaElement.ELEMENT_QNAME, (SchemaComponent) item);
    }

    @Override
    public int size() {
        return countChildren(SchemaElement.ELEMENT_QNAME);
    }

    @Override
    public SchemaElement getItemAt(int index) {

        // The index counts only children with the element name, the same set size and indexOf use.
        return (SchemaElement) getChild(SchemaElement.ELEMENT_QNAME, index);
    }

    @Override
    public SchemaElement getItemByName(String name) {

        SchemaElement item = null;
        // Children are scanned in order and the first name match wins; null is returned when none
        // match, and a null name throws since equals is called on it.
        for (Iterator i = itemIterator(); i.hasNext(); ) {
            SchemaElement candidate = (SchemaElement) i.next();
            if (name.equals(candidate.getName())) {
                item = candidate;
                break;
            }
        }
        return item;
    }

    @Override
    public Iterator itemIterator() {
        return childrenNamed(SchemaElement.ELEMENT_QNAME).iterator();
    }

}
