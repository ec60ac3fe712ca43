/*
 * JLayeredPane lays out nothing itself, so on each resize of the pane this sets the layered pane
 * and scroll pane to the pane's size and validates the scroll pane.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLayeredPane;

public class ResizeSync extends ComponentAdapter {
    public ResizeSync(FileTablePane owner, JLayeredPane layeredPane) {
        this.owner = owner;
        this.layeredPane = layeredPane;
    }

    public void componentResized(ComponentEvent e) {
        Dimension dimension = this.owner.getSize();
        this.layeredPane.setSize(dimension);
        FileTablePane.getScrollPane(this.owner).setSize(dimension);
        FileTablePane.getScrollPane(this.owner).validate();
    }

    private final JLayeredPane layeredPane;
    private final FileTablePane owner;
}
