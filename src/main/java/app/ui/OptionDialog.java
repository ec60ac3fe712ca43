/*
 * Builds a dialog panel from a title, a message and an array of button options. The constructor
 * stores its arguments, runs the initialize hook, then buildLayout stacks these rows top to
 * bottom: a titled message area, the subclass content, a spacer, an optional south component, and
 * the button row. Each button press goes to an on* hook chosen by which shared static option it
 * is, plus the option's renderer when it has one. isAccepted reports whether a yes/ok press
 * happened. Buttons can be looked up by option afterwards.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import userlanguage.LanguageController;

public abstract class OptionDialog extends FrameHostPanel {

  /**
   * Shared by all dialogs; the option labels below are resolved once, when the class is first
   * loaded.
   */
  public static final LanguageController language = LanguageController.instance();

  public static final ColumnDef okOption = new ColumnDef(language.getString("OK"), 'O', null, true, false);

  public static final ColumnDef cancelOption = new ColumnDef(language.getString("Cancel"), 'C', null, false, true);

  public static final ColumnDef yesOption = new ColumnDef(language.getString("Yes"), 'Y', null, true, false);

  public static final ColumnDef noOption = new ColumnDef(language.getString("No"), 'N', null, false, true);

  /**
   * Same label and mnemonic as noOption but with a false fifth argument, and buildLayout routes it
   * to onNoAction rather than onCancel.
   */
  public static final ColumnDef noOptionPlain = new ColumnDef(language.getString("No"), 'N', null, false, false);

  public static final ColumnDef helpOption = new ColumnDef(language.getString("Help"), 'H', null, false, false);

  public static final ColumnDef applyOption = new ColumnDef(language.getString("Apply"), 'A', null, false, false);

  public static final ColumnDef[] okOnlyOptions = { okOption };

  public static final ColumnDef[] okHelpOptions = { okOption, helpOption };

  public static final ColumnDef[] okCancelOptions = { okOption, cancelOption };

  public static final ColumnDef[] okCancelApplyOptions = { okOption, cancelOption, applyOption };

  public static final ColumnDef[] okCancelHelpOptions = { okOption, cancelOption, helpOption };

  public static final ColumnDef[] yesNoOptions = { yesOption, noOption };

  public static final ColumnDef[] yesNoHelpOptions = { yesOption, noOption, helpOption };

  /**
   * Uses noOptionPlain so that No and Cancel run different hooks in a three-way choice.
   */
  public static final ColumnDef[] yesCancelOptions = { yesOption, noOptionPlain, cancelOption };

  public static final ColumnDef[] yesCancelHelpOptions = { yesOption, noOptionPlain, cancelOption, helpOption };

  private final String title2;

  private final String message;

  private final ColumnDef[] options;

  /**
   * Set only by an ok/yes press or setAccepted; a cancel press does not clear it.
   */
  private boolean accepted = false;

  public JTextArea messageArea;

  public JButton[] buttons;

  /**
   * Option to button, filled in buildLayout; keys are the option objects themselves.
   */
  private Map buttonByOption = new HashMap();

  /**
   * Wraps ad hoc labels into options through createOptions, so these buttons never equal the
   * shared static options and act only through their handlers.
   */
  public OptionDialog(String aTitle, String aMessage, String[] aButtonLabels, char[] aMnemonics,
      ButtonHandler[] aHandler, int defaultButton, int cancelButton) {
    this(aTitle, aMessage,
        createOptions(aButtonLabels, aMnemonics, aHandler, defaultButton, cancelButton));

  }

  public OptionDialog(String aTitle, String aMessage, ColumnDef[] options) {
    this(aTitle, aMessage, options, null);
  }

  public OptionDialog(String aTitle, String aMessage, ColumnDef[] options, Object[] aInit) {

    super();

    title2 = aTitle;
    message = aMessage;
    this.options = options;

    // Runs from the constructor, before any subclass field initializers, so an override can
    // prepare state that createContent needs only from aInit.
    initialize(aInit);

    buildLayout();
  }

  public void initialize(Object[] aInit) {

  }

  private void buildLayout() {

    int row = 0;

    setLayout(new GridBagLayout());

    int width = getDialogWidth();

    // The message area is built only when a title is given, so with a null title the message is
    // never shown and messageArea stays null.
    if (title2 != null) {

      messageArea = new JTextArea();
      // Disabled so the text cannot be edited or focused; the disabled colour is reset to the
      // normal foreground so it still reads like a label.
      messageArea.setEnabled(false);
      messageArea.setDisabledTextColor(messageArea.getForeground());
      messageArea.setBackground(UIManager.getColor("Label.background"));
      messageArea.setFont(UIManager.getFont("Label.font"));
      messageArea.setLineWrap(true);
      messageArea.setWrapStyleWord(true);
      messageArea.setText(message);

      messageArea.setBorder(null);

      JPanel top = new JPanel(new GridBagLayout());

      top.setBorder(BorderFactory.createTitledBorder(title2));

      GridBagHelper.setConstraintInsets(10, 10, 10, 10);
      GridBagHelper.addWeighted(top, messageArea, 0, 0, true, false);

      GridBagHelper.resetInsets();
      GridBagHelper.addWeighted(this, top, 0, row++, true, false);
      GridBagHelper.setConstraintInsets(12, 0, 0, 0);
    }

    Component c = createContent();

    if (c != null) {
      GridBagHelper.addWeighted(this, c, 0, row++, true, false);

      // Forces the content to the dialog width while keeping its own preferred height, e.g. 450
      // wide with the default getDialogWidth.
      if (c instanceof JComponent)
        ((JComponent) c).setPreferredSize(new Dimension(width, c.getPreferredSize().height));
    }

    GridBagHelper.resetInsets();

    c = createFooterSpacer();

    if (c instanceof JComponent)
      ((JComponent) c).setPreferredSize(new Dimension(width, c.getPreferredSize().height));

    // The spacer is the only row added with the last flag true, so it is the row meant to take the
    // spare vertical space.
    GridBagHelper.addWeighted(this, c, 0, row++, true, true);

    c = createSouthComponent();

    if (c != null) {
      GridBagHelper.addWeighted(this, c, 0, row++, true, false);
    }

    JPanel mpanel = new JPanel(new GridBagLayout());

    c = createLeftComponent();

    // An empty label stands in so column 0 of the button row always holds a cell, with the buttons
    // at columns 1 to n.
    if (c == null)
      c = new JLabel();

    GridBagHelper.addWeighted(mpanel, c, 0, 0, true, false);

    ComponentWidthEqualizer equal = new ComponentWidthEqualizer();

    GridBagHelper.setConstraintInsets(0, 6, 0, 0);

    // left/right arrow keys move the focus between the buttons, wrapping around
    KeyAdapter kl = new KeyAdapter() {
      // A key from a component not in buttons leaves p at -1, so Right then focuses the first
      // button and Left the last.
      public void keyPressed(KeyEvent aKeyEvent) {

        Component c = aKeyEvent.getComponent();
        int p = -1;

        for (int j = 0; j < buttons.length; j++) {
          if (buttons[j] == c) {
            p = j;
            break;
          }
        }

        int k = aKeyEvent.getKeyCode();

        // With three buttons, Right from index 2 wraps to 0; Left from index 0 wraps to 2.
        if (KeyEvent.VK_RIGHT == k) {
          int i = p;
          if (i >= buttons.length - 1)
            i = 0;
          else
            i++;

          buttons[i].requestFocus();

        } else if (KeyEvent.VK_LEFT == k) {
          int i = p;
          if (i <= 0)
            i = buttons.length - 1;
          else
            i--;

          buttons[i].requestFocus();
        }
      }
    };

    buttons = new JButton[options.length];

    for (int i = 0; i < options.length; i++) {

      JButton b2 = new JButton(options[i].getName());

      b2.setMnemonic(options[i].getMnemonic());

      b2.addKeyListener(kl);

      buttonByOption.put(options[i], b2);

      // Identity comparisons: only the shared static instances reach these hooks, not
      // equal-looking options made elsewhere.
      if (options[i] == okOption || options[i] == yesOption) {

        b2.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent aActionEvent) {
            // Set before onAccept so the hook, and anyone it notifies, already sees isAccepted()
            // as true.
            accepted = true;
            onAccept();
          }
        });

      } else if (options[i] == noOption || options[i] == cancelOption) {

        b2.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent aActionEvent) {
            onCancel();
          }
        });
      } else if (options[i] == noOptionPlain) {

        b2.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent aActionEvent) {
            onNoAction();
          }
        });

      } else if (options[i] == helpOption) {
        b2.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent aActionEvent) {
            onHelp();
          }
        });

      } else if (options[i] == applyOption) {
        b2.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent aActionEvent) {
            onApply();
          }
        });
      }

      // Runs alongside any built-in hook above, so a static option with a renderer triggers both
      // on one press.
      if (options[i].getRenderer() != null) {
        final ColumnDef option = options[i];
        b2.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent aActionEvent) {

            ActionContext actionContext = new ActionContext(OptionDialog.this, option, aActionEvent);

            option.getRenderer().handle(actionContext);
          }
        });
      }

      // isVisible marks the default button and isEditable the cancel button; the default check
      // wins when both are true.
      if (options[i].isVisible()) {
        setDefaultButton(b2);
      } else if (options[i].isEditable()) {
        setCancelButton(b2);
      }

      GridBagHelper.addAt(mpanel, b2, i + 1, 0);

      equal.addComponent(b2);

      buttons[i] = b2;
    }

    GridBagHelper.resetInsets();
    // The width equalizer gets getButtonPanelHeight() as its minimum width, 75 by default.
    equal.setMinimumWidth(getButtonPanelHeight());
    GridBagHelper.setConstraintInsets(7, 0, 0, 0);
    GridBagHelper.addWeighted(this, mpanel, 0, row++, true, false);

    GridBagHelper.resetInsets();
  }

  /**
   * The preferred width of 0 is replaced by the dialog width in buildLayout; only the height from
   * getSpacerHeight counts.
   */
  public Component createFooterSpacer() {

    JLabel l = new JLabel();

    l.setPreferredSize(new Dimension(0, getSpacerHeight()));

    return l;
  }

  /**
   * Does nothing when the dialog was built without a title, since no message area exists then.
   */
  public void setMessage(String aMessage) {

    if (messageArea != null) {

      messageArea.setText(aMessage);
    }
  }

  public Component createLeftComponent() {

    return null;
  }

  public Component createSouthComponent() {

    return null;
  }

  public void onAccept() {
  }

  public void onNoAction() {
  }

  public void onCancel() {
  }

  public void onHelp() {
  }

  public void onApply() {
  }

  public int getButtonPanelHeight() {

    return 75;
  }

  public int getDialogWidth() {

    return 450;
  }

  public int getSpacerHeight() {

    return 70;
  }

  /**
   * Called once during construction; returning null leaves out the content row.
   */
  public abstract Component createContent();

  public boolean isAccepted() {
    return accepted;
  }

  public void setAccepted(boolean aAccepted) {
    accepted = aAccepted;
  }

  /**
   * aHandler must be as long as aButtonLabels or this throws; aMnemonics needs at least as many
   * entries. E.g. defaultButton 0 and cancelButton 2 mark the first option as default and the
   * third as cancel; -1 marks none.
   */
  public static ColumnDef[] createOptions(String[] aButtonLabels, char[] aMnemonics,
      ButtonHandler[] aHandler, int defaultButton, int cancelButton) {

    if (aHandler.length != aButtonLabels.length)
      throw new IllegalArgumentException("aHandler.length must be equal aButtonLabels.length");

    ColumnDef[] btnDef = new ColumnDef[aButtonLabels.length];

    for (int i = 0; i < btnDef.length; i++) {
      btnDef[i] = new ColumnDef(aButtonLabels[i], aMnemonics[i], aHandler[i], defaultButton == i,
          cancelButton == i);
    }

    return btnDef;
  }

  public JButton[] getButtons() {
    return buttons;
  }

  public ColumnDef[] getOptions() {
    return options;
  }

  /**
   * Returns null for an option this dialog was not built with.
   */
  public JButton getButton(ColumnDef aColumnDef) {

    return (JButton) buttonByOption.get(aColumnDef);
  }

  public JButton getApplyButton() {

    return getButton(applyOption);
  }

  public JButton getCancelButton2() {

    return getButton(noOption);
  }

  public JButton getNoButton() {

    return getButton(noOptionPlain);
  }

  public JButton getYesButton() {

    return getButton(yesOption);
  }

  /**
   * Ignored without a message area; after changing the row count, the area's parent is laid out
   * again so the new height takes effect.
   */
  public void setRows(int aRowCount) {

    if (messageArea != null) {
      messageArea.setRows(aRowCount);
      messageArea.getParent().doLayout();
    }
  }

  public JTextArea getMessageArea() {

    return messageArea;
  }
}
