/*
 * A toolbar item with a grip handle at its left edge that lets the user drag it among its sibling
 * items inside a ToolbarPanel. Mouse listeners on the handle only switch cursors. Drag events call
 * reorder, which compares the pointer with the neighbouring item on the same row. When the pointer
 * passes that neighbour, reorder swaps the two Swing components and tells the panel to move the
 * toolbar entry earlier or later, keyed by the item's description. Every interaction is skipped
 * while the parent panel reports itself locked. Subclasses supply the id and the associated
 * callback item.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public abstract class DraggableToolbarItem extends JPanel implements Callback {

    private ToolBarGrip handle;
    private ToolbarPanel parentPanel;

    /**
     * Returns the identifier of this toolbar item.
     *
     * @return the item's identifier
     */
    @Override
    public abstract String getId();

    /**
     * Associates a callback item with this toolbar item.
     *
     * @param item the callback item to associate
     */
    @Override
    public abstract void setItem(Callback2 item);

    /**
     * Returns the associated callback item.
     *
     * @return the associated callback item
     */
    @Override
    public abstract Callback2 getItem();
    /**
     * Recursively adds the specified mouse listener to this component and all
     * of its descendant components.
     *
     * @param listener The mouse listener to add
     */
    public void addMouseListenerRecursive(MouseListener listener) {
        addListenerRecursive(this, listener);
    }

    /**
     * Determines whether this toolbar item can display the specified menu.
     *
     * @param menu the menu to check
     * @return true if the menu can be shown, false otherwise
     */
    public boolean canShowMenu(JPopupMenu menu) {
        // Default answer for subclasses that do not override it.
        return false;
    }

    /**
     * Creates a new draggable toolbar item and sets up its drag functionality.
     *
     * @param parentPanel the parent toolbar panel
     */
    public DraggableToolbarItem(ToolbarPanel parentPanel) {
        this.parentPanel = parentPanel;
        setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
        // The handle is added at the end of this constructor, before any subclass constructor body
        // runs. It is therefore the first child, and with the left-aligned FlowLayout it sits left
        // of anything a subclass adds.
        handle = new ToolBarGrip(this);

        handle.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // The hover cursor only changes when button 1 is not held. During a drag, the move
                // cursor therefore stays put as the pointer leaves or re-enters the grip.
                if (!isBusy() && (e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
                    handle.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (!isBusy() && (e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
                    handle.setCursor(Cursor.getDefaultCursor());
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                if (!isBusy()) {
                    handle.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (!isBusy()) {
                    // On release, the cursor goes back to the resize cursor if the pointer is
                    // still over the grip, and to the default cursor otherwise.
                    if (handle.contains(e.getPoint())) {
                        handle.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                    } else {
                        handle.setCursor(Cursor.getDefaultCursor());
                    }
                }
            }
        });

        handle.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                if (!isBusy()) {
                    reorder(e);
                }
            }
        });

        add(handle);
    }

    private void reorder(MouseEvent evt) {
        Point evtLocation = evt.getPoint();
        Point evtLocationInParentPanel = SwingUtilities.convertPoint(handle, evtLocation, parentPanel);
        Point itemLocation = getLocation();
        // The parent-panel point is converted again from handle space into item space. Its x is
        // what decides whether the left branch or the right branch is taken.
        Point evtLocationInItem = SwingUtilities.convertPoint(handle, evtLocationInParentPanel, this);

        // Needs a parent container; with none, indexInParent throws NullPointerException.
        int index = indexInParent();

        if (evtLocationInItem.x < itemLocation.x) {
            if (index > 0) {
                Component prev = parentPanel.getComponent(index - 1);
                Point prevLocation = prev.getLocation();

                // A neighbour only counts if its y is within 5 pixels of this item's y, meaning it
                // sits on the same wrapped FlowLayout row. For example, with this item at y=0 and
                // the previous one at y=28, nothing moves.
                if (Math.abs(prevLocation.y - getY()) <= 5) {
                    // The pointer must go left of the previous item's x plus 10. With the previous
                    // item at x=40, a pointer at parent x=45 triggers the swap and x=55 does not.
                    if (evtLocationInParentPanel.x < prevLocation.x + 10) {
                        // Re-adding an existing child first removes it, which shifts this item
                        // down to index-1. Inserting prev at index then places it after this item,
                        // so the two swap.
                        parentPanel.add(prev, index);
                        parentPanel.moveToolbarEarlier(getItem().getDescription());
                    }
                }
            }
        } else {
            if (index < parentPanel.getComponentCount() - 1) {
                Component next = parentPanel.getComponent(index + 1);
                Point nextLocation = next.getLocation();

                if (Math.abs(nextLocation.y - getY()) <= 5) {
                    // The threshold is this item's right edge plus the next item's width plus 4.
                    // Example: x=100, width=50, next width=30 gives a threshold of 184.
                    if (evtLocationInParentPanel.x > (getX() + getWidth() + next.getWidth() + 4)) {
                        // Removing this item shifts next down to index, so inserting this item at
                        // index+1 puts it right after next.
                        parentPanel.add(this, index + 1);
                        parentPanel.moveToolbarLater(getItem().getDescription());
                    }
                }
            }
        }
    }

    /**
     * Linear search using equals. It stops at the first match and returns -1 if this item is not
     * among its parent's children.
     */
    private int indexInParent() {
        int result = -1;
        Container parent = getParent();
        int componentCount = parent.getComponentCount();

        for (int i = 0; result == -1 && i < componentCount; i++) {
            if (this.equals(parent.getComponent(i))) {
                result = i;
            }
        }

        return result;
    }

    /**
     * Covers this component and the descendants present at call time. Children added later do not
     * receive the listener.
     */
    private void addListenerRecursive(Component comp, MouseListener listener) {
        comp.addMouseListener(listener);

        if (comp instanceof Container) {
            Container container = (Container)comp;
            int componentCount = container.getComponentCount();

            for (int i = 0; i < componentCount; i++) {
                addListenerRecursive(container.getComponent(i), listener);
            }
        }
    }

    /**
     * Busy simply mirrors the parent panel's lock state; every mouse handler above checks it
     * first.
     */
    public boolean isBusy() {
        return parentPanel.isLocked();
    }

    public ToolbarPanel getParentPanel() {
        return parentPanel;
    }
}
