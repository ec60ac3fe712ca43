/*
 * Item listener on the product filter combo box: on each change it copies the combo's selected
 * label into the page's filter and reapplies the filter.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ItemSelectionListener implements ItemListener
{
	private boolean suppressEvents;
	private final ProductSelectionPage owner;

	public ItemSelectionListener(ProductSelectionPage owner)
	{
		this.owner = owner;
		suppressEvents = false;
	}

	public void itemStateChanged(ItemEvent e)
	{
		if(!suppressEvents)
		{
			// The flag ignores item events fired while the filter is being reapplied, since
			// applyFilter removes and reselects combo items and would otherwise re-enter this
			// method.
			suppressEvents = true;
			ProductSelectionPage.setSelectedFilter(owner, (String)ProductSelectionPage.getFilterComboBox(owner).getSelectedItem());
			ProductSelectionPage.refreshFilter(owner);
			suppressEvents = false;
		}
	}
}
