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

  public boolean shouldStart(Task task) {
    return FileDownloader.isExtracted(FileDownloader.getUrl(downloader));
  }

  public boolean onProgress(Task task, int count) {
    return true;
  }

  public void onFinish(final Task task, boolean successful) {
    if (successful)
      FileDownloader.markExtracted(FileDownloader.getUrl(downloader));
    if (FileDownloader.isExtracted(FileDownloader.getUrl(downloader))) {
      task.setFinished(false);
      task.setTitle("Extracting...");
      task.setMessage("\""+this.url.toString()+"\" to \""+FileDownloader.getName(downloader)+"\"");
      task.setTotal(FileUtils.countEntries(file));
      task.setMinimum(0);
      task.setValue(0);
      ErrorLog.debug("Download \""+this.url.toString()+"\" to \""+FileDownloader.getName(downloader)+"\" >>> "+this.file);
      boolean compress = false;
      if (ProcessLauncher.isMacOsX() && this.url.toString().endsWith(".tar.gz"))
        compress = true;
      ErrorLog.debug("Extract to \""+FileDownloader.getName(downloader)+"\", "+file.exists()+", "+compress);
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
            progressTask.addValue(1);
            FileDownloader.getProject(getDownloader(this.handler)).addInstalledFile(target);
          }
      
          public void onTransferFailed(java.io.File source, java.io.File target, Exception exception) {
            progressTask.addValue(1);
            FileDownloader.getProject(getDownloader(this.handler)).addFileError(target, exception);
          }
      
          public void onFileSkipped(java.io.File file) {
            progressTask.addValue(1);
            FileDownloader.getProject(getDownloader(this.handler)).addInstalledFile(file);
          }
        };
      FileUtils.extract(file, new java.io.File(FileDownloader.getName(downloader)), listener, compress);
      if (FileDownloader.getCallback(downloader) != null)
        FileDownloader.getCallback(downloader).onDone(task);
      task.setFinished(true);
    }
  }

  public void onFileReady(java.io.File file) {
    FileDownloader.getProject(downloader).recordInstalledFile(file, true);
  }

  public static FileDownloader getDownloader(DownloadHandler handler) {
    return handler.downloader;
  }

}
