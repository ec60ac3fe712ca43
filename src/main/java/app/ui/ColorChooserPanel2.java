/*
 * Shows the registry's named colors in a single-selection list and reports them to registered
 * ColorListeners. Every selection change sends colorChanged. A confirmation sends colorConfirmed:
 * in hover mode the selection follows the mouse pointer and a left-button release confirms it,
 * while otherwise a left double-click confirms. Mouse handlers and the selection listener are
 * attached to the same JList, so moving the pointer in hover mode produces both kinds of events.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Named-color list that sends colorChanged when the selection changes and colorConfirmed when a
 * choice is confirmed.
 */
public class ColorChooserPanel2 extends JPanel {
    /**
     * When true, the pointer's position drives the selection and a left release confirms it.
     */
    private boolean hoverSelect;
    private JList list;
    /**
     * Holds each listener once; addColorListener skips null and duplicates.
     */
    private Vector colorListeners = new Vector();

    public ColorChooserPanel2() {
        this.buildUi();
    }

    public void setHoverSelect(boolean bl) {
        this.hoverSelect = bl;
    }

    public boolean isHoverSelect() {
        return this.hoverSelect;
    }

    private void buildUi() {
        this.setLayout(new BorderLayout());
        this.add("Center", this.createListPane());
    }

    public void selectColor(Color color) {
        this.findAndSelect(color);
    }

    /**
     * Looks up the registry's named color for the given color. If there is none, the selection
     * stays as it was and false is returned. Otherwise the entry is selected, scrolled into view
     * and focused, which also sends colorChanged through the selection listener.
     */
    public boolean findAndSelect(Color color) {
        boolean bl = false;
        NamedColor namedColor = ColorRegistry.findColorOption(color);
        if (namedColor != null) {
            this.list.setSelectedValue(namedColor, true);
            this.list.requestFocus();

            bl = true;
        }

        return bl;
    }

    public JList getList() {
        return this.list;
    }

    private Component createListPane() {
        this.list = new JList(ColorRegistry.COLORS);
        this.list.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent mouseEvent) {
                handleRelease(mouseEvent);
            }

            public void mouseClicked(MouseEvent mouseEvent) {
                handleClick(mouseEvent);
            }
        });
        this.list.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent mouseEvent) {
                handleMove(mouseEvent);
            }
        });
        this.list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent listSelectionEvent) {
                // No check is made for an adjusting selection, so listeners can receive
                // colorChanged more than once while the selection moves.
                Object object = list.getSelectedValue();
                if (object != null) {
                    fireColorChanged(((NamedColor) object).getColor());
                }
            }
        });
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedValue names exactly the
        // chosen color.
        this.list.setSelectionMode(0);
        this.list.setCellRenderer(new ColorListCellRenderer());

        return new JScrollPane(this.list);
    }

    private void handleRelease(MouseEvent mouseEvent) {
        if (!SwingUtilities.isLeftMouseButton(mouseEvent)) {
            return;
        }
        if (this.isHoverSelect()) {
            Object object = this.list.getSelectedValue();
            if (object != null) {
                // In hover mode, releasing the left button over the list confirms whatever the
                // pointer last selected.
                this.fireColorSelected(((NamedColor) object).getColor());
            }
        }
    }

    private void handleClick(MouseEvent mouseEvent) {
        if (!SwingUtilities.isLeftMouseButton(mouseEvent)) {
            return;
        }
        // A left double-click confirms outside hover mode; in hover mode the release has already confirmed.
        if (mouseEvent.getClickCount() > 1 && !this.isHoverSelect()) {
            Object object = this.list.getSelectedValue();
            if (object != null) {
                this.fireColorSelected(((NamedColor) object).getColor());
            }
        }
    }

    private void handleMove(MouseEvent mouseEvent) {
        if (!this.isHoverSelect()) {
            return;
        }

        // locationToIndex gives the cell nearest the point, so a pointer below the last row still
        // selects the last color.
        int n = this.list.locationToIndex(mouseEvent.getPoint());
        this.list.setSelectedIndex(n);
    }

    public void addColorListener(ColorListener colorListener) {
        if (colorListener != null && !this.colorListeners.contains(colorListener)) {
            this.colorListeners.add(colorListener);
        }
    }

    public void removeColorListener(ColorListener colorListener) {
        this.colorListeners.remove(colorListener);
    }

    private void fireColorChanged(Color color) {
        int n = this.colorListeners.size();
        if (n > 0) {
            // Copies the listeners into an array before dispatch, so a listener may add or remove
            // listeners during the call without disturbing the loop.
            ColorListener[] arrcolorListener = new ColorListener[n];
            this.colorListeners.toArray(arrcolorListener);

            for (int i = 0; i < n; i++) {
                arrcolorListener[i].colorChanged(color);
            }
        }
    }

    private void fireColorSelected(Color color) {
        int n = this.colorListeners.size();
        if (n > 0) {
            ColorListener[] arrcolorListener = new ColorListener[n];
            this.colorListeners.toArray(arrcolorListener);

            for (int i = 0; i < n; i++) {
                arrcolorListener[i].colorConfirmed(color);
            }
        }
    }
}
