/*
 * Starts the server configuration wizard. main opens a log file, turns on error redirection when
 * any argument is -debug, and then builds the installer. Setup stores the settings and install
 * state in the InstallerContext2 singleton before the pages are created. It then sets a cancel
 * confirmation, wraps the four pages in a ProgressNavigator, shows the wizard window and starts
 * the steps.
 */
package app.ui;

import com.vp.platform.installer.screen.CancelCheck;

import java.io.File;

import javax.swing.SwingUtilities;

public class ServerInstaller {

    public static void main(String[] aArgs) {
        InstallerLogger.createLogger("teamwork_server_installer", ".log");
        // A null argument array counts as no arguments.
        int count = aArgs == null ? 0 : aArgs.length;
        for (int i = 0; i < count; i++) {
            if ("-debug".equals(aArgs[i])) {
                ErrorLog.setRedirected2(true);
            }
        }
        new ServerInstaller();
    }

    private ServerInstaller() {
        LookAndFeelSetup.applyLookAndFeel();
        runInstaller();
    }

    private void runInstaller() {
        UpdateLegendPanel.setShowUpdates(true);
        InstallState state = new InstallState();
        // The settings are rooted at the process's current working directory.
        InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));
        InstallerContext2.getInstance().setInstaller(state);
        WizardScreen.setCancelCheck(new CancelCheck() {

            public boolean confirmCancel(PanelView aPanel) {
                // Cancelling only goes ahead if the user answers yes. The dialog is titled with
                // the installer's name and parented to the page's top-level window.
                return SwingUtils.confirmYesNo("Are you sure you want to cancel the configuration?", InstallerContext2
                        .getInstance().getInstaller().getName(), SwingUtilities.getRoot(aPanel.getComponent()));
            }
        });
        ComponentUtil.refresh(InstallerContext2.getInstance().getInstaller().getProducts());
        PanelView[] views = {
            new ShutdownServerPage(), new ServerConfigPanel(), new StartTeamworkServerOption(),
            new CompletionScreen("Teamwork Server Configuration completed.", "Thank you for choosing Teamwork Server.",
                    false),};
        ComponentLifecycle[] lifecycles = new ComponentLifecycle[views.length];
        // The same page objects are copied into an array of lifecycle type, so every page must
        // also be a ComponentLifecycle, or System.arraycopy throws ArrayStoreException.
        System.arraycopy(views, 0, lifecycles, 0, views.length);
        StepSequence steps = new ProgressNavigator(lifecycles);
        WizardNavigator navigator = new WizardNavigator(views, steps);
        // The wizard is shown before the step sequence starts.
        navigator.show();
        steps.start();
    }

}
