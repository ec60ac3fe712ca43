/*
 * Extends JTable so that mouse presses adjust the row selection, right clicks included, and so
 * that rows can be resized to fit their tallest rendered cell. Every constructor passes its
 * arguments straight to JTable and then installs the same mouse listener. A press travels listener
 * → dispatchPressed → onMousePressed → selectRowUnderMouse. Row heights change only when a caller
 * invokes autoSizeRow or autoSizeAllRows.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class AutoRowHeightTable extends JTable {

    public AutoRowHeightTable() {
        super();
        installMouseListeners();
    }
    
    public AutoRowHeightTable(int numRows, int numColumns) {
        super( numRows, numColumns );
        installMouseListeners();
    }

    public AutoRowHeightTable(Object[][] rowData, Object[] columnNames) {
        super( rowData, columnNames );
        installMouseListeners();
    }

    public AutoRowHeightTable(TableModel dm) {
        super(dm);
        installMouseListeners();
    }


    public AutoRowHeightTable(TableModel dm, TableColumnModel cm) {
        super(dm, cm);
        installMouseListeners();
    }

    public AutoRowHeightTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        super(dm, cm, sm);
        installMouseListeners();
    }


    public AutoRowHeightTable(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
        installMouseListeners();
    }
    
    /**
     * Registers one anonymous adapter per table, and it reaches the private handlers through the
     * static dispatch methods.
     */
    private void installMouseListeners() {
        addMouseListener( new MouseAdapter() {
            public void mousePressed( MouseEvent e ) {
                dispatchPressed( AutoRowHeightTable.this, e );
            }
            public void mouseReleased( MouseEvent e ) {
                dispatchReleased( AutoRowHeightTable.this, e );
            }
        });
    }

    /**
     * A press outside any row, where rowAtPoint returns -1 (for example in the empty area below
     * the last row), clears the selection and stops any edit in progress. Left presses on a row
     * are left to JTable's own handling.
     */
    public void selectRowUnderMouse( MouseEvent e ) {
        int row = rowAtPoint( e.getPoint() );

        if ( row < 0 ) {
            clearSelection();
            if ( isEditing() ) {
                getCellEditor().stopCellEditing();
            }
        }
        /*  select row on right click too */
        else if ( SwingUtilities.isRightMouseButton( e ) ) {
            // A right press selects the row under the mouse unless that row is already selected.
            // With rows 2, 3 and 5 selected, right-clicking row 3 keeps all three, while
            // right-clicking row 4 replaces the selection with row 4 alone.
            int rowCount = getSelectedRowCount();

            if ( rowCount == 0 ) {
                setRowSelectionInterval( row, row );
            } else {
                int [] rows = getSelectedRows();
                boolean found = false;
                for ( int i = 0; found == false && i < rowCount; i++ ) {
                    if ( row == rows[i] ) {
                        found = true;
                    }
                }
                if ( found == false ) {
                    setRowSelectionInterval( row, row );
                }
            }
        }
    }
    
    private void onMousePressed( MouseEvent e ) {
        selectRowUnderMouse( e );
    }
    /**
     * Release events arrive here but change nothing.
     */
    private void onMouseReleased( MouseEvent e ) {
    }

    public void autoSizeAllRows() {
        final int rowCount = getRowCount();
        // Rows are visited by view index, with one renderer call per cell in each row.
        for( int i=0; i<rowCount; i++ ) {
            autoSizeRow( i );
        }
    }
    
    /**
     * Takes the largest preferred height among this view row's renderer components, rendered as
     * unselected and unfocused, and sets it on this row only. With no columns the height stays 0,
     * and JTable rejects row heights below 1.
     */
    public void autoSizeRow( int rowIndex ) {
        final int colCount = getColumnCount();
        int maxheight = 0 ;
        for( int i=0; i<colCount; i++ ) {
            // Reads through the table using view indexes, so it matches the rendered cell
            // whatever the view and model order.
            Object itemValue = getValueAt( rowIndex, i );
            TableCellRenderer cellRender = getCellRenderer( rowIndex, i );
            Component cellComp = cellRender.getTableCellRendererComponent( this, itemValue, false, false, rowIndex, i ); 
            int itemHeight = cellComp.getPreferredSize().height;
            if( itemHeight > maxheight ) {
                maxheight = itemHeight;
            }
        }
        setRowHeight( rowIndex, maxheight );
    }
    
    /**
     * Static bridges that let the anonymous listener reach the private handlers through an
     * explicit table reference.
     */
    public static void dispatchPressed( AutoRowHeightTable target, MouseEvent e ) {
        target.onMousePressed( e );
    }

    public static void dispatchReleased( AutoRowHeightTable target, MouseEvent e ) {
        target.onMouseReleased( e );
    }
    
}
