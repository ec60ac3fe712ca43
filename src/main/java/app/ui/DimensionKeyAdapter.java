/*
 * When Enter is pressed, reads the row and column counts from a SizeInputPanel and applies them
 * through GridSizePicker for the panel's owner.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class DimensionKeyAdapter extends KeyAdapter {

    private final SizeInputPanel rowPanel;
    private final GridSizePicker dialogWin;

    public DimensionKeyAdapter(SizeInputPanel rowPanel, GridSizePicker dialogWin) {
        this.rowPanel = rowPanel;
        this.dialogWin = dialogWin;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                // Blank or non-numeric text in either field throws NumberFormatException, which is
                // swallowed, so Enter then does nothing.
                Integer count = new Integer(rowPanel.colField.getText().trim());
                Integer rows = new Integer(rowPanel.rowField.getText().trim());
                GridSizePicker.applySelectionFor(dialogWin, rows.intValue(), count.intValue());
            } catch (NumberFormatException ex) {
            }
        }
    }
}
