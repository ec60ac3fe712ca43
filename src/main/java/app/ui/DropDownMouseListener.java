/*
 * Mouse listener for the arrow button of DropDownButton2: an enabled left press sets the owner's
 * popupOpen flag, fetches the menu from its provider, attaches a listener that clears the flag
 * when the menu hides, and shows the menu under the primary button. Entering and leaving forward
 * to the owner's arm and disarm, so hover styling spans both buttons.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class DropDownMouseListener
  extends MouseAdapter {
  private final DropDownButton2 owner;

  public DropDownMouseListener(DropDownButton2 owner) {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent evt) {
    if (owner.isEnabled() && SwingUtilities.isLeftMouseButton(evt)) {
      owner.popupOpen = true;
      owner.dropButton.repaint();
      owner.primaryButton.repaint();

      final JPopupMenu menu = owner.menuProvider.getPopupMenu();

      // A new listener is added on every press; it removes itself when the menu hides, so a menu
      // the provider returns again does not collect listeners.
      menu.addPopupMenuListener(new PopupMenuListener() {
        public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
          owner.onPopupShown();
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
          owner.popupOpen = false;
          owner.dropButton.repaint();
          owner.primaryButton.repaint();
          owner.onPopupHidden();
          menu.removePopupMenuListener(this);
        }

        // Resets the state but leaves listener removal and onPopupHidden to
        // popupMenuWillBecomeInvisible.
        public void popupMenuCanceled(PopupMenuEvent evt) {
          owner.popupOpen = false;
          owner.dropButton.repaint();
          owner.primaryButton.repaint();
        }
      });

      // show the menu below the main button, kept inside the screen
      JComponent c = owner.primaryButton;

      int py = c.getHeight() - 1;
      Point leftDown = new Point(0, py);

      SwingUtilities.convertPointToScreen(leftDown, c);

      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension popupMenuSize = menu.getPreferredSize();
      int x = 0;

      // Flips the menu left of the anchor when it would come within 2 pixels of the right edge:
      // anchor x 1800, width 200, screen 1920 gives 2000 > 1918, so x = 1600.
      if (leftDown.x + popupMenuSize.width > screenSize.width - 2) {
        x = leftDown.x - popupMenuSize.width;
      } else {
        x = leftDown.x;
      }

      int y = 0;

      // Near the bottom edge the menu is placed above the button instead, ending just above its
      // top row.
      if (leftDown.y + popupMenuSize.height > screenSize.height - 4) {
        y = leftDown.y - c.getHeight() - popupMenuSize.height;
      } else {
        y = leftDown.y;
      }

      Point point = new Point(x, y);

      // JPopupMenu.show takes coordinates relative to the invoker, so the screen point is
      // converted back.
      SwingUtilities.convertPointFromScreen(point, c);
      menu.show(c, point.x, point.y);
    }
  }

  public void mouseReleased(MouseEvent evt) {
  }

  public void mouseEntered(MouseEvent evt) {
    owner.armButton(evt);
  }

  public void mouseExited(MouseEvent evt) {
    owner.disarmButton();
  }
}
