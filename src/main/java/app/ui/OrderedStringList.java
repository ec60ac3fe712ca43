/*
 * Ordered list of names with an active flag. moveEarlier and moveLater swap a name with its
 * neighbour to move it one place earlier or later.
 */
package app.ui;

import java.util.Vector;

public class OrderedStringList implements EntryRegistry {
    public void setActive(boolean active) {
        flag = active;
    }

    public boolean isActive() {
        return flag;
    }

    /**
     * Moves the first occurrence one place toward the front. For [a, b, c], moveEarlier("c") gives
     * [a, c, b]; a name already first, or absent, leaves the list unchanged.
     */
    public void moveEarlier(String page) {
        int index = items.indexOf(page);
        if (index >= 1) {
            Object prev = items.get(index - 1);
            items.setElementAt(page, index - 1);
            items.setElementAt(prev, index);
        }
    }

    /**
     * Moves the first occurrence one place toward the back; a name already last, or absent, leaves
     * the list unchanged.
     */
    public void moveLater(String page) {
        int index = items.indexOf(page);
        if (index >= 0 && index < getCount() - 1) {
            Object next = items.get(index + 1);
            items.setElementAt(page, index + 1);
            items.setElementAt(next, index);
        }
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns null, not an empty array, when the list is empty.
     */
    public String[] getNames() {
        String[] names = null;
        int count = items.size();
        if (count > 0) {
            names = new String[count];
            items.toArray(names);
        }
        return names;
    }

    public String getName(int index) {
        return (String) items.get(index);
    }

    public void addName(String name) {
        items.add(name);
    }

    public void removeName(String name) {
        items.remove(name);
    }

    private boolean flag;
    private Vector items = new Vector();
}
