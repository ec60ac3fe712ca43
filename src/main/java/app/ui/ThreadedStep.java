/*
 * perform runs getTarget().refresh() on a new thread, deactivating the action first and
 * reactivating it afterwards, even if refresh throws.
 */
package app.ui;

public class ThreadedStep extends ActivatableAction {

    public void perform() {
        Thread runner = new Thread() {
            public void run() {
                deactivate();
                try {
                    Thread.sleep(1L);
                    getTarget().refresh();
                } catch (Exception e) {
                    ErrorLog.error(e);
                }
                activate();
            }
        };
        runner.start();
    }

}
