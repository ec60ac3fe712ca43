/*
 * Callbacks around a download Task: whether to download, progress acceptance, completion and a
 * ready file.
 */
package app.ui;

import java.io.File;

public interface DownloadListener {
	public boolean shouldDownload(Task task);
	public boolean acceptsProgress(Task task, int bytes);
	public void onFinished(Task task, boolean success);
	public void onFileReady(File file);
}
