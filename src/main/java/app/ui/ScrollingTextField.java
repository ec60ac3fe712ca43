/*
 * Text field that, on gaining focus, asks its parent to scroll the field's rectangle into view, so
 * a field inside a scroll pane becomes visible when tabbed to. Each of the four constructors sets
 * up the text and column count through the matching JTextField constructor and attaches an
 * identical focus listener.
 */
package app.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class ScrollingTextField extends JTextField {
    public ScrollingTextField() {
        this.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent focusEvent) {
                try {
                    // Only a JComponent parent can take scrollRectToVisible; any other parent
                    // leaves scrolling untouched.
                    Component component = ScrollingTextField.this.getParent();
                    if (component instanceof JComponent) {
                        // The field's own bounds are already in the parent's coordinates.
                        Rectangle rectangle = new Rectangle(ScrollingTextField.this.getX(), ScrollingTextField.this.getY(), ScrollingTextField.this.getWidth(), ScrollingTextField.this.getHeight());

                        JComponent jComponent = (JComponent) component;
                        // JComponent forwards the request up its ancestors until a JViewport
                        // scrolls.
                        jComponent.scrollRectToVisible(rectangle);
                    }
                } catch (Throwable throwable) {
                    // Any failure is logged so focus handling never throws out of the event.
                    ErrorLog.error(throwable);
                }

            }

            // Losing focus needs no action.
            public void focusLost(FocusEvent focusEvent) {
            }
        });
    }

    public ScrollingTextField(String string) {
        // Same focus-scrolling listener as the no-argument constructor, with initial text.
        super(string);
        this.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent focusEvent) {
                try {
                    Component component = ScrollingTextField.this.getParent();
                    if (component instanceof JComponent) {
                        Rectangle rectangle = new Rectangle(ScrollingTextField.this.getX(), ScrollingTextField.this.getY(), ScrollingTextField.this.getWidth(), ScrollingTextField.this.getHeight());
                        ((JComponent) component).scrollRectToVisible(rectangle);
                    }
                } catch (Throwable throwable) {
                    ErrorLog.error(throwable);
                }
            }

            public void focusLost(FocusEvent focusEvent) {
            }
        });
    }

    public ScrollingTextField(int n) {
        // Same focus-scrolling listener, with a column count.
        super(n);
        this.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent focusEvent) {
                try {
                    Component component = ScrollingTextField.this.getParent();
                    if (component instanceof JComponent) {
                        Rectangle rectangle = new Rectangle(ScrollingTextField.this.getX(), ScrollingTextField.this.getY(), ScrollingTextField.this.getWidth(), ScrollingTextField.this.getHeight());
                        ((JComponent) component).scrollRectToVisible(rectangle);
                    }
                } catch (Throwable throwable) {
                    ErrorLog.error(throwable);
                }

            }

            public void focusLost(FocusEvent focusEvent) {
            }
        });
    }

    public ScrollingTextField(String string, int n) {
        // Same focus-scrolling listener, with initial text and a column count.
        super(string, n);
        this.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent focusEvent) {
                try {
                    Component component = ScrollingTextField.this.getParent();
                    if (component instanceof JComponent) {
                        Rectangle rectangle = new Rectangle(ScrollingTextField.this.getX(), ScrollingTextField.this.getY(), ScrollingTextField.this.getWidth(), ScrollingTextField.this.getHeight());
                        ((JComponent) component).scrollRectToVisible(rectangle);
                    }
                } catch (Throwable throwable) {
                    ErrorLog.error(throwable);
                }

            }

            public void focusLost(FocusEvent focusEvent) {
            }
        });
    }
}
