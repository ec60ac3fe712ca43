/*
 * TableColumn that also carries an editor for its header and a flag saying whether the header may
 * be edited. A new column starts editable with a plain text-field editor, and copyFrom turns an
 * existing column into one of these.
 */
package app.ui;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class EditableTableColumn extends TableColumn {
    public TableCellEditor customEditor;

    public boolean editable;

    public EditableTableColumn() {
        // createDefaultEditor is called from here, so a subclass that overrides it decides the
        // starting editor.
        setCustomEditor(createDefaultEditor());
        editable = true;
    }

    /** Set custom header editor */
    public void setCustomEditor(TableCellEditor editor) {
        customEditor = editor;
    }

    /** Get custom header editor */
    public TableCellEditor getCustomEditor() {
        return customEditor;
    }

    /** Set column edit status */
    public void setEditable(boolean state) {
        editable = state;
    }

    /** Get column edit status */
    public boolean isEditable() {
        return editable;
    }

    /** Copy all properties from another header */
    public void copyFrom(TableColumn another) {
        // Fields are assigned directly, except preferred width; the header editor and the editable
        // flag keep their current values.
        modelIndex = another.getModelIndex();
        identifier = another.getIdentifier();
        width = another.getWidth();
        minWidth = another.getMinWidth();
        // Goes through the setter, which clamps to the minWidth just copied and to this column's
        // current maxWidth, because maxWidth is only copied on the next line.
        setPreferredWidth(another.getPreferredWidth());
        maxWidth = another.getMaxWidth();
        headerRenderer = another.getHeaderRenderer();
        headerValue = another.getHeaderValue();
        cellRenderer = another.getCellRenderer();
        cellEditor = another.getCellEditor();
        isResizable = another.getResizable();
    }

    public TableCellEditor createDefaultEditor() {
        return new DefaultCellEditor(new JTextField());
    }

}
