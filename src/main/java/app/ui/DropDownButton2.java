/*
 * A composite Swing panel joining a primary button (center) and a narrow arrow button (east) that
 * share the panel's pressed, armed and popupOpen flags. Mouse listeners on the primary button set
 * those flags and repaint both buttons; a left release while armed and enabled sends one
 * ActionEvent to every registered listener. DropDownMouseListener, attached to the arrow button,
 * sets popupOpen and shows the provider's menu. Each button's paint override calls super.paint and
 * then draws a raised or sunken edge from the shared flags, so a flag change shows only after the
 * repaint calls that follow it.
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *  This class represents the control of the drop down button. It consists of a
 * ToolBar Button and another button with arrow sign. A click to the arrow button will
 * get up a menu.
 */

public class DropDownButton2 extends JPanel {
  /**
   * Asked by DropDownMouseListener for the menu on each press of the arrow button.
   */
  final PopupMenuProvider menuProvider;

  RolloverButton primaryButton;

  RolloverButton dropButton;

  /**
   * Stays null until the first listener is added, and holds each listener at most once.
   */
  private Vector listeners;

  /**
   * True from the arrow button press until the menu hides; both paint methods test it before hover
   * and press.
   */
  boolean popupOpen = false;

  /**
   * Set by a left press on the primary button and cleared by a left release, even one made after
   * the pointer has left.
   */
  private boolean pressed;

  /**
   * True while the pointer is over either button, since both buttons' listeners call armButton and
   * disarmButton.
   */
  private boolean armed;

  private boolean leftButtonArmed;

  /**
   * Ignores null and any listener equal to one already held, so a listener is notified once per
   * release; the vector is made only when something is actually added.
   */
  public void addActionListener(ActionListener listener) {
    boolean add = false;

    if (listener != null) {
      if (listeners == null) {
        add = true;
      } else {
        add = true;

        int count = listeners.size();

        for (int i = 0; i < count; ++i) {
          if (listener.equals(listeners.get(i))) {
            add = false;

            break;
          }
        }
      }
    }
    if (add) {
      if (listeners == null) {
        listeners = new Vector();
      }
      listeners.add(listener);
    }
  }

  public void removeActionListener(ActionListener listener) {
    if (listeners != null) {
      listeners.remove(listener);
    }
  }

  public DropDownButton2(PopupMenuProvider menuProvider) {
    this.menuProvider = menuProvider;
    layoutButtons();
  }

  /**
   * Places the buttons side by side, e.g. 40x22 and 13x20 give 53x22.
   */
  public Dimension getPreferredSize() {
    Dimension d1 = primaryButton.getPreferredSize();
    Dimension d2 = dropButton.getPreferredSize();

    return new Dimension(d1.width + d2.width, Math.max(d1.height, d2.height));
  }

  /**
   * With the sizes above, a stretching layout may grow the panel to at most 63x1000.
   */
  public Dimension getMaximumSize() {
    return new Dimension(getPreferredSize().width + 10, 1000);
  }

  /**
   * BorderLayout gives the arrow button its preferred width and the rest to the primary button;
   * rollover and content filling are turned off so only the custom edges show state.
   */
  private void layoutButtons() {
    setOpaque(false);
    setLayout(new BorderLayout());
    add("Center", createMainButton());
    add("East", createDropButton());
    primaryButton.setRolloverEnabled(false);
    primaryButton.setContentAreaFilled(false);
    dropButton.setRolloverEnabled(false);
    dropButton.setContentAreaFilled(false);
  }

  private Component createMainButton() {
    primaryButton = newMainButton();
    primaryButton.setFocusPainted(false);
    primaryButton.setMargin(new Insets(0, 0, 0, 0));
    primaryButton.setBorderPainted(false);
    // A non-null empty tip registers the button with Swing's tooltip manager, so the overridden
    // getToolTipText(MouseEvent) is consulted and returns the panel's tip.
    primaryButton.setToolTipText("");

    primaryButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent evt) {
        if (SwingUtilities.isLeftMouseButton(evt)) {
          pressButton();
        }
      }

      public void mouseReleased(MouseEvent evt) {
        releaseButton(evt);
      }

      public void mouseEntered(MouseEvent evt) {
        armButton(evt);
      }

