package app.ui;

/**
 * Responsible for product selection.
 *
 */
public interface ProductSelectionHandler {

    /**
     * Returns if the specified item is selected.
     * @return true if the item is selected; otherwise false.
     * @param item ItemInfo
     */
    public boolean isSelected(ItemInfo item);

    /**
     * Sets the selection status of an item.
     * @param item ItemInfo
     * @param selected boolean
     */
    public void setSelected(ItemInfo item, boolean selected);
}
