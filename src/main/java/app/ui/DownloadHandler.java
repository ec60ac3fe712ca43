/*
 * Listens to a download started by FileDownloader and, once it finishes, extracts the downloaded
 * archive into the directory named by the downloader. Each extracted entry advances a Task and is
 * recorded in the downloader's project as installed or failed. Whether a URL counts as extracted
 * is kept in FileDownloader's static set, keyed by the downloader's own URL rather than the
 * resolved url held here.
 */
package app.ui;

public class DownloadHandler implements DownloadListener {
  private final java.net.URL url;
  private final java.io.File file;
  private final FileDownloader downloader;

  public DownloadHandler(FileDownloader downloader, java.net.URL url, java.io.File file) {
    super();
    this.downloader = downloader;
    this.url = url;
    this.file = file;
  }

  public boolean shouldDownload(Task task) {
    // Answers only from FileDownloader's record of extracted URLs, looked up by the downloader's
    // URL.
    return FileDownloader.isExtracted(FileDownloader.getUrl(downloader));
  }

  public boolean acceptsProgress(Task task, int count) {
    return true;
  }

  public void onFinished(final Task task, boolean successful) {
    // A successful download marks the URL, so the extraction block below runs. A failed one
    // reaches it only if the URL was already marked earlier.
    if (successful)
      FileDownloader.markExtracted(FileDownloader.getUrl(downloader));
    if (FileDownloader.isExtracted(FileDownloader.getUrl(downloader))) {
      task.setEnabled(true);
      task.setTitle("Extracting...");
      task.setStatus("\""+this.url.toString()+"\" to \""+FileDownloader.getName(downloader)+"\"");
      // The total is the archive's entry count, and each listener callback adds one, so progress
      // reaches the total once every entry is done, skipped or failed.
      task.setTotal(FileUtils.countEntries(file));
      task.setCount(0);
      task.setProgress(0);
      ErrorLog.debug("Download \""+this.url.toString()+"\" to \""+FileDownloader.getName(downloader)+"\" >>> "+this.file);
      boolean compress = false;
      // Only on Mac OS X, and only for a URL ending in .tar.gz, is the compress flag passed to
      // FileUtils.extract set.
      if (ProcessLauncher.isMacOsX() && this.url.toString().endsWith(".tar.gz"))
        compress = true;
      ErrorLog.debug("Extract to \""+FileDownloader.getName(downloader)+"\", "+file.exists()+", "+compress);
      // Every entry is overwritten. Done and skipped entries are added to the project's installed
      // files, and failed ones to its file errors with the exception.
      FileTransferListener listener = new FileTransferListener() {
          private final Task progressTask;
          private final DownloadHandler handler;
          {
            this.handler = DownloadHandler.this;
            this.progressTask = task;
          }
      
          public boolean shouldOverwrite(java.io.File source, java.io.File target) {
            return true;
          }
      
          public void onTransferDone(java.io.File source, java.io.File target, boolean successful) {
            progressTask.addProgress(1);
            FileDownloader.getProject(getDownloader(this.handler)).addInstalledFile(target);
          }
      
          public void onTransferFailed(java.io.File source, java.io.File target, Exception exception) {
            progressTask.addProgress(1);
            FileDownloader.getProject(getDownloader(this.handler)).addFileError(target, exception);
          }
      
          public void onFileSkipped(java.io.File file) {
            progressTask.addProgress(1);
            FileDownloader.getProject(getDownloader(this.handler)).addInstalledFile(file);
          }
        };
      FileUtils.extract(file, new java.io.File(FileDownloader.getName(downloader)), listener, compress);
      // The callback is optional. It runs after extract returns, and then the task is disabled.
      if (FileDownloader.getCallback(downloader) != null)
        FileDownloader.getCallback(downloader).onDone(task);
      task.setEnabled(false);

    }
  }

  public void onFileReady(java.io.File file) {
    FileDownloader.getProject(downloader).recordInstalledFile(file, true);
  }

  public static FileDownloader getDownloader(DownloadHandler handler) {
    return handler.downloader;
  }

}
