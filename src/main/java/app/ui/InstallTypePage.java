/*
 * Builds an installer wizard page with three mutually exclusive radio-button options: Server and
 * Admin, Server Only and Admin Only. The first option is preselected. The constructor assembles a
 * banner, a hint, the option rows and two description texts into one panel that getComponent
 * returns. The buttons are kept in fields because isEnabled2 reads them to write the chosen mode
 * into the shared InstallState. The same isEnabled2 call also copies a launch-after flag from the
 * installer context variables, then returns the superclass answer.
 */
package app.ui;

import com.install4j.api.context.Context;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class InstallTypePage extends WizardScreen {
    private final JComponent panel;
    private final AbstractButton serverAdminButton;
    private final AbstractButton serverOnlyButton;
    private final AbstractButton adminOnlyButton;

    public InstallTypePage() {
        JComponent header = SwingUtils.createBanner("Installation Type");

        JLabel hintLabel = new JLabel("Please select an installation type");
        JPanel hintLabelWrapper = new JPanel(new BorderLayout());
        hintLabelWrapper.setOpaque(false);
        hintLabelWrapper.add(hintLabel, BorderLayout.CENTER);

        JTextArea serverDescription = SwingUtils.createTextArea();
        serverDescription.setText("\"Server\" is the application that handles requests from the clients to perform teamwork operations like checkout, commit and conflicts detection and resolution.");

        JTextArea adminDescription = SwingUtils.createTextArea();
        adminDescription.setText("\"Admin\" is the application that maintains users and projects of the Server.");

        JPanel descriptionPanel = new JPanel();
        descriptionPanel.setLayout(new BoxLayout(descriptionPanel, BoxLayout.Y_AXIS));
        descriptionPanel.setOpaque(false);
        descriptionPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
        descriptionPanel.add(serverDescription);
        descriptionPanel.add(Box.createVerticalStrut(5));
        descriptionPanel.add(adminDescription);

        // createOptionRow returns a two-element array: index 0 is the row panel to lay out and
        // index 1 is the radio button. The button is cast back here so the group and isEnabled2
        // can reach it.
        JComponent[] serverAdminRow = createOptionRow("Server and Admin", "Install Server and Admin (Recommended).");
        JComponent serverAdminPanel = serverAdminRow[0];
        serverAdminButton = (AbstractButton) serverAdminRow[1];

        JComponent[] serverOnlyRow = createOptionRow("Server Only", "Install Server only.");
        JComponent serverOnlyPanel = serverOnlyRow[0];
        serverOnlyButton = (AbstractButton) serverOnlyRow[1];

        JComponent[] adminOnlyRow = createOptionRow("Admin Only", "Install Admin only.");
        JComponent adminOnlyPanel = adminOnlyRow[0];
        adminOnlyButton = (AbstractButton) adminOnlyRow[1];

        // The shared ButtonGroup lets the user switch between the three buttons but not clear them
        // all. With one preselected, the chain in isEnabled2 finds a selected button.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(serverAdminButton);
        buttonGroup.add(serverOnlyButton);
        buttonGroup.add(adminOnlyButton);
        serverAdminButton.setSelected(true);

        JPanel content = new JPanel();
        content.setOpaque(false);
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        // Top to bottom, the page shows the hint, the three option rows, and the two descriptions,
        // separated by 5-pixel struts.
        content.add(hintLabelWrapper);
        content.add(Box.createVerticalStrut(5));
        content.add(serverAdminPanel);
        content.add(Box.createVerticalStrut(5));
        content.add(serverOnlyPanel);
        content.add(Box.createVerticalStrut(5));
        content.add(adminOnlyPanel);
        content.add(Box.createVerticalStrut(5));
        content.add(descriptionPanel);

        JPanel root = new JPanel(new BorderLayout());
        root.setOpaque(false);
        root.add(header, BorderLayout.NORTH);
        root.add(content, BorderLayout.CENTER);
        panel = root;
    }

    public Component getComponent() {
        return panel;
    }

    public String getTitle() {
        return "Installation Type";
    }

    public String getDescription2() {
        return "Choose the Installation Type that best suits your needs.";
    }

    public boolean isDirty() {
        return true;
    }

    /**
     * Only moves focus to the first option. The current selection stays as it is.
     */
    public void reset() {
        serverAdminButton.requestFocus();
    }

    public void close() {
    }

    /**
     * Besides answering, each call rewrites the mode and possibly the launch flag in InstallState.
     * For example, a true selection flag with startup type "auto" sets launch-after true, while
     * the same flag with "manual" sets it false.
     */
    public boolean isEnabled2() {
        // The install state and the settings both come from the same InstallerContext2 singleton.
        // The casts assume it holds an InstallState and an InstallerInfo.
        InstallState state = (InstallState) InstallerContext2.getInstance().getInstaller();
        Context context = ((InstallerInfo) InstallerContext2.getInstance().getSettings()).getContext();

        // The flag is set only when the variable is a Boolean; null or other types leave the
        // auto-start setting untouched.
        Object selected = context.getVariable("sys.service.selected.4");
        if (selected instanceof Boolean) {
            // Auto-start follows the current choice, so a later non-auto choice clears an
            // earlier true.
            state.setLaunchAfter(((Boolean) selected).booleanValue()
                    && "auto".equals(context.getVariable("sys.service.startupType.4")));
        }

        if (serverAdminButton.isSelected()) {
            state.setMode(InstallState.MODE_STANDALONE);
        } else if (serverOnlyButton.isSelected()) {
            state.setMode(InstallState.MODE_EMBEDDED);
        } else if (adminOnlyButton.isSelected()) {
            state.setMode(InstallState.MODE_REMOTE);
        }

        // The superclass result is returned unchanged, and this page adds no condition of its own.
        return super.isEnabled2();
    }

    /**
     * Builds one option row: a bold, transparent radio button on the top line and its description
     * below it, indented 20 pixels from the left.
     */
    private JComponent[] createOptionRow(String buttonText, String descriptionText) {
        AbstractButton radioButton = new JRadioButton(buttonText);
        radioButton.setFont(radioButton.getFont().deriveFont(Font.BOLD));
        radioButton.setOpaque(false);

        JLabel descriptionLabel = new JLabel();
        descriptionLabel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 10));
        descriptionLabel.setText(descriptionText);

        JComponent buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.setOpaque(false);
        buttonPanel.add(radioButton, BorderLayout.WEST);

        JComponent panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.add(buttonPanel, BorderLayout.NORTH);
        panel.add(descriptionLabel, BorderLayout.SOUTH);

        return new JComponent[]{panel, radioButton};
    }


}
