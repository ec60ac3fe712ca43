package app.ui;

/**
 * Receives add and remove notices for modal dialogs (opened and closed, see DialogListenerRegistry).
 */
public interface DataListener {
  /**
   * Notification when an item was added.
   *
   * @param item The item added
   */
  void onItemAdded(ModalDialog item);

  /**
   * Notification when an item was removed.
   *
   * @param item The item removed
   */
  void onItemRemoved(ModalDialog item);
}
