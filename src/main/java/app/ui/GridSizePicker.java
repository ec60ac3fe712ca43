/*
 * Opens a pop-up under the button that lets the user choose a row and column count, either by
 * moving the mouse over a grid of cells or by typing into the size panel. The mouse handler turns
 * pointer positions into clamped cell counts, highlights them in the grid panel and mirrors them
 * in the size panel. Releasing the mouse applies the choice: it notifies the size listeners and
 * stores the choice as the current selection. Limits, grid dimensions and the shared cell size
 * live here, and the panels read them through package-level static accessors.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * A button that pops up a grid of cells used to interactively pick a number
 * of rows and columns.  The cells act like a multi-row, multi-column menu.
 * The pop-up holds a {@link GridPanel} with a grid of {@link CellLabel}s and
 * a text input panel ({@link SizeInputPanel}).
 * <p>
 * {@link RowKeyListener} and {@link ColumnKeyListener} listen for keyboard
 * events in the row and column {@link DigitField}s.
 */


public class GridSizePicker extends RolloverButton {
  
  /**
   * Sentinel for maxRows or maxCols meaning the value has no upper bound; every limit check tests
   * for it first.
   */
  public static final int NO_LIMIT = -1;

  private int minRows = 1;
  private int minCols = 1;  
  private int maxRows = NO_LIMIT;
  private int maxCols = NO_LIMIT;
  private int gridRows = 10;
  private int gridCols = 10;
  private int initialCols = 2;
  private int initialRows = 2;
  private Icon icon;
    
  private JPopupMenu popup;
  private SizeInputPanel sizeInputPanel;
  private GridPanel gridPanel;
  private Vector listeners;
  private int selectedRows = 0;
  private int selectedCols = 0;
  /**
   * Set by GridPanel.rebuildCells from the first cell's preferred size; it stays zero until the
   * cells are built.
   */
  private Dimension cellSize = new Dimension(0,0);
  private final Color selectionColor = 
    UIManager.getColor("MenuItem.selectionBackground");
  
  
/**
 * Creates the picker with a text label.
 * Each row/column cell shows the given icon. 
 */
    
  public GridSizePicker(String label, Icon cellIcon) {
    // The label is set before setupComponents so that the square button size computed there uses
    // the text's preferred height.
    setText(label);
    setupComponents(cellIcon);
  }  
   
  public GridSizePicker(ImageIcon buttonIcon, ImageIcon icon) {
    super(buttonIcon);    
    setupComponents(icon);
  }  

  public GridSizePicker(String label, ImageIcon buttonIcon, Icon icon) {
    super(buttonIcon);
    setText(label);
    setupComponents(icon);
  }
  
  public void addSizeListener(ToolbarPositionListener l) {
    listeners.add(l);
  }
  
  /**
   * Stores the selection and shows it in both the text fields and the grid highlight, without
   * notifying listeners.
   */
  public void setSelectedSize(int rows, int cols) {
    selectedCols = cols;
    selectedRows = rows;
    sizeInputPanel.setValues(selectedRows, selectedCols);
    gridPanel.highlightCells(selectedRows, selectedCols);
  }
  
/**
 * Sets the lower limits for number of rows and columns that may be selected.
 *
 */
  
  public void setMinSize(int rmin, int cmin) {
    // A negative minimum keeps the current one, and so does one at or above a set maximum: with
    // maxRows 5, asking for 5 leaves minRows unchanged.
    if (rmin < 0) rmin = minRows;
    if (maxRows != NO_LIMIT  &&  rmin >= maxRows) rmin = minRows;
    minRows = rmin;
    if (cmin < 0) cmin = minCols;
    if (maxCols != NO_LIMIT  &&  cmin >= maxCols) cmin = minCols;
    minCols = cmin;
    gridPanel.rebuildCells();
  }
  
