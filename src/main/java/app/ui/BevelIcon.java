package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * This icon provides a fixed-size beveled surface
 */
public class BevelIcon implements Icon
{
  // Line types
  public final static int RAISED = 0;
  /**
   * Any style other than RAISED or LOWERED paints nothing.
   */
  public final static int LOWERED = 1;

  // Default border size
  private final static int BORDER_SIZE = 8;

  // Colors
  private Color topColor;
  private Color bottomColor;
  private Color middleColor;

  // Rendered border width
  private int size;

  // Line style
  private int style;

  /**
   * Creates a bevel icon
   *
   * @param style - bevel style
   * @param light - use light colors
   * @param dark - use dark colors
   */
  public BevelIcon(int style, boolean light, boolean dark)
  {
    if (light)
    {
      if (dark)
      {
        init(UIManager.getColor("controlLtHighlight"),
             UIManager.getColor("controlDkShadow"),
             UIManager.getColor("controlShadow"),
             BORDER_SIZE,
             style);
      }
      else
      {
        init(UIManager.getColor("controlHighlight"),
             UIManager.getColor("controlShadow"),
             UIManager.getColor("control"),
             BORDER_SIZE,
             style);
      }
    }
    else
    {
      if (dark)
      {
        init(UIManager.getColor("controlDkShadow"),
             UIManager.getColor("controlLtHighlight"),
             UIManager.getColor("controlShadow"),
             BORDER_SIZE,
             style);
      }
      else
      {
        init(UIManager.getColor("controlShadow"),
             UIManager.getColor("controlHighlight"),
             UIManager.getColor("control"),
             BORDER_SIZE,
             style);
      }
    }
  }

  /**
   * Creates a new bevel icon
   *
   * @param topColor - top bevel color
   * @param bottomColor - bottom bevel color
   * @param middleColor - middle bevel color
   * @param size - bevel size
   * @param style - style
   */
  public BevelIcon(Color topColor, Color bottomColor, Color middleColor, int size, int style)
  {
    init(topColor, bottomColor, middleColor, size, style);
  }

  /**
   * Paints the bevel.
   */
  public void paintIcon(Component target, Graphics graphics, int x, int y)
  {
    switch (style)
    {
      case RAISED:

        paintRaised(graphics, x, y);
        break;

      case LOWERED:

        paintLowered(graphics, x, y);
        break;
    }
  }

  /**
   * Returns the icon's width.
   *
   * @return an int specifying the fixed width of the icon.
   */
  public int getIconWidth()
  {
    return size;
  }

  /**
   * Returns the icon's height.
   *
   * @return an int specifying the fixed height of the icon.
   */
  public int getIconHeight()
  {
    return size;
  }

  // Initializes this icon
  private void init(Color topColor, Color bottomColor, Color middleColor, int size, int style)
  {
    this.topColor = topColor;
    this.bottomColor = bottomColor;
    this.middleColor = middleColor;
    this.size = size;
    this.style = style;
  }

  // Paints lowered bevel
  private void paintLowered(Graphics g, int x, int y)
  {
    // Paint the top
    g.setColor(topColor);

    // Two top rows span the full width, then the width less two pixels, and the last two pixels of
    // the second row take the bottom color.
    g.drawLine(x, y, x + size - 1, y);
    g.drawLine(x, y + 1, x + size - 3, y + 1);

    // Have a stand-alone point on the top
    g.setColor(bottomColor);

    g.drawLine(x + size - 2, y + 1, x + size - 1, y + 1);

    // Paint the rest
    int currentX = x + 1;
    int currentY = y + 2;

    // Each two-pixel band narrows the middle by two and shifts right by one, forming a
    // downward-pointing triangle; with size 8 the middle widths are 2, 0 and -2.
    int baseWidth = size - 6;

    while (currentY + 1 < y + size)
    {
      g.setColor(topColor);

      g.drawLine(currentX, currentY, currentX + 1, currentY);
      g.drawLine(currentX, currentY + 1, currentX + 1, currentY + 1);

      // Skips the middle fill once the band is too narrow.
      if (0 < baseWidth)
      {
        g.setColor(middleColor);

        g.drawLine(currentX + 2, currentY, currentX + 1 + baseWidth, currentY);
        g.drawLine(currentX + 2, currentY + 1, currentX + 1 + baseWidth, currentY + 1);
      }

      g.setColor(bottomColor);

      g.drawLine(currentX + baseWidth + 2, currentY, currentX + baseWidth + 3, currentY);
      g.drawLine(currentX + baseWidth + 2, currentY + 1, currentX + baseWidth + 3, currentY + 1);

      currentX++;
      currentY += 2;
      baseWidth -= 2;
    }

    // Paint the bottom point
    g.setColor(topColor);

    // A single pixel closes the tip at the bottom center.
    g.drawLine(x + size / 2, y + size - 1, x + size / 2, y + size - 1);
  }

  // Paints raised bevel
  private void paintRaised(Graphics g, int x, int y)
  {
    // Paint the top
    g.setColor(topColor);

    // Starts from one pixel at the top center; bands then widen by two and shift left by one,
    // forming an upward triangle.
    int currentX = x + size / 2;
    int currentY = y;
    int baseWidth = 0;

    g.drawLine(currentX, currentY, currentX, currentY);

    // Paint the rest
    currentX--;
    currentY++;

    // Stops three pixels above the bottom to leave room for the two base rows.
    while (currentY + 3 < y + size)
    {
      g.setColor(topColor);

      g.drawLine(currentX, currentY, currentX + 1, currentY);
      g.drawLine(currentX, currentY + 1, currentX + 1, currentY + 1);

      if (0 < baseWidth)
      {
        g.setColor(middleColor);

        g.drawLine(currentX + 2, currentY, currentX + 1 + baseWidth, currentY);
        g.drawLine(currentX + 2, currentY + 1, currentX + 1 + baseWidth, currentY + 1);
      }

      g.setColor(bottomColor);

      g.drawLine(currentX + baseWidth + 2, currentY, currentX + baseWidth + 3, currentY);
      g.drawLine(currentX + baseWidth + 2, currentY + 1, currentX + baseWidth + 3, currentY + 1);

      currentX--;
      currentY += 2;
      baseWidth += 2;
    }

    // Paint the base
    g.setColor(topColor);

    g.drawLine(x, y + size - 3, x + 1, y + size - 3);

    g.setColor(bottomColor);

    g.drawLine(x + 2, y + size - 2, x + size - 1, y + size - 2);
    // This row spans the full icon width.
    g.drawLine(x, y + size - 1, x + size - 1, y + size - 1);
  }
}
