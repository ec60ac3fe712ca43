package app.ui;

/**
 * Receives add and remove notices for data items.
 */
public interface DataListener {
  /**
   * Notification when an item was added.
   *
   * @param item The item added
   */
  void onItemAdded(DataItem item);

  /**
   * Notification when an item was removed.
   *
   * @param item The item removed
   */
  void onItemRemoved(DataItem item);
}
