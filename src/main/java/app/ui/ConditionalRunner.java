/*
 * When run, posts the owner's callback to the Swing event thread with the owner as its argument,
 * but only while the owner's status reports not done; the status is read on the calling thread, so
 * it can change before the callback runs.
 */
package app.ui;

import javax.swing.SwingUtilities;

public class ConditionalRunner implements Runnable {
    private final DeferredAction owner;

    public ConditionalRunner(DeferredAction owner) {
        this.owner = owner;
    }

    public void run() {
        if (!DeferredAction.getStatus(owner).isDone()) {
            SwingUtilities.invokeLater(new Runnable() {
                private final ConditionalRunner runner;

                {
                    // Keeps the enclosing runner so the posted task reaches the owner through the
                    // static getOwner accessor.
                    this.runner = ConditionalRunner.this;
                }

                public void run() {
                    DeferredAction.getCallback(ConditionalRunner.getOwner(runner)).invoke(ConditionalRunner.getOwner(runner));
                }
            });
        }
    }

    public static DeferredAction getOwner(ConditionalRunner runner) {
        return runner.owner;
    }
}
