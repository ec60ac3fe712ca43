/*
 * Checks on the event dispatch thread that a mouse press on the button's second child, its arrow,
 * shows the menu from the supplier the button was built with.
 */
package app.ui;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import org.junit.Test;

public class DropDownButtonTest {

    @Test(timeout = 20000)
    public void theArrowShowsTheProvidersMenu() throws Throwable {
        UiTestHelper.onEdt(() -> {
            final JPopupMenu menu = new JPopupMenu();
            menu.add("First");
            DropDownButton button = new DropDownButton(() -> menu);
            JFrame frame = new JFrame();
            frame.getContentPane().add("North", button);
            // The second button shares the same menu but is never pressed; the assertion covers
            // only the first.
            frame.getContentPane().add("South", new DropDownButton2(() -> menu));
            frame.setSize(200, 200);
            frame.setVisible(true);
            try {
                frame.validate();
                Component arrow = button.getComponent(1);
                // A single synthetic left press at (2, 2) in the arrow's own coordinates is
                // enough, with no release or click following.
                arrow.dispatchEvent(new MouseEvent(arrow, MouseEvent.MOUSE_PRESSED, 0,
                    InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
                assertTrue(menu.isVisible());
            } finally {
                // The menu is hidden before the frame is disposed, so it does not stay up when the
                // assertion fails.
                menu.setVisible(false);
                frame.dispose();
            }
        });
    }
}
