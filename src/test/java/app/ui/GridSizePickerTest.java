package app.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;

import org.junit.Test;

public class GridSizePickerTest {

    @Test(timeout = 20000)
    public void releasingOverTheGridReportsThePickedSize() throws Throwable {
        final StringBuilder picked = new StringBuilder();
        UiTestHelper.onEdt(() -> {
            ImageIcon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
            GridSizePicker picker = new GridSizePicker(icon, icon);
            picker.addSizeListener((source, rows, cols) -> picked.append(rows + "x" + cols));
            JFrame frame = new JFrame();
            frame.getContentPane().add(picker);
            frame.pack();
            frame.setVisible(true);
            try {
                picker.doClick();
                JComponent grid = GridSizePicker.getGridPanel(picker);
                Dimension cell = GridSizePicker.getCellSize(picker);
                int x = cell.width * 3 - 2, y = cell.height * 2 - 2;
                grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
                grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
            } finally {
                frame.dispose();
            }
        });
        assertEquals("2x3", picked.toString());
    }
}
