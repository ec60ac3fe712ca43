package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Downloads one ResourceContent to its file, reporting the bytes as the progress of a Task. Before
 * downloading it asks its listeners whether the file is there already (any of them answering
 * true skips the download), lets them stop it on every block read, tells them when it finished
 * and, on success, that the file is ready.
 */
public class DownloadMonitor {

	private final ResourceContent content;
	private DownloadListener[] listeners;

	public DownloadMonitor(ResourceContent content) {
		this.content = content;
	}

	public void addListener(DownloadListener listener) {
		DownloadListener[] list = listeners;
		int length = list == null ? 0 : list.length;
		DownloadListener[] temp = new DownloadListener[length + 1];
		if (length > 0) {
			System.arraycopy(list, 0, temp, 0, length);
		}
		temp[length] = listener;
		listeners = temp;
	}

	/**
	 * @param task shows the progress and is asked whether it was cancelled; a new one is used when
	 *            null
	 * @param listener also told of the progress, or null
	 * @param previous a file an earlier run downloaded for the content, taken instead of
	 *            downloading it again, or null
	 * @return whether the file was downloaded (or was there already)
	 */
	public boolean download(Task task, ProgressListener listener, File previous) {
		if (task == null) {
			task = new Task() {
				public void execute() {
				}

				public boolean canExecute() {
					return false;
				}

				public boolean isDone() {
					return false;
				}

				public boolean supportsCancel() {
					return false;
				}
			};
		}
		task.addListener(listener);
		DownloadListener[] list = listeners;
		int count = list == null ? 0 : list.length;
		File file = content.getFile();
		boolean success = false;
		try {
			task.setTitle("Downloading " + content.getName());
			task.setStatus(content.getUrl().toString());
			task.setProgress(0);
			if (previous != null && previous.exists()) {
				ErrorLog.debug("Resume download: " + previous + " >>> " + file);
				task.setTotal((int) previous.length());
				success = FileUtils.copyFile(previous, file);
			} else {
				URLConnection conn = content.getUrl().openConnection();
				ProxySettings.applyAuthentication(conn);
				conn.connect();
				task.setTotal(conn.getContentLength());
				boolean present = false;
				for (int i = 0; i < count; i++) {
					present |= list[i].shouldDownload(task);
				}
				InputStream in = conn.getInputStream();
				try {
					if (!present) {
						ErrorLog.debug("Download: " + content.getUrl() + " >>> " + file);
						File parent = file.getAbsoluteFile().getParentFile();
						if (parent != null) {
							parent.mkdirs();
						}
						OutputStream out = new FileOutputStream(file);
						try {
							boolean stopped = false;
							byte[] buffer = new byte[10240];
							for (int read = in.read(buffer); read > -1 && !stopped; read = in.read(buffer)) {
								out.write(buffer, 0, read);
								task.addProgress(read);
								for (int i = 0; i < count; i++) {
									stopped |= !list[i].acceptsProgress(task, read);
								}
								stopped |= task.isCancelled();
							}
							success = !stopped;
						} finally {
							out.close();
						}
					} else {
						success = true;
					}
				} finally {
					in.close();
				}
			}
		} catch (Exception ex) {
			ErrorLog.warning("Download failed: " + content.getUrl());
			ErrorLog.warning(ex);
		} finally {
			task.removeListener(listener);
		}
		for (int i = 0; i < count; i++) {
			list[i].onFinished(task, success);
		}
		if (success) {
			for (int i = 0; i < count; i++) {
				list[i].onFileReady(file);
			}
		}
		return success;
	}
}
