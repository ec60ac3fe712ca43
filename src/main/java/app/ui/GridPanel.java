/*
 * Lays out the picker's grid of cells by hand and shows a selection by making the top-left block
 * of cells opaque. rebuildCells creates one CellLabel for each grid position from the owner's row
 * and column counts. It also records the first cell's size as the shared cell size, which
 * highlightCells and resetSize then use to work out preferred sizes.
 */
package app.ui;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * The panel that hosts the individual cells in the pop-up menu.  Mouse
 * tracking and mouse presses are listened for on this panel.
 */

public class GridPanel extends JComponent {

  private CellLabel[][] cells;
  private final GridSizePicker owner;

  public GridPanel(GridSizePicker table) {
    super();
    this.owner = table;
    this.setLayout(null);
    rebuildCells();    
    resetSize();
  }

  public void rebuildCells() {
    this.removeAll();

    // Earlier cells were removed above. The array is rebuilt at the current grid size, and with no
    // layout manager each cell is placed at column times cell width and row times cell height.
    cells = new CellLabel[owner.getGridRows()][owner.getGridCols()];
    for (int rr = 0; rr < owner.getGridRows(); rr++) {
      for (int cc = 0; cc < owner.getGridCols(); cc++) {
	cells[rr][cc] = new CellLabel(owner,GridSizePicker.getCellIcon(owner));	
	add(cells[rr][cc]);
        Dimension cellSize = cells[rr][cc].getPreferredSize();
	cells[rr][cc].setBounds(cc * cellSize.width, rr * cellSize.height, 
	  cellSize.width, cellSize.height);
      }
    }
    GridSizePicker.setCellSize(owner, new Dimension(cells[0][0].getPreferredSize()));
  }  // end of rebuildCells() method

  public void highlightCells(int rows, int cols) {
    clearHighlights();
    if (cols > owner.getGridCols()) cols = owner.getGridCols();
    if (rows > owner.getGridRows()) rows = owner.getGridRows();
    for (int rr = 0; rr < rows; rr++) {
      for (int cc = 0; cc < cols; cc++) {
	cells[rr][cc].setHighlighted(true);
      }
    }
    Dimension dim = getPreferredSize();
    // The preferred size only grows: with 20x20 cells, highlighting 4 rows by 3 columns asks for
    // at least 60 by 80 pixels.
    int minWidth = cols * GridSizePicker.getCellSize(owner).width;
    int minHeight = rows * GridSizePicker.getCellSize(owner).height;
    setPreferredSize(new Dimension(
      Math.max(dim.width, minWidth),
      Math.max(dim.height, minHeight)));
    GridSizePicker.getGridPanel(owner).repaint();
  }  // end of highlightCells() method
 

  public void resetSize() {
    clearHighlights();
    setPreferredSize(
      new Dimension(owner.getInitialCols() * GridSizePicker.getCellSize(owner).width,
      owner.getInitialRows() * GridSizePicker.getCellSize(owner).height));
  }

  public void clearHighlights() {
    for (int rr = 0; rr < cells.length; rr++)
      for (int cc = 0; cc < cells[rr].length; cc++)
	cells[rr][cc].setHighlighted(false);
  }
}
