/*
 * No-op hooks: show and hide do nothing, and wrap returns its argument.
 */
package app.ui;

import java.awt.Component;

public class UiHook {

    public void onShow() {
    }

    public void onHide() {
    }

    public Component wrap(Component component) {
        return component;
    }

}
