/*
 * Serves a ColorScheme array to a Swing list as a ListModel, treating a null array as size zero;
 * setItems replaces the array the model reads from.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

public class ThemeListModel implements ListModel {
    /**
     * The items.
     * 
     */
    private ColorScheme[] items;

    /**
     * Listeners for this list model.
     */
    private ArrayList listeners = new ArrayList(5);

    public ThemeListModel(ColorScheme[] items) {
        this.items = items;
    }

    public int getSize() {
        return (items == null ? 0 : items.length);
    }

    public Object getElementAt(int index) {
        // index must be in 0..getSize()-1; with a null array any index throws
        // NullPointerException.
        return items[index];
    }

    public void addListDataListener(ListDataListener l) {
        listeners.add(l);
    }

    public void removeListDataListener(ListDataListener l) {
        listeners.remove(l);
    }

    public void setItems(ColorScheme[] themeElements) {
        this.items = themeElements;
    }

}
