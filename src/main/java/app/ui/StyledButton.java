/*
 * A button that, whenever it gains focus, asks its parent to scroll so the button is in view. Both
 * constructors install the same listener.
 */
package app.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Button with style.
 */
public class StyledButton extends JButton {
    /**
     * Constructs a styled button.
     */
    public StyledButton() {
        super();
        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent evt) {
                // ensure visible
                try {
                    // The rectangle uses the button's own x, y and size, which are in the
                    // parent's coordinates. A button at (30, 5) of size 80
                    // by 24 gives (30, 5, 80, 24). Only a JComponent parent can scroll, so other
                    // parents are skipped.
                    Component parent = getParent();
                    if (parent instanceof JComponent) {
                        ((JComponent) parent)
                                .scrollRectToVisible(new Rectangle(
                                        StyledButton.this.getX(),
                                        StyledButton.this.getY(),
                                        StyledButton.this.getWidth(),
                                        StyledButton.this.getHeight()));
                    }
                } catch (Throwable ex) {
                    // Any failure while scrolling is logged at debug level and swallowed, so a
                    // focus change never fails because of it.
                    ErrorLog.debug(ex);
                }
            }

            public void focusLost(FocusEvent evt) {
            }
        });
    }

    /**
     * Constructs a styled button.
     *
     * @param text
     *             button text
     */
    public StyledButton(String text) {
        super(text);
        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent evt) {
                // ensure visible
                try {
                    // Same scroll-on-focus logic as the no-argument constructor.
                    Component parent = getParent();
                    if (parent instanceof JComponent) {
                        ((JComponent) parent)
                                .scrollRectToVisible(new Rectangle(
                                        StyledButton.this.getX(),
                                        StyledButton.this.getY(),
                                        StyledButton.this.getWidth(),
                                        StyledButton.this.getHeight()));
                    }
                } catch (Throwable ex) {
                    ErrorLog.debug(ex);
                }
            }

            public void focusLost(FocusEvent evt) {
            }
        });
    }
}
