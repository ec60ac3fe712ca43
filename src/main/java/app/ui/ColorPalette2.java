/*
 * Keeps one lazily created palette of 16 color slots as a most-recently-used list, where setColor
 * puts a color at the front and shifts the others back.
 */
package app.ui;

import java.awt.Color;
import java.util.ArrayList;

public class ColorPalette2 implements ThemeContext {
    private ColorPalette2() {
    }

    private static ColorPalette2 instance;

    public static ColorPalette2 getInstance() {
        if (instance == null) {
            instance = new ColorPalette2();
        }
        return instance;
    }

    private Color[] colors = new Color[16];

    public Color[] getColors() {
        return this.colors;
    }

    public void setColor(Color color) {
        int i = 0;
        int n = this.colors.length;
        ArrayList list = new ArrayList(n);
        list.add(0, color);
        // Colors are matched by reference: for example, [A,B,C,...] with B becomes [B,A,C,...],
        // while a color not yet present pushes the last slot out.
        for (; list.size() < n && i < n; i++) {
            Color c = this.colors[i];
            if (color != c) {
                list.add(c);
            }
        }

        list.toArray(this.colors);
    }
}
