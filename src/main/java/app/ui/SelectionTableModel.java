/*
 * Exposes a ChildList as a two-column table, with a checked flag at column 0 and the entry name at
 * column 1. Both are read live from the list on every call. Only the flag is editable, and edits
 * write straight back to the list entry. Listener registration is ignored, so changes to the list
 * are not announced through table events.
 */
package app.ui;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Selection table model.
 */
public class SelectionTableModel implements TableModel {
    private ChildList rowSource;

    public static final int COLUMN_CHECKED = 0;

    public static final int COLUMN_NAME = 1;

    public static Class booleanClass, stringClass;

    public SelectionTableModel(ChildList rowSource) {
        this.rowSource = rowSource;
    }

    public void addTableModelListener(TableModelListener l) {
    }

    public Class getColumnClass(int column) {
        Class c = null;
        if (column == COLUMN_CHECKED) {
            // Column classes are resolved once and cached in static fields; an unknown column
            // yields null.
            c = (booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
                    : booleanClass);
        } else if (column == COLUMN_NAME) {
            c = (stringClass == null ? (stringClass = classForName("java.lang.String"))
                    : stringClass);
        }
        return c;
    }

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int column) {
        return null;
    }

    public int getRowCount() {
        return rowSource.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        Toggleable row = rowSource.get(rowIndex);
        if (columnIndex == COLUMN_CHECKED) {
            value = row.isActive();
        } else if (columnIndex == COLUMN_NAME) {
            value = row.getName();
        }
        return value;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        boolean editable = false;
        if (columnIndex == COLUMN_CHECKED) {
            editable = true;
        }
        return editable;
    }

    public void removeTableModelListener(TableModelListener l) {
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // The column is not checked here, since isCellEditable allows edits only in column 0; the
        // value must be a Boolean.
        rowSource.get(rowIndex).setActive(((Boolean) aValue).booleanValue());
    }

    public static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // A missing class becomes an error with the original exception as its cause, so
            // callers need no checked handling.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
