// Stand-in for the install4j runtime's wizard screen: what the host asks of every screen, with the
// answers a screen gives unless it overrides them.
package com.install4j.api.screens;

public interface Screen {

    /** Called when the screen is shown. */
    default void activated() {
    }

    /** Called when the screen is left. */
    default void deactivated() {
    }

    /** False keeps the wizard on this screen. */
    default boolean next() {
        return true;
    }

    default boolean previous() {
        return true;
    }

    default boolean cancel() {
        return true;
    }

    default boolean isNextVisible() {
        return true;
    }

    default boolean isPreviousVisible() {
        return true;
    }

    default boolean isCancelVisible() {
        return true;
    }

    default boolean isHidden() {
        return false;
    }

    default boolean isHiddenForNext() {
        return false;
    }

    default boolean isHiddenForPrevious() {
        return false;
    }
}