      public void mouseExited(MouseEvent evt) {
        disarmButton();
      }
    });

    return primaryButton;
  }

  private Component createDropButton() {
    ImageIcon dropIcon = ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/dropDown.gif");

    dropButton = newDropButton(dropIcon);
    dropButton.setBorderPainted(false);
    dropButton.setMargin(new Insets(0, 0, 0, 0));
    dropButton.setFocusPainted(false);
    dropButton.setToolTipText("");

    dropButton.addMouseListener(new DropDownMouseListener(this));

    // Pads the arrow icon by 6 pixels across and 4 down; an icon 7 wide and 4 high gives a 13x8
    // button.
    dropButton.setPreferredSize(new Dimension(dropIcon.getIconWidth() + 6, dropIcon.getIconHeight() + 4));

    return dropButton;
  }

  void armButton(MouseEvent evt) {
    leftButtonArmed = !pressed && ((evt.getModifiers() & InputEvent.BUTTON1_MASK) > 0);
    armed = true;
    primaryButton.repaint();
    dropButton.repaint();
  }

  void disarmButton() {
    armed = false;
    primaryButton.repaint();
    dropButton.repaint();
  }

  private void pressButton() {
    pressed = true;
    primaryButton.repaint();
    dropButton.repaint();
  }

  /**
   * Non-left releases are ignored. Listeners fire only if the panel is enabled and the pointer is
   * still over a button, so dragging off before release cancels the action. The vector is copied
   * to an array first so a listener that adds or removes listeners during dispatch does not
   * disturb the loop.
   */
  private void releaseButton(MouseEvent evt) {
    if (SwingUtilities.isLeftMouseButton(evt)) {
      pressed = false;
      primaryButton.repaint();
      dropButton.repaint();
      if (isEnabled() && armed && (listeners != null)) {
        int length = listeners.size();

        if (length > 0) {
          ActionEvent actionEvent = new ActionEvent(this, 0, "ActionCommand");
          ActionListener[] listeners2 = new ActionListener[length];

          listeners.toArray(listeners2);

          for (int i = 0; i < listeners2.length; ++i) {
            listeners2[i].actionPerformed(actionEvent);
          }
        }
      }
    }
  }

  /**
   * Edges run along x=width-1 and y=height-1 so they stay inside the button. An open menu gives a
   * sunken look with a 1.5-wide gray left line; otherwise hover without press draws white top and
   * left with gray right and bottom, press with hover the reverse, and any other state nothing.
   */
  private void paintDropButton(Graphics g) {
    if (this.isEnabled()) {
      if (popupOpen) {
        int width = dropButton.getWidth();
        int height = dropButton.getHeight();
        Point leftUp = new Point(0, 0);
        Point rightUp = new Point(width - 1, 0);
        Point leftDown = new Point(0, height - 1);
        Point rightDown = new Point(width - 1, height - 1);

        g.setColor(Color.gray);
        g.drawLine(leftUp.x, leftUp.y, rightUp.x, rightUp.y);
        Graphics2D g2 = (Graphics2D) g;

        Line2D line1 = new Line2D.Double();

        line1.setLine(leftUp, leftDown);
        g2.setStroke(new BasicStroke(1.5F));
        g2.draw(line1);

        g.setColor(Color.white);
        g.drawLine(rightUp.x, rightUp.y, rightDown.x, rightDown.y);
        g.drawLine(leftDown.x, leftDown.y, rightDown.x, rightDown.y);
      } else if (armed && !pressed) {
        int width = dropButton.getWidth();
        int height = dropButton.getHeight();
        Point leftUp = new Point(0, 0);
        Point rightUp = new Point(width - 1, 0);
        Point leftDown = new Point(0, height - 1);
        Point rightDown = new Point(width - 1, height - 1);

        g.setColor(Color.white);
        g.drawLine(leftUp.x, leftUp.y, rightUp.x, rightUp.y);
        g.drawLine(leftUp.x, leftUp.y, leftDown.x, leftDown.y);

        g.setColor(Color.gray);
        g.drawLine(rightUp.x, rightUp.y, rightDown.x, rightDown.y);
        g.drawLine(leftDown.x, leftDown.y, rightDown.x, rightDown.y);
      } else if (pressed && armed) {
        int width = dropButton.getWidth();
        int height = dropButton.getHeight();
        Point leftUp = new Point(0, 0);
        Point rightUp = new Point(width - 1, 0);
        Point leftDown = new Point(0, height - 1);
        Point rightDown = new Point(width - 1, height - 1);

        g.setColor(Color.gray);
        g.drawLine(leftUp.x, leftUp.y, rightUp.x, rightUp.y);
        g.drawLine(leftUp.x, leftUp.y, leftDown.x, leftDown.y);

        g.setColor(Color.white);
        g.drawLine(rightUp.x, rightUp.y, rightDown.x, rightDown.y);
        g.drawLine(leftDown.x, leftDown.y, rightDown.x, rightDown.y);
      }
    }
  }

  /**
   * Same edges as the arrow button, except an open menu makes the primary button look raised
   * rather than sunken.
   */
  private void paintMainButton(Graphics g) {
    if (isEnabled()) {
      if ((armed && !pressed) || popupOpen) {
        int width = primaryButton.getWidth();
        int height = primaryButton.getHeight();
        Point leftUp = new Point(0, 0);
        Point rightUp = new Point(width - 1, 0);
        Point leftDown = new Point(0, height - 1);
        Point rightDown = new Point(width - 1, height - 1);

        g.setColor(Color.white);
        g.drawLine(leftUp.x, leftUp.y, rightUp.x, rightUp.y);
        g.drawLine(leftUp.x, leftUp.y, leftDown.x, leftDown.y);

        g.setColor(Color.gray);
        g.drawLine(rightUp.x, rightUp.y, rightDown.x, rightDown.y);
        g.drawLine(leftDown.x, leftDown.y, rightDown.x, rightDown.y);
      } else if (pressed && armed) {
        int width = primaryButton.getWidth();
        int height = primaryButton.getHeight();
        Point leftUp = new Point(0, 0);
        Point rightUp = new Point(width - 1, 0);
        Point leftDown = new Point(0, height - 1);
        Point rightDown = new Point(width - 1, height - 1);

        g.setColor(Color.gray);
        g.drawLine(leftUp.x, leftUp.y, rightUp.x, rightUp.y);
        g.drawLine(leftUp.x, leftUp.y, leftDown.x, leftDown.y);

        g.setColor(Color.white);
        g.drawLine(rightUp.x, rightUp.y, rightDown.x, rightDown.y);
        g.drawLine(leftDown.x, leftDown.y, rightDown.x, rightDown.y);
      }
    }
  }

  /**
   *  Sets the text on this button.
   *
   * @param  text  The new text value
   */

  public void setText(String text) {
    primaryButton.setText(text);
  }

  public String getText() {
    return primaryButton.getText();
  }

  public Icon getIcon() {
    return primaryButton.getIcon();
  }

  /**
   * A null icon is passed on but leaves the recorded preferred size unchanged; otherwise the icon
   * plus 4 pixels each way is recorded.
   */
  public void setIcon(Icon icon) {
    primaryButton.setIcon(icon);
    if (icon != null) {
      setPreferredSize(new Dimension(icon.getIconWidth() + 4, icon.getIconHeight() + 4));
    }
  }

  /**
   * Enables both buttons rather than the panel itself; isEnabled reads them back, so the panel
   * counts as enabled only when both are.
   */
  public void setEnabled(boolean enabled2) {
    primaryButton.setEnabled(enabled2);
    dropButton.setEnabled(enabled2);
  }

  public boolean isEnabled() {
    return primaryButton.isEnabled() && dropButton.isEnabled();
  }

  /**
   * Its paint override adds the edges from paintMainButton, and its tooltip is the panel's;
   * newDropButton does the same with paintDropButton.
   */
  public RolloverButton newMainButton() {
    return new RolloverButton() {
      public String getToolTipText(MouseEvent evt) {
        return DropDownButton2.this.getToolTipText();
      }

      public void paint(Graphics g) {
        super.paint(g);
        DropDownButton2.this.paintMainButton(g);
      }
    };
  }

  public RolloverButton newDropButton(ImageIcon dropIcon) {
    return new RolloverButton(dropIcon) {
      public void paint(Graphics g) {
        super.paint(g);
        DropDownButton2.this.paintDropButton(g);
      }

      public String getToolTipText(MouseEvent evt) {
        return DropDownButton2.this.getToolTipText();
      }
    };
  }

  /**
   * Empty hook called by DropDownMouseListener as the menu is about to show; onPopupHidden is
   * called as it hides.
   */
  public void onPopupShown() {
  }

  public void onPopupHidden() {
  }

  /**
   * Uses AbstractButton.doClick, which goes through the arrow button's model and its own action
   * listeners.
   */
  public void clickDropButton() {
    dropButton.doClick();
  }
}
