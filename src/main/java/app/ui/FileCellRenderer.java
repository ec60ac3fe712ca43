/*
 * Renders one table column per instance, where every cell value is a File and the model column
 * decides what is drawn: the name with its icon, a size in KB, a type name or a modification date.
 * The label itself is returned for the size, type and date columns. The name cell is returned
 * wrapped in an IconLabelPanel sized to the column's width. The date pattern is chosen once, at
 * construction, from the owner model's AM/PM setting.
 */
package app.ui;

import java.awt.Component;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class FileCellRenderer extends DefaultTableCellRenderer {
    public FileCellRenderer(FileTablePane owner) {
        this.owner = owner;
        // The pattern is 12-hour with an AM/PM marker when the owner's model asks for it, and
        // 24-hour otherwise.
        if (owner.model.usesAmPm()) {
            this.dateFormat = new SimpleDateFormat("M/d/yyyy hh:mm a");
        } else {
            this.dateFormat = new SimpleDateFormat("M/d/yyyy HH:mm");
        }
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean focusHasNotCome, int row, int column) {
        int columnModeled = table.convertColumnIndexToModel(column);
        // Outside Aqua only the name column draws as selected, and every other column renders
        // unselected.
        if (!FileViewHelper.isAquaLookAndFeel) {
            if (columnModeled != 0) {
                isSelected = false;
            }
        }
        Component component = super.getTableCellRendererComponent(table, value, isSelected, focusHasNotCome, row, column);
        File file = (File)value;
        switch (columnModeled) {
        case 0:
            this.owner.model.getFileSystemView();
            Object readmeFile = null;
            Icon icon = FileViewHelper.getFileIcon(file);
            String fileName = FileViewHelper.getFileName(file);
            this.setText(fileName);
            if (icon != null) {
                this.setIcon(icon);
            }
            this.rowStyler.setIconVisible(file.isHidden());
            break;
        case 1:
            if (!file.isDirectory()) {
                // Size in units of 1000 bytes, with 0.99 added before truncation: 1500 bytes gives
                // 2.49, shown as 2 KB, and 1000 bytes gives 1.99, shown as 1 KB. Directories show
                // no size.
                int length = (int) (file.length() / 1000.0F + 0.99F);
                this.setText(new StringBuffer().append("").append(length).append(" KB ").toString());
            } else {
                this.setText("");
            }
            this.setHorizontalAlignment(RIGHT);
            break;
        case 2:
            this.setText(FileViewHelper.getFileTypeName(file));
            break;
        case 3:
            // Drives show no date, and other files show lastModified in the pattern chosen at
            // construction.
            if (!this.owner.model.getFileSystemView().isDrive(file)) {
                this.setText(new StringBuffer().append("").append(this.dateFormat.format(
                        new Date(file.lastModified()))).toString());
            } else {
                this.setText("");
            }
            break;
        }
        SwingFileUtils.styleTableRenderer(this, isSelected, table.hasFocus());
        // For the name column the caller gets rowStyler, sized to the name column's current width,
        // instead of this label.
        if (columnModeled == 0) {
            TableColumn tableColumn = table.getColumnModel().getColumn(table.convertColumnIndexToView(0));
            int width = tableColumn.getWidth();
            this.rowStyler.setComponentWithWidth(this, width);
            return this.rowStyler;
        }
        return component;
    }

    private SimpleDateFormat dateFormat;
    private IconLabelPanel rowStyler = new IconLabelPanel();

    private final FileTablePane owner;
}
