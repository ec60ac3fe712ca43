/*
 * One Swing renderer for trees and lists: both entry points funnel into configure, which fills an
 * icon label and a text label from an ItemInfo and returns this same panel for every cell. Tree
 * values are unwrapped from DefaultMutableTreeNode first; list values are cast directly. Selection
 * colors come from the list itself or from UIManager tree keys, and the panel mirrors the parent
 * component's enabled state.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * Renders ItemInfo objects in trees and lists.
 */
public class NodeCellRenderer
	extends JPanel
	implements TreeCellRenderer, ListCellRenderer
{
	private JLabel        iconLabel = null;
	private JLabel        textLabel = null;

	public NodeCellRenderer()
	{
		super();
		iconLabel = new JLabel();
		textLabel = new NewlineLabel();

		// Only the text label is opaque and the panel is not (see below), so the selection
		// background fills the text area but not the icon.
		textLabel.setOpaque( true );

		setLayout( new BorderLayout() );
		add( BorderLayout.WEST, iconLabel );
		add( BorderLayout.CENTER, textLabel );
		setOpaque( false );
	}

	/**
	* Renders the user object of the tree node.
	*/
	public Component getTreeCellRendererComponent( JTree tree,
		Object value, boolean selected, boolean isExpanded, boolean leaf, int row, boolean hasFocus )
	{
  		// Assumes every tree node is a DefaultMutableTreeNode; any other node type raises
  		// ClassCastException.
  		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
  		value = node.getUserObject();
		
		return configure( value, selected, hasFocus, isExpanded, tree );
	}
	
	private Component configure( Object value, boolean selected, boolean hasFocus, boolean isExpanded, Component parent )
	{
		// A null info skips every update, so the labels keep whatever the previous cell set, as
		// this component is reused.
		ItemInfo info = (ItemInfo) value;	
		boolean enabled = parent.isEnabled();
		
		if (info != null)
		{						
			Icon icon = null;
			// Expanded tree nodes prefer the large icon and fall back to the small one when it is
			// null; lists always pass false.
			if (isExpanded)
			{
				icon = info.getLargeIcon();
			} 
			
			if (icon == null)
			{
				icon = info.getIcon();
			}
			
			iconLabel.setIcon( icon );
			
			// Routed through getDisplayText so subclasses can change the shown text.
			textLabel.setText( getDisplayText( info, enabled ) );
			
			Font itemFont = info.getFont();
			
			// A null item font falls back to the look-and-feel default label font.
			textLabel.setFont( itemFont == null? UIManager.getFont( "Label.font" ) : itemFont );	
			
			setToolTipText( info.getTitle() );

			Color fg = null;
			Color bg = null;
			if (!selected)
			{
				bg = parent.getBackground();
				fg = parent.getForeground();
			}
			else
			{
				if (parent instanceof JList )
				{
					JList list = (JList) parent;
					bg = list.getSelectionBackground();
					fg = list.getSelectionForeground();
				}
				else
				{
					bg = UIManager.getColor( "Tree.selectionBackground" );
					fg = UIManager.getColor( "Tree.selectionForeground" );
				}
			}
			textLabel.setBackground( bg );
			textLabel.setForeground( fg );

			// The empty 1-pixel border stands in for the focus border so text does not shift when
			// focus moves.
			textLabel.setBorder( !hasFocus
				? BorderFactory.createEmptyBorder( 1, 1, 1, 1 )
				: UIManager.getBorder( "List.focusCellHighlightBorder" ) );
		} 
	
		/*
		 * Follow the parent's enabled state.
		 */
		if (enabled != isEnabled())
		{
			// Changed only when it differs, keeping the panel and both labels in step with the
			// tree or list.
			setEnabled( enabled );
			iconLabel.setEnabled( enabled );
			textLabel.setEnabled( enabled );
		}
	
		return this;
	}
	
	/**
	 * Ignores the enabled flag here; it returns the item's name as is.
	 */
	public String getDisplayText(ItemInfo info, boolean enabled)
	{
		return info.getName();
	}
	
	public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean focus )
	{
		Object object = value;
		
		return configure( object, isSelected, focus, false, list );
	}
}
