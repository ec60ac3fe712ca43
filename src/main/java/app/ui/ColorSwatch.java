/*
 * Paints a swatch: a square of one color inside a two-pixel sunken border, with the color's red,
 * green and blue values shown as its tooltip.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class ColorSwatch extends JComponent {
    private Color color;

    public ColorSwatch() {
        super();
        setPreferredSize(new Dimension(20, 20));
        // A non-null tooltip text registers the component with Swing's tooltip manager, so
        // getToolTipText(MouseEvent) below is asked for the text on hover.
        setToolTipText("");
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);

        final int width = getWidth();
        final int height = getHeight();

        // Dark top and left edges, white bottom and right, and a gray inner top-left line give the
        // sunken bevel.
        g.setColor(Color.darkGray);
        g.drawLine(0, 0, width - 2, 0);
        g.drawLine(0, 1, 0, height - 2);

        g.setColor(Color.white);
        g.drawLine(width - 1, 0, width - 1, height - 1);
        g.drawLine(0, height - 1, width - 2, height - 1);

        g.setColor(Color.gray);
        g.drawLine(1, 1, width - 3, 1);
        g.drawLine(1, 2, 1, height - 3);

        // A null color paints as white.
        g.setColor(getColor() == null ? Color.white : getColor());
        // Inset by two pixels on each side, so a 20x20 swatch fills 16x16 starting at (2,2).
        g.fillRect(2, 2, width - 4, height - 4);
    }

    public ColorSwatch(Color color) {
        this();
        setColor(color);
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    /**
     * Null when no color is set, so no tooltip shows; pure red gives "255, 0, 0".
     */
    public String getToolTipText(MouseEvent event) {
        String result = null;
        if (color != null) {
            StringBuffer buf = new StringBuffer();
            buf.append(color.getRed());
            buf.append(", ");
            buf.append(color.getGreen());
            buf.append(", ");
            buf.append(color.getBlue());
            result = buf.toString();
        }
        return result;
    }
}
