/*
 * Toggle button that draws its own one-pixel bevel when it is enabled, not selected, and under the
 * mouse. While hovered it shows a raised edge, white top and left with gray bottom and right.
 * While the left button is also held on it, the colors swap for a sunken edge. Mouse callbacks
 * maintain the hovered, pressed and skipBorder flags that paint reads. Whether the standard border
 * is painted comes from a static default shared by all instances.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class BevelToggleButton extends WorkshopToggleButton
{
	/**
	 * Read only in the constructor, so a change affects only buttons created afterwards.
	 */
	private static boolean borderPaintedDefault;
	public static void setBorderPaintedDefault(boolean value)
	{
		borderPaintedDefault = value;
	}
	
	public static boolean isBorderPaintedDefault()
	{
		return borderPaintedDefault;
	}

	/**
	 * True when the mouse enters with button 1 already down from a press that began elsewhere.
	 * Dragging across the button therefore shows no bevel.
	 */
	private boolean skipBorder = false;
	private boolean pressed = false;
	
	public BevelToggleButton(ImageIcon imageIcon)
	{
		this((Icon)imageIcon);
	}
	
	public void setSelected(boolean value)
	{
		super.setSelected(value);	
	}

	public BevelToggleButton(Icon imageIcon)
	{
		super(imageIcon);
		
		setRolloverEnabled(false);
		
		setBorderPainted(isBorderPaintedDefault());

		setFocusPainted(false);
		
		// Icon plus 2 pixels on each side, e.g. a 16x16 icon gives 20x20. A null icon leaves the
		// default size.
		if (imageIcon != null)
			setPreferredSize(new Dimension(imageIcon.getIconWidth() + 4,
				imageIcon.getIconHeight() + 4));
				
		addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent evt)
			{
				BevelToggleButton.this.onMouseEntered(evt);
			}

			public void mouseExited(MouseEvent evt)
			{
				BevelToggleButton.this.onMouseExited(evt);
			}

			public void mousePressed(MouseEvent evt)
			{
				BevelToggleButton.this.onMousePressed(evt);
			}

			public void mouseReleased(MouseEvent evt)
			{
				BevelToggleButton.this.onMouseReleased(evt);
			}
		});		
	}

	private void onMousePressed(MouseEvent evt)
	{
		// Only the left button counts as a press for the sunken look.
		if (SwingUtilities.isLeftMouseButton(evt))
			pressed = true;
	}

	private void onMouseExited(MouseEvent evt)
	{
		hovered = false;
		repaint();
	}

	private void onMouseEntered(MouseEvent evt)
	{
		// Recomputed on every entry, so it clears the next time the mouse enters without such a
		// drag.
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) > 0 && !pressed)
			skipBorder = true;
		else
			skipBorder = false;

		hovered = true;
		repaint();
	}

	private boolean hovered;
	private void onMouseReleased(MouseEvent evt)
	{
		// Swing delivers the release to the component that got the press, so pressed clears even
		// if the mouse was released outside.
		pressed = false;
	}

	public void paint(Graphics g)
	{
		// Painted after the superclass, so the bevel lies on top of the look and feel's rendering.
		super.paint(g);

		if (!isSelected() && isEnabled() && !skipBorder)
		{
			if (hovered && !pressed)
			{
				int width = getWidth();
				int height = getHeight();

				Point topLeft = new Point(0, 0);
				// Corners sit at width-1 and height-1 because drawLine covers both end pixels,
				// e.g. (19,19) on a 20x20 button.
				Point topRight = new Point(width - 1, 0);
				Point bottomLeft = new Point(0, height - 1);
				Point bottomRight = new Point(width - 1, height - 1);

				g.setColor(Color.white);
				g.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y);
				g.drawLine(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y);

				g.setColor(Color.gray);
				g.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y);
				g.drawLine(bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y);
			}
			else if (hovered && pressed)
			{
				int width = getWidth();
				int height = getHeight();

				Point topLeft = new Point(0, 0);
				Point topRight = new Point(width - 1, 0);
				Point bottomLeft = new Point(0, height - 1);
				Point bottomRight = new Point(width - 1, height - 1);

				g.setColor(Color.gray);
				g.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y);
				g.drawLine(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y);

				g.setColor(Color.white);
				g.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y);
				g.drawLine(bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y);				
			}
		}
	}
}
