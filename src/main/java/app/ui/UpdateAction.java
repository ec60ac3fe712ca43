/*
 * When opened, counts the updated and removed items from the installer wizard context, treating
 * null arrays as empty. If there is at least one, it asks its parent to enter this step; otherwise
 * it logs that no updates are available.
 */
package app.ui;

public class UpdateAction extends AbstractTarget {

  public void onOpen() {
    InstallContext2 context = InstallerContext2.getInstance().getWizard();
    Item[] remoteItems = context.getUpdatedItems();
    Item[] localItems = context.getRemovedItems();

    int count = 0;
    if (remoteItems != null)
      count += remoteItems.length;
    if (localItems != null)
      count += localItems.length;
    if (count > 0) {
      getParent().onEnter(this);
    } else {
      ErrorLog.message("There are no updates available at this time.");
      ErrorLog.message("Please check back later.");
    }
  }

  public void onClose() {
  }

}
