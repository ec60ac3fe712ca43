package app.ui;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Downloads files one after another in the callback's progress view, then hands the callback the
 * files that failed (null when none did), or tells it that the user cancelled. Run it on a thread
 * of its own.
 */
public class Downloader implements Runnable {

	private final ResourceContent[] contents;
	private final UpdateCallback callback;

	/**
	 * @param contents files to download; null entries are skipped
	 */
	public Downloader(ResourceContent[] contents, UpdateCallback callback) {
		this.contents = contents;
		this.callback = callback;
	}

	public void run() {
		final Collection failed = new ArrayList();
		final boolean[] cancelled = new boolean[1];
		int count = contents == null ? 0 : contents.length;
		for (int i = 0; i < count && !cancelled[0]; i++) {
			final ResourceContent content = contents[i];
			if (content == null) {
				continue;
			}
			callback.getUpdater().runTask(new Task() {
				public void execute() {
					if (!content.getDownloader().download(this, callback.getProgressListener(), null) && !cancelled[0]) {
						failed.add(content);
					}
				}

				public boolean cancel() {
					cancelled[0] = true;
					return true;
				}

				public boolean isCancelled() {
					return cancelled[0];
				}

				public boolean canExecute() {
					return false;
				}

				public boolean isDone() {
					return false;
				}

				public boolean supportsCancel() {
					return true;
				}
			}, true);
		}
		if (cancelled[0]) {
			callback.onCancel();
		} else {
			callback.onDone(failed.size() > 0 ? (ResourceContent[]) failed.toArray(new ResourceContent[failed.size()]) : null);
		}
	}
}
