package app.ui;

import java.util.Iterator;

/**
 * List view of the child elements tagged TreeNode2.TAG under a DOM node; size, get and indexOf
 * count only those children.
 */
public class MtList extends SchemaComponent implements  NodeCollection
  {
    public MtList(DomElement node)
      { super(node);  }

    /**
     * Uses the default of true for the lookup flag.
     */
    public TreeNode2 getSelected()
      {
        return getSelected(true);
      }

    public TreeNode2 getSelected(boolean lowerCase)
      {
        return (TreeNode2) findChild(TreeNode2.TAG, lowerCase);
      }

    public void add(TreeNode2 record)
      {
        addChild(record);
      }

    public void remove(TreeNode2 node)
      {
        removeChild(node);
      }

    public int indexOf(TreeNode2 item)
      {
        return indexOfChild(TreeNode2.TAG, item);
      }

    public int size()
      {
        return countChildren(TreeNode2.TAG);
      }

    public TreeNode2 get(int index)
      {
        return (TreeNode2) getChildAt(TreeNode2.TAG, index);
      }

    /**
     * Iterates the tagged children as returned by getChildren at call time.
     */
    public Iterator iterator3()
      {
        return getChildren(TreeNode2.TAG).iterator();
      }
  }
