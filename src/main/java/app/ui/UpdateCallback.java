package app.ui;

public interface UpdateCallback
{
	public CheckTask getUpdater();

	public TaskListener getNothing();

	public void onDone(ResourceContent[] content);

	public void onCancel();
}
