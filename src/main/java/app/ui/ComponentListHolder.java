/*
 * Contract for an object that exposes a view component and can report readiness, reset, refresh,
 * apply choice arrays and close.
 */
package app.ui;

import java.awt.Component;

public interface ComponentListHolder {

    public boolean isReady();

    public Component getView();

    public void reset();

    public void refresh();

    public boolean applyChoices(String[] currentState, Component[] choices);

    public void close();

}
