package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Hidden by default; setWarning changes only the text and help, and showing the panel is left to
 * callers.
 */
public class WarningPanel implements InfoBalloon {

    private final JComponent panel;

    private final JLabel warningLabel;

    private String helpTarget;

    private Component focusTarget;

    /**
     * Constructs a new WarningPanel with default text color.
     */
    public WarningPanel() {
        this(Color.RED);
    }

    /**
     * Constructs a new WarningPanel with the indicated color for warning text.
     *
     * @param warning the color for warning text
     */
    public WarningPanel(Color warning) {
        // Locals are used so the final fields are assigned once at the end of construction.
        JComponent panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setOpaque(false);
        JLabel warningLabel = new JLabel("Warning");
        LinkLabel linkLabel = new LinkLabel("[?]");
        // Help opens on mouse release, not on click; the other mouse events are ignored.
        linkLabel.addMouseListener(new MouseListener() {
            /* (non-Javadoc)
             * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
             */
            public void mouseClicked(MouseEvent arg0) {
            }

            /* (non-Javadoc)
             * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
             */
            public void mouseEntered(MouseEvent arg0) {
            }

            /* (non-Javadoc)
             * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
             */
            public void mouseExited(MouseEvent arg0) {
            }

            /* (non-Javadoc)
             * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
             */
            public void mousePressed(MouseEvent arg0) {
            }

            /* (non-Javadoc)
             * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
             */
            public void mouseReleased(MouseEvent arg0) {
                showHelp();
            }
        });
        // A null color falls back to the link label's foreground so both pieces match.
        if (warning == null) {
            warning = linkLabel.getForeground();
        }
        warningLabel.setForeground(warning);
        panel.add(warningLabel);
        panel.add(linkLabel);

        this.panel = panel;
        this.warningLabel = warningLabel;

        panel.setVisible(false);
    }

    /**
     * Returns the component containing this WarningPanel to be shown in the GUI.
     *
     * @return the component associated with this panel
     */
    public JComponent getPanel() {
        return panel;
    }

    /**
     * Sets the warning that appears on this panel and help content with an optional component to focus on dialog close.
     *
     * @param warning     the summary text explaining the warning
     * @param helpContent the help content for this warning
     * @param focus       an optional component to receive focus on dialog close
     */
    public void setWarning(String warning, String helpContent, Component focus) {
        // Help content of null or an empty string disables the help dialog; the focus target may
        // be null.
        this.warningLabel.setText(warning);
        this.helpTarget = helpContent;
        this.focusTarget = focus;
    }

    /**
     * Opens a warning dialog with the associated help content, if any.
     */
    private void showHelp() {
        // The dialog title is the current warning text.
        String title = this.warningLabel.getText();
        String target = this.helpTarget;
        if (target != null && target.length() > 0) {
            Component focus = this.focusTarget;
            Dialogs.showMessageDialog(SwingUtilities.getRoot(getPanel()),
                    target, title, JOptionPane.WARNING_MESSAGE);
            // Focus is requested only after the dialog returns, so it goes back to the given
            // component.
            if (focus != null) {
                focus.requestFocus();
            }
        }
    }

}
