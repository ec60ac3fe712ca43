/*
 * Single-method contract that yields a JMenuItem; how it is built is up to each implementer.
 */
package app.ui;

import javax.swing.JMenuItem;

/**
 * Defines a method to be used for creation of a JMenuItem object.
 */

public interface MenuItemSource {
    JMenuItem createMenuItem();
}
