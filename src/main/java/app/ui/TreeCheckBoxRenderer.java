/*
 * Renders each tree node as a check box showing the item's name, a tooltip with its title and its
 * icon, ticked when the selection handler reports the item as selected.
 */
package app.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class TreeCheckBoxRenderer extends JCheckBox
    implements TreeCellRenderer {

    private final ProductSelectionHandler model;
    
    public TreeCheckBoxRenderer(ProductSelectionHandler mouseHandler) {
      model = mouseHandler;
      setOpaque(true);
    }

    public Component getTreeCellRendererComponent (JTree tree, Object value,
      boolean isSelected, boolean expanded, boolean leaf, int row,
      boolean hasFocus) {

      // The one component is reused for every row, so border, colours and content are all set on
      // each call from the look-and-feel defaults.
      setBorder(
	hasFocus ? UIManager.getBorder("List.focusCellHighlightBorder")
	: BorderFactory.createEmptyBorder(1,1,1,1));

      if (isSelected) {
	setBackground(UIManager.getColor("Tree.selectionBackground"));
	setForeground(UIManager.getColor("Tree.selectionForeground"));
      }
      else {
	setBackground(UIManager.getColor("Tree.background"));
	setForeground(UIManager.getColor("Tree.foreground"));
      }
      // Every node value must be an ItemInfo; any other type fails this cast.
      ItemInfo item = (ItemInfo) value;
      setText(item.getName());
      setToolTipText(item.getTitle());
      setIcon(item.getIcon());
      setSelected(model.isSelected(item));
      return this;
    }

}  // end of TreeCheckBoxRenderer class
