/*
 * Table header UI that paints column groups as spanning cells stacked above the ordinary column
 * headers, and sizes the header to fit them. It expects the header to be a GroupableTableHeader,
 * which supplies each column's groups and adjusts column margins before painting. Groups are
 * HeaderNode objects with their own renderer and preferred size; column cells use the table
 * header's default renderer.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GroupHeaderUI extends BasicTableHeaderUI {

  public void paint(Graphics g, JComponent c) {
    Rectangle clipBounds = g.getClipBounds();

    if (header.getColumnModel() == null) {
      return;
    }

    ((GroupableTableHeader) header).adjustColumnMargin();

    // cellRect walks left to right, and its x advances by each column's width after that column is
    // handled.
    int column = 0;
    Dimension size = header.getSize();
    Rectangle cellRect = new Rectangle(0, 0, size.width, size.height);

    // Maps each group to the rectangle fixed when its first column is reached. A group spanning
    // several columns keeps that start x and its own preferred width, and is painted again for
    // each member column.
    Hashtable groups = new Hashtable();

    for (Enumeration enumeration = header.getColumnModel().getColumns();
      enumeration.hasMoreElements(); cellRect.x += cellRect.width, column++) {
      cellRect.height = size.height;
      cellRect.y = 0; // Top

      TableColumn aColumn = (TableColumn) enumeration.nextElement();
      Enumeration cGroups = ((GroupableTableHeader) header).getColumnGroups(aColumn);

      if (cGroups != null) {
        int groupHeight = 0;
        while (cGroups.hasMoreElements()) {
          HeaderNode cGroup = (HeaderNode) cGroups.nextElement();

          Rectangle r = (Rectangle) groups.get(cGroup);
          if (r == null) {
            r = new Rectangle(cellRect);
            Dimension d = cGroup.getPreferredSize2(header.getTable());
            r.width = d.width;
            r.height = d.height;
            groups.put(cGroup, r);
          }
          paintGroupHeader(g, r, cGroup);
          groupHeight += r.height;
          // Each group pushes the column cell down: with header height 40 and one group of height
          // 18, the column header is drawn at y 18 with height 22.
          cellRect.height = size.height - groupHeight;
          cellRect.y = groupHeight;
        }
      }
      cellRect.width = aColumn.getWidth();

      // Only column cells are tested against the clip; group cells are always painted.
      if (cellRect.intersects(clipBounds)) {
        paintColumnHeader(g, cellRect, column);
      }
    }
  }

  private void paintColumnHeader(Graphics g, Rectangle column, int columnIndex) {
    TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);
    TableCellRenderer renderer = header.getTable().getTableHeader().getDefaultRenderer();

    Component component = renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), false,
      false, -1, columnIndex);

    // The renderer component is parented in rendererPane so it can be painted there without
    // joining the header's component tree.
    rendererPane.add(component);
    rendererPane.paintComponent(g, component, header, column.x, column.y, column.width, column.height, true);
  }

  private void paintGroupHeader(Graphics g, Rectangle spannedCell, HeaderNode cGroup) {
    TableCellRenderer renderer = cGroup.getRenderer();

    Component component = renderer.getTableCellRendererComponent(header.getTable(), cGroup.getValue(), false, false,
      -1,
      -1);

    rendererPane.add(component);
    rendererPane.paintComponent(g, component, header, spannedCell.x, spannedCell.y,
      spannedCell.width, spannedCell.height, true);
  }

  /**
   * Header height is the tallest column: its default-renderer height plus the heights of all its
   * groups.
   */
  private int computeHeaderHeight() {
    int maxHeight = 0;
    TableColumnModel columns = header.getColumnModel();
    TableColumn aColumn;

    for (int column = 0; column < columns.getColumnCount(); column++) {
      aColumn = columns.getColumn(column);
      TableCellRenderer renderer = header.getTable().getTableHeader().getDefaultRenderer();

      Component component = renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(),
        false, false, -1, column);

      int height = component.getPreferredSize().height;

      // Consider group
      Enumeration enumeration = ((GroupableTableHeader) header).getColumnGroups(aColumn);
      if (enumeration != null) {
        while (enumeration.hasMoreElements()) {
          HeaderNode cGroup = (HeaderNode) enumeration.nextElement();
          height += cGroup.getPreferredSize2(header.getTable()).height;
        }
      }
      maxHeight = Math.max(maxHeight, height);
    }
    return maxHeight;
  }

  /**
   * Width is summed in a long and clamped to Integer.MAX_VALUE; three columns of 100 with margin 1
   * give 303.
   */
  private Dimension computeHeaderSize(long columnWidth) {
    TableColumnModel tcm = header.getColumnModel();
    long width = columnWidth;
    width += (tcm.getColumnMargin() * tcm.getColumnCount());
    if (width > Integer.MAX_VALUE) {
      width = Integer.MAX_VALUE;
    }
    return new Dimension((int) width, computeHeaderHeight());
  }

  public Dimension getPreferredSize(JComponent c) {
    long columnWidth = 0;
    for (Enumeration enumeration = header.getColumnModel().getColumns(); enumeration.hasMoreElements();) {
      TableColumn aColumn = (TableColumn) enumeration.nextElement();
      columnWidth += aColumn.getPreferredWidth();
    }
    return computeHeaderSize(columnWidth);
  }

  public MouseInputListener createMouseInputListener() {
    return new MouseInputHandler() {
      private Component component;

      public GroupableTableHeader tableHeader = (GroupableTableHeader)header;
    };
  }
}
