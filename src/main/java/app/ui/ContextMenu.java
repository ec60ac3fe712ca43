/*
 * Fills a popup menu, at construction, with the radio menu items that RadioMenuBuilder creates for
 * the given file browser panel, in the order they are returned.
 */
package app.ui;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ContextMenu
    extends JPopupMenu {
    private final FileBrowserPanel model;

    public ContextMenu(FileBrowserPanel model) {
        this.model = model;
        populate();
    }

    private void populate() {
        final JMenuItem[] items = new RadioMenuBuilder().createRadioItems(model);
        for (int i = 0; i < items.length; i++) {
            JMenuItem item = items[i];
            add(item);
        }
    }
}
