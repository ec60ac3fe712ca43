/*
 * Thread whose run calls terminateAll on the given ExecutionManager.
 */
package app.ui;

public class RunnerThread extends Thread {

	private ExecutionManager task;

	public RunnerThread(ExecutionManager task) {
		this.task = task;
	}

	public void run() {
		task.terminateAll();
	}
}
