/*
 * Creates Swing dialogs in two ways. The createDialog overloads map one-to-one onto JDialog
 * constructors: modal defaults to false, and the forms that take an owner and a modal flag but no
 * title pass a null title. The create overloads build DialogWindow instances, all through the
 * three-argument create. That method works out the owning window from an arbitrary component and
 * passes on a level that sets placement.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class DialogFactory {
    public DialogFactory() {
    } // DialogFactory()

    public JDialog createDialog() throws HeadlessException {
        // A null Frame owner makes Swing parent the dialog to its shared hidden frame.
        return new JDialog((Frame)null, false);
    } // createDialog()

    public JDialog createDialog(Dialog owner) throws HeadlessException {
        return new JDialog(owner, false);
    } // createDialog()

    public JDialog createDialog(Dialog owner, boolean modal)
            throws HeadlessException {
        return new JDialog(owner, null, modal);
    } // createDialog()

    public JDialog createDialog(Dialog owner, String title)
            throws HeadlessException {
        return new JDialog(owner, title, false);
    } // createDialog()

    public JDialog createDialog(Dialog owner, String title, boolean modal)
            throws HeadlessException {
        return new JDialog(owner, title, modal);
    } // createDialog()

    public JDialog createDialog(
                                Dialog owner,
                                String title,
                                boolean modal,
                                GraphicsConfiguration gc)
            throws HeadlessException {
        return new JDialog(owner, title, modal, gc);
    } // createDialog()

    public JDialog createDialog(Frame owner) throws HeadlessException {
        return new JDialog(owner, false);
    } // createDialog()

    public JDialog createDialog(Frame owner, boolean modal)
            throws HeadlessException {
        return new JDialog(owner, null, modal);
    } // createDialog()

    public JDialog createDialog(Frame owner, String title)
            throws HeadlessException {
        return new JDialog(owner, title, false);
    } // createDialog()

    public JDialog createDialog(Frame owner, String title, boolean modal)
            throws HeadlessException {
        return new JDialog(owner, title, modal);
    } // createDialog()

	/**
	 * This overload does not declare HeadlessException. The JDialog constructor can still throw
	 * it, because it is an unchecked exception.
	 */
	public JDialog createDialog(
			Frame owner, String title,
			boolean modal, GraphicsConfiguration gc)
	{
		return new JDialog( owner, title, modal, gc );
	} // createDialog()

    public DialogWindow create() {
        // The defaults are no owner component, non-modal and level 1. The shorter create overloads
        // all fill in these defaults and then delegate to the three-argument version.
        return create(null, false, 1);
    } // create()

    public DialogWindow create(int level) {
        return create(null, false, level);
    } // create()

    public DialogWindow create(Component component, int level) {
        return create(component, false, level);
    } // create()

    public DialogWindow create(Component component, boolean modal) {
        return create(component, modal, 1);
    } // create()

    public DialogWindow create(Component component, String title) {
        // The title is applied after construction, because the three-argument create has no title
        // parameter.
        DialogWindow dialog = create(component, false, 1);
        dialog.setTitle(title);
        return dialog;
    } // create()

    /**
     * The dialog is owned by the window holding the component, or by the shared hidden frame when
     * there is none. The level sets how it is positioned when shown (see WindowLocator).
     */
    public DialogWindow create(Component component, boolean modal, int level) {
        // A component that is itself a Window is used directly; otherwise its window ancestor is
        // used. A null component, or one not yet placed in a window, yields null.
        Window window = (component instanceof Window) ? (Window)component
                : (component == null ? null : SwingUtilities.getWindowAncestor(component));
        if (window instanceof Dialog) {
            return new DialogWindow((Dialog)window, modal, level);
        }
        // A Frame becomes the owner. Any other kind of window, such as a JWindow, is treated like
        // a missing owner and passed on as a null Frame.
        return new DialogWindow(window instanceof Frame ? (Frame)window : null, modal, level);
    } // create()

} // DialogFactory
