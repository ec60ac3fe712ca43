/*
 * Receives a finished download's owner, URL, local file and two status flags.
 */
package app.ui;

import java.io.File;
import java.net.URL;

public interface DownloadCallback {
	public void onDownloaded(ComponentSettings owner,
							 URL url,
							 File file,
							 boolean success,
							 boolean cached);
}
