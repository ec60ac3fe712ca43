package app.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.table.JTableHeader;

public 
class TableHeaderMouseHandler implements MouseListener, MouseMotionListener
{
    private ActionCallback listener;
    private SortableTableModel model;
    private ColumnSelectionHandler selectionHandler;
    private int pressedColumn;
    private transient int previousColumn;

    public TableHeaderMouseHandler(SortableTableModel model,
                                   ColumnSelectionHandler selectionHandler)
    {
        this.model = model;
        this.selectionHandler = selectionHandler;
    }

    public void setModel(SortableTableModel model)
    {
        this.model = model;
    }

    public void mousePressed(MouseEvent event)
    {
        // The prior column is saved before the press changes it, so release can tell a repeated
        // click on the same column.
        previousColumn = pressedColumn;

        JTableHeader header = (JTableHeader)event.getComponent();

        // Presses that start a resize or come during a drag do not select a sort column.
        if (header.getResizingColumn() == null && 
            header.getDraggedDistance() < 1)
        {
            // get the column index where the event occurred.
            int col = header.columnAtPoint(event.getPoint());
            
            // convert it to the model column index.
            int modelCol = header.getTable().convertColumnIndexToModel(col);
            
            if (model.canSelect(modelCol))
            {
                // remember the pressed column.
                pressedColumn =
                    header.getTable().convertColumnIndexToModel(col);
                selectionHandler.setSortColumn(pressedColumn);
                header.repaint();
                
                if (header.getTable().isEditing())
                {
                    header.getTable().getCellEditor().stopCellEditing();
                }
            }
            else 
            {
                // Marks that release must not sort.
                pressedColumn = -1;
            }
        }
    }
    
    public void mouseDragged(MouseEvent event)
    {
        JTableHeader header = (JTableHeader) event.getComponent();
        // A drag or resize cancels the pending sort, so releasing after moving a column does not
        // sort.
        if (header.getDraggedDistance() != 0 ||
            header.getResizingColumn() != null)
        {
            selectionHandler.setSortColumn(-1);
            pressedColumn = -1;
        }
    }

    public void mouseEntered(MouseEvent event)
    {
    }

    public void mouseClicked(MouseEvent event)
    {
    }
    
    public void mouseMoved(MouseEvent event)
    {
    }

    public void mouseExited(MouseEvent event)
    {
    }
    
    /**
    *  When the mouse is released, sorts the table by the pressed column.
    */
    public void mouseReleased(MouseEvent event)
    {
        JTableHeader header = (JTableHeader)event.getComponent();
   
        // if the resizingColumn is not null, then this event
        // represents the end of a column resizing, not a column
        // sorting.
        if (header.getResizingColumn() == null && pressedColumn != -1)
        {
            // get the model where the data is.
            SortableTableModel model = (SortableTableModel)
                header.getTable().getModel();
            boolean ascending = model.isSelectable();

            boolean isSameColumn = previousColumn == pressedColumn;

            // if this is the same column that was selected earlier,
            // then we need to reverse the sorting; otherwise sort descending
            if (isSameColumn)
            {
                ascending = !ascending;
            }
            else
            {
                ascending = false;
            }

            model.setSelectable(ascending);

            // sort the table by the pressed column, notifying the listener
            // before and after.
            if (listener != null)
            {
                // onCancel before and onConfirm after the sort bracket it, so a listener can
                // suspend work while rows reorder.
                listener.onCancel();
            }
            model.selectIndex(pressedColumn, ascending);
            if (listener != null)
            {
                listener.onConfirm();
            }

            selectionHandler.setSortColumn(-1);
            header.repaint();
        }
    }

    public ActionCallback getListener()
    {
        return listener;
    }

    public void setListener(ActionCallback listener)
    {
        this.listener = listener;
    }
};
