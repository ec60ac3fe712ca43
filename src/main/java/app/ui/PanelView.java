package app.ui;

import java.awt.Component;

/**
 * Interface for panel views.
 */
public interface PanelView {

    /**
     * @param navigator screen navigator
     */
    public void handleEvent(ScreenNavigator navigator);

    /**
     * Retrieves the display title.
     *
     * @return title string
     */
    public String getTitle();

    /**
     * Each call to these array-returning methods creates a new array, so callers may change the
     * result.
     */
    public String getDescription2();

    /**
     * Returns the component of the view.
     *
     * @return view component
     */
    public Component getComponent();

    public void reset();

    public void close();

    public boolean isVisibleState();

    public boolean isActive();

    /**
     * Is read only.
     */
    public boolean isReadOnly();

    /**
     * Is busy.
     */
    public boolean isBusy();

    public boolean isEnabled2();

    /**
     * Is cancelable.
     */
    public boolean isCancelable();

    /**
     * Is modified.
     */
    public boolean isModified();

    public boolean confirm(boolean b);

    public boolean isDirty();

    public boolean isEmpty();
}
