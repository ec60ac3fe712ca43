/*
 * Entry point of the integration installer. main opens a log, turns on debug redirection when any
 * argument equals "debug", then builds an Installer2 and exits with status 1 if that throws. The
 * constructor applies the look and feel. runInstallation then registers the window and settings in
 * the shared InstallerContext2 and runs seven wizard pages in a fixed order.
 */
package app.ui;

import java.io.File;

public class Installer2 {
  public static void main(String[] args) {
    InstallerLogger.createLogger("dbva_integration_installer", ".log");
    try {
      int n = args == null ? 0 : args.length;
      for (int i = 0; i < n; i++) {
        if ("debug".equals(args[i])) {
          ErrorLog.setRedirected2(true);
        }
      }
    } catch (Exception e) {
      // ignore this safely
    }

    try {
      new Installer2();
    } catch (Throwable t) {
      t.printStackTrace();
      System.exit(1);
    }
  }

  public Installer2() {
    LookAndFeelSetup.applyLookAndFeel();
    runInstallation();
  }

  private void runInstallation() {
    IntegrationWindow frame = new IntegrationWindow();

    // The context must be filled before the pages are built, because the completion screen below
    // reads the installer's name from it while the array is created.
    InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));
    InstallerContext2.getInstance().setInstaller(frame);
    ComponentUtil.refresh(frame.getProducts());

    PanelView[] panels = new PanelView[] {
      new ProductSelectionPage(),
      new ProductConfigPanel(),
      new InstallOptionsStep(),
      new SummaryPage(),
      new FileCopyCheckPage(),
      new IdeIntegrationPanel(),
      new CompletionScreen("Installation completed.",
          "Thank you for choosing " + InstallerContext2.getInstance().getInstaller().getName(), false)
    };

    // The same page objects are copied into a ComponentLifecycle array for the progress navigator,
    // so both navigators share one set of instances.
    ComponentLifecycle[] ls = new ComponentLifecycle[panels.length];
    System.arraycopy(panels, 0, ls, 0, panels.length);

    StepSequence sequencer = new ProgressNavigator(ls);
    WizardNavigator viewNavigator = new WizardNavigator(panels, sequencer);

    // The window is shown first; sequencer.start() then begins stepping through the pages.
    viewNavigator.show();

    sequencer.start();
  }
}
