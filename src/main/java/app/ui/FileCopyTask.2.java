package app.ui;

import java.io.File;
import java.util.Arrays;

/**
 * Copies pairs of files at the same index, then deletes files. Arrays must not be null, because
 * the constructor reads their lengths.
 */
public class FileCopyTask extends Task {
	private File[] sourceFiles;
	private File[] targetFiles;
	private File[] deleteFiles;
	private final UpdatePage owner;

	public FileCopyTask(UpdatePage owner, File[] sourceFiles, File[] targetFiles, File[] deleteFiles) {
		super();
		this.owner = owner;
		this.sourceFiles = sourceFiles;
		this.targetFiles = targetFiles;
		this.deleteFiles = deleteFiles;
		setMessage("Updating...");
		setValue(0);
		setStep(0);
		setMaximum(sourceFiles.length + deleteFiles.length);
	}

	public void execute() {
		File[] sourceFiles = this.sourceFiles;
		File[] targetFiles = this.targetFiles;

		int length = sourceFiles.length;
		if (length > 0) {
			setMessage("Copying files...");
			boolean isWindows = ProcessLauncher.isWindows();
			for (int i = 0; i < length; i++) {
				File sourceFile = sourceFiles[i];
				File targetFile = targetFiles[i];
				boolean changeMode = false;
				//	check target file is script
				if (!isWindows && !targetFile.exists() && targetFile.getParent() != null && targetFile.getParent().endsWith("scripts") && targetFile.getName().endsWith(".sh")) {
					changeMode = true;
				}

				setDetail(targetFile.getPath());
				ErrorLog.message("copying: " + targetFile.getAbsolutePath());
				FileUtils.copyFile(sourceFile, targetFile);

				if (changeMode && targetFile.exists()) {
					String[] cmd = new String[]{"chmod", "u+x", targetFile.getAbsolutePath()};
					try {
						// Starts chmod but does not wait for it, and ignores its exit status.
						Runtime.getRuntime().exec(cmd);
					} catch (Exception ex) {
						ErrorLog.log(ex);
					}
				}

				advance(1);
			}
		}

		File[] deleteFiles = this.deleteFiles;
		length = deleteFiles == null ? 0 : deleteFiles.length;

		if (length > 0) {
			setMessage("Deleting files...");

			if (length > 1) {
				// Sorts the caller's array in place before deleting.
				Arrays.sort(deleteFiles, FileUtils.DELETE_ORDER);
			}
			
			for (int i = 0; i < length; i++) {
				File file = deleteFiles[i];
				setDetail(file.getPath());
				ErrorLog.message("deleting: " + file.getAbsolutePath());
				file.delete();
				advance(1);
			}
		}
	}

	public boolean isCancellable() {
		return false;
	}

	public boolean isRetryable() {
		return false;
	}

	public boolean isSkippable() {
		return false;
	}
}
