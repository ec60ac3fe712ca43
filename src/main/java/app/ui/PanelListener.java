/*
 * Callback contract for a panel opening and closing, each given the component, a menu host and an
 * action, plus shared side and size constants.
 */
package app.ui;

import java.awt.Component;

public interface PanelListener {

    public final static int LEFT = 0;

    public final static int RIGHT = 1;


    public final static int WIDTH = 400;

    public final static int HEIGHT = 80;

    void onOpen(Component component, MenuHost menuHost, ActivatableAction action);

    void onClose(Component component, MenuHost menuHost, ActivatableAction action);
}
