/*
 * Entry point of the suite installer. main sets up logging, reads the debug and
 * product-preselection arguments, checks that starting is allowed, and then builds the installer.
 * The installer registers a SelectionHandler and settings in the shared InstallerContext2 before
 * any step is created, because the product refresh, the preselection and the completion text all
 * read them from there. It then creates the fixed sequence of wizard pages, shows the navigator
 * and starts the progress sequence.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Main operations, Call product installer
 */
public class SuiteInstaller {

    public static void main(String argv[]) {
        InstallerLogger.createLogger("suite_installer", ".log");
        Collection forceSelectedProducts = null;
        // Every argument after the "selectedProducts" marker is collected as a product name. For
        // example, "selectedProducts a -debug" collects "a" and "-debug" and also turns on debug.
        // The marker itself is not collected, because the collection is still null when the marker
        // is checked. A later marker is added and then replaced by a fresh empty collection.
        for (int i = 0, count = argv == null ? 0 : argv.length; i < count; i++) {
            if (forceSelectedProducts != null  && !forceSelectedProducts.contains(argv[i])) {
                forceSelectedProducts.add(argv[i]);
            }
            
            if ("-debug".equals(argv[i])) {
                ErrorLog.setRedirected2(true);
            }
            else if ("selectedProducts".equals(argv[i])) {
                forceSelectedProducts = new ArrayList();
            }
        }

        // When this check fails, the installer exits quietly before any UI is built.
        if (!PathChecker.isStartAllowed("VP Suite")) {
            return;
        }

        new SuiteInstaller(forceSelectedProducts);
    }

    /**
     * Build product installer, invoke installation procedure
     */
    private SuiteInstaller(final Collection forceSelectedProducts) {
        LookAndFeelSetup.applyLookAndFeel();
        run(forceSelectedProducts);
    }

    /**
     * Build installation procedure steps, run
     */
    private void run(final Collection forceSelectedProducts) {
        UpdateLegendPanel.setShowUpdates(true);
        // install target selection
        SelectionHandler selectionHandler = new SelectionHandler();
        // Settings root is the current working directory.
        InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));
        // Context init
        InstallerContext2.getInstance().setInstaller(selectionHandler);
        // The installer must be registered before this call and before CompletionScreen reads its
        // name below.
        ComponentUtil.refresh(InstallerContext2.getInstance().getInstaller().getProducts());
        
        if (forceSelectedProducts != null) {
            ProductContext[] products = selectionHandler.getProducts();
            for (int i = 0, count = products == null ? 0 : products.length; i < count; i++) {
                // Names are matched exactly against each product's getName(). Matching products
                // are marked ready, so they start out preselected; unknown names are ignored.
                if (forceSelectedProducts.contains(products[i].getName())) {
                    products[i].getSettings().setReady(true);
                }
            }
        }

        // Definition of installation procedure step
        PanelView[] installSteps = new PanelView[] { 
                new ProductSelectionPage(),
                new ProductConfigPanel(), 
                new ProductsLicensePanel(), 
                new InstallOptionsStep(),
                new SystemEnvironmentStep(), 
                new InstallSetupStep(),
                new FileCopyCheckPage(), 
                new IdeIntegrationPanel(),
                new CompletionScreen("Installation completed.","Thank you for choosing "
                    + InstallerContext2.getInstance().getInstaller().getName(), true) };

        // The pages are copied into a ComponentLifecycle array so that ProgressNavigator receives
        // them in the same order as the wizard.
        ComponentLifecycle[] all = new ComponentLifecycle[installSteps.length];
        System.arraycopy(installSteps,0,all,0,installSteps.length);
        StepSequence installSeq = new ProgressNavigator(all); 
        WizardNavigator wprnav = new WizardNavigator(installSteps, installSeq);

        // Run procedure
        wprnav.show();
        // The navigator is shown before the sequence starts, so the first step opens in a visible
        // window.
        installSeq.start();
    }
}
