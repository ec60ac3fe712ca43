/*
 * Base class for wizard screens, linking a ScreenNavigator and a StepSequence. Each one hands
 * itself in through a handleEvent overload. onOpen and onClose forward to the navigator's
 * showScreen and showPrevious. requestNext and requestPrevious post the sequence's onEnter and
 * onLeave to the Swing event thread. A class-wide cancel check starts as a yes/no confirmation
 * dialog, and setCancelCheck replaces it for every screen. Most state methods return fixed values
 * meant to be overridden.
 */
package app.ui;

import com.vp.platform.installer.screen.CancelCheck;

import java.awt.Component;

import javax.swing.SwingUtilities;

public abstract class WizardScreen implements PanelView, ComponentLifecycle {
    public static final CancelCheck defaultCancelCheck = new CancelCheck() {

        // Asks a yes/no question titled with the installer's name, parented to the screen's root
        // window, and returns whatever confirmYesNo answers.
        public boolean confirmCancel(PanelView screen) {
            boolean cancel =
                SwingUtils.confirmYesNo(
                    "Are you sure you want to cancel the installation?",
                    InstallerContext2.getInstance().getInstaller().getName(),
                    SwingUtilities.getRoot(screen.getComponent()));
            return cancel;
        }
    };

    /**
     * Static, so one check is shared by every screen; the static block below sets the default.
     */
    private static CancelCheck cancelCheck;
    private StepSequence context;
    private ScreenNavigator navigator;

    public static void setCancelCheck(CancelCheck cc) {
        cancelCheck = cc;
    }

    public final StepSequence getContext() {
        return context;
    }

    public final ScreenNavigator getNavigator() {
        return navigator;
    }

    public final void requestPrevious() {
        // Deferred to the event thread, so the sequence changes only after the current event
        // handler returns.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                getContext().onLeave(WizardScreen.this);
            }
        }
                                   );
    }

    public final void requestNext() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                getContext().onEnter(WizardScreen.this);
            }
        }
                                   );
    }

    public abstract Component getComponent();

    public void handleEvent(ScreenNavigator navigator) {
        this.navigator = navigator;
    }

    public void reset() {}

    public void close() {}

    public boolean isVisibleState() {
        return true;
    }

    public boolean isActive() {
        return true;
    }

    public boolean isReadOnly() {
        return true;
    }

    public boolean isBusy() {
        return false;
    }

    public boolean isEnabled2() {
        return true;
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isModified() {
        // Delegates to the shared cancel check, so calling this may show the confirmation dialog;
        // a null passed to setCancelCheck makes it throw.
        return (cancelCheck.confirmCancel(this));
    }

    public boolean confirm(boolean isNext) {
        return true;
    }

    public boolean isEmpty() {
        return true;
    }

    public final void handleEvent(StepSequence ctx) {
        context = ctx;
    }

    public void onOpen() {
        // Requires handleEvent(ScreenNavigator) to have run first; otherwise navigator is null and
        // this throws NullPointerException.
        navigator.showScreen(this);
    }

    public final void onClose() {
        navigator.showPrevious();
    }

    public boolean accepts(ComponentLifecycle successor) {
        return true;
    }

    public void linkTo(ComponentLifecycle predecessor, ComponentLifecycle successor) {}

    public void onStart() {}

    public void onStop() {}

    static {
        cancelCheck = defaultCancelCheck;
    }
}
