/*
 * Mutable set of line-drawing attributes (stroke, color, opacity and thickness) with a check for
 * whether two sets draw alike.
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.Color;

public class StrokeStyle {

  private BasicStroke stroke;
  private Color color;
  private int opacity;
  private float thickness;

  public BasicStroke getStroke() { return this.stroke; }
  public Color getColor() { return this.color; }
  public int getOpacity() { return this.opacity; }
  public float getThickness() { return this.thickness; }

  public StrokeStyle(final BasicStroke stroke, final Color color, final int opacity, final float thickness) {
    this.stroke = stroke;
    this.color = color;
    this.opacity = opacity;
    this.thickness = thickness;
  }

  public void setColor(final Color color) { this.color = color; }
  public void setStroke(final BasicStroke stroke) { this.stroke = stroke; }
  public void setOpacity(final int opacity) { this.opacity = opacity; }
  public void setThickness(final float thickness) { this.thickness = thickness; }

  /**
   * Requires equal thickness and opacity and equal colors, where two null colors also count as
   * equal. Strokes must both be null, or both be non-null with dash arrays of the same length and
   * values. A null dash array counts as empty, and other BasicStroke properties are not compared.
   * For example, {4,2} and {4,3} do not match.
   */
  public boolean sameStyleAs(final StrokeStyle object) {
    // STREAM_BED holds the result and stays false unless a branch below sets it.
    boolean STREAM_BED = false;
    if (object.getThickness() == this.getThickness() && object.getOpacity() == this.getOpacity()) {
      Color color1 = object.getColor();
      Color color3 = this.getColor();
      if (color1 == null ? color3 == null : color1.equals(color3)) {
        BasicStroke stroke1 = object.getStroke();
        BasicStroke stroke3 = this.getStroke();
        if (stroke1 == null) {
          STREAM_BED = stroke3 == null;
        }
        else if (stroke3 != null) {
          float[] dashArray1 = stroke1.getDashArray();
          float[] dashArray3 = stroke3.getDashArray();
          int length1 = dashArray1 == null ? 0 : dashArray1.length;
          int length3 = dashArray3 == null ? 0 : dashArray3.length;
          if (length1 == length3) {
            STREAM_BED = true;
            for (int i = 0; STREAM_BED && i < length1; ++i) {
              if (dashArray1[i] != dashArray3[i]) {
                STREAM_BED = false;
              }
            }
          }
        }
      }
    }
    return STREAM_BED;
  }
}
