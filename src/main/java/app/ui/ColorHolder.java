/*
 * Holds one mutable Color for subclasses; it stays null until setColor is called.
 */
package app.ui;

import java.awt.Color;

public abstract class ColorHolder {

    private Color color;

    public ColorHolder() {
    }

    public Color getColor() {
        return this.color;
    }

    public void setColor(final Color color) {
        this.color = color;
    }

}
