package app.ui;

import java.util.Iterator;

/**
 * An item registry for schemas that implements {@link ItemRegistry3}.
 */
public class SchemaItemRegistry extends SchemaState implements ItemRegistry3 {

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
        // Items are the child elements named by SchemaElement.ELEMENT_QNAME; addOne is passed to
        // findChild unchanged.
        return (SchemaElement) findChild(SchemaElement.ELEMENT_QNAME, addOne);
    }

    @Override
    public void addItem(SchemaElement item) {
        // The item must also be a SchemaState, or the cast fails.
        addChild((SchemaState) item);
    }

    @Override
    public void removeItem(SchemaElement item) {
        removeChild((SchemaState) item);
    }

    @Override
    public int indexOf(SchemaElement item) {
        return indexOfChild(SchemaElement.ELEMENT_QNAME, (SchemaState) item);
    }

    @Override
    public int size() {
        return childCount(SchemaElement.ELEMENT_QNAME);
    }

    @Override
    public SchemaElement getItemAt(int index) {

        return (SchemaElement) childAt(SchemaElement.ELEMENT_QNAME, index);
    }

    @Override
    public SchemaElement getItemByName(String name) {

        // The first item whose name equals the argument wins. A null name throws, and null is
        // returned when nothing matches.
        SchemaElement item = null;
        for (Iterator i = iterator5(); i.hasNext(); ) {
            SchemaElement candidate = (SchemaElement) i.next();
            if (name.equals(candidate.getName())) {
                item = candidate;
                break;
            }
        }
        return item;
    }

    @Override
    public Iterator iterator5() {
        return children(SchemaElement.ELEMENT_QNAME).iterator();
    }

}
