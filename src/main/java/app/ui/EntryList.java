/*
 * Keeps Toggleable entries in insertion order with no nulls and no duplicates. The Vector is
 * created only on the first successful add, and every query treats it as empty until then.
 */
package app.ui;

import java.util.Vector;

public class EntryList implements ChildList{
    private Vector items;

    /**
     * Null is rejected. A duplicate, found by equals through indexOf, returns false and leaves the
     * list unchanged.
     */
    public boolean add(Toggleable item) {
        boolean result = false;
        if (item != null) {
            if (items == null) {
                items = new Vector();
                items.add(item);
                result = true;
            } else if (!contains(item)) {
                items.add(item);
                result = true;
            }
        }
        return (result);
    }

    public boolean isEmpty() {
        return (items == null || items.isEmpty());
    }

    public boolean remove(Toggleable itemToRemove) {
        boolean result = false;
        if (itemToRemove != null && !isEmpty()) {
            if (contains(itemToRemove)) {
                items.remove(itemToRemove);
                result = true;
            }
        }
        return (result);
    }

    public int indexOf(Toggleable item) {
        int index = -1;
        if (item != null && !isEmpty())
            index = items.indexOf(item);
        return (index);
    }

    /**
     * Returns null, not an empty array, when nothing has been added.
     */
    public Toggleable[] toArray() {
        Toggleable[] array = null;
        if (!isEmpty()) {
            array = new Toggleable[items.size()];
            items.toArray(array);
        }
        return (array);
    }

    public int size() {
        int count = 0;
        if (!isEmpty())
            count = items.size();
        return (count);
    }

    /**
     * Returns null for any index when the list is empty; otherwise an out-of-range index throws
     * from Vector.get.
     */
    public Toggleable get(int index) {
        Toggleable selected = null;
        if (!isEmpty())
            selected = (Toggleable) items.get(index);
        return (selected);
    }

    /**
     * Looks up the entry, then removes it by value; since add keeps entries unique, only the entry
     * at that index is removed.
     */
    public boolean removeAt(int index) {
        boolean result = false;
        if (!isEmpty()) {
            Toggleable selected = get(index);
            if (selected != null)
                result = remove(selected);
        }
        return (result);
    }

    public boolean contains(Toggleable item) {
        boolean result = false;
        if (item != null && !isEmpty())
            result = indexOf(item) >= 0;
        return (result);
    }
}
