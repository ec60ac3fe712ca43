/*
 * Callback interface for drawing a column of a RowResizeTable at a position and for hearing row
 * resizes.
 */
package app.ui;

public interface DrawListener
{
  public void draw (RowResizeTable table, int column, int x, int y);

  public void onResize(int row, int index);
}
