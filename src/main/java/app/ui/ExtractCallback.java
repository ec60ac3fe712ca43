package app.ui;

/**
 * Told when a downloaded archive has been extracted.
 */
public interface ExtractCallback {

  public abstract void onDone(Task task);
}
