/*
 * Fills a button's content area while the pointer is over it, but only if the button is enabled.
 * Leaving the button always clears the fill.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ButtonHoverHandler extends MouseAdapter {
    private final FlatButton button;
    private final FileChooserDialog panel;
    private final FlatButton hoverButton;

    public ButtonHoverHandler(FlatButton hoverButton, FlatButton button, FileChooserDialog panel) {
        super();
        this.hoverButton = hoverButton;
        this.button = button;
        this.panel = panel;
    }

    @Override
    public void mouseExited(MouseEvent eventExit) {
        this.button.setContentAreaFilled(false);
    }

    @Override
    public void mouseEntered(MouseEvent eventEnter) {
        // The enabled check is made only on entry, so a disabled button never shows the hover
        // fill.
        if (this.button.isEnabled()) {
            this.button.setContentAreaFilled(true);
        }
    }
}
