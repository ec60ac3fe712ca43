/*
 * Presents a one-column model that numbers the rows of another table starting from 1, with a row
 * count that follows that table's current model.
 */
package app.ui;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class RowNumberTableModel extends AbstractTableModel {
    
    public JTable table;
    
    public RowNumberTableModel(JTable t)
    {
        table = t;
    }
    
    public int getRowCount()
    {
        return table.getModel().getRowCount();
    }
    
    public int getColumnCount()
    {
        return 1;
    }
    
    public Object getValueAt(int row, int col)
    {
        return new Integer(row+1);
    }
}
