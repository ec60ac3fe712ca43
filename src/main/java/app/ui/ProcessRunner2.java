/*
 * Runs a task's process and drains its standard output and error on two reader threads. start
 * creates the process and launches one reader per stream. Each reader either hands lines to the
 * task's handler or sends them through logLine, and calls streamFinished at end of stream.
 * waitForCompletion blocks on this object's monitor until both streams are marked done;
 * onStreamFinished sets the flags and wakes the waiters.
 */
package app.ui;

public class ProcessRunner2 {
	
	public static final int KIND_DEFAULT = 1;
	public static final int KIND_STDOUT = 2;
	public static final int KIND_DEBUG = 3;
	public static final int KIND_NOTICE = 4;
	public static final int KIND_WARNING = 5;
	public static final int KIND_TRACE = 6;
	
	private final static String STREAM_IN_NAME = "in";
	private final static String STREAM_ERR_NAME = "er";

	private AbstractTask context;
	private boolean running;
	private boolean stdoutDone = false;
	private boolean stderrDone = false;
	
	public ProcessRunner2(AbstractTask ct) {
		context = ct;
	}
	
	public AbstractTask getContext() {
		return context;
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		Process p = context.createProcess();
		if(p != null) {
			running = true;
			// The fixed names "in" and "er" are how onStreamFinished later tells which done flag
			// to set.
			Thread inT = new Thread(new StdoutReader(this, p.getInputStream(), STREAM_IN_NAME, null));
			Thread erT = new Thread(new StderrReader(this, p.getErrorStream(), STREAM_ERR_NAME, null));
			inT.start();
			erT.start();
		}
	}
	
	/**
	 * Blocks until both reader threads have reported end of stream. If start() launched no
	 * readers, this returns at once.
	 */
	public void waitForCompletion() {
		try {
			synchronized(this) {
				// The loop re-checks after every wakeup, so a notify for only one stream keeps
				// waiting; running is cleared afterwards, so a second call returns at once.
				while(running && (!stdoutDone || !stderrDone))
					wait();
				running = false;
			}
		}
		catch(InterruptedException e) {
			// Restores the interrupt flag for the caller; running stays true in this case.
			Thread.currentThread().interrupt();
		}
		catch(Exception e) {
			ErrorLog.error(e);
		}
	}
	
	private void onStreamFinished(String name) {
		synchronized(this) {
			if(name.equals(STREAM_IN_NAME))
				stdoutDone = true;
			else if(name.equals(STREAM_ERR_NAME))
				stderrDone = true;
			notifyAll();
		}
	}
	
	private void logLine(String s, int kind, String name, String mod) {
		String head = name;
		if(mod != null)
			head += " (" + mod + ")";
		String line = head + ": " + s; 
		// KIND_DEFAULT discards the line, and KIND_TRACE or any unknown kind also produces no
		// output; for example, kind 4 with name "task", mod "in" and s "hello" logs the message
		// "task (in): hello".
		switch(kind) {
		case KIND_DEFAULT:
			break;
		case KIND_STDOUT:
			System.out.println(line);
			break;
		case KIND_DEBUG:
			ErrorLog.debug(line);
			break;
		case KIND_NOTICE:
			ErrorLog.message(line);
			break;
		case KIND_WARNING:
			ErrorLog.warning(line);
			break;
		};
	}

	// Static access used by the stream reader threads.
	public static AbstractTask contextOf(ProcessRunner2 r) {
		return r.context;
	}

	public static void logLine(ProcessRunner2 r, String s, int kind, String name, String mod) {
		r.logLine(s, kind, name, mod);
	}

	public static void streamFinished(ProcessRunner2 r, String name) {
		r.onStreamFinished(name);
	}
}
