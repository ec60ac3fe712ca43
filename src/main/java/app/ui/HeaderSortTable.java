/*
 * A JTable whose header uses one shared ColumnSelectionHandler as the renderer of every column and
 * a TableHeaderMouseHandler for header clicks and motion. updateModel swaps the model, points the
 * mouse handler at it and installs renderers again, because setModel builds fresh columns from the
 * model when columns are created automatically.
 */
package app.ui;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class HeaderSortTable extends JTable {
	public TableHeaderMouseHandler headerListener;

	public HeaderSortTable(SortableTableModel model) {
		super(model);

		// Install the header renderers
		ColumnSelectionHandler renderer = installHeaderRenderers();

		// Install header mouse handler
		JTableHeader header = getTableHeader();
		headerListener = new TableHeaderMouseHandler(model, renderer);
		header.addMouseListener(headerListener);
		header.addMouseMotionListener(headerListener);
	}

	public ColumnSelectionHandler installHeaderRenderers() {
		// Configure the custom header renderer *for all columns*
		ColumnSelectionHandler renderer = new ColumnSelectionHandler(this);
		TableColumnModel cm = getColumnModel();
		// Covers only the columns present when this is called.
		for (int i = 0; i < cm.getColumnCount(); i++) {
			cm.getColumn(i).setHeaderRenderer(renderer);
		}
		return renderer;
	}

	public void updateModel(SortableTableModel model) {
		// First, call superclass to set the model
		super.setModel(model);
		headerListener.setModel(model);

		// Reinstall the renderers on the new columns
		installHeaderRenderers();
	}

}
