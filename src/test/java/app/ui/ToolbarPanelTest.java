/*
 * On the event thread, drags the second toolbar's grip to the panel's left edge and checks it
 * moves first and the model's names are reordered. It then opens the panel's menu, clicks File,
 * and checks that toolbar is gone. The frame is built, driven and disposed in one onEdt task.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ToolbarPanelTest {

    @Test(timeout = 20000)
    public void dragTheEditToolbarFirstThenHideTheFileToolbar() throws Throwable {
        UiTestHelper.onEdt(() -> {
            ToolbarTestPanel panel = new ToolbarTestPanel();
            JFrame frame = new JFrame();
            frame.getContentPane().add("North", panel);
            frame.setSize(500, 80);
            frame.setVisible(true);
            try {
                frame.validate();
                DraggableToolbarItem edit = (DraggableToolbarItem) panel.getComponent(1);
                ToolBarGrip grip = UiTestHelper.find(edit, ToolBarGrip.class);
                // The point (2, 5) in panel coordinates is converted into the grip's, so the drag
                // lands at the panel's left edge.
                Point p = SwingUtilities.convertPoint(panel, 2, 5, grip);
                // A single drag event with button 1 held; no press event is sent first.
                grip.dispatchEvent(new MouseEvent(grip, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false));

                assertTrue(panel.getComponent(0) == edit);
                assertEquals("[Edit Key, File Key]", Arrays.toString(panel.model.getNames()));

                // The last argument makes this event a popup trigger, at x 400 inside the 500-wide
                // frame.
                ToolbarPanel.showMenu(panel, new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 400, 10, 1, true));
                UiTestHelper.button("File").doClick();

                // Only the Edit toolbar should remain, both in the panel and in the model.
                assertEquals(1, panel.getComponentCount());
                assertEquals("[Edit Key]", Arrays.toString(panel.model.getNames()));
            } finally {
                frame.dispose();
            }
        });
    }
}
