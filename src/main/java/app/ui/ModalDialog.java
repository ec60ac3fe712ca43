/*
 * A JDialog that positions itself through a lazily created WindowLocator just before showing,
 * using an int of positioning flags, and reports modal opening and closing to
 * DialogListenerRegistry. Each constructor that takes modalityType mirrors the JDialog constructor
 * without it and then stores the flags. The other constructors keep the default flags of 1. The
 * modalShown flag makes sure each notifyOpened is followed by at most one notifyClosed, whether
 * the dialog is closed through hide or setVisible(false).
 */
package app.ui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;

import javax.swing.JDialog;

/**
 * A dialog that positions itself according to its modality flags
 * before it is shown, and reports the opening and closing of modal
 * instances to the DialogListenerRegistry.
 */
public class ModalDialog extends JDialog implements BitFlags {
  /**
   * Helper that positions this dialog.
   */
  private WindowLocator modalHelper;

  public ModalDialog() {
  }

  /**
   * Uses the owner-less constructor, then replaces the default flags.
   */
  public ModalDialog(int modalityType) {
    this();
    setModality(modalityType);
  }

  public ModalDialog(Dialog owner) {
    super(owner);
  }

  public ModalDialog(Dialog owner, int modalityType) {
    this(owner);
    setModality(modalityType);
  }

  public ModalDialog(Dialog owner, boolean modal)
  {
    super(owner,modal);
  }

  public ModalDialog(Dialog owner, boolean modal, int modalityType) {
    this(owner, modal);
    setModality(modalityType);
  }

  public ModalDialog(Dialog owner, String title) {
    super(owner, title);
  }

  public ModalDialog(Dialog owner, String title, int modalityType) {
    this(owner, title);
    setModality(modalityType);
  }

  public ModalDialog(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public ModalDialog(Dialog owner, String title, boolean modal, int modalityType) {
    this(owner, title, modal);
    setModality(modalityType);
  }

  public ModalDialog(Dialog owner, String title, boolean modal,
                     GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
  }

  public ModalDialog(Dialog owner, String title, boolean modal,
                     GraphicsConfiguration gc, int modalityType) {
    this(owner, title, modal, gc);
    setModality(modalityType);
  }

  public ModalDialog(Frame owner) {
    super(owner);
  }

  public ModalDialog(Frame owner, int modalityType) {
    this(owner);
    setModality(modalityType);
  }

  public ModalDialog(Frame owner, boolean modal)
  {
    super(owner,modal);
  }

  public ModalDialog(Frame owner, boolean modal, int modalityType) {
    this(owner, modal);
    setModality(modalityType);
  }

  public ModalDialog(Frame owner, String title) {
    super(owner, title);
  }

  public ModalDialog(Frame owner, String title, int modalityType) {
    this(owner, title);
    setModality(modalityType);
  }

  public ModalDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public ModalDialog(Frame owner, String title, boolean modal, int modalityType) {
    this(owner, title, modal);
    setModality(modalityType);
  }

  public ModalDialog(Frame owner, String title, boolean modal,
                     GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
  }

  public ModalDialog(Frame owner, String title, boolean modal,
                     GraphicsConfiguration gc, int modalityType) {
    this(owner, title, modal, gc);
    setModality(modalityType);
  }

  /**
   * Retrieve the helper that positions this dialog, creating it
   * on first use.
   */
  private WindowLocator getModalHelper() {
    // Created on first show, so a dialog that is never shown never builds a WindowLocator.
    if (modalHelper == null) {
      modalHelper = new WindowLocator(this);
    }
    return modalHelper;
  }

  /** Current positioning flags. */
  private int modality = 1;

  /**
   * Set the positioning flags of the dialog.
   * @param position Position flags, using <code>WindowLocator</code> syntax.
   * @see WindowLocator
   * @see #show()
   */
  public void setModality(int position)
  {
    // The value is not checked here. positionByFlags reads it only when show runs, so a change
    // made while the dialog is visible takes effect at the next show.
    modality = position;
  }

  /**
   * @return The current positioning flags of this dialog, according
   *  to the syntax of <code>WindowLocator</code>.
   * @see WindowLocator
   * @see #setModality(int)
   * @see #show()
   */
  public int getModality()
  { return modality;
  }

  /**
   * Position this dialog according to the set
   * flags before showing the window.
   * @see WindowLocator#positionByFlags
   */
  public void show()
  { getModalHelper().positionByFlags(modality);

    // Every show is positioned, but only modal shows are reported. The flag is set and the
    // registry notified before super.show, because a modal show blocks until the dialog closes.
    if (isModal())
    { // Notify the DialogListenerRegistry:
      modalShown = true;
      DialogListenerRegistry.notifyOpened(this);
    }
    super.show();
  }

  /** Whether a modal showing of this dialog has been reported. */
  public boolean modalShown = false;

  /**
   * Hide the dialog, reporting the closing if a modal showing
   * was reported.
   */
  public void hide()
  { if(modalShown)
    { // Notify the DialogListenerRegistry:
      // The flag is cleared before notifying, so a hide reached again during notification does not
      // report the close twice.
      modalShown = false;
      DialogListenerRegistry.notifyClosed(this);
    }
    super.hide();
  }
  
  /**
   * Change the visibility, reporting the closing if a modal showing
   * was reported.
   *
   * @param isVisible The new visibility state.
   */
  public void setVisible( boolean isVisible )
  { if(!isVisible && modalShown)
    { modalShown = false;
      // Notify the DialogListenerRegistry:
      DialogListenerRegistry.notifyClosed(this);
    }
    // If the superclass goes on to call hide, that call finds modalShown already cleared and does
    // not notify a second time.
    super.setVisible( isVisible );
  }
}
