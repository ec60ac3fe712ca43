/*
 * Shows JOptionPane-style dialogs whose window this class builds itself. Every static show method
 * passes through overloads that add a UIManager title and default message or option types. The
 * overloads end in one of four methods: showOptionDialog, the seven-argument showInputDialog,
 * showInternalOptionDialog or showInternalInputDialog. The modal ones create an OptionPaneAdapter
 * and wrap it with buildDialog. They then add an OptionKeyListener to each component of the pane's
 * second child, show the dialog and turn the pane's value or input value into the result. The
 * internal ones use a JInternalFrame from createInternalFrame instead and give keyboard focus back
 * to its previous owner afterwards.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * The static methods here hide JOptionPane's rather than override them, so a call reaches this
 * class's versions only when it is made through OptionPaneAdapter or from inside it. The
 * unqualified calls in the overloads below all resolve to this class.
 */
public class OptionPaneAdapter extends JOptionPane {
  /**
   * Constructs a <code>JOptionPane</code> with a test message.
   */
  public OptionPaneAdapter() {
    // Uses a fixed sample text as the message and then takes the same defaults as the one-argument
    // form: PLAIN_MESSAGE, DEFAULT_OPTION, no icon, no options and no initial value.
    this("JOptionPane message");
  }

  /**
   * Constructs a <code>JOptionPane</code> instance with the
   * specified message.
   *
   * @param message  the <code>Object</code> to display
   */
  public OptionPaneAdapter(Object message) {
    // PLAIN_MESSAGE means the look and feel shows no message icon unless one is passed further
    // down the chain.
    this(message, PLAIN_MESSAGE);
  }

  /**
   * Constructs a <code>JOptionPane</code> instance with the
   * specified message and message type.
   *
   * @param message  the <code>Object</code> to display
   * @param messageType  the type of message to be displayed:
   *			<code>ERROR_MESSAGE</code>,
   *			<code>INFORMATION_MESSAGE</code>,
   *			<code>WARNING_MESSAGE</code>,
   *			<code>QUESTION_MESSAGE</code>,
   *			or <code>PLAIN_MESSAGE</code>
   */
  public OptionPaneAdapter(Object message, int messageType) {
    // DEFAULT_OPTION leaves the look and feel to supply its single default button.
    this(message, messageType, DEFAULT_OPTION);
  }

  /**
   * Constructs a <code>JOptionPane</code> instance with the
   * specified message, message type, and the option type.
   *
   * @param message  the <code>Object</code> to display
   * @param messageType  the type of message to be displayed:
   *			<code>ERROR_MESSAGE</code>,
   *			<code>INFORMATION_MESSAGE</code>,
   *			<code>WARNING_MESSAGE</code>,
   *			<code>QUESTION_MESSAGE</code>,
   *			or <code>PLAIN_MESSAGE</code>
   * @param optionType  the options to display in the
   *			pane:
   *                    <code>DEFAULT_OPTION</code>,
   *			<code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>,
   *                    <code>OK_CANCEL_OPTION</code>
   */
  public OptionPaneAdapter(Object message, int messageType, int optionType) {
    this(message, messageType, optionType, null);
  }

  /**
   * Constructs a <code>JOptionPane</code> instance with the
   * specified message, message type, option type and icon.
   *
   * @param message  the object to display
   * @param messageType  the type of message to be displayed:
   *			<code>ERROR_MESSAGE</code>,
   *			<code>INFORMATION_MESSAGE</code>,
   *			<code>WARNING_MESSAGE</code>,
   *			<code>QUESTION_MESSAGE</code>,
   *			or <code>PLAIN_MESSAGE</code>
   * @param optionType  the options to display in the
   *			pane:
   *                    <code>DEFAULT_OPTION</code>,
   *			<code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>,
   *                    <code>OK_CANCEL_OPTION</code>
   * @param icon  the <code>Icon</code> image to display
   */
  public OptionPaneAdapter(Object message, int messageType, int optionType, Icon icon) {
    this(message, messageType, optionType, icon, null);
  }

  /**
   * Constructs a <code>JOptionPane</code> instance with the
   * specified message, message type, option type, icon, and
   * options.
   *
   * @param message  the object to display
   * @param messageType  the type of message to be displayed:
   *			<code>ERROR_MESSAGE</code>,
   *			<code>INFORMATION_MESSAGE</code>,
   *			<code>WARNING_MESSAGE</code>,
   *			<code>QUESTION_MESSAGE</code>,
   *			or <code>PLAIN_MESSAGE</code>
   * @param optionType  the options to display in the
   *			pane:
   *                    <code>DEFAULT_OPTION</code>,
   *			<code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>,
   *                    <code>OK_CANCEL_OPTION</code>
   * @param icon  the Icon image to display
   * @param options  the choices the user can select
   */
  public OptionPaneAdapter(Object message, int messageType, int optionType, Icon icon, Object[] options) {
    this(message, messageType, optionType, icon, options, null);
  }

  /**
   * Constructs a <code>JOptionPane</code> instance with the
   * specified message, message type, option type, icon, options,
   * and initial value.
   *
   * @param message  the object to display
   * @param messageType  the type of message to be displayed:
   *			<code>ERROR_MESSAGE</code>,
   *			<code>INFORMATION_MESSAGE</code>,
   *			<code>WARNING_MESSAGE</code>,
   *			<code>QUESTION_MESSAGE</code>,
   *			or <code>PLAIN_MESSAGE</code>
   * @param optionType  the options to display in the
   *			pane:
   *                    <code>DEFAULT_OPTION</code>,
   *			<code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>,
   *                    <code>OK_CANCEL_OPTION</code>
   * @param icon  the Icon image to display
   * @param options  the choices the user can select
   * @param initialValue the choice that is initially selected; if null,
   *          then nothing will be initially selected;
   *		only meaningful if <code>options</code> is used;
   *		can be null
   */
  public OptionPaneAdapter(Object message, int messageType, int optionType, Icon icon, Object[] options, Object initialValue) {
    // Every other constructor ends here. With options null the look and feel builds the buttons
    // from optionType, and initialValue only matters when options is given.
    super(message, messageType, optionType, icon, options, initialValue);
  }

  /**
   * Shows a question-message dialog requesting input from the user. If
   * <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param message the <code>Object</code> to display
   * @return user's input
   * @exception HeadlessException if GraphicsEnvironment.isHeadless()
   * returns true.
   */
  public static String showInputDialog(Object message) throws HeadlessException {
    // Passes a null parent, so getWindowForComponent later falls back to getRootFrame for the
    // dialog's owner, and the dialog is centred on that frame's screen.
    return showInputDialog(null, message);
  }

