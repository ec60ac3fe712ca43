package app.ui;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * A {@link JTextField} whose document accepts only digits.  Its key
 * listeners are attached by {@link SizeInputPanel}.
 */

public class DigitField extends JTextField {
  
  private final GridSizePicker owner;
  
  public DigitField(GridSizePicker t) {
    super();
    this.owner = t;
  }

  /**
   * JTextField calls this during construction, so the field has its digit-only document from the
   * start.
   */
  public Document createDefaultModel() {
      return new DigitsOnlyDocument(owner);
  }  
  
} // end of DigitField class
