/*
 * Completion page for when nothing has changed; reset calls onEnter on the step sequence instead
 * when updated or removed items exist.
 */
package app.ui;

public class NoUpdatesPage extends CompletionScreen
{
	public NoUpdatesPage()
	{
		super("No updates found.", "There are no updates available at this time. Please check back later.", false);
	}
	
	public void reset()
	{
		InstallContext2 context = InstallerContext2.getInstance().getWizard();
		Item changed[] = context.getUpdatedItems();

		// Added items are not counted, and a null array counts as zero.
		int length = changed == null ? 0 : changed.length;
		changed = context.getRemovedItems();
		length += changed == null ? 0 : changed.length;
		
		if (length > 0)
			getContext().onEnter(this);
		else
			super.reset();
	}
}
