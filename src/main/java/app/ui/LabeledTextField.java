/*
 * Puts a label beside a caller-supplied text component inside a transparent BorderLayout panel.
 * Enabling, text access and change listeners are forwarded to the text component.
 */
package app.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Textfield with label
 */
public class LabeledTextField {

    private final JComponent component;

    private final JTextComponent textField;

    /**
     * The caller's field is placed in the panel as it is. Its document, text and state stay shared
     * with any other holder of the same component.
     */
    public LabeledTextField(String lableText, final JTextComponent field) {
        JComponent rtn = new JPanel(new BorderLayout());
        rtn.setOpaque(false);

        JLabel label = new JLabel(lableText);
        textField = field;

        rtn.add(label, BorderLayout.WEST);
        rtn.add(textField, BorderLayout.CENTER);

        component = rtn;
    }

    public JComponent getComponent() {
        return component;
    }

    /**
     * Only the field is enabled or disabled; the label always looks the same.
     */
    public void setEnabled(boolean enabled) {
        textField.setEnabled(enabled);
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public String getText() {
        return textField.getText();
    }

    /**
     * The listener goes on the document the field holds at this moment. If the field later gets a
     * new document, the listener stays on the old one.
     */
    public void addChangeListener(DocumentListener listener) {
        textField.getDocument().addDocumentListener(listener);
    }

    public void removeChangeListener(DocumentListener listener) {
        textField.getDocument().removeDocumentListener(listener);
    }

}
