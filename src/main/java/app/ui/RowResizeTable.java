/*
 * JTable that lets the user drag a row's bottom edge to change its height and reports row and
 * column resizes to registered DrawListeners. Mouse moves near a row's bottom edge set the hover
 * state. A left press there starts a drag and disables the table, each drag event changes the
 * hovered row's height, and the release ends the drag. Header drags record which column is being
 * resized, and the header release reports its model index and width. A popup menu appears on the
 * platform popup trigger.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class RowResizeTable extends JTable {

  /**
   * dragState takes these values, though the methods compare it against the literals -1, 0 and 1.
   */
  public static final int STATE_NONE = -1;
  public static final int STATE_HOVER = 0;
  public static final int STATE_DRAG = 1;
  public int hoverRow;
  public int dragStartY;
  public int dragState;
  public Point dragPoint;
  /**
   * Lower bound for drag resizing. setRowHeight also substitutes it for any height below 1.
   */
  public int minRowHeight = 1;
  public boolean resizable = false;
  /**
   * Snapshot of every row's height, refreshed on each setRowHeight(row, height) call and read by
   * updateUI.
   */
  public int[] rowHeights;
  public int resizingColumnIndex = -1;
  public TableColumn resizingColumn = null;
  public JPopupMenu popupMenu;
  private Vector resizeListeners;

  public RowResizeTable() {
    this.installRowListeners();
    this.installHeaderListeners();
    this.initResizeListeners();
  }

  public void initResizeListeners() {
    this.resizeListeners = new Vector();
  }

  /**
   * Rebuilds all row heights after one change. It snapshots the current heights, records the
   * requested one, resets every row to 30 and reapplies the snapshot. For example, with heights 20
   * and 25, setRowHeight(1, 40) ends with 20 and 40. The row must lie within 0..getRowCount()-1,
   * because the snapshot array has exactly that many entries.
   */
  public void setRowHeight(int row, int height) {
    try {
      super.setRowHeight(row, height);
    } catch (Exception e) {
      // JTable rejects heights of 0 or less, and in that case the row's current height is used
      // instead.
      int defaultHeight = this.getRowHeight(row);
      height = defaultHeight;
    }
    this.rowHeights = new int[this.getRowCount()];
    for (int i = 0; i < this.rowHeights.length; ++i) {
      int rowHeight = this.getRowHeight(i);
      this.rowHeights[i] = rowHeight;
    }
    // Records the requested value, or the row's current height when the call above threw, so the
    // loop below keeps it.
    this.rowHeights[row] = height;
    // setRowHeight(int) resets every row, so the saved heights are applied again afterwards
    this.setRowHeight(30);
    for (int i = 0; i < this.rowHeights.length; ++i) {
      int rowHeight = this.rowHeights[i];
      if (rowHeight < 1) {
        rowHeight = this.getMinRowHeight();
        this.rowHeights[i] = rowHeight;
      }
      // Calling the superclass directly avoids recursing into this override.
      super.setRowHeight(i, rowHeight);
    }
  }

  public RowResizeTable(int rows, int columns) {
    super(rows, columns);
    this.installRowListeners();
    this.installHeaderListeners();
    this.initResizeListeners();
  }

  public RowResizeTable(Object[][] rowData, Object[] columnNames) {
    super(rowData, columnNames);
    this.installRowListeners();
    this.installHeaderListeners();
    this.initResizeListeners();
  }

  public RowResizeTable(TableModel model) {
    super(model);
    this.installRowListeners();
    this.installHeaderListeners();
    this.initResizeListeners();
  }

  public RowResizeTable(TableModel model, TableColumnModel columnModel) {
    super(model, columnModel);
    this.installRowListeners();
    this.installHeaderListeners();
    this.initResizeListeners();
  }

  public RowResizeTable(TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
    super(model, columnModel, selectionModel);
    this.installRowListeners();
    this.installHeaderListeners();
    this.initResizeListeners();
  }

  public RowResizeTable(Vector vector, Vector columnIdentifiers) {
    super(vector, columnIdentifiers);
    this.installRowListeners();
    this.installHeaderListeners();
    this.initResizeListeners();
  }

  public void setResizable(boolean resizable) {
    this.resizable = resizable;
  }

  public boolean isResizable() {
    return this.resizable;
  }

  public void installHeaderListeners() {
    this.tableHeader.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent event) {
        RowResizeTable.this.handleHeaderRelease(event);
      }
    });

    this.tableHeader.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent event) {
        RowResizeTable.this.updateResizingColumn(event);
      }
    });
  }

  public void installRowListeners() {

    // The table starts with no hover and no drag.
    this.dragState = -1;
    this.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent event) {
        RowResizeTable.this.handleRowPress(event);
      }

      public void mouseReleased(MouseEvent event) {
        RowResizeTable.this.handleRowRelease(event);
      }
    });

    this.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent event) {
        RowResizeTable.this.updateHoverState(event);
      }

      public void mouseDragged(MouseEvent event) {
        RowResizeTable.this.resizeRowOnDrag(event);
      }
    });
  }

  public void setMinRowHeight(int minHeight) {
    this.minRowHeight = minHeight;
  }

  public int getMinRowHeight() {
    return this.minRowHeight;
  }

  public void updateResizingColumn(final MouseEvent event) {
    // The header reports null when no column is being resized, and the index then becomes -1.
    TableColumn column = this.getTableHeader().getResizingColumn();
    this.resizingColumn = column;
    if (this.resizingColumn != null) {
      this.resizingColumnIndex = this.resizingColumn.getModelIndex();
    }
    else {
      this.resizingColumnIndex = -1;
    }
  }

  public void resizeRowOnDrag(final MouseEvent event) {
    if (this.dragState == 1) {
      Point point = event.getPoint();
      // A drag counts only while the pointer stays on the hovered row or below the starting y, and
      // below the top of the table. The delta is measured from the previous drag point, so each
      // event adds only the motion since the last one. For example, with the last point at y=100,
      // the new one at y=106 and a height of 20, the new height is 26.
      if ((this.rowAtPoint(point) == this.hoverRow || point.y > this.dragStartY) && point.y > 0) {
        int delta = point.y - this.dragPoint.y;
        this.dragPoint = point;
        int rowHeight = this.getRowHeight(this.hoverRow);
        int oldHeight = rowHeight;
        int newHeight = rowHeight + delta;
        int height = newHeight;
        // A height below the minimum is skipped. dragPoint has already moved, so that motion is
        // not applied later.
        if (newHeight >= this.getMinRowHeight()) {
          this.setRowHeight(this.hoverRow, newHeight);
          Iterator iter = this.resizeListeners.iterator();
          while (iter.hasNext()) {
            DrawListener listener = (DrawListener) iter.next();
            listener.draw(this, this.hoverRow, oldHeight, height);
          }
        }
      }
    }
  }

  public void updateHoverState(final MouseEvent event) {
    // Adds up the heights of rows 0 through the row under the pointer to find that row's bottom
    // edge, and the hover state applies within 4 pixels of it. For example, with two rows of
    // height 20, y=37 is in row 1, whose bottom is 40, so the cursor changes to the resize cursor.
    if (this.resizable) {
      Point point = event.getPoint();
      int rowAtPoint = this.rowAtPoint(point);
      this.hoverRow = rowAtPoint;
      int rowBottom = 0;
      for (int row = 0; row < rowAtPoint + 1; ++row) {
        rowBottom += this.getRowHeight(row);
      }
      if (point.y >= rowBottom - 4 && point.y <= rowBottom + 4) {
        this.dragState = 0;
        this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
      }
      else {
        this.dragState = -1;
        this.setCursor(Cursor.getDefaultCursor());
      }
    }
  }

  /**
   * A click outside all rows clears the selection and stops any edit. A right-click selects only
   * the clicked row unless that row is already selected, so a multi-row selection survives when
   * the popup opens.
   */
  public void selectRowAt(MouseEvent event) {
    int rowAtPoint = this.rowAtPoint(event.getPoint());
    if (rowAtPoint < 0) {
      this.clearSelection();
      if (this.isEditing()) {
        CellEditor editor = this.getCellEditor();
        editor.stopCellEditing();
      }
    }
    else if (SwingUtilities.isRightMouseButton(event)) {
      int selectedRowCount = this.getSelectedRowCount();
      if (selectedRowCount == 0) {
        this.setRowSelectionInterval(rowAtPoint, rowAtPoint);
      }
      else {
        int[] selectedRows = this.getSelectedRows();
        boolean flag = false;
        for (int k = 0; flag == false && k < selectedRowCount; ++k) {
          if (rowAtPoint == selectedRows[k]) {
            flag = true;
          }
        }
        if (flag == false) {
          this.setRowSelectionInterval(rowAtPoint, rowAtPoint);
        }
      }
    }
  }

  public void handleRowPress(MouseEvent event) {
    this.selectRowAt(event);
    this.showPopupIfTriggered(event);
    // A drag starts only from the hover state with the left button. The event is consumed, the
    // table stays disabled until handleRowRelease enables it again, and any open edit is stopped.
    if (this.dragState == 0 && SwingUtilities.isLeftMouseButton(event)) {
      event.consume();
      this.dragPoint = event.getPoint();
      this.dragState = 1;
      this.dragStartY = event.getY();
      this.setEnabled(false);
      if (this.isEditing()) {
        CellEditor editor = this.getCellEditor();
        if (editor != null) {
          editor.stopCellEditing();
        }
      }
    }
  }

  public void handleHeaderRelease(MouseEvent event) {
    // resizingColumn keeps its value from the last header drag and is not cleared here.
    if (this.resizingColumn != null) {
      Iterator iter = this.resizeListeners.iterator();
      while (iter.hasNext()) {
        DrawListener listener = (DrawListener) iter.next();
        listener.onResize(this.resizingColumnIndex, this.resizingColumn.getWidth());
      }
    }
  }

  public void showPopupIfTriggered(MouseEvent event) {
    // isPopupAllowed is the hook that can block the popup. Any edit is stopped before the menu
    // opens at the click point.
    if (this.isPopupAllowed() && this.popupMenu != null && event.isPopupTrigger()) {
      if (this.isEditing()) {
        CellEditor editor = this.getCellEditor();
        if (editor != null) {
          editor.stopCellEditing();
        }
      }
      this.popupMenu.show(this, event.getX(), event.getY());
    }

  }

  public void handleRowRelease(MouseEvent event) {
    this.showPopupIfTriggered(event);
    // Every release ends a drag and enables the table again, whether or not a drag was in
    // progress.
    this.dragState = -1;
    this.setEnabled(true);
  }

  public void updateUI() {
    super.updateUI();
    if (this.getRowCount() > 0) {
      // rowHeights is null until the first setRowHeight(row, height) call. Only row 0 gets its
      // saved height back, and the other rows are snapshotted again from their current heights.
      if (this.rowHeights != null) {
        this.setRowHeight(0, this.rowHeights[0]);
      }
    }
  }

  public void setPopupMenu(JPopupMenu popupMenu) {
    this.popupMenu = popupMenu;
  }

  public JPopupMenu getPopupMenu() {
    return this.popupMenu;
  }

  public void addResizeListener(DrawListener listener) {
    // A listener that is already registered is not added twice.
    if (this.resizeListeners.indexOf(listener) < 0) {
      this.resizeListeners.add(listener);
    }
  }

  public void removeResizeListener(DrawListener listener) {
    this.resizeListeners.remove(listener);
  }

  /**
   * Returns the live listener Vector, not a copy.
   */
  public Vector getResizeListeners() {
    return this.resizeListeners;
  }

  /**
   * Always allows the popup.
   */
  public boolean isPopupAllowed() {
    return true;
  }
}
