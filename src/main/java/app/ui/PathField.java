/*
 * Builds a labelled file-path row: a label, a scrolling text field and a "..." browse button in a
 * BorderLayout panel, returned by getComponent. Text, enablement and listener calls are forwarded to
 * the field or the button.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class PathField {
  private final JComponent panel;
  private final JTextField textField;
  private final JButton browseButton;

  public PathField(String key) {
    // Character 0 stands for no mnemonic, so this form sets neither a mnemonic nor a label-for
    // link.
    this(key, (char) 0);
  }
  
  public PathField(String key, char mnemonic) {
    JComponent p = new JPanel(new BorderLayout());
    p.setOpaque(false);

    JLabel label = new JLabel(key);
    
    textField = new ScrollingTextField();
    browseButton = new StyledButton("...");
    browseButton.setOpaque(false);
    SwingUtils.matchSize(browseButton, textField);

    // Only a real mnemonic links the label to the text field, so the key moves focus to the field.
    if (mnemonic != ((char) 0)) {
      label.setDisplayedMnemonic(mnemonic);
      label.setLabelFor(textField);
    }
    
    p.add(label, BorderLayout.WEST);
    p.add(textField, BorderLayout.CENTER);
    p.add(browseButton, BorderLayout.EAST);

    panel = p;
  }

  public JComponent getComponent() {
    return panel;
  }

  public Component getField() {
    return textField;
  }

  /**
   * The label stays enabled; only the field and the button follow the flag.
   */
  public void setEnabled(boolean enabled) {
    textField.setEnabled(enabled);
    browseButton.setEnabled(enabled);
  }

  public void setPath(String text) {
    textField.setText(text);
  }

  /**
   * The typed path, or null when the field is empty.
   */
  public String getPath() {
    String text = textField.getText();
    return text.length() == 0 ? null : text;
  }
  
  public void addDocumentListener(DocumentListener listener) {
    textField.getDocument().addDocumentListener(listener);
  }

  public void removeDocumentListener(DocumentListener listener) {
    textField.getDocument().removeDocumentListener(listener);
  }
  
  /**
   * Action listeners go to the browse button, not the text field, so they fire when the button is
   * clicked.
   */
  public void addActionListener(ActionListener listener) {
    browseButton.addActionListener(listener);
  }

  public void removeActionListener(ActionListener listener) {
    browseButton.removeActionListener(listener);
  }
}
