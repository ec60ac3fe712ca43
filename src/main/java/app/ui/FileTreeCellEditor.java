/*
 * Tree cell editor that edits only nodes holding a File, showing the file's name as the text.
 * While editing it keeps the node's own icon taken from a FileTreeCellRenderer.
 */
package app.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

public class FileTreeCellEditor extends DefaultTreeCellEditor {

    private DefaultMutableTreeNode editingNode;

    public FileTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer) {
        super(tree, renderer);
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected,
            boolean expanded, boolean leaf, int row) {
        if (value instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            // editingNode is set only while the superclass builds the editor, because that call
            // runs determineOffset, which needs the node to look up its icon. It is cleared right
            // after.
            this.editingNode = node;
            Object o = node.getUserObject();
            if (o instanceof File) {
                File directory = (File) o;
                Component result = super.getTreeCellEditorComponent(tree, directory.getName(),
                        isSelected, expanded, leaf, row);
                this.editingNode = null;
                return result;
            }
        }
        // Values that are not tree nodes, and nodes without a File, get no editor component.
        return null;
    }

    public void determineOffset(JTree tree, Object value, boolean isSelected, boolean expanded,
            boolean leaf, int row) {
        super.determineOffset(tree, value, isSelected, expanded, leaf, row);
        // Without a FileTreeCellRenderer, the icon chosen by the superclass stands.
        if (this.editingNode != null && renderer instanceof FileTreeCellRenderer) {
            editingIcon = ((FileTreeCellRenderer) renderer).iconFor(this.editingNode);
        }
    }

    /**
     * Stops the inherited timer that delays the start of an edit after a click, if that timer is
     * running.
     */
    public void stopTimer() {
        if (timer != null && timer.isRunning()) {
            timer.stop();
        }
    }
}
