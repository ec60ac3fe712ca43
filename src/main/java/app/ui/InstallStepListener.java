/*
 * Callback interface told about a task, with its execution manager, before a step, after it, and
 * on failure.
 */
package app.ui;

public interface InstallStepListener
{
	public void beforeStep(ExecutionManager manager,AbstractTask task);
	public void afterStep(ExecutionManager manager,AbstractTask task);
	public void onFailure(ExecutionManager manager,AbstractTask task);
}
