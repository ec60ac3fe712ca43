/*
 * Builds an IconTreeFrame on the event-dispatch thread and drives the GridSizePicker nested inside
 * it. The first test clicks the picker, moves and then releases the mouse over one grid cell, and
 * checks the text that reaches the ErrorLog listener. The second test checks that a zero row
 * minimum leaves the grid's row count as it was.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import org.junit.Test;

public class GridSizePickerTest {

    @Test(timeout = 20000)
    public void releasingOverTheGridReportsThePickedSize() throws Throwable {
        // Filled by the listener on the event-dispatch thread, and read only after onEdt has
        // returned.
        final StringBuilder picked = new StringBuilder();
        UiTestHelper.onEdt(() -> {
            IconTreeFrame frame = new IconTreeFrame();
            // The picker is the first child of the content pane's first child, so a change to the
            // frame's layout breaks this cast.
            GridSizePicker picker = (GridSizePicker) ((JComponent) frame.getContentPane().getComponent(0)).getComponent(0);
            ErrorLog.setListener((message, level) -> picked.append(message));
            frame.pack();
            frame.setVisible(true);
            try {
                picker.doClick();
                JComponent grid = GridSizePicker.getGridPanel(picker);
                Dimension cell = GridSizePicker.getCellSize(picker);
                // Aims two pixels inside the bottom-right corner of column 3, row 2. With 20 by 20
                // cells that is (58, 38), which must report "col: 3, row: 2".
                int x = cell.width * 3 - 2, y = cell.height * 2 - 2;
                // The move comes before the release, so the release reports the cell that was last
                // hovered.
                grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
                grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
            } finally {
                // Cleared in finally so that later code does not keep appending to picked.
                ErrorLog.setListener(null);
                frame.dispose();
            }
        });
        assertEquals("col: 3, row: 2", picked.toString());
    }

    /** Zero rows keep the grid's row count. */
    @Test(timeout = 20000)
    public void zeroMinRowsKeepTheGrid() throws Throwable {
        UiTestHelper.onEdt(() -> {
            GridSizePicker picker = (GridSizePicker) ((JComponent) new IconTreeFrame().getContentPane().getComponent(0)).getComponent(0);
            int rows = picker.getGridRows();
            picker.setMinGridSize(0, 2);
            assertEquals(rows, picker.getGridRows());
        });
    }
}
