/*
 * Combo box model with up to three fixed filter labels, each shown or hidden by its own flag.
 * getSize counts the shown flags and getElementAt maps an index onto the shown labels, skipping
 * hidden ones. The selection is kept in its own field, and getSelectedItem returns that field.
 */
package app.ui;

import javax.swing.DefaultComboBoxModel;

public class FilterComboModel extends DefaultComboBoxModel
{
	private boolean
		showAll,
		showValid,
		showNonInstalled;

	private Object selectedItem;

	public FilterComboModel()
	{
		showAll = true;
		showValid = true;
		showNonInstalled = true;
	}

	public void setShowAll(boolean state)
	{
		this.showAll = state;
	}

	public void setShowValid(boolean state)
	{
		this.showValid = state;
	}

	public void setShowNonInstalled(boolean state)
	{
		this.showNonInstalled = state;
	}

	public void setSelectedItem(Object item)
	{
		super.setSelectedItem(item);
		selectedItem = item;
	}

	public Object getSelectedItem()
	{
		return selectedItem;
	}

	public int getSize()
	{
		int count = 0;

		if(showAll)
			count++;

		if(showValid)
			count++;

		if(showNonInstalled)
			count++;

		return count;
	}

	/**
	 * Index 0 is "All Products" when it is shown. Indexes skip hidden options, so index 1 holds the
	 * next visible one; out-of-range indexes yield null.
	 */
	public Object getElementAt(int index)
	{
		// With "All Products" hidden every index shifts up by one. Example: only non-installed
		// shown gives size 1, and index 0 becomes 1, which falls through to "Non installed
		// Products Only".
		if(!showAll)
			index++;

		if(index == 0)
		{
			return "All Products";
		}

		if(index == 1)
		{
			if(showValid)
				return "Products with valid License Keys in current directory";

			if(showNonInstalled)
				return "Non installed Products Only";

			return null;
		}

		// Reached for an index of 2 or more after the shift; with all three shown, index 2 gives
		// "Non installed Products Only".
		if(showNonInstalled)
			return "Non installed Products Only";

		return null;
	}
}
