/*
 * When opened, logs the name of each failed download if there are any, or otherwise the counts of
 * updated and removed items, and then disposes the installer in both cases.
 */
package app.ui;

/**
 * Logs the outcome of an update run without windows and ends it, as the completion screen ends the
 * wizard.
 */
public class ReportStep extends AbstractTarget {

	public void onOpen() {
		InstallContext2 context = InstallerContext2.getInstance().getWizard();
		ProductConfiguration installer = InstallerContext2.getInstance().getInstaller();
		ResourceContent[] failed = context.getFailedFiles();
		// A null list counts as zero failures, so it leads to the success report.
		int failedCount = failed == null ? 0 : failed.length;
		if (failedCount > 0) {
			ErrorLog.message(installer.getName() + " was not able to download the following update file(s). Please try update the software with other update server.");
			for (int i = 0; i < failedCount; i++) {
				ErrorLog.message(failed[i].getName());
			}
		} else {
			Item[] updated = context.getUpdatedItems();
			Item[] removed = context.getRemovedItems();
			ErrorLog.message("Updated files: " + (updated == null ? 0 : updated.length) + ", removed files: "
					+ (removed == null ? 0 : removed.length));
			ErrorLog.message("Update completed.");
		}
		installer.dispose();
	}

	/**
	 * Nothing is released on close.
	 */
	public void onClose() {
	}
}
