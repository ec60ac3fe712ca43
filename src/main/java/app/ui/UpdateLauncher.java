/*
 * Starts the update wizard. The static entry point builds a launcher whose constructor applies the
 * look and feel, registers the wizard in the shared installer context and runs the update flow at
 * once. runUpdate fills the shared context with an update context and the install path, and
 * installs a cancel confirmation. It then builds and shows the page sequence and finally warns the
 * user to close other running products.
 */
package app.ui;

import com.vp.platform.installer.screen.CancelCheck;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Launches the update wizard.
 */

public class UpdateLauncher {
    /**
     * Launches the update wizard.
     *
     * @param wizard
     *             the wizard
     */
    public static void start(InstallContext2 wizard) {
        new UpdateLauncher(wizard, false);
    }

    /**
     * Launches the wizard that installs the update an automatic update downloaded.
     *
     * @param wizard
     *             the wizard
     */
    public static void launch(InstallContext2 wizard) {
        new UpdateLauncher(wizard, true);
    }

    /**
     * Constructs the launcher.
     *
     * @param context
     *             the context
     * @param downloaded
     *             whether the update was downloaded already
     */
    private UpdateLauncher(InstallContext2 context, boolean downloaded) {
        LookAndFeelSetup.applyLookAndFeel();

        // The wizard must be registered before runUpdate, which reads its resources back from the
        // same shared instance.
        InstallerContext2.getInstance().setWizard(context);
        runUpdate(downloaded);
    }

    /**
     * Handles mode of running updating.
     */
    private void runUpdate(boolean downloaded) {
        UpdateContext context = null;
        UpdateProduct resources = null;

          // Gets the UpdateProduct object

          UpdateProduct resources2 = InstallerContext2.getInstance().getWizard().getProduct();
          resources = resources2;
          // Creates the context object
          context = new UpdateContext(resources.getTitle());
          // Sets the location of the installation

          try {
              // A failure to resolve the canonical install path is only logged, so the update
              // continues with whatever path resources already held.
              resources.setInstallPath(InstallerContext2.getInstance().getInstallDir().getCanonicalPath());
          } catch (Exception ex) {
              ErrorLog.error(ex);
          }

          // Sets the cancel-checking
          WizardScreen.setCancelCheck(new CancelCheck() {
              public boolean confirmCancel(PanelView page) {
                  return SwingUtils.confirmYesNo("Are you sure you want to cancel the updating?",

                          InstallerContext2.getInstance().getInstaller().getName(),
                          SwingUtilities.getRoot(page.getComponent()));
              }
          });

          // Sets the context object

          InstallerContext2.getInstance().setInstaller(context);

          // The update context is published to the shared instance before the options are
          // configured and before any page is built.
          ComponentUtil.refresh(context.getProducts());

        // A downloaded update is installed from the files the automatic update recorded.
        PanelView[] pages;
        if (downloaded) {
            InstallerContext2.getInstance().getWizard().prepare();
            pages = new PanelView[] { new NoUpdatesPage(), new UpdatePage(),
                new UpdateFailedDialog(),
                new CompletionScreen("Update completed.", "Update completed.", false) };
        } else {
            pages = new PanelView[] { new UpdateServerScreen(),
                new UpdateCheckPage(), new CheckingPage(), new UpdateDownloadPage(),
                new NoUpdatesPage(), new UpdateTask(),
                new UpdateFailedDialog(),
                new CompletionScreen("Update completed.", "Update completed.", false) };
        }

        ComponentLifecycle[] steps = new ComponentLifecycle[pages.length];
        // arraycopy checks each element at run time, so every page must also be a
        // ComponentLifecycle or an ArrayStoreException is thrown. Pages and steps keep the same
        // order.
        System.arraycopy(pages, 0, steps, 0, pages.length);
        StepSequence sequence = new ProgressNavigator(steps);

        WizardNavigator wizard = new WizardNavigator(pages, sequence);
        wizard.show();

        // The wizard window is shown before the sequence starts, and the warning below appears
        // over that window after start returns.
        sequence.start();

        // The wording depends on whether the update was launched from within a product.
        String msg = resources.isLaunchedFromProduct() ? "In order to perform updating, please make sure no other Acme Studio product is running." : "In order to perform updating, please make sure no Acme Studio product is running.";
        JOptionPane.showMessageDialog(wizard.getWindow(), msg, context.getName(), JOptionPane.WARNING_MESSAGE);

    }
}
