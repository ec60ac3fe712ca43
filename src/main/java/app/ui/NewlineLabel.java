/*
 * Shows multi-line text on one line by replacing each newline with a pilcrow; null passes through
 * unchanged.
 */
package app.ui;

import javax.swing.JLabel;

public class NewlineLabel
     extends JLabel {

    public final static char PILCROW = '\u00B6';

    private final static char NEWLINE = '\n';

    public void setText(String text) {
        if (text != null) {
            text = text.replace(NEWLINE, PILCROW);
        }
        super.setText(text);
    }
}
