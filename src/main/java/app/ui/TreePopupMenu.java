/*
 * Builds a context menu for a FileTree with New Folder, Delete, Rename and Refresh items, plus an
 * optional Add to Favorite item. Each item's action forwards to one method of the tree. The item
 * labels come from LanguageController. The Favorite item is decided once at construction, while
 * show recomputes the enabled state of Delete and Rename from the tree's current selection each
 * time the menu pops up.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import userlanguage.LanguageController;

public class TreePopupMenu extends JPopupMenu {
    private final FileTree treeView;
    private JMenuItem deleteItem;
    private JMenuItem renameItem;


    public TreePopupMenu(FileTree treeView, boolean allowFavorite) {
        this.treeView = treeView;
        buildMenu(allowFavorite);
    }

    private void buildMenu(boolean allowFavorite) {
        LanguageController language = LanguageController.instance();
        addMenuItem(language.getString("New Folder"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TreePopupMenu.this.treeView.createFolder();
            }
        });
        deleteItem = addMenuItem(language.getString("Delete"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TreePopupMenu.this.treeView.deleteSelected();
            }
        });
        renameItem = addMenuItem(language.getString("Rename"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TreePopupMenu.this.treeView.editSelected();
            }
        });
        addMenuItem(language.getString("Refresh"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TreePopupMenu.this.treeView.refreshSelection();
            }
        });
        // This is checked only at construction: whether Add to Favorite appears depends on the
        // selection when the menu is built, and show does not revisit it.
        if (allowFavorite && this.treeView.canOpenSelection()) {
            JMenuItem item = addMenuItem(language.getString("Add to Favorite"), new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    TreePopupMenu.this.treeView.openSelected();
                }
            });
            item.setIcon(ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/Add.png"));
        }
    }

    private JMenuItem addMenuItem(String text, ActionListener listener) {
        // Every item gets the empty.gif icon from uiwidgetIcons. The favorite item then swaps it
        // for Add.png.
        JMenuItem item = new JMenuItem(text, ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/empty.gif"));
        item.addActionListener(listener);
        add(item);
        return item;
    }

    /**
     * Overridden so that the enabled states are recomputed from the current selection before Swing
     * displays the menu.
     */
    public void show(Component invoker, int x, int y) {
        updateMenuState();
        super.show(invoker, x, y);
    }

    private void updateMenuState() {
        FileTreeNode selectedNode = null;
        TreePath selectionPath = this.treeView.getSelectionPath();
        if (selectionPath != null) {
            selectedNode = (FileTreeNode) selectionPath.getLastPathComponent();
        }
        // Rename looks only at the node of getSelectionPath. With no selection, or with a node
        // that is not traversable, it is disabled.
        boolean enableRename = selectedNode != null && selectedNode.isTraversable();
        renameItem.setEnabled(enableRename);

        // Delete is enabled when any selected node reports isHidden, and the loop stops at the
        // first such node. With nothing selected, or with no such node, Delete stays disabled.
        boolean hasHiddenSelection = false;
        TreePath[] selectionPaths = this.treeView.getSelectionPaths();
        if (selectionPaths != null) {
            for (TreePath path : selectionPaths) {
                // Every selected path's last component must be a FileTreeNode, or this cast
                // throws.
                if (((FileTreeNode)path.getLastPathComponent()).isHidden()) {
                    hasHiddenSelection = true;
                    break;
                }
            }
        }
        deleteItem.setEnabled(hasHiddenSelection);
    }

    /**
     * Static access to the tree this menu acts on.
     */
    public static FileTree getTreeView(TreePopupMenu menu) {
        return menu.treeView;
    }
}
