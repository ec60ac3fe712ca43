/*
 * Mutable value object for a drawn element: a type code, foreground and background colours, line
 * width and spacing. isSameAs compares two elements, with extra fields checked only for TYPE_2.
 * withAlpha derives a translucent copy of a colour from an opacity value.
 */
package app.ui;

import java.awt.Color;

public class DrawElement {
    public final static int TYPE_1 = 1;
    public final static int TYPE_2 = 2;
    public final static int TYPE_3 = 3;
    public final static int TYPE_4 = 4;
    public final static int TYPE_5 = 5;
    public final static int TYPE_6 = 6;
    public final static int TYPE_7 = 7;
    public final static int TYPE_8 = 8;
    public final static int TYPE_9 = 9;
    public final static int TYPE_10 = 10;
    public final static int TYPE_11 = 11;
    public final static int TYPE_12 = 12;
    public final static int TYPE_13 = 13;
    public final static int TYPE_14 = 14;
    public final static int TYPE_15 = 15;
    public final static int TYPE_16 = 16;

    /**
     * These share their values with TYPE_2 and TYPE_1, so an element of either kind compares equal
     * by type.
     */
    public final static int TYPE_2_ALT = 2;
    public final static int TYPE_1_ALT = 1;
    private int type;
    private Color foreground;
    private Color background;
    private int lineWidth;
    private int spacing;

    /**
     * A null colour gives null. An opacity of 0 returns the same Color instance. Any other value
     * gives a copy whose alpha comes from GradientEditorPanel.opacityToAlpha.
     */
    public static Color withAlpha(Color other, int opacity) {
        Color selected = null;
        if (other != null) {
            if (opacity == 0)
                selected = other;
            else
                selected = new Color(other.getRed(), other.getGreen(), other.getBlue(), GradientEditorPanel.opacityToAlpha(opacity));
        }
        return selected;
    }

    public int getType() {
        return (type);
    }

    public Color getForeground() {
        return (foreground);
    }

    public Color getBackground() {
        return (background);
    }

    public int getSpacing() {
        return (spacing);
    }

    public int getLineWidth() {
        return (lineWidth);
    }

    public DrawElement(int type, Color foreground, Color background, int lineWidth, int spacing) {
        this.type = type;
        this.foreground = foreground;
        this.background = background;
        this.lineWidth = lineWidth;
        this.spacing = spacing;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Type, line width and foreground are always compared, and spacing and background only when
     * the type is TYPE_2. So two TYPE_1 elements with different backgrounds count as the same. A
     * null colour matches only null, and other must not be null.
     */
    public boolean isSameAs(DrawElement other) {
        boolean isSame = false;
        int otherType = other.getType();
        if (otherType == this.getType() && other.getLineWidth() == this.getLineWidth()) {
            Color one = this.getForeground();
            Color two = other.getForeground();
            if (one == null ? two == null : one.equals(two)) {
                if (otherType == TYPE_2) {
                    if (this.getSpacing() == other.getSpacing()) {
                        one = this.getBackground();
                        two = other.getBackground();
                        if (one == null ? two == null : one.equals(two))
                            isSame = true;
                    }
                } else
                    isSame = true;
            }
        }
        return (isSame);
    }
}
