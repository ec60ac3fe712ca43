/*
 * Builds a left-to-right strip of buttons in the order of the given items, each showing its item's
 * name as text and tooltip; a click passes that item's file to the chooser's setCurrentDirectory.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A row of flat buttons, one per place (icon and name); clicking one makes its folder the
 * chooser's current directory.
 */
public class PlacesBar extends JPanel {

    public PlacesBar(final FileChooserDialog chooser, ComponentItem[] items) {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setOpaque(false);
        for (int i = 0; i < items.length; i++) {
            // Copied to a final local so each anonymous listener captures its own item rather than
            // reading the loop index later.
            final ComponentItem item = items[i];
            FlatButton button = new FlatButton(chooser);
            button.setText(item.getName());
            button.setIcon(item.getIcon());
            button.setToolTipText(item.getName());
            // Text goes under the icon, centred.
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    chooser.setCurrentDirectory(item.getFile());
                }
            });
            add(button);
        }
    }
}
