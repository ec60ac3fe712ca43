/*
 * Text field whose document beeps and drops any inserted string equal to one of the listed
 * characters, and inserts everything else normally.
 */
package app.ui;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class CharFilterField extends JTextField {

    /**
     * Starts empty, so every insert passes until a set is given. The caller's array is kept as is,
     * so later changes to it take effect.
     */
    private char[] allowedChars = new char[0];

    public CharFilterField() {
        installFilter();
    }

    public CharFilterField(char[] chars) {
        this();
        setAllowedChars(chars);
    }

    public void setAllowedChars(char[] allowedChars) {
        this.allowedChars = allowedChars;
    }

    public char[] getAllowedChars() {
        return allowedChars;
    }

    private void installFilter() {
        setDocument(new PlainDocument() {
            // The whole inserted string is compared, so only single-character inserts can match.
            // With {'a'} listed, typing "a" beeps but pasting "ab" is inserted.
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                boolean flag = true;
                for (int i = 0; i < allowedCharsOf(CharFilterField.this).length; i++) {
                    String sustainedChar = String.valueOf(allowedCharsOf(CharFilterField.this)[i]);
                    if (sustainedChar.equals(str)) {
                        flag = false;
                        break;
                    }
                }

                if (flag) {
                    super.insertString(offs, str, a);
                } else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        });
    }

    /**
     * The document reads the array through this accessor on every insert, so setAllowedChars takes
     * effect on the next keystroke.
     */
    public static char[] allowedCharsOf(CharFilterField field) {
        return field.allowedChars;
    }
}
