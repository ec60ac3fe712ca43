package app.ui;

import java.util.ArrayList;
import java.util.Collection;

/**
 * AddedItemsMerger
 * <p/>
 * Merges the added items into the updated items and moves on.
 *
 */
public class AddedItemsMerger extends AbstractTarget {

    /**
     * Appends the added items after the updated items, keeping their order and any duplicates;
     * null arrays count as empty. Removed items are written back unchanged, and the wizard then
     * advances.
     */
    public void onOpen() {
        InstallContext2 context = InstallerContext2.getInstance().getWizard();
        Item[] updatedItems = context.getUpdatedItems();
        Item[] addedItems = context.getAddedItems();
        Item[] removedItems = context.getRemovedItems();
        Collection items = new ArrayList();
        int count = updatedItems == null ? 0 : updatedItems.length;
        for (int i = 0; i < count; i++) {
            items.add(updatedItems[i]);
        }
        count = addedItems == null ? 0 : addedItems.length;
        for (int i = 0; i < count; i++) {
            items.add(addedItems[i]);
        }
        updatedItems = new Item[items.size()];
        items.toArray(updatedItems);
        context.setUpdated(updatedItems);
        context.setRemoved(removedItems);

        getParent().onEnter(this);
    }

    public void onClose() {
    }

}
