/*
 * Drives modal dialogs on the event dispatch thread: each test schedules its button click or key
 * press with UiTestHelper.later before calling showDialog, which returns only after that action
 * closes the dialog. The press helper calls the content pane's WHEN_IN_FOCUSED_WINDOW bindings
 * directly instead of posting key events, so it works without keyboard focus.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.junit.Test;

public class ColorChooserDialog2Test {

    /** Presses a key in the shown dialog through the bindings showDialog installs. */
    private static void press(DialogWindow dialog, int key) {
        JComponent pane = (JComponent) dialog.getContentPane();
        // The binding is looked up for the key with no modifiers; if showDialog has not installed
        // one, the name is null and the action call fails.
        Object name = pane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key, 0));
        pane.getActionMap().get(name).actionPerformed(null);
    }

    @Test(timeout = 20000)
    public void okAppliesThePickedColourAndCancelKeepsNone() throws Throwable {
        UiTestHelper.onEdt(() -> {
            ColorChooserDialog2 chooser = new ColorChooserDialog2("Pick", Color.RED);
            DialogWindow dialog = DialogWindow.createDialogModal(null, true);
            dialog.setContent(chooser);
            dialog.pack();
            // The 300 ms delay lets showDialog start and install its bindings before the click
            // runs.
            UiTestHelper.later(300, () -> {
                UiTestHelper.find(chooser, JColorChooser.class).setColor(Color.BLUE);
                dialog.getOkButton().doClick();
            });
            // showDialog returns 0 after OK here and 2 after Escape below; the cancelled chooser
            // reports a null colour even though blue was set in it.
            assertEquals(0, dialog.showDialog());
            assertEquals(Color.BLUE, chooser.getColor());

            ColorChooserDialog2 chooser2 = new ColorChooserDialog2("Pick", Color.RED);
            DialogWindow dialog2 = DialogWindow.createDialogModal(null, true);
            dialog2.setContent(chooser2);
            dialog2.pack();
            UiTestHelper.later(300, () -> {
                UiTestHelper.find(chooser2, JColorChooser.class).setColor(Color.BLUE);
                press(dialog2, KeyEvent.VK_ESCAPE);
            });
            assertEquals(2, dialog2.showDialog());
            assertNull(chooser2.getColor());
        });
    }

    @Test(timeout = 20000)
    public void enterFiresOkAndEscapeFiresCancel() throws Throwable {
        final List<String> fired = new ArrayList<String>();
        UiTestHelper.onEdt(() -> {
            for (final int key : new int[] {KeyEvent.VK_ENTER, KeyEvent.VK_ESCAPE}) {
                // A new content panel and dialog are built for each key, so each showDialog call
                // is ended by one key only and fired records which listener that key reached, in
                // order.
                final FrameHostPanel content = new FrameHostPanel();
                content.setOkListener(e -> { fired.add("ok"); content.applyPending(); });
                content.setCancelListener(e -> { fired.add("cancel"); content.applyPending(); });
                final DialogWindow dialog = DialogWindow.createDialogModal(null, true);
                dialog.setContent(content);
                dialog.setSize(200, 100);
                UiTestHelper.later(300, () -> press(dialog, key));
                dialog.showDialog();
            }
        });
        // This is read after onEdt returns, when both dialogs have closed; Enter must reach the OK
        // listener and Escape the cancel listener, with nothing else recorded.
        assertEquals("[ok, cancel]", fired.toString());
    }
}
