/*
 * Small runnable window showing a blank table of 7 rows and 5 columns whose header is replaced by
 * an EditableTableHeader. main sizes the window to 300 by 100 and ends the process when the window
 * is closed.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class EditableHeaderDemo extends JFrame {
    public EditableHeaderDemo() {
        super("EditableHeader Example");

        JTable table = new JTable(7, 5);

        // Change default table headers
        TableColumnModel columnModel = table.getColumnModel();
        // Built from the table's own column model, so the new header shows the same columns.
        EditableTableHeader header = new EditableTableHeader(columnModel);
        table.setTableHeader(header);

        JScrollPane scrollPane = new JScrollPane(table);
        getContentPane().add(scrollPane);
    }

    public static void main(String[] args) {
        EditableHeaderDemo demo = new EditableHeaderDemo();

        // Closing the window ends the process; without this listener the frame would only be
        // hidden.
        demo.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev) {
                System.exit(0);
            }
        });
        demo.setSize(300, 100);
        demo.setVisible(true);
    }
}
