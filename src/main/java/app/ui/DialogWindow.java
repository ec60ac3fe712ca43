/*
 * Extends ModalDialog with stored minimum and maximum sizes, a pluggable FrameHostPanel content,
 * OK and Cancel buttons bound to Enter and Escape, and an int result. The instance initializer
 * installs the size helper and a close handler for every constructor. showDialog notifies the
 * content, wires the key bindings, runs beforeShow, shows the window and returns the result last
 * set with setResult. The static create methods delegate to a replaceable DialogFactory. The
 * setDialog and getDialog methods forward to the plain window methods.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.FocusManager;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Dialog with size limits, Enter/Escape handling for its OK and Cancel
 * buttons and a replaceable factory for creating instances.
 */
public class DialogWindow extends ModalDialog implements ToggleButtons, SizedComponent, WindowHost
{
  private SizeConstrainer frameHelper;
  private KeyBindings dialogHelper;
  /**
   * Defaults to CANCEL_OPTION, so showDialog returns cancel unless setResult is called first.
   */
  private int result = JOptionPane.CANCEL_OPTION;
  private Dimension minimumSize;
  private Dimension maximumSize;
  private boolean okEnabled = true;
  private boolean cancelEnabled = true;

  private KeyStroke enterKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
  private KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
  private AbstractButton okButton;
  private AbstractButton cancelButton;
  private FrameHostPanel content;

  /**
   * Shared by all create methods; setFactory never replaces it with null.
   */
  private static DialogFactory factory = new DialogFactory();

  // Runs for every constructor after the superclass has been set up
  {
    // Initializer blocks run in textual order after the field initializers, so frameHelper is
    // still null here and getFrameHelper creates it.
    getFrameHelper().installListener();
    addCloseHandler();
  }

