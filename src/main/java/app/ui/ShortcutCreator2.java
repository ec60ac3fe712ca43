/*
 * A callback with a single no-argument execute action.
 */
package app.ui;

public interface ShortcutCreator2 {
    public void execute();
}
