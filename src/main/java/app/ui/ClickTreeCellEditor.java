/*
 * Decides when a JTree cell may start editing. A left-button click with a count above two starts
 * editing at once. A single click on the row that is already the sole selection starts a one-shot
 * timer, and when it expires actionPerformed calls startEditingAtPath. The editor registers as the
 * tree's selection listener, tracks the single selected path and stops the timer on every
 * selection change, so a click followed by a selection change does not start editing. It supplies
 * no editor component or value; listeners are fired through an EventListenerList keyed by the
 * CellEditorListener class.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

public class ClickTreeCellEditor implements TreeCellEditor, TreeSelectionListener, ActionListener {
    public ClickTreeCellEditor(JTree aTree, int timerDelay) {
        setTree(aTree);
        setClickInterval(timerDelay);
        listeners = new EventListenerList();
        changeEvent = new ChangeEvent(this);
    }
    /**
     * selectedRowMatch is set only here, so the delayed-edit path stays off until this is called
     * for the clicked row. For example, row 3 matches only if getPathForRow(3) equals the stored
     * single selection.
     */
    public void setEditRow(JTree tree, int row) {
        setTree(tree);
        editRow = row;
        TreePath rowPath = tree.getPathForRow(row);
        selectedRowMatch = selectedPath != null && rowPath != null && selectedPath.equals(rowPath);
    }
    public Component getTreeCellEditorComponent(JTree tree, Object value,
        boolean isSelected,
        boolean expanded,
        boolean leaf, int row) {
        return null;
    }
    public void addCellEditorListener(CellEditorListener l) {
        // The class object is looked up by name once, cached in the static listenerClass, and then
        // reused as the EventListenerList key.
        listeners.add(listenerClass == null ? (listenerClass = loadClass("javax.swing.event.CellEditorListener")) : listenerClass, l);
    }
    public void removeCellEditorListener(CellEditorListener l) {
        listeners.remove(listenerClass == null ? (listenerClass = loadClass("javax.swing.event.CellEditorListener")) : listenerClass, l);
    }
    public void fireEditingStopped() {
        // getListenerList returns alternating class and listener entries, so a matching class at
        // index i means its listener sits at i + 1.
        Object[] listeners = this.listeners.getListenerList();
        for(int i = 0; i < listeners.length; i++) {
            if(listeners[i] == (listenerClass == null ? (listenerClass = loadClass("javax.swing.event.CellEditorListener")) : listenerClass)) {
                ((CellEditorListener)listeners[(i + 1)]).editingStopped(changeEvent);
            }
        }
        
    }
    public void fireEditingCanceled() {
        Object[] listeners = this.listeners.getListenerList();
        for(int i = 0; i < listeners.length; i++) {
            if(listeners[i] == (listenerClass == null ? (listenerClass = loadClass("javax.swing.event.CellEditorListener")) : listenerClass)) {
                ((CellEditorListener)listeners[(i + 1)]).editingCanceled(changeEvent);
            }
        }
        
    }
    public void cancelCellEditing() {
        fireEditingCanceled();
    }
    public boolean stopCellEditing() {
        fireEditingStopped();
        return true;
    }
    public boolean isCellEditable(EventObject anEvent) {
        boolean editable = false;
        // A qualifying edit trigger wins. Otherwise a single click on the matched row arms the
        // timer but still returns false, and any other event cancels a pending timer.
        if(isEditTrigger(anEvent)) {
            editable = true;
            
        }else if(selectedRowMatch && isSingleClickEvent(anEvent)) {
            startClickTimer();
        }else if(clickTimer != null && clickTimer.isRunning()) {
            clickTimer.stop();
        }
        return editable;
    }
    public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }
    public Object getCellEditorValue() {
        return null;
    }
    /**
     * The timer is created lazily and does not repeat. It uses the interval current at creation,
     * so later setClickInterval calls do not change an existing timer.
     */
    public void startClickTimer() {
        if(clickTimer == null) {
            clickTimer = new Timer(clickInterval, this);
            clickTimer.setRepeats(false);
        }
        clickTimer.start();
    }
    public boolean isEditTrigger(EventObject anEvent) {
        if(anEvent instanceof MouseEvent && SwingUtilities.isLeftMouseButton((MouseEvent)anEvent)) {
            MouseEvent ev = (MouseEvent)anEvent;
            // Requires a click count of at least three. Null events, such as JTree passes when
            // editing is started from code, also count as triggers below.
            return ev.getClickCount() > 2 && isEditableAt(ev.getX(), ev.getY());
        }
        
        return anEvent == null;
    }
    public boolean isEditableAt(int x, int y) {
        return true;
    }
    public void setClickInterval(int ms) {
        clickInterval = ms;
    }
    public int getClickInterval() {
        return clickInterval;
    }
    /**
     * Runs when the timer expires and edits the stored path only if a tree and a single selection
     * are still present.
     */
    public void actionPerformed(ActionEvent ae) {
        if(tree != null && selectedPath != null) {
            tree.startEditingAtPath(selectedPath);
        }
    }
    public void valueChanged(TreeSelectionEvent tse) {
        if(tree != null) {
            // No selection or a multiple selection clears the path, so a timer that expires
            // afterwards does nothing.
            if(tree.getSelectionCount() == 1) {
                selectedPath = tree.getSelectionPath();
            }else {
                selectedPath = null;
            }
            
        }
        if(clickTimer != null) {
            clickTimer.stop();
        }
    }
    public boolean isSingleClickEvent(EventObject anEvent) {
        if(anEvent instanceof MouseEvent && SwingUtilities.isLeftMouseButton((MouseEvent)anEvent)) {
            MouseEvent ev = (MouseEvent)anEvent;
            return (ev.getClickCount() == 1 && isEditableAt(ev.getX(), ev.getY()));
        }
        
        return false;
    }
    /**
     * Moves the selection listener from the old tree to the new one and cancels any pending timer.
     * Repeated calls with the same tree change nothing.
     */
    public void setTree(JTree aTree) {
        if(tree != aTree) {
            if(tree != null) {
                this.tree.removeTreeSelectionListener(this);
            }
            tree = aTree;
            if(tree != null)
                tree.addTreeSelectionListener(this);
            if(clickTimer != null)
                clickTimer.stop();
        }
    }
    public static Class loadClass(String s) {
        try {
            return Class.forName(s);
        }catch(ClassNotFoundException x) {
            // A missing class is rethrown as an error with the original exception attached as its
            // cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
        }
    }
    /**
     * Default delay in milliseconds; the constructor always overwrites it with timerDelay.
     */
    public int clickInterval = 2000;
    public EventListenerList listeners;
    public ChangeEvent changeEvent;
    public transient JTree tree;
    public transient TreePath selectedPath;
    public transient Timer clickTimer;
    public transient int editRow;
    public boolean selectedRowMatch;
    public static Class listenerClass;
    
}
