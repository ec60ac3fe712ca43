/*
 * Holds ProductInfo items in insertion order and looks them up by name. Name lookups take the
 * first item whose getName equals the given name, while removeItem relies on the items' own
 * equals.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ItemRegistry {

    private Collection items = new ArrayList();

    public void addItem(final ProductInfo item) {
        items.add(item);
    }

    public void removeItem(final ProductInfo item) {
        items.remove(item);
    }

    public void removeItemByName(final String itemName) {
        ProductInfo item = findItem(itemName);
        if (item != null) {
            removeItem(item);
        }
    }

    /**
     * Searches a snapshot from toArray. An empty registry gives null there, which counts as zero
     * items, and the result is null when nothing matches.
     */
    public ProductInfo findItem(final String itemName) {
        ProductInfo item = null;
        ProductInfo[] productInfos = toArray();
        final int labelCount = productInfos == null ? 0 : productInfos.length;
        for (int i = 0; i < labelCount; i++) {
            final ProductInfo candidate = productInfos[i];
            if (candidate.getName().equals(itemName)) {
                item = candidate;
                break;
            }
        }
        return item;
    }

    /**
     * Matches on name, not identity, so a different object with an existing name counts as
     * contained.
     */
    public boolean containsItem(final ProductInfo item) {
        boolean containsItem = false;
        Iterator iterator = iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                ProductInfo productInfo = (ProductInfo) iterator.next();
                if (productInfo.getName().equals(item.getName())) {
                    containsItem = true;
                    break;
                }
            }
        }
        return containsItem;
    }

    public int size() {
        return items.size();
    }

    public Iterator iterator() {
        return items.iterator();
    }

    /**
     * Returns null rather than an empty array when there are no items, so callers must check for
     * null.
     */
    public ProductInfo[] toArray() {
        ProductInfo[] array = null;
        final int size = items.size();
        if (size > 0) {
            array = new ProductInfo[size];
            items.toArray(array);
        }
        return array;
    }
}
