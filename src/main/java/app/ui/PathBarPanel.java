package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * The "Look in" box of a FileChooserDialog: lists the current directory and its ancestors, each
 * indented under its parent. Picking one makes it the chooser's current directory.
 */
public class PathBarPanel extends JComboBox {

    private final FileChooserDialog chooser;

    /**
     * Set while setDirectory rebuilds the list, so the rebuild does not navigate.
     */
    private boolean updating;

    public PathBarPanel(FileChooserDialog chooser) {
        this.chooser = chooser;
        setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value,
                    int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof File) {
                    File file = (File) value;
                    String name = FileViewHelper.getFileName(file);
                    setText(name == null || name.length() == 0 ? file.getPath() : name);
                    setIcon(FileViewHelper.getFileIcon(file));
                    // In the open list each entry is indented by its depth; the closed box shows
                    // the current directory without indent.
                    int indent = index < 0 ? 0 : index * 10;
                    setBorder(BorderFactory.createEmptyBorder(1, indent + 1, 1, 1));
                }
                return this;
            }
        });
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object item = getSelectedItem();
                if (!updating && item instanceof File) {
                    chooserOf(PathBarPanel.this).setCurrentDirectory((File) item);
                }
            }
        });
    }

    /**
     * Shows dir with its ancestors above it, the root first.
     */
    public void setDirectory(File dir) {
        ArrayList path = new ArrayList();
        for (File f = dir; f != null; f = chooser.getFileSystemView().getParentDirectory(f)) {
            path.add(0, f);
        }
        updating = true;
        setModel(new DefaultComboBoxModel(path.toArray()));
        setSelectedItem(dir);
        updating = false;
    }

    public static FileChooserDialog chooserOf(PathBarPanel panel) {
        return panel.chooser;
    }
}
