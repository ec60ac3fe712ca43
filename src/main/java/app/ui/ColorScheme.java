/*
 * Mutable holder that pairs a foreground and a background color with a label and an arbitrary
 * payload object. The label can be changed on its own, the two colors only together, and the
 * payload is fixed at construction.
 */
package app.ui;

import java.awt.Color;

/**
 * Foreground and background colors with a label and an attached payload.
 */
public class ColorScheme {
  private Color foreground;

  private Color background;

  private String label;

  private Object payload;

  public Color getForeground() {
    return foreground;
  }

  public Color getBackground() {
    return background;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * There are no separate color setters, so a caller changing one color must pass the current
   * value of the other.
   */
  public void setColors(Color fg, Color bg)
  {
    this.foreground = fg;
    this.background = bg;
  }

  public Object getPayload() {
    return payload;
  }

  public ColorScheme(Color foregroud, Color background, String label, Object payload) {
    this.foreground = foregroud;
    this.background = background;
    this.label = label;
    this.payload = payload;
  }
}
