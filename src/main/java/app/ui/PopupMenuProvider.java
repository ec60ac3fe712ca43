package app.ui;

import javax.swing.JPopupMenu;

/**
 * Supplies the menu a drop-down button shows when its arrow is pressed.
 */
public interface PopupMenuProvider {

	JPopupMenu getPopupMenu();
}
