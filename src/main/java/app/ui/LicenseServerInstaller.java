/*
 * Launches the floating license server configuration wizard. main opens a log file and enables
 * redirected error logging when any argument equals -debug; the constructor then applies the look
 * and feel and builds the wizard. buildWizard registers a LicenseServerConfig and a settings entry
 * for the current directory in the shared InstallerContext2 before any panel exists. It also
 * installs a cancel confirmation and lists five panels in order.
 */
package app.ui;

import com.vp.platform.installer.screen.CancelCheck;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Standalone installer for the floating license server.
 */
public class LicenseServerInstaller {

    public static void main(String[] args) {
        InstallerLogger.createLogger( "license_server_installer", ".log" );

    // debug level logging
        int i, n = (args == null ? 0 : args.length);
        for (i = 0; i < n; i ++) {
            if ("-debug".equals(args[i])) {
                ErrorLog.setRedirected2(true);
            }
        }

        new LicenseServerInstaller();
    }


    /**
     * Constructor
     */
    private LicenseServerInstaller() {
        LookAndFeelSetup.applyLookAndFeel();

        buildWizard();
    }

    /*
     * Kick off installer main wizard panel
     */
    private void buildWizard()
    {
        UpdateLegendPanel.setShowUpdates(true);

    // create the specific installer for this installation
        LicenseServerConfig installOperation = new LicenseServerConfig();

    // set context
        InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));
        InstallerContext2.getInstance().setInstaller(installOperation);
        // The installer name shown in the confirmation is looked up from the context when cancel
        // is pressed, not captured here.
        WizardScreen.setCancelCheck(new CancelCheck() {
            public boolean confirmCancel(PanelView page) {
                return SwingUtils.confirmYesNo("Are you sure you want to cancel the configuration?",
                                                 InstallerContext2.getInstance().getInstaller().getName(),
                                                 SwingUtilities.getRoot(page.getComponent()) );
            }
        });

    // setup sheet utility
        ComponentUtil.refresh(InstallerContext2.getInstance().getInstaller().getProducts());

    // launch installation dialog
        PanelView[] panels = {
			new FloatingServerPanel(),
			new FloatingLicenseServerPanel(false),
			new MailSettingsPanel(),
			new LicenseServerStep(),
			new CompletionScreen( "Floating License Server Configuration completed.",
									"Thank you for choosing Example Modeler.",
									false)
        };

        // The panels are copied into a ComponentLifecycle array, so the progress navigator and the
        // wizard navigator share the same panel objects.
        ComponentLifecycle[] subpages = new ComponentLifecycle[panels.length];
        System.arraycopy(panels, 0, subpages, 0, panels.length);
        StepSequence info = new ProgressNavigator(subpages);
        WizardNavigator nav = new WizardNavigator(panels, info);


        // The wizard is shown before the step sequence starts.
        nav.show();

        info.start();
    }

}
