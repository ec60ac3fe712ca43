package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Compares the items registered in the target with those of the chosen server and keeps the items
 * added, removed and updated in the session; stops when the server has no info file.
 */
public class CheckChangesTask extends AbstractTarget {

	private final boolean checkFiles;

	/**
	 * @param checkFiles whether the deployed files are digested, or the registered digests compared
	 */
	public CheckChangesTask(boolean checkFiles) {
		this.checkFiles = checkFiles;
	}

	public void onOpen() {
		ErrorLog.message("Checking changes...");
		InstallContext2 context = InstallerContext2.getInstance().getWizard();
		ItemGroup local = PathUtils.getRegistered(context.getRegistryFile());
		ItemGroup remote = PathUtils.getRegistered(context.getLocalFile());
		if (remote == null) {
			ErrorLog.message("Cannot find out the update files from the server \"" + context.getServer().getUrlString() + "\"");
			return;
		}
		context.setItemGroup(remote);

		Collection added = new ArrayList();
		Collection removed = new ArrayList();
		Collection updated = new ArrayList();
		PathUtils.compareItems(remote, local == null ? null : local.getItems(), remote.getItems(), added, removed, updated,
				remote.getDisplayName(), checkFiles, new DoClosure() {
					public boolean accept(Item item, File deployed, int direction) {
						return true;
					}

					public boolean proceed() {
						return true;
					}
				});
		context.setAdded(added.size() > 0 ? (Item[]) added.toArray(new Item[added.size()]) : null);
		context.setRemoved(removed.size() > 0 ? (Item[]) removed.toArray(new Item[removed.size()]) : null);
		context.setUpdated(updated.size() > 0 ? (Item[]) updated.toArray(new Item[updated.size()]) : null);
		ErrorLog.message("Added: " + added.size() + ", removed: " + removed.size() + ", updated: " + updated.size());
		getParent().onEnter(this);
	}

	public void onClose() {
	}
}
