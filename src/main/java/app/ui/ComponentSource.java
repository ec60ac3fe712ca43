/*
 * Supplies an array of component items for callers to read.
 */
package app.ui;

public interface ComponentSource {

  ComponentItem[] getItems();
}
