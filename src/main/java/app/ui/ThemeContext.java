package app.ui;

import java.awt.Color;

/**
 * Theme context.
 */
public interface ThemeContext {
    /**
     * Returns the color set of this context.
     *
     * @return a color set
     */
    Color[] getColors();

    /**
     * Sets a color.
     * @param color the color
     */
    void setColor(Color color);
}
