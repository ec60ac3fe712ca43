package app.ui;

/**
 * A callback that waits on a task: a ConditionalRunner made for it hands the callback to the Swing
 * event thread unless the task is done by the time the runner runs.
 */
public class DeferredAction {
    private final Task status;
    private final Callback callback;

    public DeferredAction(Task status, Callback callback) {
        this.status = status;
        this.callback = callback;
    }

    public static Task getStatus(DeferredAction action) {
        return action.status;
    }

    public static Callback getCallback(DeferredAction action) {
        return action.callback;
    }

    /**
     * Run on the Swing event thread while the task is still not done.
     */
    public interface Callback {
        void invoke(DeferredAction action);
    }
}
