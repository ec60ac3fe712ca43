package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Finds components, runs code on the event thread and answers modal dialogs for the Swing tests. */
final class UiTestHelper {

    interface Action {
        void run() throws Exception;
    }

    /** Runs the action on the event thread and rethrows what it throws. */
    static void onEdt(final Action action) throws Throwable {
        final Throwable[] failure = new Throwable[1];
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        action.run();
                    } catch (Throwable t) {
                        failure[0] = t;
                    }
                }
            });
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** Runs the action on the event thread once, after the delay (while a modal dialog is up). */
    static void later(int millis, final Runnable action) {
        Timer timer = new Timer(millis, e -> action.run());
        timer.setRepeats(false);
        timer.start();
    }

    /** The first component of the type below root, depth first. */
    static <T> T find(Component root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first component of the type in any showing window. */
    static <T> T findShowing(Class<T> type) {
        for (Window window : Window.getWindows()) {
            T found = window.isShowing() ? find(window, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first button with the text in any showing window. */
    static AbstractButton button(String text) {
        for (Window window : Window.getWindows()) {
            AbstractButton found = window.isShowing() ? button(window, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits up to 30 s for the button with the text to be showing and enabled. */
    static AbstractButton await(String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            AbstractButton found = button(text);
            if (found != null && found.isShowing() && found.isEnabled()) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + text + " button");
    }

    private static AbstractButton button(Component root, String text) {
        if (root instanceof AbstractButton && text.equals(((AbstractButton) root).getText())) {
            return (AbstractButton) root;
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                AbstractButton found = button(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
