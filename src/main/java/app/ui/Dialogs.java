/*
 * A static facade for creating file choosers and dialogs and for showing color choosers and option
 * panes, each through a replaceable collaborator held in a static field. Every option-pane wrapper
 * calls the busy handler's onShow, passes the caller's parent through its wrap, calls
 * OptionPaneAdapter, and then calls onHide on return or on the caught exception. Chooser and
 * dialog creation go straight to their factories without the busy handler. The collaborators are
 * shared by all callers, so a setter changes the behavior of every later call.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class Dialogs {
    /**
     * Each default is created once at class load. The setters below replace them for all later
     * calls, since the fields are static.
     */
    private static FileChooserFactory fileChooserFactory = new FileChooserFactory();
    private static ColorChooserDialog colorChooserFactory = new ColorChooserDialog();
    /**
     * This handler is consulted on every option-pane call: onShow before it, wrap to choose the
     * parent, and onHide after it.
     */
    private static UiHook busyHandler = new UiHook();
    /**
     * Every createDialog overload below is served by this factory.
     */
    private static DialogFactory frameDialogFactory = new DialogFactory();

    /**
     * Each createFileChooser overload forwards its arguments unchanged to the current
     * fileChooserFactory, so a factory set later changes the choosers returned from then on.
     */
    public static JFileChooser createFileChooser() {
        return fileChooserFactory.createChooser();
    }

    public static JFileChooser createFileChooser(File file) {
        return fileChooserFactory.createChooser(file);
    }

    public static JFileChooser createFileChooser(String path) {
        return fileChooserFactory.createChooser(path);
    }

    public static JFileChooser createFileChooser(FileSystemView view) {
        return fileChooserFactory.createChooser(view);
    }

    public static JFileChooser createFileChooser(File file, FileSystemView view) {
        return fileChooserFactory.createChooser(file, view);
    }

    public static JFileChooser createFileChooser(String path, FileSystemView view) {
        return fileChooserFactory.createChooser(path, view);
    }

    /**
     * Returns whatever the current color chooser gives back for the starting color. Unlike the
     * option-pane wrappers, it does not call the busy handler.
     */
    public static Color showColorChooser(Component component, String title, Color color) throws HeadlessException {
        return colorChooserFactory.showColorDialog(component, title, color);
    }

    /**
     * A null argument is ignored and the current factory stays, so none of the four setters can
     * leave its field null.
     */
    public static void setFileChooserFactory(FileChooserFactory factory) {
        if (factory != null) {
            fileChooserFactory = factory;
        }
    }

    public static void setColorChooserFactory(ColorChooserDialog factory) {
        if (factory != null) {
            colorChooserFactory = factory;
        }
    }

    /**
     * If the handler is replaced while a dialog is showing, the matching onHide goes to the new
     * handler, not to the one that received onShow.
     */
    public static void setBusyHandler(UiHook handler) {
        if (handler != null) {
            busyHandler = handler;
        }
    }

    public static void setFrameDialogFactory(DialogFactory factory) {
        if (factory != null) {
            frameDialogFactory = factory;
        }
    }

    /**
     * onShow and onHide come in pairs around each dialog. Every wrapper below calls endBusy once
     * on its return path and once on its caught-exception path.
     */
    private static void beginBusy() {
        busyHandler.onShow();
    }

    private static void endBusy() {
        busyHandler.onHide();
    }

    /**
     * The parent handed to OptionPaneAdapter is whatever wrap returns, which may differ from the
     * caller's component. It is computed after onShow has run.
     */
    private static Component resolveParent(Component parent) {
        return busyHandler.wrap(parent);
    }

    /**
     * Pattern shared by all option-pane wrappers: begin, resolve parent, show, then end on the
     * normal path or on HeadlessException. The internal variants end on any runtime exception,
     * since they throw one when the parent has no desktop pane.
     */
    public static int showConfirmDialog(Component parent, Object message) throws HeadlessException {
        // beginBusy runs before the try block, so an exception thrown by onShow itself is not
        // followed by onHide.
        beginBusy();
        try {
            // resolveParent sits inside the try, so a HeadlessException from wrap also reaches the
            // catch and ends the busy state.
            int result = OptionPaneAdapter.showConfirmDialog(resolveParent(parent), message);
            endBusy();
            return result;
        } catch (HeadlessException ex) {
            // The same exception object is rethrown after onHide, so callers see it exactly as the
            // adapter raised it.
            endBusy();
            throw ex;
        }
    }

    /**
     * Same bracket as above, with the title and option type passed straight through and the
     * adapter's int answer returned.
     */
    public static int showConfirmDialog(Component parent, Object message, String title, int optionType) throws HeadlessException {
        beginBusy();
        try {
            int result = OptionPaneAdapter.showConfirmDialog(resolveParent(parent), message, title, optionType);
            endBusy();
            return result;
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Adds the message type to the same pass-through.
     */
    public static int showConfirmDialog(Component parent, Object message, String title, int optionType, int messageType) throws HeadlessException {
        beginBusy();
        try {
            int result = OptionPaneAdapter.showConfirmDialog(resolveParent(parent), message, title, optionType, messageType);
            endBusy();
            return result;
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Adds the icon to the same pass-through.
     */
    public static int showConfirmDialog(Component parent, Object message, String title, int optionType, int messageType, Icon icon) throws HeadlessException {
        beginBusy();
        try {
            int result = OptionPaneAdapter.showConfirmDialog(resolveParent(parent), message, title, optionType, messageType, icon);
            endBusy();
            return result;
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * The input variants return the adapter's String result to the caller as given.
     */
    public static String showInputDialog(Component parent, Object message) throws HeadlessException {
        beginBusy();
        try {
            String result = OptionPaneAdapter.showInputDialog(resolveParent(parent), message);
            endBusy();
            return result;
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * There is no throws clause here, but HeadlessException is unchecked, so the catch still
     * brackets it in the same way.
     */
    public static String showInputDialog(Component parent, Object message, Object initialValue) {
        beginBusy();
        try {
            String result = OptionPaneAdapter.showInputDialog(resolveParent(parent), message, initialValue);
            endBusy();
            return result;
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    public static String showInputDialog(Component parent, Object message, String title, int messageType) throws HeadlessException {
        beginBusy();
        try {
            String result = OptionPaneAdapter.showInputDialog(resolveParent(parent), message, title, messageType);
            endBusy();
            return result;
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Returns the adapter's Object result unchanged. The icon, selection array and initial value
     * pass straight through.
     */
    public static Object showInputDialog(Component parent, Object message, String title, int messageType, Icon icon, Object[] selection, Object initialValue) throws HeadlessException {
        beginBusy();
        try {
            Object result = OptionPaneAdapter.showInputDialog(resolveParent(parent), message, title, messageType, icon, selection, initialValue);
            endBusy();
            return result;
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * No parent is given here, so wrap is never called. onShow and onHide still bracket the call.
     */
    public static String showInputDialog(Object message) throws HeadlessException {
        beginBusy();
        try {
            String result = OptionPaneAdapter.showInputDialog(message);
            endBusy();
            return result;
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Parentless as well, with an initial value forwarded to the adapter.
     */
    public static String showInputDialog(Object message, Object initialValue) {
        beginBusy();
        try {
            String result = OptionPaneAdapter.showInputDialog(message, initialValue);
            endBusy();
            return result;
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * The internal variants catch every RuntimeException, a wider net than HeadlessException, so
     * any unchecked failure from wrap or the adapter still ends the busy state before the rethrow.
     */
    public static int showInternalConfirmDialog(Component parent, Object message) {
        beginBusy();
        try {
            int result = OptionPaneAdapter.showInternalConfirmDialog(resolveParent(parent), message);
            endBusy();
            return result;
        } catch (RuntimeException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Same internal bracket, with the title and option type passed through.
     */
    public static int showInternalConfirmDialog(Component parent, Object message, String title, int optionType) {
        beginBusy();
        try {
            int result = OptionPaneAdapter.showInternalConfirmDialog(resolveParent(parent), message, title, optionType);
            endBusy();
            return result;
        } catch (RuntimeException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Adds the message type to the internal pass-through.
     */
    public static int showInternalConfirmDialog(Component parent, Object message, String title, int optionType, int messageType) {
        beginBusy();
        try {
            int result = OptionPaneAdapter.showInternalConfirmDialog(resolveParent(parent), message, title, optionType, messageType);
            endBusy();
            return result;
        } catch (RuntimeException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Adds the icon to the internal pass-through.
     */
    public static int showInternalConfirmDialog(Component parent, Object message, String title, int optionType, int messageType, Icon icon) {
        beginBusy();
        try {
            int result = OptionPaneAdapter.showInternalConfirmDialog(resolveParent(parent), message, title, optionType, messageType, icon);
            endBusy();
            return result;
        } catch (RuntimeException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * The internal input variants return the adapter's String unchanged.
     */
    public static String showInternalInputDialog(Component parent, Object message) {
        beginBusy();
        try {
            String result = OptionPaneAdapter.showInternalInputDialog(resolveParent(parent), message);
            endBusy();
            return result;
        } catch (RuntimeException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Adds the title and message type to the internal input pass-through.
     */
    public static String showInternalInputDialog(Component parent, Object message, String title, int messageType) {
        beginBusy();
        try {
            String result = OptionPaneAdapter.showInternalInputDialog(resolveParent(parent), message, title, messageType);
            endBusy();
            return result;
        } catch (RuntimeException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Returns the adapter's Object result. The selection array and initial value are forwarded
     * untouched.
     */
    public static Object showInternalInputDialog(Component parent, Object message, String title, int messageType, Icon icon, Object[] selection, Object initialValue) {
        beginBusy();
        try {
            Object result = OptionPaneAdapter.showInternalInputDialog(resolveParent(parent), message, title, messageType, icon, selection, initialValue);
            endBusy();
            return result;
        } catch (RuntimeException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Message dialogs return nothing, so endBusy is the last step on the normal path.
     */
    public static void showInternalMessageDialog(Component parent, Object message) {
        beginBusy();
        try {
            OptionPaneAdapter.showInternalMessageDialog(resolveParent(parent), message);
            endBusy();
        } catch (RuntimeException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Adds the title and message type to the internal message pass-through.
     */
    public static void showInternalMessageDialog(Component parent, Object message, String title, int messageType) {
        beginBusy();
        try {
            OptionPaneAdapter.showInternalMessageDialog(resolveParent(parent), message, title, messageType);
            endBusy();
        } catch (RuntimeException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Adds the icon to the internal message pass-through.
     */
    public static void showInternalMessageDialog(Component parent, Object message, String title, int messageType, Icon icon) {
        beginBusy();
        try {
            OptionPaneAdapter.showInternalMessageDialog(resolveParent(parent), message, title, messageType, icon);
            endBusy();
        } catch (RuntimeException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Returns the adapter's int for the chosen option. The options and initialValue pass straight
     * through.
     */
    public static int showInternalOptionDialog(Component parent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue) {
        beginBusy();
        try {
            int result = OptionPaneAdapter.showInternalOptionDialog(resolveParent(parent), message, title, optionType, messageType, icon, options, initialValue);
            endBusy();
            return result;
        } catch (RuntimeException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * The non-internal message dialogs end the busy state on HeadlessException only, like the
     * confirm and input wrappers.
     */
    public static void showMessageDialog(Component parent, Object message) throws HeadlessException {
        beginBusy();
        try {
            OptionPaneAdapter.showMessageDialog(resolveParent(parent), message);
            endBusy();
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Adds the title and message type to the message pass-through.
     */
    public static void showMessageDialog(Component parent, Object message, String title, int messageType) throws HeadlessException {
        beginBusy();
        try {
            OptionPaneAdapter.showMessageDialog(resolveParent(parent), message, title, messageType);
            endBusy();
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Adds the icon to the message pass-through.
     */
    public static void showMessageDialog(Component parent, Object message, String title, int messageType, Icon icon) throws HeadlessException {
        beginBusy();
        try {
            OptionPaneAdapter.showMessageDialog(resolveParent(parent), message, title, messageType, icon);
            endBusy();
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Returns the adapter's int answer after onHide. All arguments after the parent are forwarded
     * unchanged.
     */
    public static int showOptionDialog(Component parent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue) throws HeadlessException {
        beginBusy();
        try {
            int result = OptionPaneAdapter.showOptionDialog(resolveParent(parent), message, title, optionType, messageType, icon, options, initialValue);
            endBusy();
            return result;
        } catch (HeadlessException ex) {
            endBusy();
            throw ex;
        }
    }

    /**
     * Dialog creation bypasses the busy handler and goes straight to frameDialogFactory.
     */
    public static JDialog createDialog() throws HeadlessException {
        return frameDialogFactory.createDialog();
    }

    /**
     * The owner-only overload calls the two-argument factory method with modal set to false.
     */
    public static JDialog createDialog(Dialog owner) throws HeadlessException {
        return frameDialogFactory.createDialog(owner, false);
    }

    /**
     * The modal-only overload passes a null title to the factory.
     */
    public static JDialog createDialog(Dialog owner, boolean modal) throws HeadlessException {
        return frameDialogFactory.createDialog(owner, null, modal);
    }

    /**
     * A title without a modal flag gives a modeless dialog (false).
     */
    public static JDialog createDialog(Dialog owner, String title) throws HeadlessException {
        return frameDialogFactory.createDialog(owner, title, false);
    }

    public static JDialog createDialog(Dialog owner, String title, boolean modal) throws HeadlessException {
        return frameDialogFactory.createDialog(owner, title, modal);
    }

    /**
     * The GraphicsConfiguration is handed through untouched.
     */
    public static JDialog createDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration config) throws HeadlessException {
        return frameDialogFactory.createDialog(owner, title, modal, config);
    }

    /**
     * The Frame overloads mirror the Dialog ones: missing modal flags become false and a missing
     * title becomes null.
     */
    public static JDialog createDialog(Frame owner) throws HeadlessException {
        return frameDialogFactory.createDialog(owner, false);
    }

    public static JDialog createDialog(Frame owner, boolean modal) throws HeadlessException {
        return frameDialogFactory.createDialog(owner, null, modal);
    }

    public static JDialog createDialog(Frame owner, String title) throws HeadlessException {
        return frameDialogFactory.createDialog(owner, title, false);
    }

    public static JDialog createDialog(Frame owner, String title, boolean modal) throws HeadlessException {
        return frameDialogFactory.createDialog(owner, title, modal);
    }

    /**
     * This overload declares no HeadlessException. That exception is unchecked, so callers see no
     * compile-time difference.
     */
    public static JDialog createDialog(Frame owner, String title, boolean modal, GraphicsConfiguration config) {
        return frameDialogFactory.createDialog(owner, title, modal, config);
    }
}
