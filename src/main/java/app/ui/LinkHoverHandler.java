/*
 * Mouse listener that makes an ErrorLinkLabel act like a link. It shows a hand cursor while the
 * pointer is over the label and the default cursor after it leaves. On release, it sends the
 * label's text to the message sink taken from the label's dialog.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class LinkHoverHandler extends MouseAdapter {

    private final ErrorDialog owner;

    private final ErrorLinkLabel label;

    public LinkHoverHandler(ErrorLinkLabel label, ErrorDialog owner) {
        this.label = label;
        this.owner = owner;
    }

    public void mouseReleased(MouseEvent e) {
        // The sink comes from the label's dialog on every release. When the dialog has no result,
        // the click does nothing.
        MessageSink source = ErrorLinkLabel.getDialog(this.label).getResult();
        if (source != null)
            source.show(this.label.getText());
    }

    public void mouseEntered(MouseEvent e) {
        this.label.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    public void mouseExited(MouseEvent e) {
        this.label.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

}
