/*
 * Lets a table header act like an editor. A left press that is not a column resize asks the header
 * to start editing the column under the mouse, then forwards the press to the deepest editor
 * component under the pointer. That component is remembered so the matching release goes to it
 * too, and it is cleared afterwards.
 */
package app.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumnModel;

public class EditableHeaderMouseHandler extends BasicTableHeaderUI.MouseInputHandler {
    private Component targetComponent;
    public EditableTableHeader header;
    private final CustomTableHeaderUI ui;
    
    public EditableHeaderMouseHandler(CustomTableHeaderUI ui, EditableTableHeader header) {
        ui.super();
        this.ui = ui;
        this.header = header;
    }
    
    private void forwardTarget(MouseEvent e) {
        Component comp = header.getEditorComponent();

        // find the editor's component under the mouse
        Point pt = e.getPoint();
        // The point is converted from header coordinates into the editor's space, because
        // getDeepestComponentAt expects coordinates relative to comp.
        pt = SwingUtilities.convertPoint(header, pt, comp);
        targetComponent = SwingUtilities.getDeepestComponentAt(comp, pt.x, pt.y);            
    }
    
    private boolean dispatchToTarget(MouseEvent e) {
        if (targetComponent == null) return false;
        MouseEvent e2 = SwingUtilities.convertMouseEvent(header, e, targetComponent);
        targetComponent.dispatchEvent(e2);
        return true;
    }
    
    public void mousePressed(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e)) return;
        
        super.mousePressed(e);
        // A non-null resizing column means the press grabbed a column edge, so no edit is started.
        if (header.getResizingColumn() == null) {
            Point p = e.getPoint();
            TableColumnModel columnModel = header.getColumnModel();
            int column = columnModel.getColumnIndexAtX(p.x);
            if (column != -1) {
                if (header.startCellEdit(column, e)) {
                    forwardTarget(e);
                    dispatchToTarget(e);
                }
            }
        }
    }
    
    public void mouseReleased(MouseEvent e) {
        // The base handler runs before the button check, so it also sees releases of other
        // buttons.
        super.mouseReleased(e);
        if (!SwingUtilities.isLeftMouseButton(e)) return;
        
        dispatchToTarget(e);
        targetComponent = null;
    }
    
}
