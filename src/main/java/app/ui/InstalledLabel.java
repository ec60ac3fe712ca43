/*
 * Paints "Installed (will be updated)" in bold blue, two points larger than the component's font,
 * with the text's right edge at the width minus the right inset.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;

public class InstalledLabel extends UpdateLegendPanel
{
	public InstalledLabel(ProductContext context)
	{
		super(context);

		setBorder(BorderFactory.createEmptyBorder());
	}

	public void paintLegend(Graphics g)
	{
		Insets insets;
		int contentWidth, y;

		contentWidth = getWidth();
		y = 0;
		insets = getInsets();
		if (insets != null)
		{
			contentWidth -= insets.right;
			y = insets.top;
		}
		// The baseline is the top inset plus 30, plus the font height minus 10. With no insets and
		// a 16-pixel font height, it lands at y = 36.
		y += 30;

		Font font = g.getFont();
		font = font.deriveFont(Font.BOLD, getFont().getSize() + 2);

		String msg = "Installed (will be updated)";
		g.setColor(new Color(64, 64, 255));
		FontMetrics metrics = g.getFontMetrics(font);
		int w = metrics.stringWidth(msg);
		g.setFont(font);
		g.drawString(msg, (contentWidth - w), (y + metrics.getHeight() - 10));
	}
}
