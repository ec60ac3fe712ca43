/*
 * Displays a RowNumberTableModel built from another table and gives every row the source table's
 * uniform row height from getRowHeight(), so per-row heights set on the source are not followed.
 */
package app.ui;

import javax.swing.JTable;

public class SourceBackedTable extends JTable {
    public SourceBackedTable(JTable sourceTable)
    {
	this.sourceTable = sourceTable;
	RowNumberTableModel rowModel
	    = new RowNumberTableModel( this.sourceTable );
	this.setModel( rowModel );
	this.setPreferredScrollableViewportSize(this.getMinimumSize());
	this.setRowSelectionAllowed(false);
   }

    public int getRowHeight(int row) {
	return sourceTable.getRowHeight();
    }

    public JTable sourceTable;
}
