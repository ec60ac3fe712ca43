package app.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

/**
 * Scrolls the combo box into view when it gains the focus.
 */
public class ScrollOnFocusListener implements FocusListener
{
    private final ScrollComboBox combo;

    ScrollOnFocusListener(ScrollComboBox combo)
    {
        this.combo = combo;
    }

    public void focusGained(FocusEvent pEvt)
    {
        try
        {
            Component parent = combo.getParent();
            if (parent instanceof JComponent)
            {
                ((JComponent) parent).scrollRectToVisible(
                    new Rectangle(
                        parent.getX() + combo.getX(),
                        combo.getY(),
                        combo.getWidth(),
                        combo.getHeight()));
            }
        } catch (Throwable e)
        {
            ErrorLog.debug(e);
        }
    }

    public void focusLost(FocusEvent pEvt)
    {
        // can be ignored
    }
}
