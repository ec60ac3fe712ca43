/*
 * Transparent titled panel. One constructor adds a clickable "[?]" help link to its title border.
 * When built from a project, the panel paints an "Installed / will be updated" legend in its top
 * right corner. The legend appears only while the static showUpdates switch is on and the
 * project's settings report a modification. The help border registers itself as a mouse and motion
 * listener on its owner. It records where it painted the link and uses that rectangle to switch
 * the cursor and to run the help action on release.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class UpdateLegendPanel extends JComponent {
   /**
    * Static, so the switch applies to every panel at once; setting it does not repaint panels
    * already shown.
    */
   private static boolean showUpdates = false;
   private Color legendColor;
   private Font legendFont;
   private ProductContext project;

   public static void setShowUpdates(boolean value) {
      showUpdates = value;
   }

   public UpdateLegendPanel(ProductContext project) {
      // Chains to the name constructor for layout and border. It then sets the project, the color,
      // and a bold legend font six points larger than a fresh JLabel's default font.
      this(project.getName());
      this.project = project;
      legendColor = new Color(255, 224, 196);
      JLabel l = new JLabel();
      Font f = l.getFont();

      legendFont = f.deriveFont(Font.BOLD, f.getSize() + 6);
   }

   public UpdateLegendPanel(String name) {
      setLayout(new BorderLayout());
      setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createEmptyBorder(5, 5, 5, 5),
         BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(name),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)
         )
      ));
      setOpaque(false);
   }

   /**
    * Same outer borders as the name constructor, but the title border carries the help link. The
    * project stays null here, so no legend is ever painted.
    */
   public UpdateLegendPanel(String name, Runnable helpRunnable) {
      setLayout(new BorderLayout());
      setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createEmptyBorder(5, 5, 5, 5),
         BorderFactory.createCompoundBorder(
            new HelpTitledBorder(name, helpRunnable, this),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)
         )
      ));
      setOpaque(false);
   }

   public class HelpTitledBorder
      extends TitledBorder
      implements MouseListener, MouseMotionListener {

      private final Runnable action;

      public HelpTitledBorder(
         String name, Runnable action, Component owner) {
            super(name);
            this.action = action;
            // Borders receive no events of their own, so listening on the owner is what lets
            // clicks and moves over the painted link reach this border.
            owner.addMouseListener(this);
            owner.addMouseMotionListener(this);
      }

      public boolean isBorderOpaque() { return true; }

      public void paintBorder(
         Component c, Graphics g, int x, int y, int sx, int sy) {
            super.paintBorder(c, g, x, y, sx, sy);

            Font font = UIManager.getFont("TitledBorder.font");
            g.setFont(font);

            FontMetrics fm = c.getFontMetrics(font);
            int width = fm.stringWidth(getTitle());
            int height = fm.getHeight();

            // Pads the title width by 17 pixels to place the link box: a title 60 pixels wide puts
            // the white box at x + 77.
            width += 2 + 5 + 10;
            int ty = y + fm.getAscent();

            // Paint out the help text box
            String msg = "[?]";
            int hw = fm.stringWidth(msg);

            g.setColor(Color.WHITE);
            // The white box is the link text width plus 10 wide and one line tall, with the text
            // inset by 5.
            g.fillRect(x + width, y, hw + 10, height);

            g.setColor(Color.BLUE);
            g.drawString(msg, x + width + 5, ty);

            // Underline it so people will know it's a link
            g.drawLine(x + width + 5, ty + 3, x + width + 5 + hw, ty + 3);

            // The clickable area is recomputed on every paint and also covers the 3-pixel
            // underline. Until the first paint it is null, so no event matches.
            helpArea = new Rectangle(x + width + 5, y, hw, height + 3);
      }

      private Rectangle helpArea;

      private boolean isOverHelp(MouseEvent e) {
         if (helpArea != null && helpArea.contains(e.getX(), e.getY()))
            return true;
         else
            return false;
      }

      public void mouseClicked(MouseEvent e) { }

      public void mouseEntered(MouseEvent e) { }

      public void mouseExited(MouseEvent e) { }

      public void mousePressed(MouseEvent e) { }

      public void mouseReleased(MouseEvent e) {
         if (isOverHelp(e)) {
            // Only a release inside the link runs the action; where the press happened is not
            // checked.
            if (hovering) {
               e.getComponent().setCursor(Cursor.getDefaultCursor());
               hovering = false;
            }
            action.run();
         }
      }

      public void mouseDragged(MouseEvent e) { }

      private boolean hovering = false;

      public void mouseMoved(MouseEvent e) {
         // The hovering flag keeps the cursor from being set on every move; the cursor changes
         // only when the pointer crosses the link's edge.
         if (isOverHelp(e)) {
            if (!hovering) {
               Component c = e.getComponent();
               c.setCursor(
                  Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
               );
               hovering = true;
            }
         }
         else {
            if (hovering) {
               Component c = e.getComponent();
               c.setCursor(Cursor.getDefaultCursor());
               hovering = false;
            }
         }
      }
   }

   public void paintComponent(Graphics g) {
      ProductContext project = this.project;

      // The legend is drawn first, followed by the superclass painting.
      if (showUpdates && project != null &&
        project.getSettings().isModified()) {
            paintLegend(g);
      }

      super.paintComponent(g);
   }

   public void paintLegend(Graphics g) {
      int width = getWidth();
      int top = 0;

      Insets i = getInsets();
      if (i != null) {
         // The right inset shrinks the width so the text ends at the inner edge; only the top
         // inset moves the baselines down.
         width -= i.right;
         top += i.top;
      }

      // Replaces the constructor's lighter color on every paint, so this darker tone is the one
      // that shows.
      legendColor = new Color(234, 192, 160);

      Font f = g.getFont();
      g.setColor(legendColor);

      FontMetrics lmet = g.getFontMetrics(legendFont);
      FontMetrics met = g.getFontMetrics(f);

      // Both lines start at the same x, right-aligned by the wider string. For example, widths 70
      // and 90 in a 300-pixel-wide panel with no insets put both lines at x = 210.
      int ws = Math.max(lmet.stringWidth("Installed"),
         met.stringWidth("will be updated"));

      g.setFont(legendFont);
      // The first baseline sits one legend-line height minus 10 below the top; the second sits one
      // normal line height further down.
      g.drawString("Installed", width - ws, top + lmet.getHeight() - 10);
      g.setFont(f);
      g.drawString("will be updated", width - ws,
         top + lmet.getHeight() + met.getHeight() - 10);
   }
}
