package app.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header whose columns can each have an in-place editor. The constructor swaps every column
 * for an EditableTableColumn, and editing is refused while column reordering is allowed.
 */
public class EditableTableHeader extends JTableHeader implements CellEditorListener {

    /**
     * The row number for the header
     */
    public final int headerRow = -10;

    /**
     * The index of the column currently being edited
     */
    public transient int editingColumn;

    /**
     * The editor currently being used to edit the column
     */
    public transient TableCellEditor cellEditor;

    /**
     * The component currently drawn on the editor
     */
    public transient Component editorComponent;

    /**
     * Creates a new instance of EditableTableHeader.
     * @param cm
     */
    public EditableTableHeader(TableColumnModel cm) {
        super(cm);
        // Must stay false: canEditColumn refuses every edit when reordering is allowed.
        setReorderingAllowed(false);
        cellEditor = null;
        initColumns(cm);
    }

    /**
     * Updates the UI.
     */
    public void updateUI() {
        CustomTableHeaderUI headerUI = new CustomTableHeaderUI();
        setUI(headerUI);
        resizeAndRepaint();
        invalidate();
    }

    /**
     * Initiate columns with editable column to support header column editor
     * 
     * @param cm table column model
     */
    public void initColumns(TableColumnModel cm) {
        // Columns are collected first, then all removed, then all re-added, so the model is not
        // changed while it is being indexed. The original column order is kept.
        int len = cm.getColumnCount();
        EditableTableColumn[] eColumns = new EditableTableColumn[len];
        TableColumn[] columns = new TableColumn[len];
        int i = 0;
        for (i = 0; i < len; i++) {
            columns[i] = cm.getColumn(i);
            eColumns[i] = new EditableTableColumn();
            eColumns[i].copyFrom(columns[i]);
        }
        for (i = 0; i < len; i++) {
            cm.removeColumn(columns[i]);
        }
        for (i = 0; i < len; i++) {
            cm.addColumn(eColumns[i]);
        }
    }

    /**
     * Starts editing the header cell of a column, if it is editable.
     *
     * @param index  an int indicating the column position in the list
     */
    public boolean editCellAt(int index) {
        return startCellEdit(index, null);
    }

    public boolean startCellEdit(int index, EventObject anEvent) {
        // An edit in progress must stop successfully before another column can be edited.
        if (cellEditor != null && !cellEditor.stopCellEditing()) {
            return false;
        }
        if (!canEditColumn(index)) {
            return false;
        }
        TableCellEditor editor = getColumnCellEditor(index);
        if (editor != null && editor.isCellEditable(anEvent)) {
            editorComponent = createEditorComponent(editor, index);
            // The editor is placed as a child component exactly over the header cell.
            editorComponent.setBounds(getHeaderRect(index));
            this.add(editorComponent);
            editorComponent.validate();
            setCellEditor(editor);
            setEditingColumn(index);
            editor.addCellEditorListener(this);
            return true;
        }
        return false;
    }

    /**
     * Checks if the header Column is editable.
     *
     * @param index  an int indicating the column position in the list
     * @return true = editable; false = not editable
     */
    public boolean canEditColumn(int index) {
        if (this.getReorderingAllowed()) {
            return false;
        }
        // Converts the view index to the model index and then looks that index up again in the
        // column model. This gives the right column only while view and model order match, which
        // holds because reordering is disabled.
        int columnIndex = columnModel.getColumn(index).getModelIndex();
        return ((EditableTableColumn) columnModel.getColumn(columnIndex)).isEditable();
    }

    /**
     * Gets the header Column editor for a specified column
     *
     * @param index an int indicating the column position in the list
     * @return the TableCellEditor used for the column
     */
    public TableCellEditor getColumnCellEditor(int index) {
        int columnIndex = columnModel.getColumn(index).getModelIndex();
        return ((EditableTableColumn) columnModel.getColumn(columnIndex)).getCustomEditor();
    }

    /**
     * Prepares the editor by removing any previous editor, installing
     * the new editor, and adding listeners to the new editor.<p>
     *
     * @param editor  the new cell editor
     */
    public void setCellEditor(TableCellEditor editor) {
        TableCellEditor old = cellEditor;
        cellEditor = editor;
        if (old != null && old instanceof TableCellEditor) {
            old.removeCellEditorListener(this);
        }
        if (editor != null && editor instanceof TableCellEditor) {
            editor.addCellEditorListener(this);
        }
    }

    /**
     * Creates the editor component.
     *
     *
     * @param editor the Table Cell Editor
     * @param index the column index
     * @return the editor component
     */
    public Component createEditorComponent(TableCellEditor editor, int index) {
        Object value = columnModel.getColumn(index).getHeaderValue();
        // headerRow (-10) is passed as the row so that editors can tell a header edit from a body
        // cell.
        Component c = editor.getTableCellEditorComponent(getTable(), value, true, headerRow, index);
        if (c instanceof JComponent) {
            ((JComponent) c).setNextFocusableComponent(this);
        }
        return c;
    }

    /**
     * Returns the cell editor
     *
     * @return the cellEditor
     */
    public TableCellEditor getCellEditor() {
        return this.cellEditor;
    }

    /**
     * Returns the editor component
     *
     * @return the editor component
     */
    public Component getEditorComponent() {
        return this.editorComponent;
    }

    /**
     * Sets the editingColumn variable.
     * @param aColumn  the column of the cell to be edited
     */
    public void setEditingColumn(int aColumn) {
        editingColumn = aColumn;
    }

    /**
     * Returns the index of the column that is being edited.
     *
     * @return the index of the column that is being edited
     */
    public int getEditingColumn() {
        return editingColumn;
    }

    /**
     * Discards the editor object and frees the real estate it used for
     * cell rendering.
     */
    public void removeEditor() {
        TableCellEditor editor = getCellEditor();
        if (editor != null) {
            editor.removeCellEditorListener(this);
            requestFocus();
            if (this.editorComponent != null) {
                this.remove(this.editorComponent);
            }
            // The cell rectangle is taken before the editing column is reset to -1, so the right
            // area is repainted.
            Rectangle cellRect = getHeaderRect(getEditingColumn());
            setCellEditor(null);
            setEditingColumn(-1);
            editorComponent = null;
            repaint(cellRect);
        }
    }

    /**
     * Returns true if a cell is being edited.
     *
     * @return true if the table is editing a cell
     */
    public boolean isEditing() {
        return cellEditor != null;
    }

    /**
     * Sets the header column name from the editor.
     *
     * @see CellEditorListener#editingStopped
     */
    public void editingStopped(ChangeEvent e) {
        // set the edited value into model
        TableCellEditor editor = getCellEditor();
        if (editor != null) {
            Object value = editor.getCellEditorValue();
            int index = getEditingColumn();
            // Stores the edited value as the header value of the edited column, then removes the
            // editor.
            columnModel.getColumn(index).setHeaderValue(value);
            // discard the editor object
            removeEditor();
        }
    }

    /**
     * Discards the editor object.
     *
     * @see CellEditorListener#editingCanceled
     */
    public void editingCanceled(ChangeEvent e) {
        removeEditor();
    }

}
