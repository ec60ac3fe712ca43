/*
 * Renders a Color table cell as a panel with a painted swatch on the left, a text label in the
 * middle and a browse button on the right. One component is reconfigured for every cell:
 * getTableCellRendererComponent picks colors from the table's selection state and calls setColor.
 * setColor labels the cell with the localized name of a registered NamedColor, or else with its
 * RGB triple. The swatch label's paint routes back into the renderer so it fills with the current
 * color.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import userlanguage.LanguageController;

public class ColorCellRenderer extends JPanel implements TableCellRenderer {
	private Color			color;
	private JLabel			swatch;
	private JLabel			textLabel;
	private JButton			browseButton;
	
	public ColorCellRenderer() {
		initLayout();
	}
	
	/**
	 * Registered colors show as "Name (r, g, b)" using the registry color's components; others
	 * show the bare triple, e.g. 10, 20, 30 without parentheses. A null color gives no tooltip.
	 */
	public String getToolTipText(MouseEvent me) {
		if (color != null) {
			StringBuffer buffer = new StringBuffer();
			NamedColor opt = ColorRegistry.findColorOption(color);
			if (opt != null) {
				buffer.append(LanguageController.instance().getString(opt.getName()));
				buffer.append(" (");
				Color c = opt.getColor();
				buffer.append(c.getRed());
				buffer.append(", ");
				buffer.append(c.getGreen());
				buffer.append(", ");
				buffer.append(c.getBlue());
				buffer.append(")");
				return buffer.toString();
			}
			else {
				buffer.append(color.getRed());
				buffer.append(", ");
				buffer.append(color.getGreen());
				buffer.append(", ");
				buffer.append(color.getBlue());
				return buffer.toString();
			}
		}
		return null;
	}
	
	private Component createTextLabel() {
		textLabel = new JLabel((String) null, SwingConstants.LEFT);
		textLabel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
		return textLabel;
	}
	
	private Component createBrowseButton() {
		browseButton = new JButton("...");
		browseButton.setPreferredSize(new Dimension(20, 20));
		return browseButton;
	}
	
	private void initLayout() {
		// A non-null tooltip text registers the panel with Swing's tooltip manager, so
		// getToolTipText(MouseEvent) is consulted.
		setToolTipText("");
		setLayout(new BorderLayout());
		add(BorderLayout.WEST, createSwatch());
		add(BorderLayout.CENTER, createTextLabel());
		add(BorderLayout.EAST, createBrowseButton());
		setOpaque(true);
	}
	
	private Component createSwatch() {
		swatch = new JLabel() {
			public void paint(Graphics g) {
				super.paint(g);
				ColorCellRenderer.paintSwatchFor(ColorCellRenderer.this, g);
			}
		};
		swatch.setPreferredSize(new Dimension(20, 20));
		return swatch;
	}

	private void paintSwatch(Graphics g) {
		double w = swatch.getWidth();
		double h = swatch.getHeight();
		// Inset by 2 pixels on each side: a 20 by 20 swatch fills and outlines a 16 by 16 square
		// at (2, 2).
		Rectangle2D.Double s = new Rectangle2D.Double(2, 2, w - 4, h - 4);
		Graphics2D g2 = (Graphics2D) g;
		if (color == null) { color = Color.white; }
		g2.setColor(color);
		g2.fill(s);
		g2.setColor(Color.black);
		g2.draw(s);
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A null cell value falls back to the registry's white color.
		this.color = value == null ? ColorRegistry.WHITE.getColor() : (Color) value;
		Color bg = isSelected ? UIManager.getColor("Table.selectionBackground") : UIManager.getColor("Table.background");
		Color fg = isSelected ? UIManager.getColor("Table.selectionForeground") : UIManager.getColor("Table.foreground");
		setBackground(bg);
		textLabel.setForeground(fg);
		setColor(color);
		return this;
	}
	
	public void setColor(Color color) {
		this.color = color;
		// A null color leaves the previous label text in place.
		if (color != null) {
			NamedColor opt = ColorRegistry.findColorOption(color);
			if (opt != null) {
				textLabel.setText(LanguageController.instance().getString(opt.getName()));
			}
			else {
				StringBuffer buffer = new StringBuffer();
				buffer.append("(");
				buffer.append(color.getRed());
				buffer.append(", ");
				buffer.append(color.getGreen());
				buffer.append(", ");
				buffer.append(color.getBlue());
				buffer.append(")");
				textLabel.setText(buffer.toString());
			}
		}
	}
	
	public static void paintSwatchFor(ColorCellRenderer renderer, Graphics g) {
		renderer.paintSwatch(g);
	}
}