  public void setMaxSize(int rmax, int cmax) {
    // A set maximum at or below the current minimum is ignored and the old maximum kept; with
    // minCols 1, a cmax of 1 changes nothing.
    if (cmax != NO_LIMIT  &&  cmax <= minCols) cmax = maxCols;
    if (rmax != NO_LIMIT  &&  rmax <= minRows) rmax = maxRows;
    maxCols = cmax;
    maxRows = rmax;
    gridPanel.rebuildCells();
  }
  
/**
 * Sets the number of columns shown when the grid opens and caps the
 * number of rows of the pop-up grid.
 */

  public void setMinGridSize(int newrows, int newcols) {
    // This can only shrink the grid's row count; zero or less keeps it.
    if (newrows <= 0 || newrows >= gridRows) newrows = gridRows;
    gridRows = newrows;
    // A negative column count, or one not smaller than gridCols, keeps initialCols; with 10 grid
    // columns, a request for 10 is ignored.
    if (newcols < 0 || newcols >= gridCols) newcols = initialCols;
    initialCols = newcols;
    gridPanel.rebuildCells();
  }
  
  public void setGridSize(int newrows, int newcols) {
    // Counts at or below the initial counts keep the current grid size: with initialRows 2, a
    // request for 2 rows leaves gridRows as it was.
    if (newrows <= initialRows) newrows = gridRows;
    if (newcols <= initialCols) newcols = gridCols;
    gridRows = newrows;
    gridCols = newcols;
    gridPanel.rebuildCells();
  }

  public int getMaxCols() { return maxCols; }
  public int getMaxRows() { return maxRows; }  
  public int getMinCols() { return minCols; }
  public int getMinRows() { return minRows; }  
  public int getGridRows() { return gridRows; }
  public int getGridCols() { return gridCols; }
  public int getInitialRows() { return initialRows; }
  public int getInitialCols() { return initialCols; }
    
  /**
   * Sizes the pop-up to fit the grid panel above the size panel. The width is the wider of the two
   * panels and the height is their sum, each plus the border insets when the border is an
   * AbstractBorder. A 100x80 grid, a 120x30 panel and 2-pixel insets give 124x114.
   */
  private void updatePopupSize() {
    Dimension gridPanelSize = gridPanel.getPreferredSize();
    Dimension sizeInputPanelSize = sizeInputPanel.getPreferredSize();
    popup.doLayout();    
    int vBorder = 0;
    int hBorder = 0;
    Border b = popup.getBorder();
    if (b instanceof AbstractBorder) {
      Insets insets = ((AbstractBorder) b).getBorderInsets(popup);
      vBorder = insets.top + insets.bottom;
      hBorder = insets.left + insets.right;
    }    
    popup.setPopupSize(
      new Dimension(Math.max(gridPanelSize.width, sizeInputPanelSize.width) 
      	+ hBorder,
        gridPanelSize.height + sizeInputPanelSize.height + vBorder));
  }

    
  private void setupComponents(Icon cellIcon) { 

    // Uses the button's preferred height for both width and height, making the button square.
    Dimension sizeOfButton = this.getPreferredSize();
    this.setPreferredSize(new Dimension(sizeOfButton.height,sizeOfButton.height));    
    listeners = new Vector();
    // The icon must be stored before the GridPanel is built, because its constructor calls
    // rebuildCells. That method reads the cell icon and sets the cellSize that resetSize and
    // SizeInputPanel rely on.
    icon = cellIcon;
    gridPanel = new GridPanel(this);
    MouseHandler mouseHandler = new MouseHandler();
    gridPanel.addMouseListener(mouseHandler);
    gridPanel.addMouseMotionListener(mouseHandler);
    sizeInputPanel = new SizeInputPanel(this);
    popup = new JPopupMenu();
    popup.add(gridPanel);
    popup.add(sizeInputPanel);
    
    // Each click refreshes the highlight and the fields from the stored selection. It then adds
    // both panels to a fresh pop-up, which moves them there because a Swing component has only one
    // parent, and shows that pop-up just below the button.
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	gridPanel.highlightCells(selectedRows, selectedCols);
        sizeInputPanel.setValues(selectedRows, selectedCols);
	popup = new JPopupMenu();
	popup.add(gridPanel);
	popup.add(sizeInputPanel);
	popup.show((Component) e.getSource(), 0,
	  ((Component) e.getSource()).getHeight());
      }
    });
    
  }  // end of setupComponents() method
  
  
