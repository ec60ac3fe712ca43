/*
 * Paints a toggle button that shows a gradient swatch: the normal button is painted first, then a
 * gradient from the shared fill and border colours fills a box inset 8 pixels and is outlined in
 * black. A disabled button also gets a translucent grey overlay.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.JToggleButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class ColorToggleButton extends JToggleButton {

    // state
    private int variant;
    private static Color fillColor;
    private static Color borderColor;

	public ColorToggleButton(int variant) {
		this.variant = variant;
	}
	
	/**
	 * Both colours are forced opaque; null is ignored. Both colours are static, so they apply to
	 * every instance.
	 */
	public static void setFillColor(Color color) {
		if (color != null) {
			if (color.getAlpha() != 255) {
				color = new Color(color.getRed(), color.getGreen(), color.getBlue(), 255);
			}
			fillColor = color;
		}
	}
	
	public static void setBorderColor(Color color) {
		if (color != null) {
			if (color.getAlpha() != 255) {
				color = new Color(color.getRed(), color.getGreen(), color.getBlue(), 255);
			}
			borderColor = color;
		}
	}

	/**
	 * Under the "Workshop" look and feel the background is chosen before super.paint: the
	 * toggle-button colour when selected, the tree-selection colour otherwise.
	 */
	public void paint(Graphics g) {
		if (isWorkshopLookAndFeel()) {
			if (isSelected()) {
				setBackground(UIManager.getColor("ToggleButton.background"));
			} else {
				setBackground(UIManager.getColor("Tree.selectionBackground"));
			}
		}
		super.paint(g);
		Graphics2D g2 = (Graphics2D)g;
		int w = getWidth();
		int h = getHeight();
		
		// For a 40x30 button the box is 24x14 at (8,8); below 16 pixels a side goes to zero or
		// negative.
		Rectangle bounds = new Rectangle(8, 8, w - 16, h - 16);
		Paint paint = GradientEditorPanel.createGradientPaint(variant, bounds, fillColor, borderColor);
		g2.setPaint(paint);
		g2.fill(bounds);
		g2.setPaint(Color.black);
		g2.draw(bounds);

		if (!isEnabled()) {
			bounds = new Rectangle(0, 0, w - 1, h - 1);
			Color col = Color.lightGray;
			// Alpha 200 of 255 lets the button show faintly through the grey.
			g2.setPaint(new Color(col.getRed(), col.getGreen(), col.getBlue(), 200));
			g2.fill(bounds);
		}
	}

	public int getVariant() {
		return variant;
	}

    private static boolean isWorkshopLookAndFeel() {
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        if (lookAndFeel != null) {
            String name = lookAndFeel.getName();
            return "Workshop".equals(name);
        }
        return false;
    }
	
}