  /**
   * Shows a question-message dialog requesting input from
   * the user with the input value initialized to
   * <code>initialSelectionValue</code>. If
   * <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param message the <code>Object</code> to display
   * @param initialSelectionValue the value used to initialize the input
   *			field
   * @return user's input
   */
  public static String showInputDialog(Object message, Object initialSelectionValue) {
    // Also uses the null-parent fallback. It goes through the three-argument form, which adds the
    // input-dialog title from UIManager and QUESTION_MESSAGE.
    return showInputDialog(null, message, initialSelectionValue);
  }

  /**
   * Shows a question-message dialog requesting input from the user
   * and parented to <code>parentComponent</code>. If
   * <code>message</code> is a <code>Component</code> it is added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code>
   * 		in which the dialog is displayed; if
   *          <code>null</code>, or if the
   *          <code>parentComponent</code> has no
   *          <code>Frame</code>, a
   *		   default <code>Frame</code> is used
   * @param message  the <code>Object</code> to display
   * @return user's input
   * @exception HeadlessException if GraphicsEnvironment.isHeadless()
   * returns true.
   *
   */
  public static String showInputDialog(Component parentComponent, Object message) throws HeadlessException {
    // The title is read from UIManager on every call, so a look-and-feel change is picked up by
    // the next dialog. No icon, selection values or initial value are passed, so the user gets an
    // empty free-text field.
    return showInputDialog(parentComponent, message, UIManager.getString("OptionPane.inputDialogTitle"), QUESTION_MESSAGE);
  }

  /**
   * Prompts the user for input.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code>
   *			in which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *                    <code>parentComponent</code> has no
   *                    <code>Frame</code>, a
   *			   default <code>Frame</code> is used
   * @param message  the <code>Object</code> to display
   * @param initialSelectionValue the value used to initialize the input
   *			field
   * @return user's input
   */
  public static String showInputDialog(Component parentComponent, Object message, Object initialSelectionValue) {
    // The cast holds because selectionValues is null, so the pane collects typed text. A cancelled
    // or closed dialog yields null, which casts without error.
    return (String)showInputDialog(parentComponent, message, UIManager.getString("OptionPane.inputDialogTitle"), QUESTION_MESSAGE, null, null, initialSelectionValue);
  }

  /**
   * Shows a dialog requesting input from the user parented to
   * <code>parentComponent</code> with the dialog having the title
   * <code>title</code> and message type <code>messageType</code>.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *			dialog is displayed; if <code>null</code>, or if the
   *			<code>parentComponent</code> has no <code>Frame</code>,
   *			a default <code>Frame</code> is used
   * @param message the <code>Object</code> to display
   * @param title    the <code>String</code> to display in the
   *			dialog title bar
   * @param messageType the type of message to be displayed:
   *		<code>ERROR_MESSAGE</code>,
   *		<code>INFORMATION_MESSAGE</code>,
   *		<code>WARNING_MESSAGE</code>,
   *		<code>QUESTION_MESSAGE</code>,
   *		or <code>PLAIN_MESSAGE</code>
   * @return user's input
   * @exception HeadlessException if GraphicsEnvironment.isHeadless()
   * returns true.
   */
  public static String showInputDialog(Component parentComponent, Object message, String title, int messageType) throws HeadlessException {
    // Same cast reasoning as above: no selection values means the input is typed text. A null
    // initial value gives the field no starting content.
    return (String)showInputDialog(parentComponent, message, title, messageType, null, null, null);
  }

  /**
   * Brings up an information-message dialog titled "Message".
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code>
   *			in which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *                    <code>parentComponent</code> has no
   *                    <code>Frame</code>, a
   *			   default <code>Frame</code> is used
   * @param message   the <code>Object</code> to display
   * @exception HeadlessException if GraphicsEnvironment.isHeadless()
   * returns true.
   *
   */
  public static void showMessageDialog(Component parentComponent, Object message) throws HeadlessException {
    // INFORMATION_MESSAGE picks the information icon and also, through toDecorationStyle, the
    // INFORMATION_DIALOG frame style when the look and feel draws window decorations.
    showMessageDialog(parentComponent, message, UIManager.getString("OptionPane.messageDialogTitle"), INFORMATION_MESSAGE);
  }

