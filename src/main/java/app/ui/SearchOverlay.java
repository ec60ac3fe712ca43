/*
 * A transparent component with no layout whose contains always returns false, so mouse events pass
 * through it to the components underneath.
 */
package app.ui;

import java.awt.Point;

import javax.swing.JComponent;

public class SearchOverlay extends JComponent {

    public SearchOverlay() {
        super();
        setOpaque(false);
        setLayout(null);
    }

    @Override
    public boolean contains(int x, int y) {
        return false;
    }

    @Override
    public boolean contains(Point point) {
        return false;
    }

}
