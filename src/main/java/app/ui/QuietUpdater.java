package app.ui;

import java.util.Date;

public class QuietUpdater {

   public static void start(InstallContext2 wizard) {
      new QuietUpdater(wizard);
   }

   // --------------------------------------------------------------------------
   /**
    * Register the wizard context and run the quiet update.
    *
    * @param wizard the wizard context of the running program
    */
   // --------------------------------------------------------------------------
   private QuietUpdater(InstallContext2 wizard) {
      // The wizard is registered before the update runs, because runQuietUpdate reads it back
      // through InstallerContext2.
      InstallerContext2.getInstance().setWizard(wizard);
      runQuietUpdate();
   }

   private void runQuietUpdate() {
      UpdateProduct project = InstallerContext2.getInstance().getWizard().getProduct();
      String path = project.getInstallPath();
      // When the project has no install path, the application install directory is used.
      if (path == null || path.length() == 0) {
         path = InstallerContext2.getInstance().getInstallDir().getAbsolutePath();
      }

      ItemGroup.setDisplayPrefix(path);

      ErrorLog.log("Quiet Update, " + new Date(System.currentTimeMillis()));
      ErrorLog.log("Directory: " + path);

      UpdateContext updateContext = new UpdateContext(project.getTitle());

      InstallerContext2.getInstance().setInstaller(updateContext);

      ComponentUtil.refresh(updateContext.getProducts());

      // The steps run in this order, from locating the server through to the report. Their order
      // in the array is the order in the sequence.
      ComponentLifecycle[] steps = new ComponentLifecycle[] {
         new ServerLocator(),
         new UpdateChecker(),
         new CheckChangesTask(true),
         new ArrayMergeAction(),
         new UpdateAction(),
         new CleanupStep(true),
         new ReportStep()
      };

      ProgressNavigator nav = new ProgressNavigator(steps);

      // Starts the first step. Moving on to later steps is left to the steps themselves.
      nav.start();
   }
}
