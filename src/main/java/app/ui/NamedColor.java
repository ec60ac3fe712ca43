package app.ui;

import java.awt.Color;

/**
 * This class encapsulates a label and a color, but can also act as a ColorHolder.
 */
public class NamedColor extends ColorHolder {
    private String name;

    public NamedColor() {
    }

    /**
     * The name is stored raw; the list renderer translates it when displaying.
     */
    public NamedColor(String name, Color color) {
        setName(name);
        this.setColor(color);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
