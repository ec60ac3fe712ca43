/*
 * Describes one downloadable file: the remote location is remotePath joined to the documentation
 * link, and the local target is fileName under the install directory. loadResource builds a
 * ResourceContent for that pair and attaches a DownloadListener. The listener checks the local
 * file against the task total and passes the outcome, with the owner, to the DownloadCallback. A
 * process-wide URL-to-File map, created on the first store, records cached files shared by all
 * instances.
 */
package app.ui;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

public class CachedDownload implements ResourceLocator {
	private static Map cache = null;
	
	private final ComponentSettings			owner;
	private final String					remotePath;
	private final String					displayName;
	private final String					fileName;
	private final DownloadCallback			callback;
	
	public CachedDownload (ComponentSettings owner,
						   String displayName,
						   String remotePath,
						   String fileName,
						   DownloadCallback callback) {
		this.owner = owner;
		this.displayName = displayName;
		this.remotePath = remotePath;
		this.fileName = fileName;
		this.callback = callback;
	}

	private static boolean hasCachedFile (URL url) {
		if (cache == null) { return false; }
		return cache.containsKey(url);
	}

	private static void storeCachedFile (URL url, File file) {
		if (cache == null) { cache = new Hashtable(); }
		cache.put(url, file);
	}

	private static File lookupCachedFile (URL url) {
		if (cache != null) { return (File) cache.get(url); }
		return null;
	}
	
	private String resolveDirectory () {
		return InternetLinks.joinUrl(InstallerContext2.getInstance().
			getDocumentationLink().getUrlString(), remotePath);

	}
	
	private String resolveFile () {
		return new File(InstallerContext2.getInstance().
			getInstallDir(), fileName).getAbsolutePath();
	}

	public boolean equals (Object obj) {
		if (obj instanceof CachedDownload) {
			CachedDownload other = (CachedDownload) obj;
			// Equality depends only on remotePath; display name, file name, owner and callback are
			// ignored.
			return remotePath.equals(other.remotePath);
		}
		return super.equals(obj);		
	}
	
	public int hashCode () {
		return remotePath.hashCode();
	}
	
	public boolean isAvailable () {
		return false;
	}

	public ResourceContent loadResource ()
		throws MalformedURLException, UnsupportedEncodingException {
		String dir = resolveDirectory();
		File file = new File(resolveFile());
		final ResourceContent content = new ResourceContent(displayName + " - " + file.getName(), dir, file);
		final URL url = content.getUrl();
		content.getDownloader().addListener(new DownloadListener() {
			private boolean fileMatches;
			
			public boolean shouldDownload (Task task) {
				boolean b = false;
				try {
					// True when the local file exists with exactly the task's total length, e.g.
					// 1024 bytes against a total of 1024. A Task starts with total -1, so no file
					// matches before a total is set, and a failing check is logged and counts as
					// no match.
					b = file.exists() && file.length() == task.getTotal();
				}
				catch (Exception ex) {
					ErrorLog.warning(ex);
				}
				fileMatches = b;
				// The match result is kept for onFinished; a URL already in the static cache also
				// answers true.
				return isUrlCached(url) || b;
			}
			
			public boolean acceptsProgress(Task task, int bytes) {
				return true;
			}
			
			public void onFinished(Task task, boolean cancelled) {
				// Passes the cancel flag and the file match from the latest shouldDownload call,
				// which stays false if that call never ran.
				callback.onDownloaded(owner, url, file, cancelled, fileMatches);
			}
			
			public void onFileReady(File file) {
				owner.recordInstalledFile(file, true);
			}
		});
		return content;
	}
	
	public static boolean isUrlCached (URL url) {
		return hasCachedFile(url);
	}
	
	public static ComponentSettings getOwner(CachedDownload _this) {
		return _this.owner;
	}
	
	public static DownloadCallback getCallback(CachedDownload _this) {
		return _this.callback;
	}
	
	public static void storeFile(URL url, File file) {
		storeCachedFile(url, file);
	}
	
	public static File getCachedFile(URL url) {
		return lookupCachedFile(url);
	}
}
