/*
 * Builds a Paint suited to a given bounding rectangle.
 */
package app.ui;

import java.awt.Paint;
import java.awt.Rectangle;

public interface PaintFactory {
    Paint createPaint(Rectangle bounds);
}
