package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The automatic update's last step: downloads the updated items into the run's temporary folder,
 * taking the files an earlier run already downloaded from the same info file, and records each
 * download so that a later run can resume. Once all are down it records the complete update (the
 * files to copy and to delete) for the update program's -apply run to install.
 */
public class LicenseUpdateTask extends AbstractTarget {

	public void onOpen() {
		InstallContext2 context = InstallerContext2.getInstance().getWizard();
		RemoteResource server = context.getServer();
		String targetPath = context.getTargetLocation().getPath();
		String tempDir = context.getTempDirectory();
		String build = PathUtils.readInfo(context.getLocalFile()).getBuild();
		File serverXml = new File(tempDir, PathUtils.INFO_FILE);
		FileUtils.copyFile(context.getLocalFile(), serverXml);

		Map resumed = new HashMap();
		ProductInfoProvider.DownloadEntry[] resumeData = context.getResumeData();
		for (int i = 0, n = resumeData == null ? 0 : resumeData.length; i < n; i++) {
			resumed.put(resumeData[i].path, resumeData[i].downloaded);
		}

		Item[] items = UpdateTask.itemsInside(context.getUpdatedItems(), targetPath);
		Item[] removed = UpdateTask.itemsInside(context.getRemovedItems(), targetPath);
		Collection entries = new ArrayList();
		for (int i = 0, n = items == null ? 0 : items.length; i < n; i++) {
			Item item = items[i];
			File file = new File(tempDir, item.getPath());
			String previous = (String) resumed.get(item.getPath());
			try {
				ResourceContent content = new ResourceContent(item.getPath(),
						InternetLinks.joinUrl(server.getUrlString(), item.getPath()), file);
				if (!content.getDownloader().download(null, null, previous == null ? null : new File(previous))) {
					ErrorLog.message("Failed to download " + item.getPath() + ", the update will be resumed next time.");
					return;
				}
			} catch (Exception ex) {
				ErrorLog.error(ex);
				return;
			}
			item.getState().setDownloaded(file.getAbsolutePath());
			item.getState().setTarget(new File(targetPath, item.getPath()).getAbsolutePath());
			entries.add(new ProductInfoProvider.DownloadEntry(item.getPath(), file.getAbsolutePath()));
			ProductInfoProvider.saveDownloadState(build, tempDir, serverXml,
					(ProductInfoProvider.DownloadEntry[]) entries.toArray(new ProductInfoProvider.DownloadEntry[entries.size()]));
		}
		for (int i = 0, n = removed == null ? 0 : removed.length; i < n; i++) {
			removed[i].getState().setTarget(new File(targetPath, removed[i].getPath()).getAbsolutePath());
		}
		ProductInfoProvider.saveCompletedUpdate(build, tempDir, true, serverXml, items, removed);
		ErrorLog.message("The update has been downloaded and will be installed by the update program.");
	}

	public void onClose() {
	}
}
