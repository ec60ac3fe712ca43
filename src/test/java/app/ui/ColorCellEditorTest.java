/*
 * Checks on the event dispatch thread that the colour editor's button opens a colour menu, and
 * that picking from that menu writes the colour both into the table cell and into the first slot
 * of the shared palette.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Test;

public class ColorCellEditorTest {

    @Test(timeout = 20000)
    public void aColourPickedFromTheMenuGoesIntoTheCell() throws Throwable {
        UiTestHelper.onEdt(() -> {
            JTable table = new JTable(new Object[][] {{Color.WHITE}}, new Object[] {"1"});
            table.getColumnModel().getColumn(0).setCellEditor(new ColorCellEditor(ColorPalette2.getInstance()));
            JFrame frame = new JFrame();
            frame.getContentPane().add(table);
            frame.setSize(300, 300);
            frame.setVisible(true);
            try {
                table.editCellAt(0, 0);
                UiTestHelper.find(table.getEditorComponent(), JButton.class).doClick();
                ColorSettingsPanel menu = UiTestHelper.findShowing(ColorSettingsPanel.class);
                // The assertions read the cell straight after the list selection with no
                // confirming step, so selecting the value is expected to commit the edit by
                // itself.
                menu.getDefaultPanel().getList().setSelectedValue(ColorRegistry.findColorOption(Color.green), false);

                assertEquals(Color.green, table.getValueAt(0, 0));
                assertEquals(Color.green, ColorPalette2.getInstance().getColors()[0]);
            } finally {
                // The frame is disposed in finally so that a failed assertion does not leave a
                // window open for other UI tests.
                frame.dispose();
            }
        });
    }
}
