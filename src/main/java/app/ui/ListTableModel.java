/*
 * Holds the rows of a one-column table: the classpath entries first, then a painted separator row
 * if there was at least one classpath entry, then the ignore-list entries. A FileLocation row can
 * be edited, moved or removed only when hasNameFlag is true. findInsertIndex finds the first such
 * row, and that row is the lowest position any insert or move may use. Each method that changes
 * rows or names sets the dirty flag, and no method here clears it.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;

public class ListTableModel extends AbstractTableModel {
  /**
   * Typed as Object because it holds FileLocation entries and the separator JComponent side by
   * side.
   */
  private ArrayList<Object> rows;
  private boolean dirty = false;

  public ListTableModel(FileLocation[] classpath, FileLocation[] ignoreList) {
    rows = new ArrayList<Object>();
    if (classpath != null && classpath.length > 0) {
      // only add rows if there is a classpath to add
      for (int i = 0; i < classpath.length; i++) {
        rows.add(classpath[i]);
      }
      // add a sep;
      rows.add(new JComponent() {
        private Color highlight = UIManager.getColor("Separator.highlight");
        private Color fg = UIManager.getColor("Separator.foreground");
        private Color shadow = UIManager.getColor("Separator.shadow");

        public void paint(Graphics g) {
          g.setColor(highlight);
          g.drawLine(0, 0, getWidth(), 0);
          g.setColor(fg);
          g.drawLine(0, 1, getWidth(), 1);
          g.setColor(shadow);
          g.drawLine(0, 2, getWidth(), 2);
        }
      });
    }
    // Ignore-list rows are added even with no classpath, and then no separator comes before them.
    if (ignoreList != null) {
      for (int i = 0; i < ignoreList.length; i++) {
        rows.add(ignoreList[i]);
      }
    }
  }

  /**
   * The destination is clamped to the range from the first movable row up to the end. Moving down
   * inserts at bound - 1, since the removal shifts later rows up by one. Both branches mark the
   * model dirty. Returns -1 when l is absent or already at bound.
   */
  public int moveRow(FileLocation l, int dest) {
    int result = -1;
    int i = rows.indexOf(l);
    int bound = findInsertIndex();
    if (i != -1) {
      // Example: rows A and B are fixed and C and D movable, so bound is 2. Moving D (index 3) to
      // dest 0 clamps to 2, and D lands at 2. Moving C (index 2) to dest 4 clamps to 4, and C is
      // reinserted at 3.
      bound = Math.min(Math.max(bound, dest), rows.size());
      if (i > bound) {
        rows.remove(l);
        fireTableRowsDeleted(i, i);
        rows.add(bound, l);
        fireTableRowsInserted(bound, bound);
        result = bound;
        markDirty();
      } else if (i < bound) {
        rows.remove(l);
        fireTableRowsDeleted(i, i);
        rows.add(bound - 1, l);
        fireTableRowsInserted(bound - 1, bound - 1);
        result = bound - 1;
        markDirty();
      }
    }
    return result;
  }

  public boolean insertRow(FileLocation l, int dest) {
    // An entry already present by equals is refused, returning false without marking the model
    // dirty.
    if (!rows.contains(l)) {
      int bound = findInsertIndex();
      // Destinations before the first movable row are raised to it, and those past the end are cut
      // to the size; with no movable rows the bound is the size, so the row is appended.
      bound = Math.min(Math.max(bound, dest), rows.size());
      rows.add(bound, l);
      fireTableRowsInserted(bound, bound);
      markDirty();
      return true;
    }
    return false;
  }

  public void addRow(FileLocation l) {
    // A destination equal to the size always survives the clamp, so this appends.
    insertRow(l, rows.size());
  }

  public boolean removeRow(int i) {
    boolean removed = false;
    // getValueAt throws for an index out of range; fixed rows and the separator stay and return
    // false.
    Object o = getValueAt(i, 0);
    if (o instanceof FileLocation) {
      FileLocation l = (FileLocation) o;
      if (l.hasNameFlag()) {
        removed = rows.remove(l);
        fireTableRowsDeleted(i, i);
        markDirty();
      }
    }
    return removed;
  }

  public String getColumnName(int column) {
    return "";
  }


  @Override
  public int getColumnCount() {
    return 1;
  }


  @Override
  public int getRowCount() {
    return rows.size();
  }


  @Override
  public Object getValueAt(int row, int column) {
    return rows.get(row);
  }


  @Override
  public void setValueAt(Object value, int row, int column) {
    Object old = getValueAt(row, column);
    // Only string values on movable FileLocation rows are applied; anything else is ignored and
    // leaves the model clean.
    if (value instanceof String && old instanceof FileLocation) {
      FileLocation l = (FileLocation) old;
      if (l.hasNameFlag()) {
        // A name equal to the file's own name is stored as null, and any other string is stored as
        // the name.
        if (l.getFile().getName().equals((String) value)) {
          l.setName(null);
        } else {
          l.setName((String) value);
        }
        fireTableCellUpdated(row, column);
        markDirty();
      }
    }
  }


  @Override
  public boolean isCellEditable(int row, int column) {
    boolean editable = false;
    Object obj = getValueAt(row, column);
    if (obj instanceof FileLocation) {
      editable = ((FileLocation) obj).hasNameFlag();
    }
    return editable;
  }

  public boolean canMoveUp(int row) {
    boolean result = false;
    // Row 0 can never move up, and the row above must be a FileLocation, which stops a row from
    // passing the separator; that row need not be movable itself.
    if (row > 0 && row < rows.size()) {
      Object obj = rows.get(row);
      if (obj instanceof FileLocation && ((FileLocation) obj).hasNameFlag()) {
        obj = rows.get(row - 1);
        if (obj instanceof FileLocation) {
          result = true;
        }
      }
    }
    return result;
  }

  public boolean canMoveDown(int row) {
    boolean result = false;
    // The last row cannot move down; unlike canMoveUp, the row below is not checked.
    if (row >= 0 && row < rows.size() - 1) {
      Object obj = rows.get(row);
      if (obj instanceof FileLocation && ((FileLocation) obj).hasNameFlag()) {
        result = true;
      }
    }
    return result;
  }

  public boolean moveUp(int row) {
    if (canMoveUp(row)) {
      Object o1 = rows.get(row - 1);
      Object o2 = rows.get(row);
      // swap;
      rows.set(row - 1, o2);
      rows.set(row, o1);
      markDirty();
      return true;
    }
    return false;
  }

  public boolean moveDown(int row) {
    if (canMoveDown(row)) {
      Object o1 = rows.get(row + 1);
      Object o2 = rows.get(row);
      // swap;
      rows.set(row + 1, o2);
      rows.set(row, o1);
      markDirty();
      return true;
    }
    return false;
  }

  public boolean isRowMovable(int row) {
    boolean result = false;
    if (row >= 0 && row < rows.size()) {
      Object obj = rows.get(row);
      if (obj instanceof FileLocation) {
        result = ((FileLocation) obj).hasNameFlag();
      }
    }
    return result;
  }

  public void markDirty() {
    dirty = true;
  }

  public boolean getDirty() {
    return dirty;
  }

  public void refreshRow(FileLocation l) {
    if (l != null) {
      // indexOf uses equals; a value not in the list is ignored and does not mark the model dirty.
      int i = rows.indexOf(l);
      if (i >= 0) {
        fireTableCellUpdated(i, 0);
        markDirty();
      }
    }
  }

  public int findInsertIndex() {
    int result = 0;
    // find first movable position;
    boolean found = false;
    int size = rows.size();
    // Example: fixed A and B, the separator, then movable C gives 3; with no movable row the size
    // is returned, so inserts append.
    for (int i = 0; i < size; i++) {
      Object obj = rows.get(i);
      if (obj instanceof FileLocation && ((FileLocation) obj).hasNameFlag()) {
        found = true;
        result = i;
        break;
      }
    }
    if (!found) {
      result = size;
    }
    return result;
  }

  public boolean containsFile(File file) {
    boolean result = false;
    if (file != null) {
      int size = rows.size();
      for (int i = 0; i < size; i++) {
        Object obj = rows.get(i);
        if (obj instanceof FileLocation) {
          FileLocation fl = (FileLocation) obj;
          // Comparing absolute forms lets a relative and an absolute path to the same place match;
          // the paths are not made canonical, so links or ".." segments can make one file miss;
          // the separator row is skipped.
          if (fl.getFile().getAbsoluteFile().equals(file.getAbsoluteFile())) {
            return true;
          }
        }
      }
    }
    return result;
  }

}
