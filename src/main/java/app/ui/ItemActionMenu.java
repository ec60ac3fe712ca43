/*
 * Builds a context menu for the favorites panel with move up, move down, rename and remove
 * entries. The menu asks the panel once, at construction, which actions are allowed and adds only
 * those items. A menu is therefore valid only for the panel state it was built from. Each item's
 * listener calls back into the same panel through the static getPanel accessor.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import userlanguage.LanguageController;

/**
 * Popup menu with move, rename and remove actions
 */
public class ItemActionMenu extends ContextMenu2 {

    private FavoritesPanel panel;

    public ItemActionMenu(FavoritesPanel panel) {
        this.panel = panel;
        addItems();
    }

    private void addItems() {

        LanguageController lc = LanguageController.instance();

        // Each entry is added only when the panel allows it, so a menu can be empty when none of
        // the checks pass.
        if (panel.canMoveUp()) {
            JMenuItem moveUpItem = new JMenuItem();
            moveUpItem.setText(lc.getString("Move Up"));
            moveUpItem.setIcon(ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/Up.png"));
            moveUpItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    getPanel(ItemActionMenu.this).moveUp();
                }
            });
            add(moveUpItem);
        }

        if (panel.canMoveDown()) {
            JMenuItem MoveDown = new JMenuItem();
            MoveDown.setText(lc.getString("Move Down"));
            MoveDown.setIcon(ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/Down.png"));
            MoveDown.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    getPanel(ItemActionMenu.this).moveDown();
                }
            });
            add(MoveDown);
        }

        // Rename and Remove depend on the same canShowMenu check. The separator therefore appears
        // only when both of them are present.
        if (panel.canShowMenu()) {
            JMenuItem modifyItem = new JMenuItem();
            modifyItem.setText(lc.getString("Rename..."));
            // An empty icon keeps Rename lined up with the items that have icons.
            modifyItem.setIcon(ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/empty.gif"));
            modifyItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    getPanel(ItemActionMenu.this).renameSelected();
                }
            });
            add(modifyItem);

            addSeparator();

            JMenuItem deleteItem = new JMenuItem();
            deleteItem.setText(lc.getString("Remove"));
            deleteItem.setIcon(ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/Delete.png"));
            deleteItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    getPanel(ItemActionMenu.this).removeSelected();
                }
            });
            add(deleteItem);
        }

    }

    /**
     * Static accessor the anonymous listeners use to reach the panel field of the menu that owns
     * them.
     */
    public static FavoritesPanel getPanel(ItemActionMenu n) {
        return n.panel;
    }
}
