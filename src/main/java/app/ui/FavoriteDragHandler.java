/*
 * Makes a file table a drag source. A drag gesture on the component is passed to
 * createTransferable, and only when that yields a transferable does the drag start. The
 * DragSourceListener callbacks do nothing, and importData and canImport always refuse, so no drop
 * is ever accepted here.
 */
package app.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Drag-only transfer handler for a table of files. When exactly one row at
 * or after the model's insert index is selected, the absolute path of that
 * row's file is offered for dragging.
 * <p>
 * Dropping onto the component is not accepted by this handler.
 */
public class FavoriteDragHandler extends TransferHandler
   implements DragGestureListener, DragSourceListener
{
   /** Creates a new drag handler.  */
   public FavoriteDragHandler() {}
   
   
   // Implementation of DragGestureListener interface
   
   public void dragGestureRecognized(DragGestureEvent dGE)
   {
      JComponent c = (JComponent)dGE.getComponent();
      Transferable t = createTransferable(c);
      
      if (t != null)
      {
         // The cursor argument only sets the initial drag cursor; the drag action comes from the
         // gesture event.
         dGE.startDrag(DragSource.DefaultMoveDrop, t);
      }
   }
   
   
   // Implementation of DragSourceListener interface
   
   public void dragDropEnd(DragSourceDropEvent dSDE) {}
   public void dragEnter(DragSourceDragEvent dSDE)   {}
   public void dragExit(DragSourceEvent dSE)         {}
   public void dragOver(DragSourceDragEvent dSDE)    {}
   public void dropActionChanged(DragSourceDragEvent dSDE) {}
   
   
   // Actual implementation of dragging and dropping mechanics
   
   public Transferable createTransferable(JComponent c)
   {
      Transferable transferable = null;
      
      if (c instanceof JTable)
      {
         JTable table = (JTable)c;
         
         // An empty or multi-row selection, or a model of any other type, yields null, and the
         // gesture is then ignored.
         boolean validate =
            ((table.getSelectedRowCount() == 1) &&
            table.getModel() instanceof ListTableModel);
         
         if (validate)
         {
            ListTableModel model =
               (ListTableModel)table.getModel();
            int insertAt = model.findInsertIndex();
            
            // Rows above the model's insert index are never offered; with insertAt 3, selected row
            // 2 gives null while row 3 or 5 is dragged.
            if (table.getSelectedRow() >= insertAt)
            {
               // Column 0 of the model must hold a FileLocation, since the value is cast without a
               // check and any other type fails the cast.
               FileLocation dragged =
                  (FileLocation)model.
                  getValueAt(table.getSelectedRow(), 0);
               
               transferable = 
                  new FolderTransferable(dragged.getFile().getAbsolutePath());
            }
         }
      }
      
      return transferable;
   }
   
   
   // No data changes persisted as part of the Drag action
   
   public boolean importData(JComponent c, Transferable t)
   {
      // Always refuses the data, in line with canImport returning false.
      return false;
   }
   
   
   public int getSourceActions(JComponent c)
   {
      return COPY_OR_MOVE;
   }
   
   
   public boolean canImport(JComponent c, DataFlavor[] df)
   {
      return false;
   }
}
