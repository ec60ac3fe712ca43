/*
 * A JCheckBox that is its own table cell editor for Boolean cells: the table shows it in the cell,
 * each click ends editing at once, and the checked state becomes the cell value. Listeners live in
 * a Vector created on first add and set back to null when it becomes empty.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * Check box table cell editor for boolean cells in a JTable.
 */
public class CheckBoxCellEditor extends JCheckBox implements TableCellEditor {
	/**
	 * Collection of all the listeners set on this editor
	 */
	private Vector listeners;

	public CheckBoxCellEditor() {
		super();
		// Not opaque, so the table's cell background shows around the box.
		setOpaque(false);
		setBackground(null);

		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Every toggle commits at once through stopCellEditing.
				stopCellEditing();
			}
		});
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * @return the cell component.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The value must be a non-null Boolean; null throws NullPointerException and other types
		// throw ClassCastException.
		setSelected(((Boolean) value).booleanValue());
		return this;
	}

	/**
	 * @return the component as an editor value.
	 */
	public Object getCellEditorValue() {
		return isSelected() ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * Indicates whether or not the cell is editable.
	 * 
	 * @param e
	 *            the event object.
	 * @return true if the editing is allowed.
	 */
	public boolean isCellEditable(EventObject e) {
		// Any event may start editing, and editing always selects the cell.
		return true;
	}

	/**
	 * Indicates whether the row should be selected.
	 * 
	 * @param e
	 *            the event object.
	 * @return true if the cell should be selected.
	 */
	public boolean shouldSelectCell(EventObject e) {
		return true;
	}

	/**
	 * Stops editing if it has started.
	 * 
	 * @return returns true when the editing has been stopped.
	 */
	public boolean stopCellEditing() {
		// Always succeeds; the state of the box is never checked here.
		fireEditingStopped();
		return true;
	}

	/**
	 * Cancels the cell from an edit state.
	 */
	public void cancelCellEditing() {
		fireEditingCanceled();
	}

	/**
	 * Notifies all CellEditorListener that editing has stopped.
	 */
	private void fireEditingStopped() {
		if (listeners != null) {
			int n = listeners.size();
			ChangeEvent event = new ChangeEvent(this);
			// Listeners are copied to an array first, so one that removes itself while being
			// notified does not disturb the loop.
			CellEditorListener[] array = new CellEditorListener[n];
			listeners.toArray(array);

			for (int i = 0; i < n; i++)
				array[i].editingStopped(event);
		}
	}

	/**
	 * Notifies all CellEditorListener that editing has been canceled.
	 */
	private void fireEditingCanceled() {
		if (listeners != null) {
			int n = listeners.size();
			ChangeEvent event = new ChangeEvent(this);
			CellEditorListener[] array = new CellEditorListener[n];
			listeners.toArray(array);

			for (int i = 0; i < n; i++)
				array[i].editingCanceled(event);
		}
	}

	/**
	 * Adds the listener to the listeners collection.
	 * 
	 * @param l
	 *            the cell editor listener.
	 */
	public void addCellEditorListener(CellEditorListener l) {
		if (l != null) {
			if (listeners == null) {
				listeners = new Vector();
				listeners.add(l);
			} else {
				// A listener already registered is not added twice.
				if (!listeners.contains(l))
					listeners.add(l);
			}
		}
	}

	/**
	 * Removes the listener from the listeners collection.
	 * 
	 * @param l
	 *            the cell editor listener to be removed.
	 */
	public void removeCellEditorListener(CellEditorListener l) {
		if (l != null && listeners != null) {
			listeners.remove(l);

			// Dropping the empty Vector makes both fire methods skip notification.
			if (listeners.isEmpty())
				listeners = null;
		}
	}
}
