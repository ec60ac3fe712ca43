package app.ui;

import com.vp.platform.installer.screen.BPVAInitInstallerScreenClosure;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class UpdateLauncher {

  public static void launch(final InstallContext2 installContext) {
    new UpdateLauncher(installContext);
  }

  private UpdateLauncher(final InstallContext2 installContext) {
    LookAndFeelSetup.applyLookAndFeel();
    InstallerContext2.getInstance().setWizard(installContext);
    this.runUpdate();
  }

  /**
   * Order matters. The install path is set before the wizard is built, and the update context and
   * theme are registered before the screens are created. A failure to resolve the canonical
   * install dir is only logged, and the update continues.
   */
  private void runUpdate() {
    InstallContext2 installContext = InstallerContext2.getInstance().getWizard();
    UpdateProduct product = (UpdateProduct) installContext.getProduct();
    UpdateContext updateContext = new UpdateContext(product.getSettings());
    try {
      product.setPath(InstallerContext2.getInstance().getInstallDir().getCanonicalPath());
    } catch (Exception e) {
      ErrorLog.error(e);
    }
    WizardScreen.setCancelCheck(new BPVAInitInstallerScreenClosure() {
      public boolean confirmCancel(final PanelView panel) {
        boolean yes = SwingUtils.confirmYesNo(
            "Are you sure you want to cancel the updating?",
            InstallerContext2.getInstance().getInstaller().getTitle(),
            SwingUtilities.getRoot(panel.getComponent())
          );
        return yes;
      }
    });
    InstallerContext2.getInstance().setInstaller(updateContext);
    ComponentUtil.apply(updateContext.getTheme());

    ProductInfoProvider productInfo = ProductInfoProvider.getInstance();
    installContext.setName(productInfo.getName());
    installContext.setSourceDir(PathUtils.resolvePath(productInfo.getName()));
    installContext.setInstallDir(productInfo.getInstallDir());
    installContext.setDataDir(productInfo.getDataDir());
    installContext.setConfigDir(productInfo.getConfigDir());
    // Screen order is the wizard order. The same array also drives the progress sequence.
    PanelView[] screens = new PanelView[]{
          new IntroScreen(),
          new NoUpdatesPage(),
          new UpdatePage(),
          new UpdateFailedDialog(),
          new CompletionScreen("Update completed.", "Update completed.", false)
        };
    ComponentLifecycle[] lifecycles = new ComponentLifecycle[screens.length];
    // Copies into the lifecycle-typed array because ProgressNavigator takes ComponentLifecycle[].
    // The elements are shared with screens.
    System.arraycopy(screens, 0, lifecycles, 0, screens.length);
    StepSequence build = new ProgressNavigator(lifecycles);
    WizardNavigator navigator = new WizardNavigator(screens, build);
    navigator.initialize();
    build.start();
    // Shown after the wizard starts. It is a modal warning and does not stop the update.
    JOptionPane.showMessageDialog(
        navigator.getComponent(),
        "In order to perform updating, please make sure no other Acme Suite product is running.",
        updateContext.getTitle(),
        JOptionPane.WARNING_MESSAGE
      );
  }
}
