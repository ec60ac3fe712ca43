/*
 * Answers two dialogs from OptionPaneAdapter on the event-dispatch thread. A task scheduled before
 * each call finds the showing dialog after 300 ms and fills it in or presses a button, so the show
 * call returns the answer given.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

public class OptionPaneAdapterTest {

    @Test(timeout = 20000)
    public void dialogsReturnTheAnswerGiven() throws Throwable {
        final Object[] answers = new Object[2];
        UiTestHelper.onEdt(() -> {
            UiTestHelper.later(300, () -> {
                UiTestHelper.findShowing(JTextField.class).setText("Alex");
                UiTestHelper.button("OK").doClick();
            });
            answers[0] = OptionPaneAdapter.showInputDialog(null, "Please enter your name", "Example 2",
                OptionPaneAdapter.QUESTION_MESSAGE, null, null, "Jordan");
            UiTestHelper.later(300, () -> UiTestHelper.button("No").doClick());
            answers[1] = OptionPaneAdapter.showConfirmDialog(null, "Are you sure?", "Example 4",
                OptionPaneAdapter.YES_NO_CANCEL_OPTION);
        });
        assertEquals("Alex", answers[0]);
        // No is the second of Yes, No and Cancel, so the answer is the index 1.
        assertEquals(1, answers[1]);
    }
}
