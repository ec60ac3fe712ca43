/*
 * Shows its text as a blue, underlined HTML label with a hand cursor on hover. Releasing the mouse
 * over it opens the stored URL through BrowserLauncher, and any IOException goes to ErrorLog. The
 * URL also serves as the tooltip. Every constructor chains into the three-argument one, which sets
 * the alignment, the text, the URL and then the mouse listeners.
 */
package app.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JLabel;

public class LinkLabel extends JLabel {
    private String url;

    public LinkLabel() {
        this((String) null);
    }

    public LinkLabel(String label) {
        // LEFT is the default for constructors that do not take an alignment.
        this(label, (String) (null), LEFT);
    }

    public LinkLabel(String label, int alignment) {
        this(label, (String) (null), alignment);
    }

    public LinkLabel(String label, String url)  {
        // 2 is the value of LEFT, so this gives the same alignment as the other constructors that
        // take no alignment.
        this(label, url, 2);
    }

    public LinkLabel(String label, String url, int alignment) {
        setHorizontalAlignment(alignment);
        setLinkText(label);
        setUrl(url);
        setupLinkBehavior();
    }

    /**
     * The parameter holds display text, not a link, so "Help" becomes "<html><u>Help</u></html>".
     * A null leaves the current text unchanged.
     */
    public void setLinkText(String url) {
        if (url != null) {
            StringBuffer buff = new StringBuffer();
            buff.append("<html><u>");
            buff.append(url);
            buff.append("</u></html>");
            setText(buff.toString());
        }
    }

    public void setUrl(String url) {
        this.url = url;
        setToolTipText(url);
    }

    public String getUrl() {
        return url;
    }

    private void setupLinkBehavior() {
        setForeground(Color.blue);
        addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent event) {
                LinkLabel.openLink(LinkLabel.this);
            }

            public void mouseEntered(MouseEvent event) {
                // The hand cursor is shown while the pointer is over the link.
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }

            public void mouseExited(MouseEvent event) {
                setCursor(Cursor.getDefaultCursor());
            }

        });
    }

    private void openUrl() {
        // With no URL set, a mouse release does nothing.
        if (url != null) {
            try {
                BrowserLauncher.open(url);
            } catch (IOException ex) {
                ErrorLog.error(ex);
            }
        }
    }

    public static void openLink(LinkLabel label) {
        label.openUrl();
    }
}
