package app.ui;

import java.util.ArrayList;
import java.util.Collection;

/**
 * ToolbarMerger
 * <p/>
 * Merges the secondary items into the primary items and moves on.
 *
 */
public class ToolbarMerger extends AbstractTarget {

    /**
     * Appends the secondary items after the primary items, keeping their order and any duplicates;
     * null arrays count as empty. Retained items are written back unchanged, and the wizard then
     * advances.
     */
    public void onOpen() {
        InstallContext2 context = InstallerContext2.getInstance().getWizard();
        Item[] primaryItems = context.getUpdatedItems();
        Item[] secondaryItems = context.getOptionalItems();
        Item[] retainedItems = context.getRemovedItems();
        Collection items = new ArrayList();
        int count = primaryItems == null ? 0 : primaryItems.length;
        for (int i = 0; i < count; i++) {
            items.add(primaryItems[i]);
        }
        count = secondaryItems == null ? 0 : secondaryItems.length;
        for (int i = 0; i < count; i++) {
            items.add(secondaryItems[i]);
        }
        primaryItems = new Item[items.size()];
        items.toArray(primaryItems);
        context.setUpdated(primaryItems);
        context.setRemoved(retainedItems);

        getParent().onEnter(this);
    }

    public void onClose() {
    }

}
