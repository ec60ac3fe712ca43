/*
 * Builds an item group from the wizard's current path, stores the group and its items on the
 * wizard, and then passes itself to its parent's accepts.
 */
package app.ui;

public class ApplyLayoutAction extends AbstractTarget {
    public void performAction() {
        InstallerContext2 provider = InstallerContext2.getInstance();
        InstallContext2 wizard = provider.getWizard();
        ItemGroup group = PathUtils.createGroup(wizard.getPath());
        wizard.setGroup(group);
        wizard.setItems(group.getItems());
        getParent().onEnter(this);
    }

    public void cleanup() {
    }
}
