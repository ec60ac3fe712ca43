/*
 * Button that draws its own bevel. Mouse listeners track hover and left-button press state. While
 * the button is hovered and not pressed, paint adds a raised white and gray outline; while it is
 * hovered and pressed, paint adds a sunken one. Swing's own rollover, content fill, focus and
 * border painting are turned off, so only this outline shows. Setting a non-null icon sizes the
 * button to the icon plus two pixels on each side.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Create a button with a rollover effect.
 */
public class RolloverButton extends JButton {
   private boolean hovered;
   private boolean pressed;

   public RolloverButton(Action action) {
      // Goes through the Icon constructor so the flags and mouse listener are set up, then lets
      // the action supply the button's properties.
      this((Icon)null);

      setAction(action);
   }

   public RolloverButton(ImageIcon icon) {
      this((Icon)icon);
   }

   /**
    * {@inheritDoc}
    */
   public void setIcon(javax.swing.Icon icon) {
      super.setIcon(icon);
      // A 16x16 icon gives a preferred size of 20x20; a null icon leaves the preferred size as it
      // was.
      if (icon != null)
         this.setPreferredSize(
            new Dimension(
               icon.getIconWidth() + 4,
               icon.getIconHeight() + 4)
         );
   }

   public RolloverButton(Icon icon) {
      super(icon);

      // Built-in rollover is off because hover is tracked in the hovered field and drawn in paint.
      setRolloverEnabled(false);

      setContentAreaFilled(false);
      setFocusable(false);
      setBorderPainted(false);
      setFocusPainted(false);

      addMouseListener(new MouseAdapter() {
         public void mouseEntered(MouseEvent e) { onEnter(e); }
         public void mousePressed(MouseEvent e) { onPress(e); }
         public void mouseReleased(MouseEvent e) { onRelease(e); }
         public void mouseExited(MouseEvent e) { onExit(e); }
      });
   }

   public RolloverButton() {
      this((Icon)null);
   }

   public void onPress(MouseEvent e) {
      // Only the left button enters the pressed state, but a release of any button clears it.
      if (SwingUtilities.isLeftMouseButton(e)) {
         pressed = true;
         repaint();
      }
   }

   public void onRelease(MouseEvent e) {
      pressed = false;
      repaint();
   }

   public void onEnter(MouseEvent e) {
      // Highlight the button when we're hovering over it.
      // If the left mouse button is pressed, but we're not
      // pressed (we entered in a mouse-down state), then
      // the button is not highlighted. Otherwise we go into a 'hover'
      // mode

      if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) > 0 && !pressed) {
         hovered = false;
      }
      else
         hovered = true;

      repaint();
   }

   public void onExit(MouseEvent e) {
      hovered = false;
      repaint();
   }

   /**
    * Changes the flag without repainting, so the caller must repaint to see the effect.
    */
   public void setHovered(boolean value) {
      hovered = value;
   }

   public void paint(Graphics g) {
      // The outline is drawn after normal painting so it sits on top of the icon; a disabled
      // button gets no outline.
      super.paint(g);

      if (isEnabled()) {
         // Raised look: white top and left edges, gray right and bottom edges. On a 20x20 button
         // the white lines run from (0,0) to (19,0) and to (0,19), and the gray lines end at
         // (19,19).
         if (!pressed && hovered) {
            int width = getWidth();
            int height = getHeight();

            int x1 = 0;
            int y1 = 0;
            int x2 = width - 1;
            int y2 = 0;
            int x3 = 0;
            int y3 = height - 1;
            int x4 = width - 1;
            int y4 = height - 1;

            Point t1 = new Point(x1,y1);
            Point t2 = new Point(x2,y2);
            Point t3 = new Point(x3,y3);
            Point t4 = new Point(x4,y4);

            g.setColor(Color.white);
            g.drawLine(t1.x, t1.y, t2.x, t2.y);
            g.drawLine(t1.x, t1.y, t3.x, t3.y);

            g.setColor(Color.gray);
            g.drawLine(t2.x, t2.y, t4.x, t4.y);
            g.drawLine(t3.x, t3.y, t4.x, t4.y);
         }
         else if (pressed && hovered) {
            int width = getWidth();
            int height = getHeight();

            int x1 = 0;
            int y1 = 0;
            int x2 = width - 1;
            int y2 = 0;
            int x3 = 0;
            int y3 = height - 1;
            int x4 = width - 1;
            int y4 = height - 1;

            Point t1 = new Point(x1,y1);
            Point t2 = new Point(x2,y2);
            Point t3 = new Point(x3,y3);
            Point t4 = new Point(x4,y4);

            g.setColor(Color.gray);
            g.drawLine(t1.x, t1.y, t2.x, t2.y);
            g.drawLine(t1.x, t1.y, t3.x, t3.y);

            g.setColor(Color.white);
            g.drawLine(t2.x, t2.y, t4.x, t4.y);
            g.drawLine(t3.x, t3.y, t4.x, t4.y);
         }
      }
   }
}
