/*
 * A label that can paint its text and icon at half opacity while flagged as dimmed.
 */
package app.ui;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class DimmableLabel extends JLabel {
    private boolean dimmed;

    public void paintComponent(Graphics g) {
        // The composite goes on the Graphics before super paints, so everything the label draws is
        // blended at 50% alpha.
        if (dimmed) {
            ((Graphics2D) g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
        }

        super.paintComponent(g);
    }

    public boolean isDimmed() {
        return dimmed;
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
    }
}
