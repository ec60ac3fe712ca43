/*
 * Copies a product's update files from the installer directory into the product's root, then
 * deletes previously installed files that the copy did not produce. The constructor reads the copy
 * list and sizes the progress bar. execute copies each source tree through a listener that
 * advances progress and records each written or skipped target. It then compares the installed
 * records against those paths and deletes the leftovers. The settings are marked modified at the
 * end even when nothing was copied.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class ProductFileUpdateTask extends Task {
	private final UpdatePage owner;
	private final ProductContext product;
	/**
	 * Each pair maps a name relative to the install directory (the source) to a value relative to
	 * the product root (the target).
	 */
	private final NameValuePair2[] files;

	public ProductFileUpdateTask(UpdatePage owner, DataView context) {
		super();
		this.owner = owner;
		this.product = context;
		NameValuePair2[] files = CopyModelReader.readCopyModels(InstallerContext2.getInstance().getInstallDir(), context);
		this.files = files;
		int totalBytes;
		File installDir;
		int length = files == null ? 0 : files.length;

		// With no copy entries, the title and progress are left unset, and execute then only marks
		// the settings modified.
		if (length > 0) {
			totalBytes = 0;
			installDir = InstallerContext2.getInstance().getInstallDir();
			for (int i = 0; i < length; i++) {
				File file = new File(installDir, files[i].getName());
				// Progress maximum is the number of files, as each step later advances by one
				// per file.
				totalBytes += FileUtils.countFiles(file);
			}

			setTitle("Updating " + context.getDisplayName());
			setTotal(totalBytes);
			setCount(0);
			setProgress(0);
		}
	}

	public void execute() {
		NameValuePair2[] files = this.files;
		final int count = files == null ? 0 : files.length;
		if (count > 0) {
			final ComponentSettings settings = product.getSettings();
			File sourceDir = InstallerContext2.getInstance().getInstallDir();
			String targetDir = settings.getRootPath();
			//	file update
			final Collection copiedPaths = new ArrayList();
			// Installed records are read before any copy starts, while the listener below adds
			// entries to the settings as files are written.
			final InstalledFile[] installedFiles = settings.getInstalledRecords();

			//	update files
			FileTransferListener listener = new FileTransferListener() {

				// A target named vpupdate.xml is never overwritten, and its progress step is added
				// here.
				public boolean shouldOverwrite(File source, File target) {
					if (target.getName().equals("vpupdate.xml")) {
						task.addProgress(1);
						return false;
					} else {
						return true;
					}
				}

				public void onTransferDone(File source, File target, boolean result) {
					task.addProgress(1);
					try {
						// Canonical paths are stored so the later comparison matches the same file
						// however its path was spelled. A path that cannot be resolved is only
						// logged.
						copiedPaths.add(target.getCanonicalPath());
					} catch (Exception ex) {
						ErrorLog.log(ex);
					}
					this.productSettings.addInstalledFile(target);
				}

				public void onTransferFailed(File source, File target, Exception ex) {
					task.addProgress(1);
					this.productSettings.addFileError(target, ex);
				}

				public void onFileSkipped(File file) {
					task.addProgress(1);
					try {
						copiedPaths.add(file.getCanonicalPath());
					} catch (Exception ex) {
						ErrorLog.log(ex);
					}
					this.productSettings.addInstalledFile(file);
				}

				// These fields are initialised when the listener is created, before any callback
				// runs, even though they are declared after the methods.
				private final ComponentSettings productSettings = settings;
				private final ProductFileUpdateTask task = ProductFileUpdateTask.this;
			};

			for (int i = 0; i < count; i++) {
				NameValuePair2 fc = files[i];
				File sourceFile = new File(sourceDir, fc.getName());
				File targetFile = new File(targetDir, fc.getValue());

				setStatus("\"" + sourceFile.getAbsolutePath() + "\" to \"" + targetFile.getAbsoluteFile() + "\"");

				FileUtils.copyTree(sourceFile, targetFile, listener);
			}

			Collection filesToRemove = new ArrayList();
			int size = installedFiles == null ? 0 : installedFiles.length;
			File file;
			boolean matched;

			// An installed record is queued for deletion when its file is missing or its canonical
			// path is not among the copied or skipped targets. A canonical path failure is logged
			// as a warning and also leaves the file queued. Progress advances once per record.
			for (int i = 0; i < size; i++) {
				file = new File(targetDir, installedFiles[i].getRelativePath());
				matched = false;

				if (file.exists()) {
					try {
						matched = copiedPaths.contains(file.getCanonicalPath());
					} catch (Exception ex) {
						ErrorLog.warning(ex);
					}
				}

				if (!matched) {
					filesToRemove.add(file);
				}

				addProgress(1);
			}

			//	delete out-dated files
			int length = filesToRemove.size();

			if (length > 0) {
				File[] delFiles = new File[filesToRemove.size()];
				filesToRemove.toArray(delFiles);

				//	sort
				if (length > 1) {
					// Paths are sorted with FileUtils.DELETE_ORDER before deletion.
					Arrays.sort(delFiles, FileUtils.DELETE_ORDER);
				}

				// Each deletion is logged before it is attempted.
				for (int i = 0; i < length; i++) {
					File f = delFiles[i];
					ErrorLog.log("Delete product file b: " + f);
					f.delete();
				}
			}
		}

		// Runs whether or not any files were listed.
		product.getSettings().setModified(true);
	}

	/**
	 * Cancellation is not offered, and canExecute and isDone always report false for this task.
	 */
	public boolean supportsCancel() {
		return false;
	}

	public boolean canExecute() {
		return false;
	}

	public boolean isDone() {
		return false;
	}
}
