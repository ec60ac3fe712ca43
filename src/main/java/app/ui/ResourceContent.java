package app.ui;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A file to download: its display name, its address and the local file it is saved to.
 */
public class ResourceContent {

	private final String name;
	private final URL url;
	private final File file;
	private final DownloadMonitor downloader;

	/**
	 * The address is parsed here, so a bad one fails at once.
	 */
	public ResourceContent(String name, String url, File file) throws MalformedURLException {
		this.name = name;
		this.url = new URL(url);
		this.file = file;
		this.downloader = new DownloadMonitor(this);
	}

	public String getName() {
		return name;
	}

	public URL getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}

	/**
	 * Downloads this content and tells its listeners.
	 */
	public DownloadMonitor getDownloader() {
		return downloader;
	}
}
