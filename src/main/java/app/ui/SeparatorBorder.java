/*
 * Border that draws a double etched line across the top and bottom edges, each a shadow row over a
 * highlight row, and reserves exactly those two rows through its insets.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;

public class SeparatorBorder implements Border {

  private Color shadowColor;
  private Color highlightColor;

  /**
   * The colors are read once, at construction, from the look-and-feel defaults under
   * Separator.shadow and Separator.highlight.
   */
  public SeparatorBorder() {
  //
  // Initialize shadow and highlight colors based on defaults
  //
    this(UIManager.getColor("Separator.shadow"), UIManager.getColor("Separator.highlight"));
  }

  /**
   * True because the inset rows are the whole border area and paintBorder fills every one of them.
   */
  public boolean isBorderOpaque() {
    return true;
  }

  public SeparatorBorder(Color shadow, Color highlight) {
    this.shadowColor = shadow;
    this.highlightColor = highlight;
  }

  /**
   * Paints the border for the specified component
   * with the specified position and size.
   * @param c the component for which this border is being painted
   * @param g the paint graphics
   * @param x the x position of the painted border
   * @param y the y position of the painted border
   * @param width the width of the painted border
   * @param height the height of the painted border
   */
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    Color shadow = shadowColor;
    Color highlight = highlightColor;

  //
  //  Draw the lines
  //
    g.setColor(shadow);
    // Each line runs from x to x+width; for height 20, rows y and y+18 get the shadow and rows y+1
    // and y+19 get the highlight.
    g.drawLine(x, y, x+width, y);
    g.setColor(highlight);
    g.drawLine(x, y+1, x+width, y+1);
    g.setColor(shadow);
    g.drawLine(x, y+height-2, x+width, y+height-2);
    g.setColor(highlight);
    g.drawLine(x, y+height-1, x+width, y+height-1);
  }

  /**
   * Returns the insets of the border.
   * @param c the component for which this border insets value applies
   */
  public Insets getBorderInsets(Component c) {
    return new Insets(2,0,2,0);
  }
}
