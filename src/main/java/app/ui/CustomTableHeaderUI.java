package app.ui;

import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableHeaderUI;

public class CustomTableHeaderUI extends BasicTableHeaderUI {
    
    /**
     * Creates a mouse listener that forwards header clicks to the header's editor.
     *
     * @return an instance of MouseInputListener
     */
    public MouseInputListener createMouseInputListener() {
        // Assumes the header installed with this UI is an EditableTableHeader; any other header
        // fails this cast.
        return new EditableHeaderMouseHandler(this, (EditableTableHeader)header);
    }
    
}
