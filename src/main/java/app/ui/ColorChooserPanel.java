package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import userlanguage.LanguageController;

/**
 * A panel for previewing and selecting colors.
 * This panel displays a color swatch, a chooser button, and a text label describing the selected color.
 * 
 */
public class ColorChooserPanel extends JPanel{

    /**
     * Label displaying the color swatch graphic.
     */
    private JLabel swatchLabel;

    /**
     * Label displaying the text description of the color.
     */
    private JLabel textLabel;

    /**
     * The color model being displayed and modified by this panel.
     */
    private DrawElement model;

    /**
     * Service that handles color operations like opening chooser and painting.
     */
    private PaintProvider controller;

    /**
     * Constructs a new color chooser panel.
     * 
     * @param controller Controller to handle color selection and painting
     * @param model Color model to display and modify
     */
    public ColorChooserPanel(PaintProvider controller, DrawElement model) {
        this(controller, model, true);
    }

    /**
     * Constructs a new color chooser panel with configurable border.
     * 
     * @param controller Controller to handle color selection and painting
     * @param model Color model to display and modify
     * @param showBorder Whether to show a border around the panel
     */
    public ColorChooserPanel(PaintProvider controller, DrawElement model, boolean showBorder) {
        this.controller = controller;
        setOpaque(false);
        this.model = model;
        setLayout(new BorderLayout());

        swatchLabel = new JLabel() {
            public void paint(Graphics g) {
                super.paint(g);
                // The swatch is drawn over the label's normal painting on every paint.
                ColorChooserPanel.paintSwatchFor(ColorChooserPanel.this, g);
            }
        };
        add(BorderLayout.WEST, swatchLabel);

        JButton openButton = new JButton("...");
        openButton.setPreferredSize(new Dimension (20, 20));

        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The button, a left click on the swatch and a left click on the text all do the
                // same: open the controller and refresh only if it accepts the change.
                ColorChooserPanel.refreshIfChangedFor(ColorChooserPanel.this);
            }
        });

        add(BorderLayout.EAST, openButton);

        swatchLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    ColorChooserPanel.refreshIfChangedFor(ColorChooserPanel.this);
                }
            }
        });

        // A 25-pixel-wide label holds the 17-pixel swatch drawn at x=2.
        swatchLabel.setPreferredSize(new Dimension (25, 20));
        textLabel = new JLabel((String)null, SwingConstants.LEFT);

        textLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    ColorChooserPanel.refreshIfChangedFor(ColorChooserPanel.this);
                }
            }
        });

        add(BorderLayout.CENTER, textLabel);

        updateLabel();

        if (showBorder) {
            setBorder(BorderFactory.createEtchedBorder());
        }
    }

    /**
     * Enables or disables the panel and its components.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabledRecursive(enabled, this);
    }

    /**
     * Recursively updates the enabled state of all child components.
     * 
     * @param enabled Whether components should be enabled
     * @param comp Container whose children should be updated
     */
    private void setEnabledRecursive(boolean enabled, Container comp) {
        // Walks nested containers too, so every descendant gets the new enabled state.
        for (int i = comp.getComponentCount() - 1; i >= 0; i--) {
            Component subcomp = comp.getComponent(i);
            subcomp.setEnabled(enabled);
            if (subcomp instanceof Container) {
                setEnabledRecursive(enabled, (Container)subcomp);
            }
        }
    }

    /**
     * Updates the text label and repaints the swatch.
     * Mode 2 shows no text.
     */
    public void updateLabel() {
        // In mode 2 the text is hidden and only the swatch is shown.
        textLabel.setText(model.getType() == 2 ?
                          null : describeColor(model.getForeground()));
        swatchLabel.repaint();
    }

    /**
     * Checks if the model has changed and updates the display if needed.
     */
    private void refreshIfChanged() {
        if (controller.accepts(model)) {
            updateLabel();
        }
    }

    /**
     * Paints the color swatch based on the current color model.
     * 
     * @param g Graphics context for painting
     */
    private void paintSwatch(Graphics g) {
        int iconWidth = swatchLabel.getHeight();
        // The swatch is 17 wide and 4 less than the label height, inset by 2; with a height of 20
        // it is 17 by 16 at (2,2).
        Rectangle paintRect = new Rectangle(2, 2, 17, iconWidth - 4);
        Paint paint = controller.getPaint(this.model, paintRect);

        Graphics2D g2d = (Graphics2D)g;
        g2d.setPaint(paint);
        g2d.fill(paintRect);
        g2d.setPaint(Color.black);
        g2d.draw(paintRect);
    }

    /**
     * Generates a human-readable description of a color.
     * Uses the color registry for known colors, or RGB values for custom colors.
     * 
     * @param color Color to describe
     * @return Human-readable description of the color
     */
    public static String describeColor(Color color) {
        String str = null;

        // Registry colors use a localized name; others show as, for example, "(255, 0, 0)". Alpha
        // is ignored.
        NamedColor entry = ColorRegistry.findColorOption(color);
        if (entry != null) {
            str = LanguageController.instance().getString(entry.getName());
        } else {
            StringBuffer sbColor = new StringBuffer();
            sbColor.append("(");
            sbColor.append(color.getRed());
            sbColor.append(", ");
            sbColor.append(color.getGreen());
            sbColor.append(", ");
            sbColor.append(color.getBlue());
            sbColor.append(")");
            str = sbColor.toString();
        }

        return str;
    }

    /**
     * Returns the label showing the text description of the color.
     * 
     * @return Text label component
     */
    public JLabel getTextLabel() {
        return textLabel;
    }

    /**
     * Static helper to paint the swatch for a panel.
     */
    public static void paintSwatchFor(ColorChooserPanel input, Graphics g) {
        input.paintSwatch(g);
    }

    /**
     * Static helper to refresh the display if changed.
     */
    public static void refreshIfChangedFor(ColorChooserPanel panel) {
        panel.refreshIfChanged();
    }
}
