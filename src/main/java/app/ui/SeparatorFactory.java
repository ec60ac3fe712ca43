/*
 * Creates separators for the UI, either with a title or without one.
 */
package app.ui;

import javax.swing.JSeparator;

public interface SeparatorFactory {
    public JSeparator createSeparator(String title);

    public JSeparator createSeparator();
}
