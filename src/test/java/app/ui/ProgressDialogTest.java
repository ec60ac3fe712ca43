/*
 * Shows the progress dialog for a ProgressTask given priority 100 and waits until it ends. A task
 * scheduled after 200 ms reads the maximum of the showing progress bar. Afterwards, no showing
 * window may still contain a ProgressDialog.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;

import javax.swing.JProgressBar;

import org.junit.Test;

public class ProgressDialogTest {

    @Test(timeout = 20000)
    public void theDialogFollowsTheTaskToTheEndAndCloses() throws Throwable {
        final ProgressTask task = new ProgressTask();
        task.setOrder(0);
        task.setPriority(100);
        final int[] shown = new int[1];
        UiTestHelper.onEdt(() -> {
            UiTestHelper.later(200, () -> shown[0] = UiTestHelper.findShowing(JProgressBar.class).getMaximum());
            ProgressDialog.showProgressAndWait(null, task);
        });
        // Both this value and the task's limit must equal the 100 passed to setPriority.
        assertEquals(100, shown[0]);
        assertEquals(100, task.getLimit());
        for (Window window : Window.getWindows()) {
            assertFalse(window.isShowing() && UiTestHelper.find(window, ProgressDialog.class) != null);
        }
    }
}
