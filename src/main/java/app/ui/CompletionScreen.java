/*
 * Final wizard screen: shows an optional description and, when asked, a panel of launchers the
 * user can run. reset refreshes the launcher list and then disposes the installer configuration,
 * which completes the installation. confirm runs the chosen launcher when leaving forward, before the
 * base handling.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class CompletionScreen extends WizardScreen {

    private final Component component;
    private String title; 

    /**
     * Null unless showlaunchers was true; reset and confirm both check for that.
     */
    private LaunchChoicePanel progressPanel = null;

    public CompletionScreen(String title, String desc, boolean showlaunchers) {
        super();
        this.title=title;

        JComponent mainPanel = new JPanel(new BorderLayout());
        mainPanel.setOpaque(false);

        if (desc != null) {
            JTextArea textArea = SwingUtils.createTextArea();
            textArea.setText(desc);
            mainPanel.add(textArea, BorderLayout.NORTH);
        }

        if (showlaunchers) {
            progressPanel = new LaunchChoicePanel();
            mainPanel.add(progressPanel.getComponent(), BorderLayout.CENTER);
        }
        component = mainPanel;
    }

    /**
     * Return the screen's component.
     */
    public Component getComponent() {
        return component;
    }

    /**
     * Returns a fixed label, while getTitle returns the title given to the constructor.
     */
    public String getDescription2() {
        return "Completed";
    }

    public String getTitle() {
        return title;
    }

    /**
     * The page is shown on the plain (inactive) background, without the framed content area.
     */
    public boolean isDirty() {
        return false;
    }

    public void reset() {
        super.reset();

        if (progressPanel != null) {
            progressPanel.populateLaunchers();
        }

        // dispose() runs on every reset, after the launcher list has been refreshed.
        ProductConfiguration installer =
                InstallerContext2.getInstance().getInstaller();
        installer.dispose();
    }

    /**
     * Run the selected launcher when moving forward.
     */
    public boolean confirm(boolean forward) {
        if (forward && progressPanel != null) {
            progressPanel.runSelectedLauncher();
        }

        return super.confirm(forward);
    }

    public boolean isVisibleState() {
        return false;
    }

    public boolean isActive() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isBusy() {
        return true;
    }
}
