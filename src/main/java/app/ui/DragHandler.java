/*
 * Lets the selected directories of a FileTree, JTable or JList be dragged out as text made of
 * absolute paths joined by newlines, and refuses every drop. A drag gesture calls
 * createTransferable, which gets the selected files according to the component type and keeps only
 * directories through joinDirectoryPaths. When nothing qualifies, no drag starts. The drag source
 * listener methods are empty, so nothing happens after the drop ends.
 */
package app.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * A transfer handler that lets the selected directories of file trees,
 * tables and lists be dragged as text. Dropping is not supported.
 */
public class DragHandler extends TransferHandler
  implements DragGestureListener, DragSourceListener
{
  /**
   * Handle drag gestures initiated on a control component.
   * The transferred data is a StringSelection holding the absolute
   * paths of the selected directories of the component.
   */
  public void dragGestureRecognized(DragGestureEvent event)
  { // Extract the data object to manipulate in the transfer:
    Transferable transferThis = 
      createTransferable( (JComponent) event.getComponent() );

    // A null transferable means no usable selection, so the gesture is ignored.
    if (transferThis != null)
    { // Start the drag:
      if(event.getComponent() instanceof FileTree) {
        // Cancel the tree's potential editing session:
        FileTree tree = (FileTree) event.getComponent();
        // finishEditing runs before startDrag so any tree editing session ends before the drag
        // begins.
        tree.finishEditing();
      }
      // DragSource.DefaultLinkDrop is only the initial drag cursor; the allowed action comes from
      // getSourceActions.
      event.startDrag(DragSource.DefaultLinkDrop, transferThis);
    }
  }
  
  // The following methods are used to implement the drag source API:
  public void dragDropEnd(DragSourceDropEvent param1)
  {}
  
  public void dragEnter(DragSourceDragEvent param1)
  {}
  
  public void dragExit(DragSourceEvent param1)
  {}
  
  public void dragOver(DragSourceDragEvent param1)
  {}
  
  public void dropActionChanged(DragSourceDragEvent param1)
  {}
  
  /**
   * Determine the data object to be transfered, based on the source component.
   * For file trees, tables and lists a StringSelection instance is created,
   * containing the absolute paths of the selected directories, separated
   * by new line characters. Other components use the default behaviour.
   * 
   * @param source The component where the drag pickup event originated.
   */
  public Transferable createTransferable(JComponent source)
  { // Check for instances supported by the utility:
    if(source instanceof FileTree) 
    { // Get the tree, grab the paths:
      FileTree tree = (FileTree) source;
      File[] selected = tree.getSelectedFiles();
      // A null selection from the tree means nothing is selected, so no transferable is made.
      if(selected != null)
        return new StringSelection(joinDirectoryPaths(selected));
      else
        return null;
    }
    else if(source instanceof JTable)
    { // Get the table, grab the paths:
      JTable table = (JTable) source;
      File[] selected = FileTablePane.filesOfTable(table);
      if(selected != null) {
        String data = joinDirectoryPaths(selected);
        // A selection holding only plain files joins to null, which stops the drag in
        // dragGestureRecognized.
        if(data != null)
          return new StringSelection(data);
        else
          return null;
      }
      else
        return null;
    }
    else if(source instanceof JList)
    { // Get the list, grab the paths:
      JList lx = (JList) source;
      File[] selected = FileListPanel2.selectedFilesOf(lx);
      if(selected != null) {
        String data = joinDirectoryPaths(selected);
        if(data != null)
          return new StringSelection(data);
        else
          return null;
      }
      else
        return null;
    }
    
    // Components of any other type get TransferHandler's default transferable.
    return super.createTransferable(source);
  }
  
  /**
   * Determines whether a component can support imports of packed data.
   * No imports are supported.
   * @param destination The component where the data would be dropped.
   * @param dataFlavors The available data flavors that may be dropped onto the component.
   */
  public boolean canImport(JComponent destination, DataFlavor[] dataFlavors)
  { // Currently, no data will be supported for import:
    // Returning false here, together with importData, keeps this handler from accepting drops.
    return false;
  }
  
  /**
   * Import the specified packed data into the component.
   * Dropping is not supported, so this always returns false.
   * 
   * @param destination Component to which the data is exported.
   * @param transferData The transferred representation of the data.
   * @return Always false.
   */
  public boolean importData(JComponent destination, Transferable transferData)
  { return false;
  }
  
  /**
   * Retrieve the source actions allowed on the source component.
   * Only copy is supported.
   */
  public int getSourceActions(JComponent source)
  { return TransferHandler.COPY;
  }
    
  /**
   * Concatenates the absolute paths of the directories among the given files,
   * or returns null if there are none.
   */
  private String joinDirectoryPaths(File[] fx)
  { StringBuffer data = null;
    // Each directory is appended, followed by a newline unless it is the last array entry. For
    // example, directories /a and /b give "/a\n/b".
    for(int count = 0; count < fx.length; count++)
      if(fx[count].isDirectory())
      { if(data == null) 
          data = new StringBuffer();
        data.append(fx[count].getAbsolutePath());
        
        // Separate entries by new lines:
        if(count != fx.length - 1)
          data.append("\n");
      }
      
    // Null when no entry is a directory, which includes an empty array.
    if(data != null)
      return data.toString();
    else
      return null;
  }
}
