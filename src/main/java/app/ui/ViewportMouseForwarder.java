/*
 * Re-dispatches mouse presses on the scroll viewport to the pane's table, so presses below the
 * rows reach the table.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ViewportMouseForwarder extends MouseAdapter {
    public ViewportMouseForwarder(FileTablePane owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        FileTablePane.getTable(this.owner).dispatchEvent(e);
    }

    private final FileTablePane owner;
}
