/*
 * Renders each NamedColor entry of a JList as a row with a color swatch on the left and the
 * entry's localized name beside it. getListCellRendererComponent stores the entry in item, applies
 * the list's selection colors and builds the tooltip, then returns this same panel. The swatch's
 * paint reads item, so a render call must come before any swatch painting.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import userlanguage.LanguageController;

public class ColorListCellRenderer extends JPanel implements ListCellRenderer {
    private JLabel textLabel;
    private JLabel swatch;
    private NamedColor item;

    /** Creates a new instance of ColorListCellRenderer */
    public ColorListCellRenderer() {
        setLayout(new BorderLayout());
        swatch = new JLabel() {
            public void paint(Graphics g) {
                super.paint(g);
                paintSwatch(g);
            }
        };
        swatch.setOpaque(true);
        textLabel = new JLabel((String) null, SwingConstants.LEFT);
        textLabel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        textLabel.setOpaque(true);
        setBackground(null);

        add(BorderLayout.WEST, swatch);
        swatch.setPreferredSize(new Dimension(30, 18));
        add(BorderLayout.CENTER, textLabel);
    }

    private void paintSwatch(Graphics g) {
        int w = swatch.getWidth();
        int h = swatch.getHeight();
        // The 3-pixel inset applies on every side: at 30x18 the fill is 24x12 at (3, 3), and the
        // drawRect outline reaches one pixel further right and down.
        int sw = 3;

        g.setColor(item.getColor());
        g.fillRect(sw, sw, w - sw * 2, h - sw * 2);
        g.setColor(Color.black);
        g.drawRect(sw, sw, w - sw * 2, h - sw * 2);
    }


    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // A focused cell takes the look-and-feel focus border, and a 1-pixel empty border takes
        // its place otherwise.
        setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : BorderFactory.createEmptyBorder(1, 1, 1, 1));
        Color bg = UIManager.getColor(isSelected ? "List.selectionBackground" : "List.background");
        Color fg = UIManager.getColor(isSelected ? "List.selectionForeground" : "List.foreground");
        // The swatch label is opaque, so the margin around its colored box shows the same
        // selection or list background as the text.
        swatch.setBackground(bg);
        textLabel.setBackground(bg);
        textLabel.setForeground(fg);

        item = (NamedColor) value;
        textLabel.setText(LanguageController.instance().getString(item.getName()));
        // The tooltip is the localized name plus the RGB components, so a label Red with pure red
        // gives "Red (255, 0, 0)". Alpha is left out.
        StringBuffer tip = new StringBuffer();
        tip.append(textLabel.getText());
        tip.append(" (");
        Color color = item.getColor();
        tip.append(color.getRed());
        tip.append(", ");
        tip.append(color.getGreen());
        tip.append(", ");
        tip.append(color.getBlue());
        tip.append(")");
        setToolTipText(tip.toString());
        return this;
    }

    public static void paintSwatch(ColorListCellRenderer renderer, Graphics g) {
        renderer.paintSwatch(g);
    }
}
