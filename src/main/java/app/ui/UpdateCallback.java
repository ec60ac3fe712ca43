/*
 * Supplies a CheckTask and a ProgressListener, and receives onDone with a content array, or
 * onCancel.
 */
package app.ui;

public interface UpdateCallback
{
	public CheckTask getUpdater();

	public ProgressListener getProgressListener();

	public void onDone(ResourceContent[] content);

	public void onCancel();
}
