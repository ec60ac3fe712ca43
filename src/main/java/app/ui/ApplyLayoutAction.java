/*
 * Builds an item group from the chosen server's info file, stores the group and its items on the
 * wizard, and then passes itself to its parent's onEnter.

 */
package app.ui;

public class ApplyLayoutAction extends AbstractTarget {
    public void onOpen() {
        InstallerContext2 provider = InstallerContext2.getInstance();
        InstallContext2 wizard = provider.getWizard();
        ItemGroup group = PathUtils.getRegistered(wizard.getLocalFile());
        wizard.setItemGroup(group);
        wizard.setUpdated(group.getItems());
        getParent().onEnter(this);
    }

    public void onClose() {

    }
}
