/*
 * Shows a message, with an option-pane icon for some message types, above a centered row of
 * buttons inside a frame panel, and records which button the user chose. The constructor builds
 * the layout, then sizes the frame to its preferred size plus 60 pixels of height. Each button
 * click, and each key code registered for the whole window, sends that button's label as the
 * action command to one shared listener. The listener routes the label through updateSelection
 * into setSelectedValue, which stores it for getSelectedValue and then calls applyPending. When
 * focus moves onto a button, that button becomes the default button.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ButtonMessageDialog extends FrameHostPanel {

    private String[] buttonLabels = null;

    /**
     * Label of the chosen button; stays null until a button is clicked or its key is pressed.
     */
    private String selectedValue = null;

    /**
     * The labels, mnemonics and keyCodes arrays are read in parallel by index, so mnemonics and
     * keyCodes must be at least as long as buttonLabels.
     */
    public ButtonMessageDialog(
            final String title, final String message, final int messageType,
            final String[] buttonLabels, final String defaultButtonLabel,
            final String cancelLabel,
            final char[] mnemonics, final int[] keyCodes) {
        setTitle(title);

        buildLayout(message, messageType, mnemonics, keyCodes, buttonLabels, defaultButtonLabel, cancelLabel);

        setLayer(4);
        setResizable(true);
        increaseHeight();

        setWindowState(2);
    }

    /**
     * Takes the current preferred size and adds 60 to its height, so a preferred 300 by 120 sets
     * the frame to 300 by 180.
     */
    public void increaseHeight() {
        final Dimension d = getPreferredSize();
        d.height += 60;
        setFrameSize(d);
    }

    private void buildLayout(String message, int messageType, char[] mnemonics, final int[] keyCodes, final String[] buttonLabels, final String defaultButtonLabel, String cancelLabel) {
        setLayout(new BorderLayout());

        add(BorderLayout.CENTER, createMessageRow(message, messageType));
        add(BorderLayout.SOUTH, createButtonPanel(buttonLabels, mnemonics, keyCodes, defaultButtonLabel, cancelLabel));
    }

    private Component createButtonPanel(final String[] labels, final char[] mnemonics, final int[] keyCodes, final String defaultButtonLabel, final String cancelLabel) {
        final JPanel buttonPanel = new JPanel();

        final ComponentWidthEqualizer equalizer = new ComponentWidthEqualizer();

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, -2, 0));

        // One listener is shared by all buttons: whichever button gains focus is passed to
        // setDefaultButton, so the default follows keyboard focus.
        final FocusAdapter focusListener = new FocusAdapter() {
            public void focusGained(final FocusEvent evt) {
                setDefaultButton((AbstractButton) evt.getComponent());
            }
        };

        // Setting these sets replaces each button's own traversal keys, so only these four strokes
        // move focus between buttons.
        final Set backTraversalKeys = new HashSet();
        backTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
        backTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
            KeyEvent.SHIFT_MASK));
        final Set fwdTraversalKeys = new HashSet();
        fwdTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
        fwdTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));

        // The action command is always a button label, from a click or from a registered key
        // stroke, so two buttons with the same label cannot be told apart.
        final ActionListener actionListener = new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                ButtonMessageDialog.updateSelection(
                    ButtonMessageDialog.this, e.getActionCommand());
                }
            };

        final int numButtons = labels.length;
        for (int i = 0; i < numButtons; i++) {
            final String currentButtonLabel = labels[i];
            final JButton button = new JButton(currentButtonLabel);
            equalizer.addComponent(button);
            button.setActionCommand(currentButtonLabel);
            button.addActionListener(actionListener);
            button.setMnemonic(mnemonics[i]);
            button.addFocusListener(focusListener);
            // A null cancelLabel marks no button; every button whose label equals it is passed to
            // setCancelButton.
            if (cancelLabel != null && cancelLabel.equals(currentButtonLabel)) {
                setCancelButton(button);
            }

            /* arrow keys and tab move the focus between the buttons */
            button.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backTraversalKeys);
            button.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, fwdTraversalKeys);

            // Each key code is bound with no modifiers on the whole dialog while it is in the
            // focused window, so pressing it selects that label even when another button has
            // focus.
            final KeyStroke key = KeyStroke.getKeyStroke(keyCodes[i], 0);
            this.registerKeyboardAction(actionListener, currentButtonLabel, key, JComponent.WHEN_IN_FOCUSED_WINDOW);
            buttonPanel.add(button);

            // Matching is done on the label, so a null defaultButtonLabel gives no button this
            // focus request.
            if (currentButtonLabel.equals(defaultButtonLabel)) {
                /* give focus to default button */
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // The request is queued with invokeLater, so it runs on a later
                        // event-dispatch turn, after the panel has been built and added.
                        button.requestFocus();
                    }
                });
            }
        }
        equalizer.setMinimumWidth(75);
        return buttonPanel;
    }

    private Component createMessageRow(String message, int messageType) {
        final JPanel messagePanel = new JPanel();
        messagePanel.setLayout(new BorderLayout());
        messagePanel.add(BorderLayout.WEST, createIconPanel(messageType));
        messagePanel.add(BorderLayout.CENTER, createTextPane(message));
        return messagePanel;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public Component createTextPane(final String text) {
        final JTextPane pane = new JTextPane();
        pane.setText(text);
        pane.setEditable(false);
        pane.setBackground(UIManager.getColor("Label.background"));
        // Not opaque, so the background set above is not painted and the parent shows through.
        pane.setOpaque(false);
        // While disabled, the pane takes no keyboard focus or edits.
        pane.setEnabled(false);
        /* Restore foreground color after disabling */
        pane.setDisabledTextColor(pane.getForeground());
        return pane;
    }

    /**
     * Only the question, warning and error types get an icon from the look and feel; any other
     * type, including information, or a missing icon, yields an empty panel.
     */
    private Component createIconPanel(final int messageType) {
        final JPanel iconPanel = new JPanel();
        Icon messageIcon = null;
        if (messageType == JOptionPane.QUESTION_MESSAGE) {
            messageIcon = UIManager.getIcon("OptionPane.questionIcon");
        } else if (messageType == JOptionPane.WARNING_MESSAGE) {
            messageIcon = UIManager.getIcon("OptionPane.warningIcon");
        } else if (messageType == JOptionPane.ERROR_MESSAGE) {
            messageIcon = UIManager.getIcon("OptionPane.errorIcon");
        }
        if (messageIcon != null) {
            iconPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
            iconPanel.add(new JLabel(messageIcon));
        }
        return iconPanel;
    }

    /**
     * The chosen label is stored before applyPending runs, so anything applyPending triggers
     * already sees it through getSelectedValue.
     */
    private void setSelectedValue(final String value) {
        selectedValue = value;
        applyPending();
    }

    public static void updateSelection(final ButtonMessageDialog frame,
            final String value) {
        frame.setSelectedValue(value);
    }
}