  /**
   * Brings up a dialog that displays a message using a default
   * icon determined by the <code>messageType</code> parameter.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is displayed.
   *
   * @param parentComponent determines the <code>Frame</code> in
   *			which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *                    <code>parentComponent</code> has no
   *                    <code>Frame</code>, a
   *			   default <code>Frame</code> is used
   * @param message   the <code>Object</code> to display
   * @param title     the title string for the dialog
   * @param messageType the type of message to be displayed:
   *		<code>ERROR_MESSAGE</code>,
   *		<code>INFORMATION_MESSAGE</code>,
   *		<code>WARNING_MESSAGE</code>,
   *		<code>QUESTION_MESSAGE</code>,
   *		or <code>PLAIN_MESSAGE</code>
   * @exception HeadlessException if GraphicsEnvironment.isHeadless()
   * returns true.
   */
  public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType) throws HeadlessException {
    // A null icon leaves the choice of icon to the look and feel, based on messageType.
    showMessageDialog(parentComponent, message, title, messageType, null);
  }

  /**
   * Brings up a dialog displaying a message, specifying all parameters.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code>
   *			in which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *			  <code>parentComponent</code> has no
   *			  <code>Frame</code>, a
   *			  default <code>Frame</code> is used
   * @param message   the <code>Object</code> to display
   * @param title     the title string for the dialog
   * @param messageType the type of message to be displayed:
   *		<code>ERROR_MESSAGE</code>,
   *		<code>INFORMATION_MESSAGE</code>,
   *		<code>WARNING_MESSAGE</code>,
   *		<code>QUESTION_MESSAGE</code>,
   *		or <code>PLAIN_MESSAGE</code>
   * @param icon the icon to display in the dialog
   * @exception HeadlessException if GraphicsEnvironment.isHeadless()
   * returns true.
   */
  public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType, Icon icon) throws HeadlessException {
    // A message dialog is just an option dialog with DEFAULT_OPTION and no custom options, so the
    // user sees the look and feel's single button. The int that showOptionDialog returns is
    // discarded, so closing and confirming cannot be told apart here.
    showOptionDialog(parentComponent, message, title, DEFAULT_OPTION, messageType, icon, null, null);
  }

  /**
   * Brings up a dialog with the options <i>Yes</i>,
   * <i>No</i> and <i>Cancel</i>; with the
   * title, <b>Select an Option</b>. If <code>message</code> is a
   * <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code> in
   *			which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *			  <code>parentComponent</code> has no
   *			  <code>Frame</code>, a
   *			  default <code>Frame</code> is used
   * @param message the <code>Object</code> to display
   * @return an int indicating the option selected by the user
   * @exception HeadlessException if GraphicsEnvironment.isHeadless()
   * returns true.
   */
  public static int showConfirmDialog(Component parentComponent, Object message) throws HeadlessException {
    // Defaults to YES_NO_CANCEL_OPTION and the title stored under OptionPane.titleText. The result
    // is YES_OPTION (0), NO_OPTION (1), CANCEL_OPTION (2) or CLOSED_OPTION (-1).
    return showConfirmDialog(parentComponent, message, UIManager.getString("OptionPane.titleText"), YES_NO_CANCEL_OPTION);
  }

  /**
   * Brings up a dialog where the number of choices is determined
   * by the <code>optionType</code> parameter. If <code>message</code>
   * is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent  determines the <code>Frame</code> in
   *			which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *			  <code>parentComponent</code> has no
   *			  <code>Frame</code>, a
   *			  default <code>Frame</code> is used
   * @param message   the <code>Object</code> to display
   * @param title     the title string for the dialog
   * @param optionType an int designating the options available on the dialog:
   *                    <code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>, or
   *			<code>OK_CANCEL_OPTION</code>
   * @return an int indicating the option selected by the user
   * @exception HeadlessException if GraphicsEnvironment.isHeadless()
   * returns true.
   */
  public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType) throws HeadlessException {
    // QUESTION_MESSAGE selects both the question icon and, for decorated dialogs, the
    // QUESTION_DIALOG style.
    return showConfirmDialog(parentComponent, message, title, optionType, QUESTION_MESSAGE);
  }

  /**
   * Brings up a dialog where the number of choices is determined
   * by the <code>optionType</code> parameter, where the
   * <code>messageType</code>
   * parameter determines the icon to display.
   * The <code>messageType</code> parameter is primarily used to supply
   * a default icon from the Look and Feel.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code> in
   *			which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *			  <code>parentComponent</code> has no
   *			  <code>Frame</code>, a
   *			  default <code>Frame</code> is used
   * @param message   the <code>Object</code> to display
   * @param title     the title string for the dialog
   * @param optionType an integer designating the options available
   *			on the dialog:
   *			<code>DEFAULT_OPTION</code>,
   *                    <code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>, or
   *			<code>OK_CANCEL_OPTION</code>
   * @param messageType an int designating the kind of message
   *			this is:
   *			<code>ERROR_MESSAGE</code>,
   *			<code>INFORMATION_MESSAGE</code>,
   *			<code>WARNING_MESSAGE</code>,
   *			<code>QUESTION_MESSAGE</code>,
   *			or <code>PLAIN_MESSAGE</code>
   * @return an int indicating the option selected by the user
   * @exception HeadlessException if GraphicsEnvironment.isHeadless()
   * returns true.
   */
  public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType) throws HeadlessException {
    // A null icon here means the look and feel picks the icon from messageType.
    return showConfirmDialog(parentComponent, message, title, optionType, messageType, null);
  }

  /**
   * Brings up a dialog with a specified icon, where the number of
   * choices is determined by the <code>optionType</code> parameter.
   * The <code>messageType</code> parameter is primarily used to supply
   * a default icon from the look and feel.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code>
   *			in which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *			  <code>parentComponent</code> has no
   *			  <code>Frame</code>, a
   *			  default <code>Frame</code> is used
   * @param message   the Object to display
   * @param title     the title string for the dialog
   * @param optionType an integer designating the options available
   *			on the dialog:
   *			<code>DEFAULT_OPTION</code>,
   *			<code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>,
   *                    <code>OK_CANCEL_OPTION</code>
   * @param messageType an int designating the kind of message this is:
   *                    <code>ERROR_MESSAGE</code>,
   *			<code>INFORMATION_MESSAGE</code>,
   *			<code>WARNING_MESSAGE</code>,
   *			<code>QUESTION_MESSAGE</code>,
   *			or <code>PLAIN_MESSAGE</code>
   * @param icon       the icon to display in the dialog
   * @return an int indicating the option selected by the user
   * @exception HeadlessException if GraphicsEnvironment.isHeadless()
   * returns true.
   */
  public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon) throws HeadlessException {
    // With options null, showOptionDialog returns the Integer that the clicked look-and-feel
    // button stored as the pane's value. For example, pressing No in a YES_NO_CANCEL_OPTION dialog
    // returns NO_OPTION, which is 1. Closing the window gives CLOSED_OPTION.
    return showOptionDialog(parentComponent, message, title, optionType, messageType, icon, null, null);
  }

  /**
   * Brings up a internal dialog panel with the specified
   * message. If <code>message</code> is a <code>Component</code> it's added
   * to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code> in
   *			which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *			  <code>parentComponent</code> has no
   *			  <code>Frame</code>, a
   *			  default <code>Frame</code> is used
   * @param message   the <code>Object</code> to display
   */
  public static void showInternalMessageDialog(Component parentComponent, Object message) {
    // The internal variants show the pane in a JInternalFrame placed by createInternalFrame
    // relative to parentComponent, not in a separate window. They use the same UIManager title key
    // as the modal message dialog.
    showInternalMessageDialog(parentComponent, message, UIManager.getString("OptionPane.messageDialogTitle"), INFORMATION_MESSAGE);
  }

  /**
   * Brings up an internal dialog panel that displays a message
   * using a default icon determined by the <code>messageType</code>
   * parameter.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code>
   *			in which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *			  <code>parentComponent</code> has no
   *			  <code>Frame</code>, a
   *			  default <code>Frame</code> is used
   * @param message   the <code>Object</code> to display
   * @param title     the title string for the dialog
   * @param messageType the type of message to be displayed:
   *		<code>ERROR_MESSAGE</code>,
   *		<code>INFORMATION_MESSAGE</code>,
   *		<code>WARNING_MESSAGE</code>,
   *		<code>QUESTION_MESSAGE</code>,
   *		or <code>PLAIN_MESSAGE</code>
   */
  public static void showInternalMessageDialog(Component parentComponent, Object message, String title, int messageType) {
    // A null icon leaves icon selection to the look and feel.
    showInternalMessageDialog(parentComponent, message, title, messageType, null);
  }

  /**
   * Brings up an internal dialog panel displaying a message,
   * specifying all parameters.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code>
   *			in which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *			  <code>parentComponent</code> has no
   *			  <code>Frame</code>, a
   *			  default <code>Frame</code> is used
   * @param message   the <code>Object</code> to display
   * @param title     the title string for the dialog
   * @param messageType the type of message to be displayed:
   *		<code>ERROR_MESSAGE</code>,
   *		<code>INFORMATION_MESSAGE</code>,
   *		<code>WARNING_MESSAGE</code>,
   *		<code>QUESTION_MESSAGE</code>,
   *		or <code>PLAIN_MESSAGE</code>
   * @param icon the icon to display in the dialog
   */
  public static void showInternalMessageDialog(Component parentComponent, Object message, String title, int messageType, Icon icon) {
    // Like the modal form, this is an option dialog with DEFAULT_OPTION, and its int result is
    // dropped.
    showInternalOptionDialog(parentComponent, message, title, DEFAULT_OPTION, messageType, icon, null, null);
  }

  /**
   * Brings up an internal dialog panel with the options <i>Yes</i>,
   * <i>No</i> and <i>Cancel</i>; with the
   * title, <b>Select an Option</b>. If <code>message</code> is a
   * <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *			dialog is displayed; if <code>null</code>, or if the
   *			<code>parentComponent</code> has no <code>Frame</code>,
   *			a default <code>Frame</code> is used
   * @param message the <code>Object</code> to display
   * @return an int indicating the option selected by the user
   */
  public static int showInternalConfirmDialog(Component parentComponent, Object message) {
    // Same defaults as the modal confirm dialog: YES_NO_CANCEL_OPTION and the OptionPane.titleText
    // title.
    return showInternalConfirmDialog(parentComponent, message, UIManager.getString("OptionPane.titleText"), YES_NO_CANCEL_OPTION);
  }

  /**
   * Brings up an internal dialog panel where the number of choices
   * is determined by the <code>optionType</code> parameter.
   * If <code>message</code> is a <code>Component</code> it's added to
   * the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *			dialog is displayed; if <code>null</code>, or if the
   *			<code>parentComponent</code> has no <code>Frame</code>,
   *			a default <code>Frame</code> is used
   * @param message the <code>Object</code> to display
   * @param title the title string for the dialog
   * @param optionType an int designating the options available on dialog:
   *			<code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>,
   *                    <code>OK_CANCEL_OPTION</code>
   * @return an int indicating the option selected by the user
   */
  public static int showInternalConfirmDialog(Component parentComponent, Object message, String title, int optionType) {
    // Adds QUESTION_MESSAGE, which only affects the icon here because internal frames do not go
    // through toDecorationStyle.
    return showInternalConfirmDialog(parentComponent, message, title, optionType, QUESTION_MESSAGE);
  }

  /**
   * Brings up an internal dialog panel where the number of choices
   * is determined by the <code>optionType</code> parameter, where the
   * <code>messageType</code>
   * parameter determines the icon to display.
   * The <code>messageType</code> parameter is primarily used to supply
   * a default icon from the Look and Feel.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *			dialog is displayed; if <code>null</code>, or if the
   *			<code>parentComponent</code> has no <code>Frame</code>,
   *			a default <code>Frame</code> is used
   * @param message the <code>Object</code> to display
   * @param title the title string for the dialog
   * @param optionType an integer designating the options available
   *			on the dialog:
   *			<code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>,
   *			or <code>OK_CANCEL_OPTION</code>
   * @param messageType an integer designating the kind of message this is;
   *		primarily used to determine the icon from the pluggable
   *		Look and Feel
   * @return an int indicating the option selected by the user;
   * returns <code>CLOSED_OPTION</code> if the user closed the window without
   * selecting a button
   */
  public static int showInternalConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType) {
    // A null icon means the look and feel chooses one from messageType.
    return showInternalConfirmDialog(parentComponent, message, title, optionType, messageType, null);
  }

  /**
   * Brings up an internal dialog panel with a specified icon, where
   * the number of choices is determined by the <code>optionType</code>
   * parameter.
   * The <code>messageType</code> parameter is primarily used to supply
   * a default icon from the look and feel.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *			dialog is displayed; if <code>null</code>, or if the
   *			<code>parentComponent</code> has no <code>Frame</code>,
   *			a default <code>Frame</code> is used
   * @param message the Object to display
   * @param title the title string for the dialog
   * @param optionType an integer designating the options available on the
   *			dialog:
   *			<code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>,
   *                    or <code>OK_CANCEL_OPTION</code>
   * @param messageType an int designating the kind of message this is,
   *			primarily used to determine the icon from the pluggable
   *		      Look and Feel
   * @param icon the icon to display in the dialog
   * @return an int indicating the option selected by the user
   */
  public static int showInternalConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon) {
    // Returns showInternalOptionDialog's mapping: the button's Integer code when options is null,
    // or CLOSED_OPTION when no choice was made.
    return showInternalOptionDialog(parentComponent, message, title, optionType, messageType, icon, null, null);
  }

  /**
   * Shows a question-message dialog requesting input from
   * the user parented to <code>parentComponent</code>.
   * The dialog is displayed on top of the <code>Component</code>'s
   * frame, and is usually positioned below the <code>Component</code>.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *			dialog is displayed; if <code>null</code>, or if the
   *			<code>parentComponent</code> has no <code>Frame</code>,
   *			a default <code>Frame</code> is used
   * @param message the <code>Object</code> to display
   * @return user's input, or <code>null</code> meaning the user
   *			canceled the input
   * @see #showInternalInputDialog(java.awt.Component,java.lang.Object,java.lang.String,int)
   */
  public static String showInternalInputDialog(Component parentComponent, Object message) {
    // Fills in the input-dialog title and QUESTION_MESSAGE, like the modal one-argument input
    // dialog.
    return showInternalInputDialog(parentComponent, message, UIManager.getString("OptionPane.inputDialogTitle"), QUESTION_MESSAGE);
  }

  /**
   * Shows a dialog requesting input from the user parented to
   * <code>parentComponent</code> with the dialog having the title
   * <code>title</code> and message type <code>messageType</code>.
   * The dialog is displayed on top of the <code>Component</code>'s
   * frame, and is usually positioned below the <code>Component</code>.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is
   * displayed.
   *
   * @param parentComponent determines the <code>Frame</code> in
   *			which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *			  <code>parentComponent</code> has no
   *			  <code>Frame</code>, a
   *			  default <code>Frame</code> is used
   * @param message the <code>Object</code> to display
   * @param title the <code>String</code> to display in the
   *			dialog's title bar
   * @param messageType the type of message that is to be displayed:
   *                    <code>ERROR_MESSAGE</code>,
   *			<code>INFORMATION_MESSAGE</code>,
   *			<code>WARNING_MESSAGE</code>,
   *			<code>QUESTION_MESSAGE</code>,
   *		    or <code>PLAIN_MESSAGE</code>
   * @return user's input
   * @see #showInternalInputDialog(java.awt.Component,java.lang.Object,java.lang.String,int)
   */
  public static String showInternalInputDialog(Component parentComponent, Object message, String title, int messageType) {
    // The cast holds because no selection values are passed, so the result is typed text or null.
    return (String)showInternalInputDialog(parentComponent, message, title, messageType, null, null, null);
  }

  /**
   * Prompts the user for input in a blocking internal dialog where the
   * initial selection, possible selections, and all other options can
   * be specified. The user will able to choose from
   * <code>selectionValues</code>, where <code>null</code> implies the
   * user can input
   * whatever they wish, usually by means of a <code>JTextField</code>.
   * <code>initialSelectionValue</code>
   * is the initial value to prompt the user with. It is up to the UI to decide
   * how best to represent the <code>selectionValues</code>, but usually a
   * <code>JComboBox</code>, <code>JList</code>, or <code>JTextField</code>
   * will be used.
   * If <code>message</code> is a <code>Component</code> it's added to the
   * pane, otherwise a <code>JLabel</code> containing the <code>message</code>
   * is displayed.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *			dialog is displayed; if <code>null</code>, or if the
   *			<code>parentComponent</code> has no <code>Frame</code>,
   *			a default <code>Frame</code> is used
   * @param message the <code>Object</code> to display
   * @param title the <code>String</code> to display in the dialog title bar
   * @param messageType the type of message that is to be displayed:
   *			<code>ERROR_MESSAGE</code>,
   *			<code>INFORMATION_MESSAGE</code>,
   *			<code>WARNING_MESSAGE</code>,
   *			<code>QUESTION_MESSAGE</code>,
   *			or <code>PLAIN_MESSAGE</code>
   * @param icon the <code>Icon</code> image to display
   * @param selectionValues an array of <code>Object</code>s that
   *			gives the possible selections
   * @param initialSelectionValue the value used to initialize the input field
   * @return user's input, or <code>null</code> meaning the user
   *			canceled the input
   */
  public static Object showInternalInputDialog(Component parentComponent, Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue) {
    // Builds a plain JOptionPane, not an OptionPaneAdapter, so this path gets no OptionKeyListener
    // and none of buildDialog's listeners. The option type is always OK_CANCEL_OPTION.
    JOptionPane pane = new JOptionPane(message, messageType, OK_CANCEL_OPTION, icon, null, null);
    // The focus owner is captured before the internal frame exists, so it is the component that
    // had focus beforehand and can get it back afterwards.
    Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    // With selectionValues null the pane asks for free text; with an array the user picks one of
    // its elements.
    pane.setWantsInput(true);
    pane.setSelectionValues(selectionValues);
    pane.setInitialSelectionValue(initialSelectionValue);
    JInternalFrame dialog = pane.createInternalFrame(parentComponent, title);
    // Puts initial focus on the input component before the frame is shown.
    pane.selectInitialValue();
    dialog.setVisible(true);
    waitUntilClosed(dialog);
    // Re-selects the parent when it is itself an internal frame.
    if(parentComponent instanceof JInternalFrame) {
      try {
        ((JInternalFrame)parentComponent).setSelected(true);
      } catch(PropertyVetoException e) {
        // selecting the parent frame is optional
      }
    }
    // isShowing guards against an old focus owner that was removed or hidden while the dialog was
    // up.
    if(focusOwner != null && focusOwner.isShowing()) {
      focusOwner.requestFocus();
    }
    Object result = pane.getInputValue();
    // UNINITIALIZED_VALUE is JOptionPane's marker for input that was never committed. It means
    // Cancel or a close, so callers get null instead of the marker object.
    if(result == UNINITIALIZED_VALUE) {
      return null;
    }
    return result;
  }

  /**
   * Brings up a dialog with a specified icon, where the initial
   * choice is determined by the <code>initialValue</code> parameter and
   * the number of choices is determined by the <code>optionType</code>
   * parameter.
   * <p>
   * If <code>optionType</code> is <code>YES_NO_OPTION</code>, or
   * <code>YES_NO_CANCEL_OPTION</code>
   * and the <code>options</code> parameter is <code>null</code>,
   * then the options are
   * supplied by the look and feel.
   * <p>
   * The <code>messageType</code> parameter is primarily used to supply
   * a default icon from the look and feel.
   *
   * @param parentComponent determines the <code>Frame</code>
   *			in which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *			  <code>parentComponent</code> has no
   *			  <code>Frame</code>, a
   *			  default <code>Frame</code> is used
   * @param message the Object to display
   * @param title the title string for the dialog
   * @param optionType an integer designating the options available on
   *			the dialog:
   *			<code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>,
   *                    or <code>OK_CANCEL_OPTION</code>
   * @param messageType an integer designating the kind of message this is,
   *			primarily used to determine the icon from the pluggable
   *		      Look and Feel
   * @param icon the icon to display in the dialog
   * @param options an array of objects indicating the possible choices
   *			the user can make; if the objects are components, they
   *			are rendered properly; non-<code>String</code>
   *			objects are
   *			rendered using their <code>toString</code> methods;
   *			to display an icon in the dialog, set this parameter
   *			to be an array containing one or more <code>Icon</code>
   *                 objects and <code>String</code>s
   * @param initialValue the object that represents the default selection
   *			for the dialog; only meaningful if <code>options</code>
   *			is used; can be <code>null</code>
   * @return an int indicating the option chosen by the user,
   *		or <code>CLOSED_OPTION</code> if the user closed
   *		the dialog
   */
  public static int showOptionDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue) throws HeadlessException {
    // The pane carries the caller's options and initialValue, so the buttons come from options
    // when given, and from optionType otherwise.
    OptionPaneAdapter pane = new OptionPaneAdapter(message, messageType, optionType, icon, options, initialValue);
    pane.setInitialValue(initialValue);
    // Orientation is copied from the parent, or from the shared root frame when there is no
    // parent, so right-to-left parents get mirrored panes.
    pane.setComponentOrientation(((parentComponent == null) ? getRootFrame() : parentComponent).getComponentOrientation());
    // buildDialog adds this pane to the dialog, centres it on screen and installs the listeners
    // that reset, set and react to the pane's value.
    JDialog dialog = pane.buildDialog(parentComponent, title, toDecorationStyle(messageType));
    
    // A single OptionKeyListener bound to this pane is shared by every component it is added to.
    OptionKeyListener keyListener = new OptionKeyListener(pane);    
    Container contentPane = null;
    // Mirrors the container choice in buildDialog, since the pane has to be looked up in the same
    // container it was added to.
    if (dialog instanceof ContainerProvider) {
      contentPane = ((ContainerProvider)dialog).getContainer();
    } else {
      contentPane = dialog.getContentPane();
    }
    // Child 0 of that container is the pane itself, because buildDialog adds it as the only child.
    // Child 1 of the pane is taken as the button area, as built by the Basic look and feel. A UI
    // with a different child order would make this cast or index fail.
    Container realContentPane = (Container)((Container)contentPane.getComponent(0)).getComponent(1);
    Component[] components = realContentPane.getComponents();
    // Only the direct children of that area get the listener, for example each option button, not
    // components nested deeper.
    for (int i = 0; i < components.length;i++) {
      Component item = components[i];      
      item.addKeyListener(keyListener);
    }    

    // Gives focus to the initialValue button before the dialog appears. The window focus listener
    // from buildDialog repeats this once on the first focus gain.
    pane.selectInitialValue();
    // Widening comes after buildDialog has centred the dialog and keeps its x, so all 10 extra
    // pixels go to the right. For example, a 300-pixel dialog at x=810 becomes 310 wide at the
    // same x.
    Rectangle bound = dialog.getBounds();
    bound.width += 10;// widen the dialog a little
    dialog.setBounds(bound);
    // The value is read right after this call, so the code relies on show() returning only once
    // the dialog is hidden. The value listener from buildDialog hides it when a choice is made.
    dialog.show();
    // Disposing frees the window; the pane keeps its value, which is read next.
    dialog.dispose();

    Object selectedValue = pane.getValue();
    // null is set by windowClosing in buildDialog, so closing the window maps to CLOSED_OPTION
    // (-1).
    if(selectedValue == null) {
      return CLOSED_OPTION;
    }
    // Without custom options, the look-and-feel buttons store Integer codes such as OK_OPTION (0)
    // or CANCEL_OPTION (2), and these are returned as they are. Any non-Integer value counts as
    // closed.
    if(options == null) {
      if(selectedValue instanceof Integer) {
        return ((Integer)selectedValue).intValue();
      }
      return CLOSED_OPTION;
    }
    // With custom options, the result is the index of the first element equal to the chosen value.
    // For options {"Save", "Discard", "Cancel"}, clicking Discard returns 1. A value matching no
    // element returns CLOSED_OPTION.
    for(int counter = 0, maxCounter = options.length; counter < maxCounter; counter++) {
      if(options[counter].equals(selectedValue)) {
        return counter;
      }
    }
    return CLOSED_OPTION;
  }

  /**
   * Brings up a dialog with a specified icon, where the initial
   * choice is determined by the <code>initialValue</code> parameter and
   * the number of choices is determined by the <code>optionType</code>
   * parameter.
   * <p>
   * If <code>optionType</code> is <code>YES_NO_OPTION</code>, or
   * <code>YES_NO_CANCEL_OPTION</code>
   * and the <code>options</code> parameter is <code>null</code>,
   * then the options are
   * supplied by the look and feel.
   * <p>
   * The <code>messageType</code> parameter is primarily used to supply
   * a default icon from the look and feel.
   *
   * @param parentComponent determines the <code>Frame</code>
   *			in which the dialog is displayed; if
   *                    <code>null</code>, or if the
   *			  <code>parentComponent</code> has no
   *			  <code>Frame</code>, a
   *			  default <code>Frame</code> is used
   * @param message the <code>Object</code> to display
   * @param title the title string for the dialog
   * @param messageType an integer designating the kind of message this is,
   *			primarily used to determine the icon from the pluggable
   *		      Look and Feel
   * @param icon the icon to display in the dialog
   * @param selectionValues an array of <code>Object</code>s that
   *			represent the possible selections for the dialog;
   *			if the objects are components, they
   *			are rendered properly; non-<code>String</code>
   *			objects are
   *			rendered using their <code>toString</code> methods;
   *			to display an icon in the dialog, set this parameter
   *			to be an array containing one or more <code>Icon</code>
   *                 objects and <code>String</code>s
   * @param initialValue the object that represents the default selection
   *			for the dialog
   * @return an Object representing the value chosen by the user
   *		or null if the user closed
   *		the dialog; this will be one of the elements in
   *		<code>options</code> if it is not <code>null</code>
   */
  public static Object showInputDialog(Component parentComponent, Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue) throws HeadlessException {
    // Input dialogs always use OK_CANCEL_OPTION and no custom options, so the buttons come from
    // the look and feel and only the input value matters.
    OptionPaneAdapter pane = new OptionPaneAdapter(message, messageType, OK_CANCEL_OPTION, icon,null, null);
    // Makes the pane show an input component: a text field when selectionValues is null, otherwise
    // a UI-chosen control listing the array's elements.
    pane.setWantsInput(true);
    pane.setSelectionValues(selectionValues);
    pane.setInitialSelectionValue(initialSelectionValue);
    // Same orientation rule as in showOptionDialog: the parent's, or the root frame's when there
    // is no parent.
    pane.setComponentOrientation(((parentComponent == null) ? getRootFrame() : parentComponent).getComponentOrientation());

    // Dialog construction and key-listener wiring are the same as in showOptionDialog, but there
    // is no 10-pixel widening.
    JDialog dialog = pane.buildDialog(parentComponent, title, toDecorationStyle(messageType));
  
    OptionKeyListener keyListener = new OptionKeyListener(pane);    
    Container contentPane = null;
    if (dialog instanceof ContainerProvider) {
      contentPane = ((ContainerProvider)dialog).getContainer();
    } else {
      contentPane = dialog.getContentPane();
    }      
    // Same index assumptions as in showOptionDialog: child 0 is the pane, and child 1 of the pane
    // holds the buttons.
    Container realContentPane = (Container)((Container)contentPane.getComponent(0)).getComponent(1);
    Component[] components = realContentPane.getComponents();
    for (int i = 0; i < components.length;i++) {
      Component item = components[i];      
      item.addKeyListener(keyListener);
    }    

    // Focuses the input component, so typing can start at once.
    pane.selectInitialValue();
    // As with the option dialog, the input value is read after show() and dispose() return.
    dialog.show();
    dialog.dispose();

    Object result = pane.getInputValue();
    // Cancel or a window close leaves the input value at UNINITIALIZED_VALUE, which is reported as
    // null. Otherwise the typed String or the selected element is returned.
    if(result == UNINITIALIZED_VALUE) {
      return null;
    }
    return result;
  }

  /**
   * Brings up an internal dialog panel with a specified icon, where
   * the initial choice is determined by the <code>initialValue</code>
   * parameter and
   * the number of choices is determined by the <code>optionType</code>
   * parameter.
   * <p>
   * If <code>optionType</code> is <code>YES_NO_OPTION</code>, or
   * <code>YES_NO_CANCEL_OPTION</code>
   * and the <code>options</code> parameter is <code>null</code>,
   * then the options are
   * supplied by the look and feel.
   * <p>
   * The <code>messageType</code> parameter is primarily used to supply
   * a default icon from the look and feel.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *			dialog is displayed; if <code>null</code>, or if the
   *			<code>parentComponent</code> has no <code>Frame</code>,
   *			a default <code>Frame</code> is used
   * @param message the <code>Object</code> to display
   * @param title the title string for the dialog
   * @param optionType an integer designating the options available on the
   *			dialog:
   *			<code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>,
   *                    or <code>OK_CANCEL_OPTION</code>
   * @param messageType an integer designating the kind of message this is,
   *			primarily used to determine the icon from the pluggable
   *			Look and Feel
   * @param icon the icon to display in the dialog
   * @param options an array of objects indicating the possible choices
   *			the user can make; if the objects are components, they
   *                    are rendered properly; non-<code>String</code>
   *			objects are
   *			rendered using their <code>toString</code> methods;
   *			to display an icon in the dialog, the
   *			<code>options</code> must have an element that is of
   *			type <code>Icon</code>
   * @param initialValue the object that represents the default selection
   *			for the dialog
   * @return an int indicating the option selected by the user
   */
  public static int showInternalOptionDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue) {
    // Builds an OptionPaneAdapter but shows it through createInternalFrame, so buildDialog and its
    // window listeners are not used on this path.
    OptionPaneAdapter pane = new OptionPaneAdapter(message, messageType, optionType, icon, options, initialValue);
    // Captured before the frame is created so the previous focus owner can get focus back
    // afterwards.
    Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

    pane.setInitialValue(initialValue);
    JInternalFrame dialog = pane.createInternalFrame(parentComponent, title);
    OptionKeyListener keyListener = new OptionKeyListener(pane);    
    // createInternalFrame puts the pane as child 0 of the frame's content pane. As in the modal
    // variants, child 1 of the pane is taken as the button area.
    Container realContentPane = (Container)dialog.getContentPane().getComponent(0);
    realContentPane = (Container)realContentPane.getComponent(1);
    Component[] components = realContentPane.getComponents();
    for (int i = 0; i < components.length;i++) {
      Component item = components[i];      
      item.addKeyListener(keyListener);
    }    
  
    // Puts focus on the initialValue button before the frame appears.
    pane.selectInitialValue();
    dialog.setVisible(true);
    waitUntilClosed(dialog);
    if(parentComponent instanceof JInternalFrame) {
      try {
        ((JInternalFrame)parentComponent).setSelected(true);
      } catch(PropertyVetoException e) {
        // selecting the parent frame is optional
      }
    }
    // The value is read before focus is restored. null is treated as a close without a choice.
    Object selectedValue = pane.getValue();
    if(focusOwner != null && focusOwner.isShowing()) {
      focusOwner.requestFocus();
    }
    if(selectedValue == null) {
      return CLOSED_OPTION;
    }
    // Same mapping as showOptionDialog: an Integer button code when there are no custom options,
    // otherwise CLOSED_OPTION.
    if(options == null) {
      if(selectedValue instanceof Integer) {
        return ((Integer)selectedValue).intValue();
      }
      return CLOSED_OPTION;
    }
    // Index of the first option equal to the chosen value, or CLOSED_OPTION when none matches.
    for(int counter = 0, maxCounter = options.length; counter < maxCounter; counter++) {
      if(options[counter].equals(selectedValue)) {
        return counter;
      }
    }
    return CLOSED_OPTION;
  }

  /**
   * Wraps this pane in a dialog owned by the parent's Frame or Dialog and installs the listeners
   * behind the value protocol. Showing the dialog resets the value, closing the window sets it to
   * null, and any real value hides the dialog.
   */
  private JDialog buildDialog(Component parentComponent, String title, int decorationStyle) throws HeadlessException {
    JDialog dialog;
    // getWindowForComponent only ever returns a Frame or a Dialog (the root frame when nothing
    // else is found), so the cast in the else branch holds.
    Window window = getWindowForComponent(parentComponent);
    if(window instanceof Frame) {
      dialog = Dialogs.createDialog((Frame) window, title, true);
    } else {
      dialog = Dialogs.createDialog((Dialog) window, title, true);
    }

    Container contentPane = null;
    // Uses the container that the dialog provides when it is a ContainerProvider; the callers
    // repeat the same test to find this pane again.
    if (dialog instanceof ContainerProvider) {
      contentPane = ((ContainerProvider)dialog).getContainer();
    } else {
      contentPane = dialog.getContentPane();
    }
        
    // The container gets a fresh BorderLayout with this pane as its only child, which the callers'
    // getComponent(0) lookup depends on.
    contentPane.setLayout(new BorderLayout());

    contentPane.add(this, BorderLayout.CENTER);
    // The size comes only from pack below, plus any widening by the caller; the user cannot resize
    // the dialog.
    dialog.setResizable(false);
    // Undecorated mode has to be set before pack, because pack makes the dialog displayable and
    // setUndecorated is refused on a displayable dialog. getRootPane reaches the dialog's root
    // pane only because this pane has just been added.
    if(JDialog.isDefaultLookAndFeelDecorated()) {
      boolean supportsWindowDecorations = UIManager.getLookAndFeel().getSupportsWindowDecorations();
      if(supportsWindowDecorations) {
        dialog.setUndecorated(true);
        getRootPane().setWindowDecorationStyle(decorationStyle);
      }
    }
    dialog.pack();

    // Centres on the screen of the owner window, not on the owner. For screen bounds (0, 0, 1920,
    // 1080) and a 400×200 dialog the location is (760, 440); on a second screen at x=1920 it is
    // (2680, 440).
    Rectangle desktopBounds = window.getGraphicsConfiguration().getBounds();
    dialog.setLocation(desktopBounds.x + (desktopBounds.width - dialog.getWidth()) / 2, desktopBounds.y + (desktopBounds.height - dialog.getHeight()) / 2);

    // One adapter serves both as window listener and as window focus listener, registered twice
    // below.
    final WindowAdapter windowListener = new WindowAdapter() {
      // Per-dialog flag so the initial selection happens on the first focus gain only; refocusing
      // later keeps whatever the user selected.
      private boolean focusRequested = false;
  
      @Override
      public void windowClosing(WindowEvent event) {
        // Setting null is how the result code recognises a window close. The property listener
        // ignores null, so hiding is left to the dialog's own close handling.
        setValue(null);
      }
  
      @Override
      public void windowGainedFocus(WindowEvent event) {
        if(! focusRequested) {
          // Focus can only be placed reliably once the window has it, which is why the selection
          // is repeated here.
          selectInitialValue();
          focusRequested = true;
        }
      }
    };
    dialog.addWindowListener(windowListener);
    dialog.addWindowFocusListener(windowListener);

    dialog.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentShown(ComponentEvent event) {
        // Resets the value each time the dialog appears, so a value left from an earlier showing
        // is not mistaken for a new choice. The reset does not hide the dialog, because the
        // listener below ignores UNINITIALIZED_VALUE.
        setValue(JOptionPane.UNINITIALIZED_VALUE);
      }
    });      
    this.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent event) {// hide the dialog once a value has been chosen
        // Only VALUE_PROPERTY events from this pane while the dialog is visible count, so other
        // property changes, such as input updates, leave it open.
        if(dialog.isVisible() && event.getSource() == OptionPaneAdapter.this &&
            (event.getPropertyName().equals(JOptionPane.VALUE_PROPERTY))) {
          Object newValue = event.getNewValue();
          // Only a real choice hides the dialog; the reset marker and the null from windowClosing
          // do not.
          if (newValue != null && newValue != UNINITIALIZED_VALUE) {
            dialog.setVisible(false);
          }
        }
      }
    });
    return dialog;
  }   
  
  /**
   * Keeps dispatching events until the given internal frame is closed. The pane closes the frame
   * once a value is set; no componentHidden arrives then, because closing also removes the frame.
   */
  private static void waitUntilClosed(JInternalFrame frame) {
    final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
    frame.addInternalFrameListener(new InternalFrameAdapter() {
      @Override
      public void internalFrameClosed(InternalFrameEvent event) {
        loop.exit();
      }
    });
    if(!frame.isClosed()) {
      loop.enter();
    }
  }

  /**
   * Maps a JOptionPane message type to the JRootPane decoration style of the same kind.
   * PLAIN_MESSAGE and any unknown number, for example 42, give PLAIN_DIALOG.
   */
  public static int toDecorationStyle(int messageType) {
    switch(messageType) {
      case QUESTION_MESSAGE:
        return JRootPane.QUESTION_DIALOG;
      case WARNING_MESSAGE:
        return JRootPane.WARNING_DIALOG;
      case INFORMATION_MESSAGE:
        return JRootPane.INFORMATION_DIALOG;
      case ERROR_MESSAGE:
        return JRootPane.ERROR_DIALOG;
    }
    return JRootPane.PLAIN_DIALOG;
  }  
  
  /**
   * Returns the specified component's <code>Frame</code> or
   * <code>Dialog</code>. This
   * method is useful when you need to show a dialog and have
   * only a descendant of <code>JComponent</code> to pass in
   * as the parent.
   *
   * @param parentComponent  <code>Component</code> to check for a
   * <code>Frame</code>
   * @return controlling <code>Frame</code> or <code>Dialog</code>
   * @exception HeadlessException if GraphicsEnvironment.isHeadless()
   * returns true
   */
  public static Window getWindowForComponent(Component parentComponent) throws HeadlessException {
    // A null parent falls back to the shared root frame.
    if(parentComponent == null) {
      return getRootFrame();
    }
    if(parentComponent instanceof Frame || parentComponent instanceof Dialog) {
      return (Window)parentComponent;
    }
    // Walks up the parent chain recursively. A component inside a JWindow, which is neither a
    // Frame nor a Dialog, passes it, reaches a null parent and ends at the root frame.
    return getWindowForComponent(parentComponent.getParent());
  }  
  
  /**
   * Manual demo: a frame with four buttons, each opening one kind of dialog and printing what it
   * returned.
   */
  public static void main(String[] args) {
    final JFrame frame = new JFrame();
    JPanel panel = new JPanel();
    JButton button = new JButton("Input dialog");
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Free-text input with a preset initial value; prints null when the dialog is cancelled or
        // closed.
        Object value = showInputDialog(frame, "Please enter your name", "Example 2", QUESTION_MESSAGE, null, null, "Jordan");
        System.out.println("Input dialog value  = " + value);
      }
    });
    panel.add(button);
    JButton button2 = new JButton("Message dialog");
    button2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The return value is discarded, so only the fact that the dialog closed is printed.
        showMessageDialog(frame, "Have a nice day.", "Example 3", INFORMATION_MESSAGE, new ImageIcon("D:/whitehole/graphics/VPUMLFile32.gif"));
        System.out.println("Message dialog");
      }
    });
    panel.add(button2);
    JButton button3 = new JButton("Confirm Dialog");
    button3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Prints 0, 1 or 2 for the look-and-feel Yes, No or Cancel button, or -1 when the window
        // is closed.
        int value = showConfirmDialog(frame, "Are you sure?", "Example 4", YES_NO_CANCEL_OPTION);
        System.out.println("Confirm dialog value = " + value);
      }
    });
    panel.add(button3);
    
    JButton button4 = new JButton("option dialog");
    button4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // options is null, so the buttons come from YES_NO_CANCEL_OPTION and their Integer codes
        // are printed directly.
        int value = showOptionDialog(frame, "aaa", "Example 5", YES_NO_CANCEL_OPTION, INFORMATION_MESSAGE, new ImageIcon("D:/whitehole/graphics/VPUMLFile32.gif"), null, null);
        System.out.println(value);
      }
    });
    panel.add(button4);    
    
    
    frame.getContentPane().add(panel, BorderLayout.CENTER);
    frame.pack();
    frame.show();
  }   
}
