/*
 * A rollover button that passes its hover state to another button, so pointing at this icon also
 * highlights the target.
 */
package app.ui;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class TargetedIconLabel
     extends RolloverButton {

    private RolloverButton target;

    public TargetedIconLabel(final ImageIcon icon) {
        this((Icon)icon);
    }

    public TargetedIconLabel(final Icon icon) {
        super(icon);
    }

    public void setTarget(final RolloverButton button) {
        target = button;
    }

    public RolloverButton getTarget() {
        return target;
    }

    /**
     * The target is updated and repainted before this button's own rollover handling; with no
     * target, only that handling runs.
     */
    public void onEnter(final MouseEvent e) {
        if (target != null) {
            target.setHovered(true);
            target.repaint();
        }
        super.onEnter(e);
    }

    public void onExit(final MouseEvent e) {
        if (target != null) {
            target.setHovered(false);
            target.repaint();
        }
        super.onExit(e);
    }
}
