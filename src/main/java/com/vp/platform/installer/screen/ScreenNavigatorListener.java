package com.vp.platform.installer.screen;

import app.ui.PanelView;

/**
 * Callbacks for a ScreenNavigator: screen changes, per-button state refreshes, and reset.
 */
public interface ScreenNavigatorListener {
    void onScreenChanged(PanelView previous,PanelView current);
    public void updateNextButton();
    public void updatePreviousButton();
    public void updateCancelButton();
    public void onReset();
}