/**
 * Closes the open menu, clamps the counts to the min and max limits and tells each
 * ToolbarPositionListener in the list. Only then does it store the result and reset the grid panel
 * to its initial size.
 */
private void applySelection(int row, int col) {    
    MenuSelectionManager.defaultManager().clearSelectedPath();    
    if (col < minCols) col = minCols;
    if (row < minRows) row = minRows;
    if (maxCols != NO_LIMIT  &&  col > maxCols)
      col = maxCols;
    if (maxRows != NO_LIMIT  &&  row > maxRows)
      row = maxRows;    
    int count = listeners.size();    
    for (int i = 0; i < count; i++) {
      Object obj = listeners.elementAt(i);
      if (obj instanceof ToolbarPositionListener) {
        ((ToolbarPositionListener) obj).onSizeChanged(GridSizePicker.this, row, col);
      }
    }    
    selectedCols = col;
    selectedRows = row;
    gridPanel.resetSize();
    sizeInputPanel.setValues(selectedRows, selectedCols);
}

  // Accessors used by the pop-up component classes.
  static Color getSelectionColor(GridSizePicker picker) {
    return picker.selectionColor;
  }

  static GridPanel getGridPanel(GridSizePicker picker) {
    return picker.gridPanel;
  }

  static int getSelectedCols(GridSizePicker picker) {
    return picker.selectedCols;
  }

  static Dimension getCellSize(GridSizePicker picker) {
    return picker.cellSize;
  }

  static void setCellSize(GridSizePicker picker, Dimension size) {
    picker.cellSize = size;
  }

  static Icon getCellIcon(GridSizePicker picker) {
    return picker.icon;
  }

  static void applySelectionFor(GridSizePicker picker, int row, int col) {
    picker.applySelection(row, col);
  }
  
  
  
/**
 * Tracks mouse movement over the grid for cell highlighting and applies
 * the selection when the mouse is released.
 */ 
  
protected class MouseHandler implements MouseListener, MouseMotionListener {
    /**
     * These start at the minimum counts, so a release before any movement applies the smallest
     * allowed size.
     */
    public int cols = minCols;
    public int rows = minRows;
    
    public MouseHandler() {}

    public void mousePressed(MouseEvent evt) {}  
    public void mouseReleased(MouseEvent evt) {
       applySelection(rows, cols);
    }  
    public void mouseMoved(MouseEvent evt) {
      updateSelection(evt.getPoint().x, evt.getPoint().y);
    } 
    /**
     * Dragging also resizes the pop-up, since highlightCells may have grown the grid panel's
     * preferred size.
     */
    public void mouseDragged(MouseEvent evt) {
      updateSelection(evt.getPoint().x, evt.getPoint().y);
      updatePopupSize();
    }      
    public void mouseEntered(MouseEvent evt) {}
    public void mouseExited(MouseEvent evt) {}     
    public void mouseClicked(MouseEvent evt) {}
    
    /**
     * Pixel offsets are rounded up to whole cells: with 20-pixel cells, an x of 45 gives column 3
     * and an x of 40 gives column 2. A negative offset becomes 1 pixel, which is the first cell,
     * before the min and max clamps are applied.
     */
    private void updateSelection(int col, int row) {
      if (col < 0) col = 1;
      if (row < 0) row = 1;
      int newRow = row / cellSize.height;
      if ((row % cellSize.height) != 0) newRow++; 
      int newCol = col / cellSize.width;
      if ((col % cellSize.width) != 0) newCol++;      
      if (newCol < minCols) newCol = minCols;
      if (newRow < minRows) newRow = minRows;      
      if (maxCols != NO_LIMIT  &&  (newCol > maxCols))
        newCol = maxCols;
      if (maxRows != NO_LIMIT  &&  (newRow > maxRows))
        newRow = maxRows;      
      gridPanel.highlightCells(newRow, newCol);
      sizeInputPanel.setValues(newRow, newCol);
      cols = newCol;
      rows = newRow;
    }
    
}  // end of MouseHandler class    
  
  
}  // end of GridSizePicker class
