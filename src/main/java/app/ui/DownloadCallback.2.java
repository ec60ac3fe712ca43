package app.ui;

public interface DownloadCallback {
  public abstract void onDone(Task task);
}
