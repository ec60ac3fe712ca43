/*
 * Runs on its own thread: starts the task's process, blocks until it ends and logs any wait
 * failure. It then calls complete, including after a failed wait.
 */
package app.ui;

public class ProcessWaiter extends Thread {

	private AbstractTask task;
	
	public ProcessWaiter(AbstractTask task) {
		this.task = task;
	}
	
	public void run() {
		Process process = task.createProcess();
		try {
			process.waitFor();
		} catch (Exception e) {
			ErrorLog.error(e);
		}
		task.complete();
	}
	
}
