/*
 * Shared empty border that pads a component by one pixel on each side.
 */
package app.ui;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public interface Borders {

  Border DEFAULT_BORDER = new EmptyBorder(1, 1, 1, 1);
}
