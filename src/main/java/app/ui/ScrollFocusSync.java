/*
 * When either scroll bar moves while the owner's editor holds focus, focus goes back to the table,
 * taking it from the editor.
 */
package app.ui;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class ScrollFocusSync implements AdjustmentListener {
    public ScrollFocusSync(FileTablePane owner) {
        this.owner = owner;
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (this.owner.editor.isFocusOwner()) {
            this.owner.getListView().requestFocus();
        }
    }

    private final FileTablePane owner;
}
