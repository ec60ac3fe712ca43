/*
 * Runs doWork on one background thread each time wake is called. start sets the running flag and
 * starts the thread, which waits on this object's monitor. wake notifies that thread, and stop
 * clears the flag and interrupts the wait.
 */
package app.ui;

public abstract class PausableWorker {

    private boolean executing = false;
    private boolean running = false;

    /**
     * Created together with the worker, so start may be called only once; a second Thread.start
     * throws IllegalThreadStateException.
     */
    private Thread thread = new Thread() {
        public void run() {
            runLoop();
        }
    };

    /**
     * A wake that arrives while doWork is running is ignored, not queued.
     */
    public final void wake() {
        if (!executing) {
            try {
                synchronized (this) {
                    this.notify();
                }
            } catch (Throwable t) {
                ErrorLog.error(t);
            }
        }
    }

    private final void runLoop() {
        while (running) {
            try {
                synchronized (this) {
                    this.wait();
                    executing = true;
                    try {
                        this.doWork();
                    } catch (Throwable t) {
                        ErrorLog.error(t);
                    }
                    executing = false;
                    thread.yield();
                }
            } catch (Exception e) {
                ErrorLog.error(e);
            }
        }
    }

    /**
     * Performs work in this worker. This method MAY be invoked multiple times.
     *
     */
    public abstract void doWork();

    public final void stop() {
        running = false;
        // The interrupt ends the wait, so the loop sees running cleared and ends.
        thread.interrupt();
    }

    public final void start() {
        running = true;
        thread.start();
    }
}
