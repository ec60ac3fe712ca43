/*
 * Filters text inserted into a plain document so that only digit characters are kept, which gives
 * DigitField its digits-only behaviour.
 */
package app.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that drops every non-digit character on insert.
 */
public class DigitsOnlyDocument extends PlainDocument {
  private final GridSizePicker owner;

  public DigitsOnlyDocument(GridSizePicker t) {
    super();
    this.owner = t;
  }
  
  public void insertString(int i, String str, 
    AttributeSet attr) throws BadLocationException {
      char[] inputChars = str.toCharArray();
      // Digits are packed at the front of this buffer and numDigits counts them, so "a1b2" inserts
      // "12"; input with no digits inserts an empty string.
      char[] filteredChars = new char[inputChars.length];
      int numDigits = 0;
      for (int ii = 0; ii < filteredChars.length; ii++) {
        if (Character.isDigit(inputChars[ii]))
          filteredChars[numDigits++] = inputChars[ii];
      }
      super.insertString(i, new String(filteredChars,0,numDigits), attr);
  }
}
