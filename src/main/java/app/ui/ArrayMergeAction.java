package app.ui;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayMergeAction extends AbstractTarget {

    /**
     * Sets the wizard's items to the updated items followed by the added ones that are not
     * excluded; null arrays count as empty. Removed items are written back as they were.
     */
    public void onOpen() {
        final InstallContext2 wizard = (InstallerContext2.getInstance().getWizard());
        final Item[] items = wizard.getUpdatedItems();
        final Item[] addedItems = wizard.getAddedItems();
        final Item[] removedItems = wizard.getRemovedItems();
        final Collection c = new ArrayList();

        for (int i = 0, count1 = (items == null) ? 0 : items.length; i < count1; i++) {
            c.add(items[i]);
        }

        for (int i = 0, count2 = (addedItems == null) ? 0 : addedItems.length; i < count2; i++) {
            if (!addedItems[i].isExcluded()) {
                c.add(addedItems[i]);
            }
        }

        final Item[] mergedItems = new Item[c.size()];
        c.toArray(mergedItems);
        wizard.setUpdated(mergedItems);
        wizard.setRemoved(removedItems);


        getParent().onEnter(this);
    }

    public void onClose() {
        // nothing
    }
}
