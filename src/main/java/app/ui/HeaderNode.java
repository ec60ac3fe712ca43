/*
 * Builds a tree of grouped table headers in which each node has a label, a renderer and children
 * that are TableColumns or nested nodes. findPath walks the tree depth first to list the nodes
 * above a column. getPreferredSize2 adds up the widths of the columns below a node. setIndent
 * pushes one indent value down through every nested node.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** A HeaderNode holds TableColumn and/or HeaderNode children. findPath returns
*	null when the given TableColumn is not found under this node. */

public class HeaderNode
{
	public TableCellRenderer renderer;
	public Vector children;
	public String label;
	public int indent = 0;

	public HeaderNode(String header)
	{
		this(null, header);
	}

	public HeaderNode(TableCellRenderer cellRenderer, String header)
	{
		if (cellRenderer == null)
		{
			// With no renderer given, a default one is used that draws the label centered in the
			// table header's colors, font and cell border, so group labels look like column
			// headers.
			renderer = new DefaultTableCellRenderer()
			{
				public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
				{
					final JTableHeader jtheader = table.getTableHeader();
					if (jtheader != null)
					{
						this.setForeground(jtheader.getForeground());
						this.setBackground(jtheader.getBackground());
						this.setFont(jtheader.getFont());
					}
					this.setHorizontalAlignment(0);
					this.setText((value == null) ? "" : value.toString());
					this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
					return this;
				}
			};
		}
		else
		{
			renderer = cellRenderer;
		}
		label = header;
		children = new Vector();
	}

	/**
	 * Null children are dropped, so children never holds null.
	 */
	public void addChild(final Object child)
	{
		if (child == null)
		{
			return;
		}
		children.addElement(child);
	}

	/**
	 * Appends this node to path and returns the path when col is a direct child. Otherwise each
	 * nested node searches with its own clone of path, so a failed branch leaves nothing behind,
	 * and the first match wins. For a column under root, then A, the result is [root, A]. The
	 * caller's vector still gains this node even when null is returned.
	 */
	public Vector findPath(final TableColumn col, final Vector path)
	{
		path.addElement(this);
		if (children.contains(col))
		{
			return path;
		}
		final Enumeration enum1 = children.elements();
		while (enum1.hasMoreElements())
		{
			final Object obj = enum1.nextElement();
			if (obj instanceof HeaderNode)
			{
				final Vector tmpPath = ((HeaderNode)obj).findPath(col, (Vector)path.clone());
				if (tmpPath != null)
				{
					return tmpPath;
				}
			}
		}
		return null;
	}

	public TableCellRenderer getRenderer()
	{
		return renderer;
	}

	public void setRenderer(final TableCellRenderer cellRenderer)
	{
		if (cellRenderer == null)
		{
			return;
		}
		renderer = cellRenderer;
	}

	public Object getValue()
	{
		return label;
	}

	/**
	 * The height comes from the renderer's component for this label. The width adds each direct
	 * column's width plus indent, and each nested node's own preferred width. For example, columns
	 * of 50 and 70 with an indent of 2 give a width of 124.
	 */
	public Dimension getPreferredSize2(final JTable table)
	{
		int width = 0, height = 0;
		height = renderer.getTableCellRendererComponent(table, getValue(), false, false, -1, -1).getPreferredSize().height;
		final Enumeration enum1 = children.elements();
		while (enum1.hasMoreElements())
		{
			final Object next = enum1.nextElement();
			if (next instanceof TableColumn)
			{
				width += ((TableColumn)next).getWidth() + indent;
			}
			else
			{
				final HeaderNode node = (HeaderNode)next;
				width += node.getPreferredSize2(table).width;
			}
		}
		return new Dimension(width, height);
	}

	public void setIndent(final int value)
	{
		indent = value;
		final Enumeration enum1 = children.elements();
		while (enum1.hasMoreElements())
		{
			final Object next = enum1.nextElement();
			if (next instanceof HeaderNode)
			{
				((HeaderNode)next).setIndent(value);
			}
		}
	}
}
