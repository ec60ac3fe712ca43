/*
 * Renders ColorScheme list entries as a gradient swatch beside the scheme's label. One instance
 * serves every cell: getListCellRendererComponent stores the scheme's colours, the selection and
 * focus styling and the list's enabled state, and the paint call that follows draws from them. The
 * swatch label paints only the gradient. When the list is disabled, paint lays a translucent gray
 * wash over the whole cell.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * GradientCellRenderer
 * <p/>
 * Renders color schemes as a gradient swatch next to their label
 *
 */
public class GradientCellRenderer extends JPanel
        implements ListCellRenderer {

    private JLabel iconLabel, textLabel;

    /**
     * Both are set from the scheme on each render call: the background is the top colour and the
     * foreground the bottom one.
     */
    private Color gradientStart, gradientEnd;

    /**
     * Copy of list.isEnabled() from the last render call; false makes paint cover the cell in
     * gray.
     */
    private boolean enabled;

    public GradientCellRenderer() {


        setLayout(new BorderLayout());

        // Overriding paint means the label draws only the swatch, never text or an icon.
        iconLabel = new JLabel() {
            public void paint(Graphics g) {
                paintGradient(g);
            }
        };
        iconLabel.setBackground(null);
        iconLabel.setOpaque(false);
        // The 50-pixel preferred width fixes the swatch column, since BorderLayout WEST keeps the
        // preferred width and stretches the height to the row.
        iconLabel.setPreferredSize(new Dimension(50, 10));

        setBackground(null);
        textLabel = new JLabel((String) null, JLabel.LEFT);
        textLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        // Opaque so the per-cell selection background shows behind the text.
        textLabel.setOpaque(true);

        add(BorderLayout.WEST, iconLabel);
        add(BorderLayout.CENTER, textLabel);
    }


    private void paintGradient(Graphics g) {
        int width = iconLabel.getWidth() - 6;
        int height = iconLabel.getHeight();

        // Insets the swatch by 3 from the top and left. For example, a 50x16 label gives width 44
        // and a rectangle at (3,3) sized 38x10.
        Rectangle2D.Double r2d = new Rectangle2D.Double(3, 3, width - 6, height - 6);

        // Vertical gradient along the rectangle's centre line, running from the start colour at
        // the top to the end colour at the bottom; the final true makes it cyclic.
        GradientPaint gp = new GradientPaint(
                (float) (r2d.getX() + r2d.getWidth() / 2d), (float) r2d.getY(), gradientStart,
                (float) (r2d.getX() + r2d.getWidth() / 2d), (float) (r2d.getY() + r2d.getHeight()), gradientEnd,
                true);

        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(gp);
        g2d.fill(r2d);
        g2d.setPaint(Color.black);
        g2d.draw(r2d);
    }


    public void paint(Graphics g) {
        super.paint(g);
        if (!enabled && !enabled) {
            Graphics2D g2d = (Graphics2D) g;
            int w = getWidth();
            int h = getHeight();
            Rectangle2D.Double r2d = new Rectangle2D.Double(0, 0, w - 1, h - 1);
            Color color = Color.lightGray;
            // Alpha 200 of 255 leaves the cell faintly visible under the gray.
            g2d.setPaint(new Color(color.getRed(), color.getGreen(), color.getBlue(), 200));
            g2d.fill(r2d);
        }
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        Border b = cellHasFocus
                ? UIManager.getBorder("List.focusCellHighlightBorder")
                : BorderFactory.createEmptyBorder(1, 1, 1, 1);
        setBorder(b);

        Color bg = isSelected
                ? UIManager.getColor("List.selectionBackground")
                : UIManager.getColor("List.background");
        textLabel.setBackground(bg);

        Color fg = isSelected
                ? UIManager.getColor("List.selectionForeground")
                : UIManager.getColor("List.foreground");
        textLabel.setForeground(fg);

        // value must be a ColorScheme; anything else fails this cast.
        ColorScheme scheme = (ColorScheme) value;

        textLabel.setText(scheme.getLabel());
        setToolTipText(scheme.getLabel());
        gradientEnd = scheme.getForeground();
        gradientStart = scheme.getBackground();

        enabled = list.isEnabled();

        return this;
    }

}
