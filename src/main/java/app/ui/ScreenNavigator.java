/*
 * Tracks which screen of a fixed PanelView array is current inside a frame, and informs
 * ScreenNavigatorListener objects about changes. The constructor hands itself to each screen
 * through handleEvent. showScreen and showPrevious both go through activate, which closes the old
 * screen, resets the new one and then fires onScreenChanged. The notify methods map to listener
 * callbacks: start to updateNextButton, finish to updatePreviousButton, cancel to
 * updateCancelButton and refresh to onReset. Each add or remove replaces the listener array
 * instead of editing it, so a fire loop always walks a stable snapshot.
 */
package app.ui;

import com.vp.platform.installer.screen.ScreenNavigatorListener;

import javax.swing.JFrame;

public class ScreenNavigator {

    private final JFrame frame;
    private final PanelView[] screens;
    private PanelView current;
    private ScreenNavigatorListener[] listeners;

    public ScreenNavigator(JFrame frame, PanelView[] screens) {
        this.frame = frame;
        this.screens = screens;
        listeners = null;
        int screenCount = screens.length;
        for (int idx = screenCount - 1; idx >= 0; idx --) {
            PanelView screen = screens[idx];
            screen.handleEvent(this);
        }
    }

    public JFrame getFrame() {
        return frame;
    }

    public PanelView getCurrent() {
        return current;
    }

    public int getScreenCount() {
        return screens.length;
    }

    public void showScreen(PanelView screen) {
        // Screen switches are serialized on this navigator, and the listener callbacks fired by
        // activate run while the lock is held.
        synchronized (this) {
            if (screen != null) {
                activate(screen);
            } else {
                // A null screen is only logged, and the current screen stays as it was.
                ErrorLog.log("next screen cannot be null");
            }
        }
    }

    public void showPrevious() {
        synchronized (this) {
            if (current != null) {
                // indexOf compares by identity. A current screen missing from the array gives -1
                // and is logged as having no previous screen, the same as the first screen.
                int idx = indexOf(current);
                if (idx > 0) {
                    activate(screens[idx - 1]);
                } else {
                    ErrorLog.log("no previous screen");
                }
            } else {
                ErrorLog.log("no active screen");
            }
        }
    }

    public void notifyStart() {
        fireStart();
    }

    public void notifyFinish() {
        fireFinish();
    }

    public void notifyCancel() {
        fireCancel();
    }

    public void notifyRefresh() {
        fireRefresh();
    }

    /**
     * The old screen is closed before the new one is reset, and listeners hear about both only
     * after the switch. Showing the current screen again closes and then resets it.
     */
    private void activate(PanelView screen) {
        PanelView old = current;
        if (old != null) {
            old.close();
        }
        current = screen;
        if (current != null) {
            current.reset();
        }
        fireScreenChanged(current, old);
    }

    public int indexOf(PanelView screen) {
        int idx = -1;
        
        int screenCount = screens == null ? 0 : screens.length;
        for(int i = 0; i < screenCount; i ++) {
            if (screen == screens[i]) {
                idx = i;
                break;
            }
        }

        return idx;
    }

    public final void fireScreenChanged(PanelView screen, PanelView previous) {
        // Reads the field once, so an add or remove during the loop cannot change the array being
        // walked.
        ScreenNavigatorListener[] l = listeners;
        int count = l == null ? 0 : l.length;
        for(int idx = 0; idx < count; idx++) {
            l[idx].onScreenChanged(screen, previous);
        }
    }

    public final void fireStart() {
        ScreenNavigatorListener[] l = listeners;
        int count = l == null ? 0 : l.length;
        for(int idx = 0; idx < count; idx++) {
            l[idx].updateNextButton();
        }
    }

    public final void fireFinish() {
        ScreenNavigatorListener[] l = listeners;
        int count = l == null ? 0 : l.length;
        for(int idx = 0; idx < count; idx++) {
            l[idx].updatePreviousButton();
        }
    }

    public final void fireCancel() {
        ScreenNavigatorListener[] l = listeners;
        int count = l == null ? 0 : l.length;
        for(int idx = 0; idx < count; idx++) {
            l[idx].updateCancelButton();
        }
    }

    public final void fireRefresh() {
        ScreenNavigatorListener[] l = listeners;
        int count = l == null ? 0 : l.length;
        for(int idx = 0; idx < count; idx++) {
            l[idx].onReset();
        }
    }

    /**
     * Duplicates are accepted, and each entry is notified once per fire.
     */
    public final void addListener(ScreenNavigatorListener l) {
        if (l != null) {
            ScreenNavigatorListener[] a = listeners;
            ScreenNavigatorListener[] b;
            if (a == null) {
                b = new ScreenNavigatorListener[] { l };
            } else {
                int count = a.length;
                b = new ScreenNavigatorListener[count + 1];
                System.arraycopy(a, 0, b, 0, count);
                b[count] = l;
            }
            listeners = b;
        }
    }

    public final void removeListener(ScreenNavigatorListener l) {
        if (l != null) {
            ScreenNavigatorListener[] a = listeners;
            // Only the first identical entry is removed, so a listener added twice stays
            // registered once.
            int idx = indexOfListener(l, a);
            ScreenNavigatorListener[] b;
            if (idx != -1) {
                int count = a.length;
                if (count == 1) {
                    // Removing the last listener sets the field back to null, which the fire
                    // methods treat as zero listeners.
                    b = null;
                } else {
                    b = new ScreenNavigatorListener[count - 1];
                    if (idx > 0) {
                        System.arraycopy(a, 0, b, 0, idx); // copy left
                    }
                    if (idx < count - 1) {
                        int len = count - idx - 1;
                        // With 4 listeners and idx 1, a[0] is copied on the left, then a[2..3]
                        // move to b[1..2].
                        System.arraycopy(a, idx + 1, b, idx, len);//copy right
                    }
                }
                listeners = b;
            }
        }
    }

    private final int indexOfListener(ScreenNavigatorListener l, ScreenNavigatorListener[] a) {
        int idx = -1;
        if ((l != null) && (a != null)) {
            int len = a.length;
            for(int i = 0; i < len; i++) {
                if (a[i] == l) {
                    idx = i;
                    break;
                }
            }
        }

        return idx;
    }
}
