/*
 * Starts the product installation wizard. main opens a log file and turns on redirected error
 * logging when any argument equals debug. It then builds an installer for the product named by the
 * first argument, or Enterprise when none is given; any Throwable during construction prints a
 * stack trace and exits with status 1. install registers a LegacyProduct in InstallerContext2,
 * refreshes component data for its products and shows seven pages through a wizard and a progress
 * navigator.
 */
package app.ui;

import java.io.File;

/**
 * Entry point of the product installer.
 */
public class VpInstaller {

    public static void main(String[] args) {

        InstallerLogger.createLogger("vpuml_integration_installer", ".log");

    // debug level logging
        try {
            for (int i = 0, n = (args == null ? 0 : args.length); i < n; i ++) {
            if ("debug".equals(args[i])) {
                ErrorLog.setRedirected2(true);
            }
          }
        } catch (Exception e) {
        }


        try {
            String productName = "Enterprise";
            // The first argument is always taken as the product name, so running with only debug
            // both enables debug logging and names the product debug.
            if (args == null || args.length == 0) {
                new VpInstaller(productName);
            }else{
              new VpInstaller(args[0]);
            }
        }catch (Throwable e) {
            e.printStackTrace();
            System.exit(1);
        }

    }


    /**
     * Constructor
     */
    public  VpInstaller(String productName) {
        LookAndFeelSetup.applyLookAndFeel();

        install(productName);
    }

    /*
     * Kick off installer main wizard panel
     */
    private void install(String productName) {
        // create the specific installer for this installation
        LegacyProduct installOperation = new LegacyProduct(productName);

        // set context
        InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));
        // The installer has to be registered before the panels are built, because the completion
        // screen reads its name from the context while it is being constructed.
        InstallerContext2.getInstance().setInstaller(installOperation);

        // setup sheet utility
        ComponentUtil.refresh(installOperation.getProducts());

        // launch installation dialog
        PanelView[] panels = {
                new ProductSelectionPage(),
                new ProductConfigPanel(),
                new InstallOptionsStep(),
                new SummaryPage(),
                new FileCopyCheckPage(),
                new IdeIntegrationPanel(),
                new CompletionScreen( "Installation completed.", "Thank you for choosing " + InstallerContext2.getInstance().getInstaller().getName(),
                                        false)
        };

        ComponentLifecycle[] subpages = new ComponentLifecycle[panels.length];
        // Copying into a ComponentLifecycle array lets the progress navigator share the same panel
        // objects as the wizard navigator.
        System.arraycopy(panels, 0, subpages, 0, panels.length);
        StepSequence info = new ProgressNavigator(subpages);
        WizardNavigator nav = new WizardNavigator(panels, info);

        nav.show();

        info.start();
    }

}
