/*
 * Focus listener that turns a button's rollover state on when it gains focus and off when it loses
 * focus. Sources that are not AbstractButtons are ignored.
 */
package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;

public class RolloverFocusListener implements FocusListener {
    public void focusLost(FocusEvent e) {
        if (e.getSource() instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) e.getSource();
            button.getModel().setRollover(false);
        }
    }

    public void focusGained(FocusEvent e) {
        if (e.getSource() instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) e.getSource();
            button.getModel().setRollover(true);
        }
    }
}
