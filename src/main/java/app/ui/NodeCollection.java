package app.ui;

import java.util.Iterator;

/**
 * Ordered group of TreeNode2 values with a current selection.
 */
public interface NodeCollection {
	public TreeNode2 getSelected();
	/**
	 * The flag is passed to implementations, which decide how it affects the result.
	 */
	public TreeNode2 getSelected(boolean filteredOut);
	public void add(TreeNode2 newValue);
	public void remove(TreeNode2 deleteThis);
	public int indexOf(TreeNode2 item);
	public int size();
	public TreeNode2 get(int i);
	public Iterator iterator();
}
