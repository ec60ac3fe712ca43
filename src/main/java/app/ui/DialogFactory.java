package app.ui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JDialog;

/**
 * Every overload that takes no modal flag creates a modeless dialog. The overloads without a title
 * pass a null title.
 */
public class DialogFactory {
    public DialogFactory() {
    } // DialogFactory()

    public JDialog createDialog() throws HeadlessException {
        // The cast picks the Frame constructor, and a null owner gives a dialog with a shared
        // hidden owner frame.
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

	public JDialog createDialog(
			Frame owner, String title,
			boolean modal, GraphicsConfiguration gc)
	{
		return new JDialog( owner, title, modal, gc );
	} // createDialog()

} // DialogFactory
