/*
 * Renders table cells with one reused left-aligned label, recoloured from the look and feel's
 * table colours on every call.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class LabelCellRenderer extends JLabel
    implements TableCellRenderer
{
	{
		// JLabel is transparent by default, so without this the selection background set below
		// would not be painted.
		setOpaque(true);
    }

	public LabelCellRenderer() {
		super((String) null, JLabel.LEFT);
    }

	public Component getTableCellRendererComponent(
		JTable table , Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
        setBackground(isSelected ?
			UIManager.getColor("Table.selectionBackground"):
            UIManager.getColor("Table.background"));
        setForeground(isSelected ?
			UIManager.getColor("Table.selectionForeground"):
            UIManager.getColor("Table.foreground"));
        // Values must be String or null; a null value leaves the label blank.
        setText((String) value);
       
		return (this);
    }
}
