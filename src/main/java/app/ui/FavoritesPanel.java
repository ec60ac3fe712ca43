/*
 * Shows a one-column table of folders: a fixed head built from platform defaults, the store's
 * folder labelled Workspace and an optional project folder, followed by user favorites loaded from
 * the FileItemHolder. Selecting a row by hand pushes its folder into the workspace FileHolder,
 * while selectFile selects rows without doing so. Toolbar buttons, keys, a popup menu and drag and
 * drop add, remove, reorder and rename entries through the ListTableModel, which decides which
 * rows may change. saveFavorites writes the flagged rows back to the store only when the model
 * reports changes. The static accessors at the end give the anonymous listeners access to private
 * state.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.CellEditor;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import sun.awt.shell.ShellFolder;

import userlanguage.LanguageController;

/**
 * FavoritesPanel presents a panel that shows favorite
 * folders and allows operations on the favorites list.
 */
public class FavoritesPanel extends JPanel {
   
   private JTable table;
   private ListTableModel model;
   private JScrollPane scrollPane;
   private DropIndicatorRenderer cellRenderer;
   
   /**
    * Last folder pushed to the workspace from a selection; it stops repeated setFile calls for the
    * same folder and is reset to null when the selection empties.
    */
   private File selectedFolder = null;
   /**
    * Receives the folder of a row the user selects; its current file is also what the Add button
    * and addWorkspace add.
    */
   private final FileHolder workspace;
   
   /**
    * Supplies the saved entries through getItems and receives them in saveFavorites; its own file
    * becomes the Workspace row among the defaults.
    */
   private FileItemHolder store;
   /**
    * May be null; when it yields a file, a "Project Folder" row is added to the defaults.
    */
   private FileProvider project;
   
   /**
    * The toolbar buttons stay null on Mac OS X, where no toolbar is built, so every use of them is
    * null-checked.
    */
   private JButton addButton;
   private JButton removeButton;
   /**
    * Mirrors the last Add-button decision, so isAddEnabled works even when no toolbar exists.
    */
   private boolean addEnabled = false;
   
   private JButton moveUpButton;
   private JButton moveDownButton;
   
   /**
    * While true (the default), selection changes are pushed to the workspace; selectFile sets it
    * to false for its duration so that selecting a row from code does not write back.
    */
   private boolean ignoreSelection = true;


	/**
    * Construct a favorites panel.
    */
   public FavoritesPanel( FileHolder workspace, 
                          FileItemHolder store,
                          FileProvider project ) {
      // All three fields must be set before buildLayout, because createTable reads store and
      // project to build the initial rows.
      this.workspace = workspace;
      this.store = store;
      this.project = project;
      // Layout has to come first: addListeners dereferences table and scrollPane, which
      // buildLayout creates.
      this.buildLayout();
      this.addListeners();
   }
   
