/*
 * Supplies a Paint for each drawing element it accepts, given that element's bounds.
 */
package app.ui;

import java.awt.Paint;
import java.awt.Rectangle;

public interface PaintProvider {

  boolean accepts(DrawElement element);

  Paint getPaint(DrawElement element, Rectangle bounds);
}
