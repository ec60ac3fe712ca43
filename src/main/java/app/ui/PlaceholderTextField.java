/*
 * Shows grey placeholder text while the field is empty and unfocused. It passes the typed text to
 * a StatusListener 250 ms after the last insertion or removal. Gaining focus clears the
 * placeholder or, if other text is there, selects it; losing focus with an empty field puts the
 * placeholder back. Each setText made here runs with eventsEnabled false, so the document change
 * it causes stops the timer rather than reporting the placeholder.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import userlanguage.LanguageController;

/**
 * A text field that has placeholder text.
 * When the field gains focus the placeholder is cleared; text changes
 * notify the listener after a short delay.
 */
public class PlaceholderTextField extends JTextField {

  // EVENT HANDLING

  public static String defaultPlaceholder = LanguageController.instance().getString("search...");
  private final String placeholder;
  private StatusListener searchListener;

  /**
   * Each firing reports at most once and then stops the timer; eventsEnabled is checked again when
   * it fires.
   */
  private Timer debounceTimer = new Timer(250, new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent ae) {
      if (eventsEnabled) {
        searchListener.onStatus(getText());
      }
      debounceTimer.stop();
    }
  });
  /**
   * Cleared around the field's own setText calls; it must be true for typing to reach the
   * listener.
   */
  private boolean eventsEnabled = true;

  // END: EVENT HANDLING

  public PlaceholderTextField(StatusListener listener) {
    this(listener, null);
  }

  public PlaceholderTextField(StatusListener listener, String placeholder) {
    // A null placeholder uses the shared default, read once from LanguageController when the class
    // loads.
    if (placeholder == null) {
      placeholder = defaultPlaceholder;
    }
    this.placeholder = placeholder;
    this.searchListener = listener;

    getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent de) {
        restartTimer();
      }

      @Override
      public void removeUpdate(DocumentEvent de) {
        restartTimer();
      }

      // Attribute changes leave the timer alone; only insertions and removals of text count.
      @Override
      public void changedUpdate(DocumentEvent de) {
      }
    });

    addFocusListener(new FocusListener() {
      @Override
      public void focusGained(FocusEvent fe) {
        // clear placeholder
        eventsEnabled = false;
        setForeground(UIManager.getColor("TextField.foreground"));
        // Text equal to the placeholder is cleared; any other text is selected so typing replaces
        // it.
        if (PlaceholderTextField.this.placeholder.equals(getText())) {
          setText("");
        } else {
          selectAll();
        }
        eventsEnabled = true;

      }

      @Override
      public void focusLost(FocusEvent fe) {
        // Only an empty field gets the placeholder back; other text keeps the normal foreground
        // colour.
        if (getText().length() == 0) {
          eventsEnabled = false;
          setForeground(Color.GRAY);
          setText(PlaceholderTextField.this.placeholder);
          eventsEnabled = true;
        }
      }
    });
    // Display user placeholder text
    eventsEnabled = false;
    setForeground(Color.GRAY);
    setText(this.placeholder);
    eventsEnabled = true;
  }


  private void restartTimer() {
    // start or restart the timer
    if (eventsEnabled) {
      if (debounceTimer.isRunning()) {
        debounceTimer.restart();
      } else {
        debounceTimer.start();
      }
    } else {
      debounceTimer.stop();
    }
  }

  public final String getPlaceholder() {
    return placeholder;
  }
}
