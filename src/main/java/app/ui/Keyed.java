package app.ui;

/**
 * Objects that supply a title string.
 */
public interface Keyed {
    /**
     * Returns the title string.
     */
    String getTitle();
}
