/*
 * Lists color schemes, creates one from two fill colors and a gradient string, and sets or resets
 * properties on targets.
 */
package app.ui;

import java.awt.Color;

public interface ThemeSource {

  ColorScheme[] getColorSchemes();

  void setProperty(Object target, String property);

  void resetProperty(Object target);

  ColorScheme createColorScheme(Color fillColor1, Color fillColor2, String gradientPaint);
}