  private void addCloseHandler()
  {
    // The default close is turned off so that the window's close box goes through the listener
    // below instead of hiding the window directly.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent we)
      {
        // With content present, the close box applies the content's pending work only when the
        // content is cancelable, and the window is not closed here. Without content, close hides
        // and disposes the window.
        if (content != null)
        {
          // Cater for the situation where the "X" or "Close"
          // box was clicked
          if (content.isCancelable())
          {
            content.applyPending();
          }
        }
        else
        {
          close();
        }
      }
    });
  }

  public DialogWindow()
  {
    super();
  }

  public DialogWindow(int closeType)
  {
    super(closeType);
  }

  public DialogWindow(Dialog dialog)
  {
    super(dialog);
  }

  public DialogWindow(Dialog dialog, int closeType)
  {
    super(dialog, closeType);
  }

  public DialogWindow(Dialog dialog, boolean modal)
  {
    super(dialog, modal);
  }

  public DialogWindow(Dialog dialog, boolean modal, int closeType)
  {
    super(dialog, modal, closeType);
  }

  public DialogWindow(Dialog dialog, String s)
  {
    super(dialog, s);
  }

  public DialogWindow(Dialog dialog, String s, int closeType)
  {
    super(dialog, s, closeType);
  }

  public DialogWindow(Dialog dialog, String s, boolean flag)
  {
    super(dialog, s, flag);
  }

  public DialogWindow(Dialog dialog, String s, boolean flag, int closeType)
  {
    super(dialog, s, flag, closeType);
  }

  public DialogWindow(Dialog dialog, String s, boolean flag, GraphicsConfiguration gc)
  {
    super(dialog, s, flag, gc);
  }

  public DialogWindow(Dialog dialog, String s, boolean flag, GraphicsConfiguration gc, int closeType)
  {
    super(dialog, s, flag, gc, closeType);
  }

  public DialogWindow(Frame frame)
  {
    super(frame);
  }

  public DialogWindow(Frame frame, int closeType)
  {
    super(frame, closeType);
  }

  public DialogWindow(Frame frame, boolean modal)
  {
    super(frame, modal);
  }

  public DialogWindow(Frame frame, boolean modal, int closeType)
  {
    super(frame, modal, closeType);
  }

  public DialogWindow(Frame frame, String s)
  {
    super(frame, s);
  }

  public DialogWindow(Frame frame, String s, int closeType)
  {
    super(frame, s, closeType);
  }

  public DialogWindow(Frame frame, String s, boolean flag)
  {
    super(frame, s, flag);
  }

  public DialogWindow(Frame frame, String s, boolean flag, int closeType)
  {
    super(frame, s, flag, closeType);
  }

  public DialogWindow(Frame frame, String s, boolean flag, GraphicsConfiguration gc)
  {
    super(frame, s, flag, gc);
  }

  public DialogWindow(Frame frame, String s, boolean flag, GraphicsConfiguration gc, int closeType)
  {
    super(frame, s, flag, gc, closeType);
  }

  /*
   * Public methods
   */
  public void setMinimumSize(int width, int height)
  {
    setMinimumSize(new Dimension(width, height));
  }

  /**
   * Stores the size only in this class's field, then raises the maximum to match if needed.
   */
  public void setMinimumSize(Dimension size)
  {
    minimumSize = size;
    clampMaximumSize();
  }

  public Dimension getMinimumSize()
  {
    return minimumSize;
  }

  public FrameHostPanel getContent()
  {
    return content;
  }

  /**
   * The content is added to the centre of a BorderLayout content pane and always ends up with this
   * dialog as its host. Passing null only clears the field.
   */
  public void setContent(FrameHostPanel content)
  {
    this.content = content;
    if (this.content != null)
    {
      if (this.content.getHost() != this)
      {
        this.content.setHost(this);
      }
      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(BorderLayout.CENTER, this.content);
      this.content.setHost(this);
    }
  }

  public void setMaximumSize(int width, int height)
  {
    setMaximumSize(new Dimension(width, height));
  }

  /**
   * Stored and then clamped, so a maximum below the minimum becomes the minimum in that dimension.
   */
  public void setMaximumSize(Dimension size)
  {
    maximumSize = size;
    clampMaximumSize();
  }

  public Dimension getMaximumSize()
  {
    return maximumSize;
  }

  public void setOkEnabled(boolean enabled)
  {
    okEnabled = enabled;
  }

  public boolean isOkEnabled()
  {
    return okEnabled;
  }

  public void setCancelEnabled(boolean enabled)
  {
    cancelEnabled = enabled;
  }

  public boolean isCancelEnabled()
  {
    return cancelEnabled;
  }

  /**
   * A dialog has no maximize box of its own, so maximizable is kept as resizable.
   */
  public void setMaximizable(boolean maximizable)
  {
    setResizable(maximizable);
  }

  public boolean isMaximizable()
  {
    return isResizable();
  }

  public void setOkButton(AbstractButton okButton)
  {
    this.okButton = okButton;
  }

  public AbstractButton getOkButton()
  {
    return okButton;
  }

  public void setCancelButton(AbstractButton cancelButton)
  {
    this.cancelButton = cancelButton;
  }

  public AbstractButton getCancelButton()
  {
    return cancelButton;
  }

  /**
   * Hook that showDialog calls just before showing the window. It does nothing here, so subclasses
   * override it for last-moment setup.
   */
  public void beforeShow()
  {
  }

  /**
   * Binds Enter and Escape to the OK and Cancel buttons, shows the dialog
   * and returns its result.
   */
  public int showDialog()
  {
    // The content gets onHide before the window appears and onShow after super.show returns.
    boolean notify = (content != null);
    if (notify)
    {
      content.onHide();
    }
    JComponent component = (JComponent)getContentPane();
    // Enter and Escape work whichever child has focus.
    InputMap inputMap = component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "OKAction");
    // Escape key triggers the cancel action
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "CancelAction");
    ActionMap actionMap = component.getActionMap();
    // If a JButton has focus, Enter clicks that button. Only otherwise does it click okButton with
    // no press delay and call content.fireOk, so the content is not notified in the focused-button
    // case.
    actionMap.put("OKAction", new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        // A focused button is clicked instead of the OK button
        Component focusedComponent = FocusManager.getCurrentManager().getFocusOwner();
        if (focusedComponent instanceof JButton)
        {
          ((JButton)focusedComponent).doClick();
        }
        else
        {
          if (okButton != null)
          {
            okButton.doClick(0);
          }
          if (content != null)
          {
            content.fireOk();
          }
        }
      }
    });
    // Escape clicks cancelButton if one is set, then tells the content through fireCancel.
    actionMap.put("CancelAction", new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (cancelButton != null)
        {
          cancelButton.doClick(0);
        }
        if (content != null)
        {
          content.fireCancel();
        }
      }
    });
    beforeShow();
    super.show();
    if (notify)
    {
      content.onShow();
    }
    // Returns the result last set with setResult, which is CANCEL_OPTION by default.
    return getResult();
  }

  /**
   * Routes the plain show call through showDialog, so the key bindings and content notifications
   * happen either way.
   */
  public void show()
  {
    showDialog();
  }

  /**
   * Created lazily on first use and kept for the dialog's life; the instance initializer makes
   * that first call.
   */
  private SizeConstrainer getFrameHelper()
  {
    if (frameHelper == null)
    {
      frameHelper = new SizeConstrainer(this);
    }
    return frameHelper;
  }

  /**
   * Created lazily on the first call and reused afterwards.
   */
  public KeyBindings getDialogHelper()
  {
    if (dialogHelper == null)
    {
      dialogHelper = new KeyBindings(this);
    }
    return dialogHelper;
  }

  // Keeps the maximum size at least as large as the minimum size
  private void clampMaximumSize()
  {
    Dimension maximumSize = getMaximumSize();
    Dimension minimumSize = getMinimumSize();
    if (maximumSize != null && minimumSize != null)
    {
      int maxWidth = maximumSize.width;
      int maxHeight = maximumSize.height;
      int minWidth = minimumSize.width;
      int minHeight = minimumSize.height;
      if (maxWidth < minWidth)
        maxWidth = minWidth;
      if (maxHeight < minHeight)
        maxHeight = minHeight;
      this.maximumSize = new Dimension(maxWidth, maxHeight);
    }
  }

  public void setResult(int result)
  {
    this.result = result;
  }

  public int getResult()
  {
    return result;
  }

  /**
   * Hides and disposes the dialog and always reports success.
   */
  public boolean close()
  {
    setVisible(false);
    dispose();
    return true;
  }

  public void setDialogTitle(String title)
  {
    setTitle(title);
  }

  public void setDialogSize(Dimension dimension)
  {
    setSize(dimension);
  }

  public Dimension getDialogSize()
  {
    return getSize();
  }

  public String getDialogTitle()
  {
    return getTitle();
  }

  public void setModalState(boolean modal)
  {
    setModal(modal);
  }

  public boolean isModalState()
  {
    return isModal();
  }

  public void setDialogSize(int width, int height)
  {
    setSize(width, height);
  }

  public void packDialog()
  {
    pack();
  }

  public int getDialogWidth()
  {
    return getWidth();
  }

  public int getDialogHeight()
  {
    return getHeight();
  }

  /**
   * A null factory is ignored and the previous one is kept.
   */
  public static void setFactory(DialogFactory newFactory)
  {
    if (newFactory != null)
    {
      factory = newFactory;
    }
  }

  /**
   * Each create method passes its arguments straight to the current factory, so a factory set with
   * setFactory decides the concrete dialog class returned.
   */
  public static DialogWindow createDialog(Component component, int closeType)
  {
    return factory.create(component, closeType);
  }

  public static DialogWindow createDialogWithTitle(Component component, String title)
  {
    return factory.create(component, title);
  }

  public static DialogWindow createDefaultDialog()
  {
    return factory.create();
  }

  public static DialogWindow createDialogOfType(int closeType)
  {
    return factory.create(closeType);
  }

  public static DialogWindow createDialogModal(Component component, boolean modal, int closeType)
  {
    return factory.create(component, modal, closeType);
  }

  public static DialogWindow createDialogModal(Component component, boolean modal)
  {
    return factory.create(component, modal);
  }

  public void setDialogLocation(int x, int y)
  {
    setLocation(x, y);
  }

  public Point getDialogLocation()
  {
    return getLocation();
  }

  public void setDialogBounds(int x, int y, int width, int height)
  {
    setBounds(x, y, width, height);
  }

  

  public void setDialogBounds(Rectangle bounds)
  {
    setBounds(bounds);
  }

  public Rectangle getDialogBounds()
  {
    return getBounds();
  }

  public void setDialogLocation(Point location)
  {
    setLocation(location);
  }

  public void setDialogResizable(boolean resizable)
  {
    setResizable(resizable);        
  }

  public boolean isDialogResizable()
  {
    return isResizable();
  }

  public static FrameHostPanel getContent(DialogWindow dialogWindow)
  {
    return dialogWindow.content;
  }

  public static AbstractButton getOkButtonOf(DialogWindow dialogWindow)
  {
    return dialogWindow.okButton;
  }

  public static AbstractButton getCancelButtonOf(DialogWindow dialogWindow)
  {
    return dialogWindow.cancelButton;
  }
}