   private void addListeners() {
      // Keeps the Remove button, the workspace folder and the move buttons in step with the
      // selected row.
      table.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
         @Override
         public void valueChanged( ListSelectionEvent e ) {
            // Intermediate events fired while a selection is being dragged are skipped, so only
            // the settled selection acts.
            if ( !e.getValueIsAdjusting() ) {
               int row = tableOf( FavoritesPanel.this ).getSelectedRow();
               if ( row >= 0 ) {
                  File file = null;
                  Object obj = modelOf( FavoritesPanel.this ).getValueAt( row, 0 );
                  if ( obj instanceof FileLocation ) {
                     FileLocation loc = ( FileLocation )obj;
                     file = loc.getFile();
                     if ( removeButtonOf( FavoritesPanel.this ) != null ) {
                        // Only rows with the name flag can be removed through the button; other
                        // rows keep it disabled.
                        removeButtonOf( FavoritesPanel.this ).setEnabled( loc.hasNameFlag() );
                     }
                  } else {
                     if ( removeButtonOf( FavoritesPanel.this ) != null ) {
                        removeButtonOf( FavoritesPanel.this ).setEnabled( false );
                     }
                  }
                  if ( file != null ) {
                     // The folder is pushed only outside selectFile and only when it differs from
                     // the one pushed last, so reselecting the same row does not reset the
                     // workspace.
                     if ( isIgnoringSelection( FavoritesPanel.this ) &&
                          !file.equals( selectedFolderOf( FavoritesPanel.this ) ) )
                     {
                        workspaceOf( FavoritesPanel.this ).setFile( file );
                        setSelectedFolder( FavoritesPanel.this, file );
                     }
                  }
               } else {
                  if ( removeButtonOf( FavoritesPanel.this ) != null ) {
                     removeButtonOf( FavoritesPanel.this ).setEnabled( false );
                  }
                  // Clearing this lets a later selection of the same folder push it again.
                  setSelectedFolder( FavoritesPanel.this, null );
               }
            }
            // Runs for every event, adjusting ones included, so the move buttons always reflect
            // the current row.
            updateButtons();                  
         }      
      });
      
      table.addMouseListener( new MouseAdapter() {
         @Override
         public void mousePressed( MouseEvent e ) {
            handlePopup( e );
         }
         
         @Override
         public void mouseReleased( MouseEvent e ) {
            handlePopup( e );
         }

         // Popup triggers fire on press on some platforms and on release on others, which is why
         // both mouse handlers call this.
         private void handlePopup( MouseEvent event ) {
            if ( event.isPopupTrigger() ) {
               // An active edit is stopped before the menu opens, so the menu does not act on a
               // row that is still being edited.
               CellEditor editor = tableOf( FavoritesPanel.this ).getCellEditor();
               if ( editor != null ) {
                  editor.stopCellEditing();
               }
               int row = tableOf( FavoritesPanel.this ).rowAtPoint( event.getPoint() );
               if ( row >= 0 ) {
                  // The row under the pointer becomes the selection, so the menu and canShowMenu
                  // act on the clicked row.
                  tableOf( FavoritesPanel.this ).setRowSelectionInterval( row, row );
               }          
               // The menu appears only when the model reports the selected row as movable.
               if ( canShowMenu() ) {
                  new ItemActionMenu( FavoritesPanel.this ).show( 
                       tableOf( FavoritesPanel.this ), event.getX(), event.getY() );
               }
            }
         }
      });
      
      // add drop target to the table
      new DropTarget( table, DnDConstants.ACTION_LINK, 
      new DropTargetListener() {
         
         @Override
         public void dragEnter( DropTargetDragEvent e ) {
            // Entering forces the drag to be accepted; later dragOver calls only move the drop
            // indicator.
            updateDragOver( e, true );
         }
         
         @Override
         public void dragOver( DropTargetDragEvent e ) {
            updateDragOver( e, false );
         }
         
         @Override
         public void dropActionChanged( DropTargetDragEvent e ) {
         }
         
         @Override
         public void dragExit( DropTargetEvent e ) {
            // Leaving the table removes the insertion mark so no stale indicator stays painted.
            rendererOf( FavoritesPanel.this ).clearDrop();
            tableOf( FavoritesPanel.this ).repaint();
         }
         
         @Override
         public void drop( DropTargetDropEvent e ) {
            handleDrop( e );
         }
      });
      
      // A second target on the scroll pane catches drops on the empty viewport below the last row,
      // where the pointer is over no table row.
      new DropTarget( scrollPane, DnDConstants.ACTION_LINK, 
      new DropTargetListener() {
         
         @Override
         public void dragEnter( DropTargetDragEvent e ) {
            updateDragOver( e, true );
         }
         
         @Override
         public void dragOver( DropTargetDragEvent e ) {
         }
         
         @Override
         public void dropActionChanged( DropTargetDragEvent e ) {
         }
         
         @Override
         public void dragExit( DropTargetEvent e ) {
            rendererOf( FavoritesPanel.this ).clearDrop();
            tableOf( FavoritesPanel.this ).repaint();
         }
         
         @Override
         public void drop( DropTargetDropEvent e ) {
            handleDrop( e );
         }
      });
      
      // The table is also a drag source for its own rows; the same handler serves as the gesture
      // listener and the source listener.
      FavoriteDragHandler fhandler = new FavoriteDragHandler();
      DragSource dragSource = new DragSource();
      dragSource.createDefaultDragGestureRecognizer( table, 
            DnDConstants.ACTION_LINK, fhandler );
      dragSource.addDragSourceListener( fhandler );
   }

   
   /**
    * Determine if a list of files contains a directory.
    * The list is a string separated by end-of-line.
    */
   private boolean containsDirectory( String filenames ) {
      // Returns true at the first line naming an existing directory; an empty string or a list
      // with no directories gives false.
      boolean contains = false;
      StringTokenizer st = new StringTokenizer( filenames, "\n" );
      while ( st.hasMoreTokens() ) {
         String name = st.nextToken();
         File file = new File( name );
         if ( file.isDirectory() ) {
            contains = true;
            break;
         }
      }
      return contains;
   }
      
   /**
    * Handle dropping a list of files on the FavoritList.
    * The DropEvent may contain a STRING contains a list of files
    * or indicating moving a row from source location to
    * target location.
    * @param event DropTargetDropEvent
    */
   public void handleDrop( DropTargetDropEvent event )
   {
      Transferable transferable = event.getTransferable();
      try {
         // A string drop is read as newline-separated paths, for example from a file manager.
         if ( transferable.isDataFlavorSupported(
              DataFlavor.stringFlavor ) ) 
         {
            // The drop must be accepted before getTransferData is called.
            event.acceptDrop( DnDConstants.ACTION_LINK );
            Object data = transferable.getTransferData( DataFlavor.stringFlavor );
            // The whole drop is refused unless at least one line names a directory.
            if ( data != null && containsDirectory( data.toString() ) ) {
               ArrayList list = new ArrayList();
               StringTokenizer st = new StringTokenizer( data.toString(), "\n" );
               while ( st.hasMoreTokens() ) {
                  String name = st.nextToken();
                  File file = new File( name );
                  // Every path is inserted at the row under the drop point, or at the end when no
                  // row is there (addFavorite maps -1 to the row count); non-directories and
                  // entries the model refuses are skipped.
                  if ( addFavorite( file, table.rowAtPoint( event.getLocation() ) ) ) {
                     list.add( file );
                  }
               }
               // The drop is reported complete once a directory was present, even if the model
               // refused every insert.
               event.dropComplete( true );
               if ( !list.isEmpty() ) {                  
                  File[] files = new File[list.size()]; 
                  list.toArray( files );                  
                  // Re-evaluates the Add button against the folders that were actually inserted.
                  updateAddButton( files, false );
               }
            } else {
               event.dropComplete( false );
            }
         } else if ( transferable.isDataFlavorSupported( 
                     FolderTransferable.FAVORITE_FLAVOR ) ) 
         {
            event.acceptDrop( DnDConstants.ACTION_LINK );
            Object data = transferable.getTransferData( FolderTransferable.FAVORITE_FLAVOR );
            // The dragged row is taken to be the current selection, since dragging starts from the
            // selected row.
            Object draged = model.getValueAt( table.getSelectedRow(), 0 );          
            if ( data != null && draged instanceof FileLocation ) {
               FileLocation loc = ( FileLocation )draged;
               // The move goes ahead only when the selected row has the name flag and its absolute
               // path equals the transferred string.
               if ( loc.hasNameFlag() && loc.getFile().getAbsolutePath().equals( data ) ) {
                  int row = table.rowAtPoint( event.getLocation() );
                  if ( row < 0 ) {
                     // A drop below the last row moves the entry to the end.
                     row = model.getRowCount();
                  }
                  // moveRow returns the row's new index, or -1 when it did not move; only in the
                  // first case is the selection updated to follow it.
                  int index = model.moveRow( loc, row );
                  event.dropComplete( true );
                  if ( index != -1 ) {
                     table.setRowSelectionInterval( index, index );
                  }
               } else {
                  event.dropComplete( false );
               }
            } else {
               event.dropComplete( false );
            }
         }
         // The indicator is cleared after every handled drop, whether it was accepted or refused.
         cellRenderer.clearDrop();
         table.repaint();
      } catch ( Exception ex ) {
         // Any transfer failure is logged, the indicator is cleared and the drop is reported as
         // failed.
         ErrorLog.log( ex );
         cellRenderer.clearDrop();
         table.repaint();
         // dropComplete may itself throw, for example when the drop was never accepted, so it is
         // guarded separately.
         try {
            event.dropComplete( false );
         } catch ( Exception ex2 ) {
            ErrorLog.log( ex2 );
         }
      }
   }
      
   /**
    * Add the given folder to the favorites list at the given position.
    * Does nothing if the folder is not a directory.
    * @param folder folder to be added as favorite
    * @param pos insert position, or a negative value for the end of the list
    * @return true if the folder is added
    */
   public boolean addFavorite( File folder, int pos ) {
      // Null, missing and non-directory files return false without touching the model.
      if ( folder != null && folder.isDirectory() ) {
         // New entries get a null nickname, and a negative pos appends; the model may still refuse
         // the insert, for example for a duplicate.
         boolean added = model.insertRow( new FileLocation( folder, null ),
                                          pos >= 0 ? pos : model.getRowCount() );
         if ( added ) {
            File[] files = new File[1];
            files[0] = folder;
            // The Add button is re-evaluated against the folder just inserted, which is now in the
            // list.
            updateAddButton( files, false );
            updateButtons();
         }
         return added;
      }
      return false;
   }
     
   /**
    * Add the given folder to the end of the favorites list.
    * Does nothing if the folder is not a directory.
    * @param folder folder to be added as favorite
    * @return true if the folder is added
    */
   public boolean addFavorite( File folder ) {
      // Appends by passing the current row count as the insert position.
      return addFavorite( folder, model.getRowCount() );
   }
   
   /**
    * Add the current workspace as favorite.
    */
   public void addWorkspace() {
      // Goes through addFavorite, so a workspace file that is not a directory is not added.
      addFavorite( workspace.getFile() );
   }
   
   /**
    * Remove the selected folder from favorites.
    */
   public void removeSelected() {
      int row = table.getSelectedRow();
      // The model may refuse to remove a row; only a real removal clears the selection and updates
      // the Add button.
      if ( row >= 0 && model.removeRow( row ) ) {
         table.clearSelection();
         File[] files = new File[1];
         // The Add button is checked against the workspace folder, because the removed row may
         // have been that folder.
         files[0] = workspace.getFile();
         updateAddButton( files, false );
      }
   }
   
   /**
    * Move the selected row one position upward.
    */
   public void moveUp() {
      int row = table.getSelectedRow();
      // The model decides whether the row can move; with no selection, -1 is passed and the model
      // handles it.
      if ( model.moveUp( row ) ) {
         table.updateUI();
         // The selection follows the moved row, for example from row 5 to row 4.
         table.setRowSelectionInterval( row - 1, row - 1 );
      }
   }


   /**
    * Move the selected row one position downward.
    */
   public void moveDown() {
      int row = table.getSelectedRow();
      if ( model.moveDown( row ) ) {
         table.updateUI();
         // Mirrors moveUp: a successful move from row 5 leaves row 6 selected.
         table.setRowSelectionInterval( row + 1, row + 1 );
      }
   }
   
   /**
    * Enabled the Move buttons based on current selection.
    */
   public void updateButtons() {
      int row = table.getSelectedRow();
      // Without a selection both move buttons are disabled; otherwise the model reports whether
      // each direction is allowed.
      if ( row != -1 ) {
         if ( moveUpButton != null ) {
            moveUpButton.setEnabled( model.canMoveUp( row ) );
         }
         if ( moveDownButton != null ) {
            moveDownButton.setEnabled( model.canMoveDown( row ) );
         }
      } else {
         if ( moveUpButton != null ) {
            moveUpButton.setEnabled( false );
         }
         if ( moveDownButton != null ) {
            moveDownButton.setEnabled( false );
         }
      }
   }
   
   /**
    * Test if the selected row can be moved upward.
    */
   public boolean canMoveUp() {
      return model.canMoveUp( table.getSelectedRow() );
   }
   
   /**
    * Test if the selected row can be moved downward.
    */
   public boolean canMoveDown() {
      return model.canMoveDown( table.getSelectedRow() );
   }
   
   /**
    * Test if a item action menu caan be shown.
    */
   public boolean canShowMenu() {
      // The popup menu is offered only for rows the model calls movable, so rows it calls
      // unmovable get no menu.
      return model.isRowMovable( table.getSelectedRow() );
   }
   
   /**
    * Update the drop indicator based on the mouse position when drag over.
    * @param e dtde
    * @param forceAccept force on acception of drag
    */
   public void updateDragOver( DropTargetDragEvent e, boolean forceAccept ) {
      // The location is read only when the drag carries a supported flavor; any other drag is
      // rejected at the end.
      Point p = null;
      try {
         if ( e.isDataFlavorSupported( DataFlavor.stringFlavor ) ) {
            p = e.getLocation();
         } else if ( e.isDataFlavorSupported( FolderTransferable.FAVORITE_FLAVOR ) ) {
            p = e.getLocation();
         }
      } catch ( Exception ex ) {
         ErrorLog.log( ex );
      }
      if ( p != null ) {
         if ( forceAccept )  {
            // Only the dragEnter path forces acceptance, using the drag's own action.
            e.acceptDrag( e.getDropAction() );
         }
         int row = table.rowAtPoint( p );
         // Rows before findInsertIndex belong to the fixed head and cannot take a drop.
         int firstEditable = model.findInsertIndex();
         int rowOld = cellRenderer.getDropRow();
         boolean dropActiveOld = cellRenderer.isDropActive();
         boolean dirty = false;
         // A pointer on a row at or after the first insertable index marks that row.
         if ( row >= firstEditable ) {
            cellRenderer.setDropRow( row );
            dirty = ( rowOld != row );            
         } else if ( row == -1 ) {
            cellRenderer.showDropAtEnd();
            dirty = ( rowOld != cellRenderer.getDropRow() );
         } else if ( row < firstEditable ) {
            // A pointer on a fixed head row is clamped to the first insertable row; with
            // firstEditable 5 and the pointer on row 2, the mark is drawn at row 5.
            cellRenderer.setDropRow( firstEditable );
            dirty = ( rowOld != firstEditable );            
         } else {
            cellRenderer.clearDrop();
            dirty = dropActiveOld;
         }
         // The table is repainted only when the indicator actually moved, which avoids a repaint
         // on every dragOver event.
         if ( dirty ) {
            table.repaint();
         }
      } else {
         e.rejectDrag();
      }
   }
   
   /**
    * Start editing the table cell on the selected Row.
    */
   public void editSelected() {
      int row = table.getSelectedRow();
      if ( row != -1 ) {
         // Starts editing column 0 through the FavoriteCellEditor; a plain EventObject carries no
         // mouse position for the editor to check.
         table.editCellAt( row, 0, new EventObject( table ) );
      }
   }
   
   /**
    * Edit the nick name of the selected item.
    * The operation is valid on FileLocation only.
    */
   public void renameSelected() {
      int row = table.getSelectedRow();
      if ( row != -1 ) {
         Object data = model.getValueAt( row, 0 );
         if ( data instanceof FileLocation ) {
            FileLocation loc = ( FileLocation )data;
            // Only rows with the name flag can be renamed.
            if ( loc.hasNameFlag() ) {
               String oldName = loc.getName();
               // With no nickname set, the dialog is prefilled with the folder's own name.
               if ( oldName == null || oldName.length() == 0 ) {
                  oldName = loc.getFile().getName();
               }
               String newName = Dialogs.showInputDialog( 
                  SwingUtilities.getRoot( this ), LanguageController.instance()
                  .getString( "Please specify a nick name." ), oldName );
               
               // A null result from the dialog leaves the name unchanged.
               if ( newName != null ) {
                  loc.setName( newName );
                  // refreshRow makes the table show the new name.
                  model.refreshRow( loc );
               }
            }
         }
      }
   }
   
   /** 
    * Build panel layout.
    */
   private void buildLayout() {
      this.setLayout( new BorderLayout() );
      // createTable also builds the model and the renderer that the listeners use later.
      this.scrollPane = new JScrollPane( createTable() );
      // The viewport takes the table's background, so the empty area below the rows matches the
      // table.
      this.scrollPane.getViewport().setBackground( table.getBackground() );
      this.add( scrollPane, BorderLayout.CENTER );
      // No toolbar is built on Mac OS X, so the button fields stay null there.
      if ( !ProcessLauncher.isMacOsX() ) {
         this.add( createToolBar(), BorderLayout.SOUTH );
       }
      this.setBorder( new EmptyBorder( 0, 0, 0, 5 ) );
      this.setPreferredSize( new Dimension( 130, 100 ) );
   }

   /**
    * Create the tool bar with buttons Add, Remove, Up, and Down.
    * 
    * @return the tool bar
    */
   private Component createToolBar() {
      JToolBar toolbar = new JToolBar();
      toolbar.setFloatable( false );
      LanguageController lc = LanguageController.instance();
      // Add takes the workspace's current folder, not the table's selected row.
      addButton = createButton( lc.getString( "Add Selected Folder" ),
            ResourceLoader.getInstance().loadResourceIcon( "uiwidgetIcons/Add.png" ), new ActionListener() {
               @Override
               public void actionPerformed( ActionEvent e ) {
                  addWorkspace();
               }
            });
      toolbar.add( addButton );

      removeButton = createButton( lc.getString( "Remove Selected Folder" ),
            ResourceLoader.getInstance().loadResourceIcon( "uiwidgetIcons/Delete.png" ), new ActionListener() {
               @Override
               public void actionPerformed( ActionEvent e ) {
                  removeSelected();
               }
            });
      
      toolbar.add( removeButton );
      // Remove starts disabled until a row with the name flag is selected.
      removeButton.setEnabled( false );
      toolbar.addSeparator();

      moveUpButton = createButton( lc.getString( "Move Up" ), 
            ResourceLoader.getInstance().loadResourceIcon( "uiwidgetIcons/Up.png" ), new ActionListener() {
               @Override
               public void actionPerformed( ActionEvent e ) {
                  moveUp();
               }
            });
      toolbar.add( moveUpButton );
      moveUpButton.setEnabled( false );
      
      moveDownButton = createButton( lc.getString( "Move Down" ),
            ResourceLoader.getInstance().loadResourceIcon( "uiwidgetIcons/Down.png" ), 
            new ActionListener() {
               @Override
               public void actionPerformed( ActionEvent e ) {
                  moveDown();
               }
            });
      toolbar.add( moveDownButton );
      moveDownButton.setEnabled( false );
      
      return toolbar;
   }
      
   /**
    * Create the table with one cell renderer and cell editor.
    */
   private Component createTable() {
      // The default rows form the head of the list, and their count sizes the short row set
      // further down.
      FileLocation[] favorites = defaultFavorites();
      // loadFavorites may return null when the store has no existing folders.
      model = new ListTableModel( favorites, loadFavorites() );
      table = new JTable( model ) {
         @Override
         public String getToolTipText( MouseEvent event ) {
            int row = rowAtPoint( event.getPoint() );
            if ( row >= 0 ) {
               Object obj = modelOf( FavoritesPanel.this ).getValueAt( row, 0 );
               if ( obj instanceof FileLocation ) {
                  FileLocation loc = ( FileLocation )obj;
                  String file = abbreviateOf( FavoritesPanel.this, loc.getFile().toString() );
                  String name = loc.getName();
                  String text = "";
                  if ( name != null && name.length() > 0 ) {
                     text = name + " (" + file + ")";
                  } else {
                     text = file;
                  }
                  return text;
               } else {
                  return super.getToolTipText( event );
               }
            } else {
               return super.getToolTipText( event );
            }
         }
      };
      // Setting any tooltip text registers the table with the tool tip manager so the override
      // above is consulted; this string shows only where the override falls back to super.
      table.setToolTipText( "Favorite Folder List" );
      table.setShowGrid( false );
      table.setShowHorizontalLines( false );
      table.setShowVerticalLines( false );

      table.getColumnModel().getColumn( 0 ).setCellRenderer( 
            cellRenderer = new DropIndicatorRenderer() );
      TableColumn column = table.getColumnModel().getColumn( 0 );
     
      column.setCellEditor( new FavoriteCellEditor() );
      table.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
      table.setRowHeight( 24 );
      // The row directly after the default entries (index favorites.length) is 3 pixels tall
      // instead of 24.
      table.setRowHeight( favorites.length, 3 );
      table.getTableHeader().setReorderingAllowed( false );

      table.addKeyListener( new KeyAdapter() {
         @Override
         public void keyPressed( KeyEvent event ) {
            // Delete removes the selected row, going through the same model check as the Remove
            // button.
            if ( event.getKeyCode() == KeyEvent.VK_DELETE ) {
               event.consume();
               removeSelected();
            } else if ( event.getKeyCode() == KeyEvent.VK_F2 ) {
               event.consume();
               editSelected();
            } else if ( event.getKeyCode() == KeyEvent.VK_UP ) {
               int row = tableOf( FavoritesPanel.this ).getSelectedRow();
               if ( row > 0 ) {
                  Object obj = modelOf( FavoritesPanel.this ).getValueAt( row - 1, 0 );
                  if ( obj instanceof Component ) {
                     event.consume();
                     tableOf( FavoritesPanel.this ).setRowSelectionInterval( row - 2, row - 2 );
                  }
               }
            } else if ( event.getKeyCode() == KeyEvent.VK_DOWN ) {
               int row = tableOf( FavoritesPanel.this ).getSelectedRow();
               int rowCount = modelOf( FavoritesPanel.this ).getRowCount();
               // When the row below holds a Component, selection jumps two rows; if that Component
               // is the last row, the key is consumed and the selection stays.
               if ( row < rowCount - 1 ) {
                  Object obj = modelOf( FavoritesPanel.this ).getValueAt( row + 1, 0 );
                  if ( obj instanceof Component ) {
                     event.consume();
                     if ( row + 2 < rowCount ) {
                        tableOf( FavoritesPanel.this ).setRowSelectionInterval( row + 2, row + 2 );
                     }
                  }
               }
            }
         }
      });
         
      // Tab is rebound in the ancestor input map, so it moves focus out of the table instead of
      // stepping between cells.
      InputMap inputMap = table.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
      
      KeyStroke upKey = KeyStroke.getKeyStroke( KeyEvent.VK_TAB, 0 );
      KeyStroke dnKey = KeyStroke.getKeyStroke( KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK );
        
      // Tab is mapped to the action key "none", and the next line binds the focus-forward action
      // under that key.
      inputMap.put( upKey, "none" ); // NOI18N
      
      table.getActionMap().put( inputMap.get( upKey ), new AbstractAction() { // NOI18N
         @Override
         public void actionPerformed( ActionEvent e ) {
            // The next component is taken from the focus traversal policy of the table's root
            // container.
            Component focus = SwingUtilities.getRoot( tableOf( FavoritesPanel.this ) );
            if ( focus instanceof Container ) {
               Container container = ( Container )focus;
               FocusTraversalPolicy policy = container.getFocusTraversalPolicy();
               Component next = policy.getComponentAfter( container, tableOf( FavoritesPanel.this ) );
               if ( next != null ) {
                  next.requestFocus();
               }
            }
         }
      });
      // Shift+Tab moves focus backwards, bound under whatever action key the ancestor input map
      // holds for that stroke.
      table.getActionMap().put( inputMap.get( dnKey ),new AbstractAction() {
         @Override
         public void actionPerformed( ActionEvent e ) {
            Component focus = SwingUtilities.getRoot( tableOf( FavoritesPanel.this ) );
            if ( focus instanceof Container ) {
               Container container = ( Container )focus;
               FocusTraversalPolicy policy = container.getFocusTraversalPolicy();
               Component next = policy.getComponentBefore( container, tableOf( FavoritesPanel.this ) );
               if ( next != null ) {
                  next.requestFocus();
               }
            }
         }
      });
      return table;
   }
   
   /**
    * Create a toolbar button.
    * 
    * @param tip tool tip text
    * @param icon icon icon
    * @param action action listener called when perform
    * @return tool bar button
    */
   private JButton createButton( String tip, ImageIcon icon, ActionListener action ) {
      // Buttons come from the shared tool button factory, so they look like the file chooser's
      // toolbar buttons.
      JButton button = FileChooserDialog.createToolButton();
      button.setToolTipText( tip );
      button.setIcon( icon );
      button.addActionListener( action );
      return button;
   }
    
   /**
    * Get the array of favorite FileLocation objects.
    * The returned array contains only flagged rows.
    * Returns null if no favorites are added.
    * 
    * @return array of FileLocation objects, or null
    */
   public FileLocation[] getFavorites() {
      // Only rows with the name flag are collected, so default rows and Component rows are never
      // returned or saved.
      ArrayList list = new ArrayList();
      int count = model.getRowCount();
      for ( int i = 0; i < count; i++ ) {
         Object obj = model.getValueAt( i, 0 );
         if ( obj instanceof FileLocation ) {
            FileLocation f = ( FileLocation )obj;
            if ( f.hasNameFlag() ) {
               list.add( f );
            }
         }
      }
      if ( !list.isEmpty() ) {
         FileLocation[] locations = new FileLocation[list.size()];
         list.toArray( locations );
         return locations;
      }
      return null;
   }

   /**
    * Select the one row corresponding to the selected file if
    * found. Clear the selection otherwise.
    * @param selectedFile
    */
   public void selectFile( File selectedFile ) {
      // The flag is saved and restored around the work, so that selecting a row from code does not
      // push a folder to the workspace.
      boolean ignore = ignoreSelection;
      ignoreSelection = false;
      if ( selectedFile != null ) {
         boolean match = false;
         int rows = model.getRowCount();
         for ( int i = 0; i < rows; i++ ) {
            Object obj = model.getValueAt( i, 0 );
            if ( obj instanceof FileLocation ) {
               FileLocation loc = ( FileLocation )obj;
               File file = loc.getFile();
               // Files are compared by absolute path, so a relative and an absolute form of the
               // same folder match.
               if ( selectedFile.getAbsolutePath().equals( 
                     file.getAbsolutePath() ) ) 
               {
                  // The table is in single-selection mode, so this replaces any previous
                  // selection, and the loop stops at the first match.
                  table.addRowSelectionInterval( i, i );
                  match = true;
                  break;
               }
            }
         }
         if ( !match ) {
            table.clearSelection();
         }
      } else {
         table.clearSelection();
      }
      ignoreSelection = ignore;
   }
   
   /**
    * Enable of disable the Add button in the tool bar
    * based on the content of the files list. The Add
    * button is enable only if the files contains any
    * directories and that the directory is not already
    * in the favorit list
    * @param files
    * @param positionChanged
    */
   public void updateAddButton( File[] files, boolean positionChanged ) {
      // A null array disables Add outright.
      if ( files != null ) {
         boolean add = false;
         for ( int i = 0; i < files.length; i++ ) {
            // A file counts only when it is a directory, or for any file when positionChanged is
            // true; the first counted file not yet in the model enables Add. For [a folder already
            // listed, a new folder], Add becomes enabled; an empty array leaves it disabled.
            if ( positionChanged || files[i].isDirectory() ) {
               if ( model.containsFile( files[i] ) ) {
                  add = false;
               } else {
                  add = true;
                  break;
               }
            }
         }
         addEnabled = add;
         if ( addButton != null ) {
            addButton.setEnabled( add );
         }
      } else {
         addEnabled = false;
         if ( addButton != null ) {
            addButton.setEnabled( false );
         }
      }
   }
   
   /**
    * Load current favorite folder list from preference records.
    */
   private FileLocation[] loadFavorites() {
      FileLocation[] list = null;
      // Each pair holds a folder path from getNameCopy and its nickname from getValue.
      NameValuePair[] items = store.getItems();
      if ( items != null ) {
         ArrayList nodes = new ArrayList();
         for ( int i = 0; i < items.length; i++ ) {
            File folder = new File( items[i].getNameCopy() );
            // Saved folders that no longer exist are dropped; null is returned when none remain.
            if ( folder.exists() ) {
               nodes.add( new FileLocation( folder, items[i].getValue() ) );
            }
         }
         if ( !nodes.isEmpty() ) {
            list = new FileLocation[nodes.size()];
            nodes.toArray( list );
         }
      }
      return list;
   }

   /**
    * Get the default favorite folder list.
    * 
    * @return array of default favorite folder list
    */
   private FileLocation[] defaultFavorites() {
      File[] systemDefaults = null;
      // On Windows the defaults come from the shell folder list under
      // "fileChooserShortcutPanelFolders"; elsewhere they are the root, the home folder and
      // home/Desktop.
      if ( ProcessLauncher.isWindows() ) {
         systemDefaults = (File[]) ShellFolder.get("fileChooserShortcutPanelFolders");
      } else {
         systemDefaults = new File[] {
               new File( File.separator ),
               new File( System.getProperty( "user.home" ) ), // NOI18N
               new File( System.getProperty( "user.home" ) +   // NOI18N
                  File.separator + "Desktop" ) // NOI18N
                  };
      }
      int systemDefaultsLength = systemDefaults == null ? 0 : systemDefaults.length;

      // One extra slot for the store's folder, which is always added as the Workspace row.
      int length = systemDefaultsLength + 1;

      File projectFolder = null;

      if ( project != null ) {
         projectFolder = project.getFile();
      }

      if ( projectFolder != null ) {
         // One more slot when a project folder exists; for example a non-Windows system with a
         // project gives 3 + 1 + 1 = 5 default rows.
         length++;
      }
      FileLocation[] allFavorites = new FileLocation[length];
      
      int j = 0;
      if ( systemDefaults != null ) {
         for ( int i = 0; i < systemDefaults.length; i++ ) {
            allFavorites[j++] = new FileLocation( systemDefaults[i] );
         }
      }
      allFavorites[j++] = new FileLocation( store.getFile() );
      // j was already advanced, so j - 1 names the Workspace row just stored.
      allFavorites[j - 1].setName( LanguageController.instance().getString( 
            "Workspace" ) );

      if ( projectFolder != null ) {
         allFavorites[j] = new FileLocation( projectFolder );
         allFavorites[j].setName( LanguageController.instance().getString(
               "Project Folder" ) );
      }
      return allFavorites;
   }
      
   /**
    * Save favorite folders to preference
    */
   public void saveFavorites() {
      // Nothing is written unless the model reports changes since loading.
      if ( model.getDirty() ) {
         FileLocation[] favorites = getFavorites();
         int count = favorites == null ? 0 : favorites.length;
         NameValuePair[] pairs = new NameValuePair[count];
         for ( int i = 0; i < count; i++ ) {
            // Each favorite is saved as a pair of absolute path and nickname, the same form that
            // loadFavorites reads back.
            pairs[i] = new NameValuePair( favorites[i].getFile().getAbsolutePath(), 
                                          favorites[i].getName() );
         }
         // A null favorites list still writes an empty array, so removing every favorite clears
         // the stored list.
         store.setItems( pairs );
      }
   }

   /**
    * Get the table containing the favorites list.
    * @return
    */
   public JTable getTable() {
      return table;
   }
   
   /**
    * Get an abbreviated version of long path name.
    * 
    * @param path full path name of a folder
    * @return abbreviated path
    */
   private String abbreviate(String path) {
      String text = path;
      // Paths over 103 characters keep their first and last 50 characters around "..."; a
      // 120-character path becomes 50 + 3 + 50 = 103 characters, so shortening never makes a path
      // longer.
      if ( path.length() > 103 ) {
         text = path.substring( 0, 50 ) + "..." + path.substring( path.length() - 50 );  // NOI18N
      }
      return text;
   }   
   
   /**
    * Get true if the add button is enabled.
    */
   public boolean isAddEnabled() {
      return addEnabled;
   }

	/**
	 * These static accessors give the anonymous listeners and the tooltip override access to
	 * private fields and methods.
	 */
	public static JTable tableOf(FavoritesPanel panel) {
		return panel.table;
	}

	public static ListTableModel modelOf(FavoritesPanel panel) {
		return panel.model;
	}

	public static JButton removeButtonOf(FavoritesPanel panel) {
		return panel.removeButton;
	}
	
	public static boolean isIgnoringSelection(FavoritesPanel panel) {
		return panel.ignoreSelection;
	}
	
	public static File selectedFolderOf(FavoritesPanel panel) {
		return panel.selectedFolder;
	}
	
	public static FileHolder workspaceOf(FavoritesPanel panel) {
		return panel.workspace;
	}

	/**
	 * Assigns the field and returns the new value.
	 */
	public static File setSelectedFolder(FavoritesPanel fav, File file) {
		
		return fav.selectedFolder = file;
	}

	public static DropIndicatorRenderer rendererOf(FavoritesPanel fav) {
	
		return fav.cellRenderer;
	}

	public static String abbreviateOf(FavoritesPanel fav, String string) {
		
		return fav.abbreviate(string);
	}
   
   

}
