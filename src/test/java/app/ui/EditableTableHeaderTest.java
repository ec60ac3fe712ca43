/*
 * Checks that a double click on a header cell opens an editor for that column's name, and that
 * stopping the edit writes the typed text as the column's header value and removes the editor.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class EditableTableHeaderTest {

    @Test(timeout = 20000)
    public void doubleClickingAHeaderCellEditsItsName() throws Throwable {
        UiTestHelper.onEdt(() -> {
            JTable table = new JTable(7, 5);
            EditableTableHeader header = new EditableTableHeader(table.getColumnModel());
            table.setTableHeader(header);
            JFrame frame = new JFrame();
            frame.getContentPane().add(new JScrollPane(table));
            frame.setSize(300, 150);
            frame.setVisible(true);
            try {
                frame.validate();
                Rectangle cell = header.getHeaderRect(2);
                // Two presses are sent with click counts 1 and then 2, at a point 5 pixels inside
                // column 2's header rectangle, which is the press sequence of a double click.
                for (int clicks = 1; clicks <= 2; clicks++) {
                    header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, clicks, false, MouseEvent.BUTTON1));
                }
                // The editor is taken to be a JTextField, so the cast fails if the header edits
                // with another component.
                JTextField field = (JTextField) header.getEditorComponent();
                field.setText("Price");
                header.getCellEditor().stopCellEditing();

                assertEquals("Price", table.getColumnModel().getColumn(2).getHeaderValue());
                // Once editing stops, the header has no editor component.
                assertEquals(null, header.getEditorComponent());
            } finally {
                frame.dispose();
            }
        });
    }
}
