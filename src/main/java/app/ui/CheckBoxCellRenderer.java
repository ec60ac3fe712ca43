/*
 * One centered, transparent check box is reused for every table cell. Each call only sets its
 * checked state from the cell value, which must be a Boolean; null or any other type throws.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Check box cell renderer.
 */
public class CheckBoxCellRenderer extends JCheckBox implements
        TableCellRenderer {
    public CheckBoxCellRenderer() {
        super();
        setOpaque(false);
        setBackground(null);
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        setSelected(((Boolean) value).booleanValue());
        return this;
    }
}
