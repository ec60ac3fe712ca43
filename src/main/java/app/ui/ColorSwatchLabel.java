/*
 * Text label inside a ColorPickerField whose tooltip is fetched from the field's current color
 * description each time Swing asks, so it follows every setColor.
 */
package app.ui;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class ColorSwatchLabel extends JLabel
{
  private final ColorPickerField outer;

  public ColorSwatchLabel(ColorPickerField outer, String text, int alignment)
  {
    super(text, alignment);
    this.outer = outer;
  }

  /**
   * For dynamic tooltips we override getToolTipText(MouseEvent).
   * @see javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
   */
  public String getToolTipText(MouseEvent event)
  {
    return ColorPickerField.getColorName(outer);
  }

}
