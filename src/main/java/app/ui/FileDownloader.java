/*
 * Locates a downloadable package. loadResource resolves the page URL to a download link, reuses
 * one temp file per link for the JVM's lifetime, and attaches a DownloadHandler that extracts the
 * file afterwards. Two static tables shared by all instances hold the temp file for each download
 * link and the URLs already extracted; both are created lazily on first use. Two downloaders are
 * equal when URL and name match.
 */
package app.ui;

public class FileDownloader implements ResourceLocator {
  // Cache each downloaded package for the lifetime of the JVM.
  private static java.util.Map tempFiles = null;
  /**
   * Vector of URL strings, null until the first recordExtracted. wasExtracted treats null as
   * empty.
   */
  private static java.util.Collection extractedPaths = null;

  private static java.io.File tempFileFor(String url) throws java.io.IOException {
    if (tempFiles == null)
      tempFiles = new java.util.Hashtable();
    java.io.File file = (java.io.File)tempFiles.get(url);
    // A second request for the same link gets the same file back instead of a new one.
    if (file == null) {
      file = java.io.File.createTempFile("downloaded", ".ide");
      file.deleteOnExit();
      tempFiles.put(url, file);
    }
    return file;
  }

  private static boolean wasExtracted(String url) {
    if (extractedPaths == null)
      return false;
    return (extractedPaths.contains(url));
  }

  /**
   * Duplicates are skipped, so each URL appears at most once.
   */
  private static void recordExtracted(String url) {
    if (extractedPaths == null) {
      extractedPaths = new java.util.Vector();
      extractedPaths.add(url);
    } else {
      if (!extractedPaths.contains(url))
        extractedPaths.add(url);
    }
  }

  private final String url;
  private final String name;
  private final String installDir;
  private final ExtractCallback callback;
  private final ComponentSettings project;

  public FileDownloader(ComponentSettings project, String url, String name, String installDir, ExtractCallback callback) {
    super();
    this.project = project;
    this.url = url;
    this.name = name;
    this.installDir = installDir;
    this.callback = callback;
  }

  public boolean equals(Object obj) {
    if (obj instanceof FileDownloader) {
      FileDownloader other = (FileDownloader)obj;
      // Only url and name take part in equality. hashCode mixes the same two fields (url hash
      // times 31 plus name hash), so equal downloaders hash alike.
      return (url.equals(other.url) && name.equals(other.name));
    } else {
      return (super.equals(obj));
    }
  }

  public int hashCode() {
    return url.hashCode() * 31 + name.hashCode();
  }

  public boolean isAvailable() {
    return true;
  }

  public ResourceContent loadResource() throws java.io.IOException, java.net.MalformedURLException {
    // The temp file is keyed by the resolved link, while extraction state is keyed by the url
    // field through DownloadHandler.
    String downloadURL = InternetLinks.fetchDownloadLink(url);
    java.io.File file = tempFileFor(downloadURL); // cache
    ResourceContent content = new ResourceContent(installDir, downloadURL, file);
    java.net.URL fileURL = content.getUrl();
    DownloadMonitor monitor = content.getDownloader();

    // The handler gets the content's URL and the cached temp file, so extraction reads the same
    // file the download writes.
    monitor.addListener(new DownloadHandler(this, fileURL, file));
    return content;
  }

  public static String getUrl(FileDownloader downloader) {
    return downloader.url;
  }

  public static boolean isExtracted(String url) {
    return wasExtracted(url);
  }

  public static void markExtracted(String url) {
    recordExtracted(url);
  }

  public static String getName(FileDownloader downloader) {
    return downloader.name;
  }

  public static ComponentSettings getProject(FileDownloader downloader) {
    return downloader.project;
  }

  public static ExtractCallback getCallback(FileDownloader downloader) {

    return downloader.callback;
  }

}
