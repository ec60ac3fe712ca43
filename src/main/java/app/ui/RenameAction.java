package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RenameAction extends AbstractAction {
    public RenameAction(FileTablePane pane, String name) {
        super(name);
        this.tablePane = pane;
    }

    public void actionPerformed(ActionEvent e) {
        // F2 starts an inline rename of the current row through this pane.
        this.tablePane.renameCurrentRow();
    }

    private final FileTablePane tablePane;
}
