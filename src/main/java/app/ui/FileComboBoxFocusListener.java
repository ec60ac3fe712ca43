/*
 * Focus listener for a FileComboBox's text field. On gaining focus, it selects all the text and
 * seeds the popup with it. On losing focus, it hides the popup, unless focus moved into the popup
 * itself.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.SwingUtilities;

@SuppressWarnings({"rawtypes", "unused"})
public class FileComboBoxFocusListener implements FocusListener {
    
    private final FileComboBox owner;
    
    public FileComboBoxFocusListener(final FileComboBox owner) {
        this.owner = owner;
    }
    
    public void focusLost(final FocusEvent focusEvent) {
        final Component component = focusEvent.getOppositeComponent();
        // Walks up from the component receiving focus. If it lies inside the popup, the popup
        // stays open; a null opposite component (focus leaving the window) falls through and hides
        // it.
        for (Component parent = component; parent != null;
                parent = parent.getParent()) {
            if (parent == FileComboBox.popup(this.owner)) {
                return;
            }
        }
        // Hides directly on the event dispatch thread; otherwise the hide is queued onto it.
        if (SwingUtilities.isEventDispatchThread()) {
            FileComboBox.popup(this.owner).setVisible(false);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    FileComboBox.popup(owner(FileComboBoxFocusListener.this)).setVisible(false);
                }
            });
        }
    }
    
    public void focusGained(final FocusEvent focusEvent) {
        FileComboBox.getTextFieldOf(this.owner).selectAll();
        FileComboBox.popup(this.owner).setCurrentText(this.owner.getText2());
    }
    
    public static FileComboBox owner(final FileComboBoxFocusListener fileComboBoxFocusListener) {
        return fileComboBoxFocusListener.owner;
    }
    
}
