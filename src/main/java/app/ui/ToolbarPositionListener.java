package app.ui;

/**
 * Notified with the new row and column counts of a GridSizePicker.
 */
public interface ToolbarPositionListener
  {
    public void onSizeChanged(GridSizePicker picker,
                              int numRows, int numColumns);
  }
