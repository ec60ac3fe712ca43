package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Brings the target up to date without asking: fetches the updated items from the server (a
 * folder server's files are copied directly), copies them over the deployed files, deletes the
 * removed ones and registers the server's items in the target; for the quiet update it then
 * updates the installed products as the update wizard does. When a download fails nothing is
 * changed and the failures are kept in the session.
 */
public class CleanupStep extends AbstractTarget {

	private final boolean updateProducts;

	public CleanupStep() {
		this(false);
	}

	public CleanupStep(boolean updateProducts) {
		this.updateProducts = updateProducts;
	}

	public void onOpen() {
		InstallContext2 context = InstallerContext2.getInstance().getWizard();
		RemoteResource server = context.getServer();
		String targetPath = context.getTargetLocation().getPath();
		ErrorLog.message("Update, download from: " + server.getUrlString() + ", to: " + targetPath);

		Item[] items = UpdateTask.itemsInside(context.getUpdatedItems(), targetPath);
		Item[] removed = UpdateTask.itemsInside(context.getRemovedItems(), targetPath);
		int count = items == null ? 0 : items.length;
		int removeCount = removed == null ? 0 : removed.length;
		File[] sources = new File[count];
		File[] targets = new File[count];
		File[] deletes = new File[removeCount];
		Collection failed = new ArrayList();
		for (int i = 0; i < count; i++) {
			targets[i] = new File(targetPath, items[i].getPath());
			if (server.isCached()) {
				sources[i] = new File(server.getUrl().getPath(), items[i].getPath());
			} else {
				try {
					sources[i] = File.createTempFile("downloadedFile", ".tmp");
					sources[i].deleteOnExit();
					ResourceContent content = new ResourceContent(items[i].getPath(),
							InternetLinks.joinUrl(server.getUrlString(), items[i].getPath()), sources[i]);
					if (!content.getDownloader().download(null, null, null)) {
						failed.add(content);
					}
				} catch (Exception ex) {
					ErrorLog.warning(ex);
					UpdateTask.addFailedDownload(failed, server.getUrlString(), items[i], sources[i]);
				}
			}
		}
		for (int i = 0; i < removeCount; i++) {
			deletes[i] = new File(targetPath, removed[i].getPath());
		}

		if (failed.size() > 0) {
			context.setFailedDownloads((ResourceContent[]) failed.toArray(new ResourceContent[failed.size()]));
		} else {
			new FileCopyTask(null, sources, targets, deletes).execute();
			FileUtils.copyFile(context.getLocalFile(), context.getRegistryFile());
			if (updateProducts) {
				UpdateTask.updateProducts(null, new CheckTask());
			}
		}
		getParent().onEnter(this);
	}

	public void onClose() {
	}
}
