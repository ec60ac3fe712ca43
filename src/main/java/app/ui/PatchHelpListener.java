/*
 * Shows a help dialog for the patch option when its button fires. actionPerformed stacks an
 * explanatory text area, a clickable link and a Close button in one GridBag panel. It wraps that
 * panel in a FrameHostPanel and hands it to a DialogWindow whose parent is the root of the owning
 * screen's content panel. The link opens the support page in the system browser and logs any
 * failure instead of propagating it.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class PatchHelpListener implements ActionListener {
    /**
     * Used only to find the parent window for the dialog, through the screen's static
     * content-panel accessor.
     */
    private final UpdateServerScreen owner;

    public PatchHelpListener(UpdateServerScreen owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        String title = "Update to Latest Patch";
        String text = "Patch is special build for specific users. You should update to latest patch ONLY when you are recommended by Brightline Support Team. If there is any enquiry, please contact our support team by submitting a ticket at: ";
        JTextArea content = SwingUtils.createTextArea();
        content.setText(text);
        LinkLabel link = new LinkLabel("http://www.brightline.example/support/technicalsupport.jsp");
        link.addMouseListener(new MouseListener() {
            // The browser opens on mouse release; the other four MouseListener callbacks are left
            // empty.
            public void mouseReleased(MouseEvent e) {
                try {
                    BrowserLauncher.open("http://www.brightline.example/support/technicalsupport.jsp");
                } catch (Exception ex) {
                    ErrorLog.error(ex);
                }

            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseClicked(MouseEvent e) {
            }
        });
        JButton closeBtn = new JButton("Close");
        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);
        // One constraints object is reused for all three components. GridBagLayout copies the
        // constraints on each add, so later changes do not affect components already registered.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // The link keeps WEST and REMAINDER. The Close button adds SOUTH anchoring and weighty
        // 1.0, so it takes the spare vertical space. The text area, last, stretches horizontally
        // with weighty reset to 0.
        layout.addLayoutComponent(link, constraints);
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.weighty = 1.0D;
        layout.addLayoutComponent(closeBtn, constraints);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0D;
        constraints.weighty = 0.0D;
        layout.addLayoutComponent(content, constraints);
        // Each component spans the rest of its row, so this add order sets the rows from top to
        // bottom: text, link, button.
        panel.add(content);
        panel.add(link);
        panel.add(closeBtn);
        DialogWindow dialog = DialogWindow.createDialog(SwingUtilities.getRoot(UpdateServerScreen.getContentPanel(this.owner)), 4);
        FrameHostPanel resFrm = new FrameHostPanel();
        resFrm.setLayout(new BorderLayout());
        resFrm.add(panel, BorderLayout.CENTER);
        // A fixed 500 by 140 size is copied into the preferred size, so the dialog opens at that
        // size whatever the text length.
        panel.setSize(500, 140);
        panel.setPreferredSize(panel.getSize());
        closeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                resFrm.applyPending();
            }
        });
        // The same Close button is registered as both the OK and the cancel button of the dialog.
        dialog.setOkButton(closeBtn);
        dialog.setCancelButton(closeBtn);
        resFrm.setTitle(title);
        resFrm.setResizable(true);
        dialog.setContent(resFrm);

        resFrm.disposeHost();
        dialog.showDialog();
    }
}
