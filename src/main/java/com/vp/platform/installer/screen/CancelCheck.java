package com.vp.platform.installer.screen;

import app.ui.PanelView;

/**
 * Cancel check of the wizard screens: asked before the wizard is cancelled or closed.
 */
public interface CancelCheck {
    /**
     * @return true when the wizard may be cancelled while the given screen is shown
     */
    boolean confirmCancel(PanelView screen);
}
