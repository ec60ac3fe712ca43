package app.ui;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayMergeAction extends AbstractTarget {

    /**
     * Sets the wizard's items to the required items followed by the optional ones that are not
     * hidden; null arrays count as empty. Excluded items are written back as they were.
     */
    public void onOpen() {
        final InstallContext2 wizard = (InstallerContext2.getInstance().getWizard());
        final Item[] items = wizard.getUpdatedItems();
        final Item[] optionalItems = wizard.getOptionalItems();
        final Item[] excludedItems = wizard.getRemovedItems();
        final Collection c = new ArrayList();

        for (int i = 0, count1 = (items == null) ? 0 : items.length; i < count1; i++) {
            c.add(items[i]);
        }

        for (int i = 0, count2 = (optionalItems == null) ? 0 : optionalItems.length; i < count2; i++) {
            if (!optionalItems[i].isExcluded()) {
                c.add(optionalItems[i]);
            }
        }

        final Item[] mergedItems = new Item[c.size()];
        c.toArray(mergedItems);
        wizard.setUpdated(mergedItems);
        wizard.setRemoved(excludedItems);


        getParent().onEnter(this);
    }

    public void onClose() {
        // nothing
    }
}
