/*
 * Sets up the installer's custom wizard once, in a static initializer that runs when the class
 * loads. Each panel is registered with the shared InitInstallerScreenManager under a name, with
 * the screen to go to next and the one to go back to. This builds two chains: selection, config,
 * license and download, then install4j's InstallationScreen; and environment checking, installing,
 * failed files and IDE finalizing, then completion and FinishedScreen. The screen itself is hidden
 * and always lets the wizard pass, and its runtime role is handing the install4j context to the
 * manager.
 */
package com.vp.platform.installer.screen;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.AbstractInstallerScreen;
import com.install4j.runtime.beans.screens.FinishedScreen;
import com.install4j.runtime.beans.screens.InstallationScreen;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.ui.InstallerContext2;
import app.ui.FileCopyCheckPage;
import app.ui.IdeIntegrationPanel;
import app.ui.InstallerInfo;
import app.ui.InstallerLogger;
import app.ui.InstallSetupStep;
import app.ui.ComponentLifecycle;
import app.ui.PanelView;
import app.ui.ProductConfigPanel;
import app.ui.InstallOptionsStep;
import app.ui.ProductSelectionPage;
import app.ui.ProductsLicensePanel;
import app.ui.ScreenNavigator;
import app.ui.SelectionHandler;
import app.ui.SystemEnvironmentStep;
import app.ui.UpdateLegendPanel;
import app.ui.WizardScreen;

public class InitInstallerScreen extends AbstractInstallerScreen {

  /**
   * Names used as registration keys, so that next and previous targets can refer to other panels;
   * InternetDownloadScreen passes the same literal as PRODUCT_DOWNLOAD_SCREEN to its superclass.
   */
  public static final String PRODUCT_SELECTION_SCREEN                  = "ProductSelection";

  public static final String PRODUCT_CONFIG_SCREEN                     = "ProductConfig";

  public static final String PRODUCT_LICENSE_SCREEN                    = "ProductLicense";

  public static final String PRODUCT_DOWNLOAD_SCREEN                   = "ProductDownlaod";

  public static final String ENVIRONMENT_CHECKING_SCREEN               = "EnvironmentChecking";

  public static final String PRODUCT_INSTALLING_SCREEN                 = "ProductInstalling";

  public static final String FAILED_INSTALLED_FILES                    = "FailedInstalledFiles";

  public static final String PRODUCT_IDE_INSTALLING_FINALIZING_SCREEN  = "ProductIDEInstallingFinalizing";

  public static final String INSTALLATION_COMPLETED_SCREEN             = "InstallationCompletedScreen";

  /**
   * Singleton manager shared by every registration and by setInstallerContext.
   */
  private static InitInstallerScreenManager                _initManager;

  /**
   * One panel instance per step, created once in the static block and shared by every instance of
   * this screen.
   */
  private static final ProductSelectionPage                     _productSelectionScreen;

  private static final ProductConfigPanel               _productConfigScreen;

  private static final ProductsLicensePanel                    _productLicenseScreen;

  private static final InstallOptionsStep                   _productDownloadScreen;

  private static final SystemEnvironmentStep               _environmentCheckingScreen;

  private static final InstallSetupStep                 _productInstallingScreen;

  private static final FileCopyCheckPage              _failedInstalledFilesScreen;

  private static final IdeIntegrationPanel  _productIdeInstallingFinalizingScreen;

 

  static {

    // Obtained first because every later registerScreen call and the progress hand-off go through
    // it.
    _initManager = InitInstallerScreenManager.instance();

    InstallerLogger.createLogger("suite_installer", ".log");

    UpdateLegendPanel.setShowUpdates(true);

    SelectionHandler selectionHandler = new SelectionHandler();

    // This SelectionHandler becomes the installer held by InstallerContext2, which
    // SelectProductScreen later reads for the product name and product list.
    InstallerContext2.getInstance().setInstaller(selectionHandler);

    // The check returns true for any panel, so no panel can hold up a cancel.
    WizardScreen.setCancelCheck(new CancelCheck() {

      public boolean confirmCancel(PanelView panel) {

        return true;

      }

    });

    _productSelectionScreen = new ProductSelectionPage();

    _productConfigScreen = new ProductConfigPanel();

    _productLicenseScreen = new ProductsLicensePanel();

    _productDownloadScreen = new InstallOptionsStep();

    _environmentCheckingScreen = new SystemEnvironmentStep();

    _productInstallingScreen = new InstallSetupStep();

    _failedInstalledFilesScreen = new FileCopyCheckPage();

    _productIdeInstallingFinalizingScreen = new IdeIntegrationPanel();

    // Each call passes the panel, its own name, the name to go to next and the one to go back to;
    // selection is given no back target because it starts the first chain.
    _initManager.registerScreen(_productSelectionScreen, PRODUCT_SELECTION_SCREEN, PRODUCT_CONFIG_SCREEN, null);

    _initManager.registerScreen(_productConfigScreen, PRODUCT_CONFIG_SCREEN, PRODUCT_LICENSE_SCREEN, PRODUCT_SELECTION_SCREEN);

    _initManager.registerScreen(_productLicenseScreen, PRODUCT_LICENSE_SCREEN, PRODUCT_DOWNLOAD_SCREEN, PRODUCT_CONFIG_SCREEN);

    // The next target is install4j's InstallationScreen class rather than a name, so the built-in
    // installation step follows the download step.
    _initManager.registerScreen(_productDownloadScreen, PRODUCT_DOWNLOAD_SCREEN, InstallationScreen.class, PRODUCT_LICENSE_SCREEN);

    // Environment checking starts the second chain, and installing is also given no back target.
    _initManager.registerScreen(_environmentCheckingScreen, ENVIRONMENT_CHECKING_SCREEN, PRODUCT_INSTALLING_SCREEN, null);

    _initManager.registerScreen(_productInstallingScreen, PRODUCT_INSTALLING_SCREEN, FAILED_INSTALLED_FILES, null);

    _initManager.registerScreen(_failedInstalledFilesScreen, FAILED_INSTALLED_FILES, PRODUCT_IDE_INSTALLING_FINALIZING_SCREEN, PRODUCT_INSTALLING_SCREEN);

    _initManager.registerScreen(_productIdeInstallingFinalizingScreen, PRODUCT_IDE_INSTALLING_FINALIZING_SCREEN, INSTALLATION_COMPLETED_SCREEN, FAILED_INSTALLED_FILES);

    // Completion is registered with no panel, only as a routing entry to FinishedScreen; its back
    // target is the failed-files screen, the same as IDE finalizing's.
    _initManager.registerScreen(null, INSTALLATION_COMPLETED_SCREEN, FinishedScreen.class, FAILED_INSTALLED_FILES);

    // Holds eight panels; this order is what ScreenNavigator and the manager's progress list
    // receive.
    final PanelView[] screens = { _productSelectionScreen,

        _productConfigScreen,

        _productLicenseScreen,

        _productDownloadScreen,

        _environmentCheckingScreen, _productInstallingScreen, _failedInstalledFilesScreen, _productIdeInstallingFinalizingScreen

    };

    ComponentLifecycle[] observables = new ComponentLifecycle[screens.length];

    // Copies the panels into a ComponentLifecycle array; this relies on every PanelView here also
    // being a ComponentLifecycle.
    System.arraycopy(screens, 0, observables, 0, screens.length);

    // The navigator's first argument is null and it holds the same panel array.
    final ScreenNavigator navigator = new ScreenNavigator(null, screens);

    navigator.addListener(new ScreenNavigatorListener() {

      // Screen changes and resets need no action here; only the three button updates do work.
      public void onScreenChanged(PanelView oldScreen, PanelView newScreen) {

      }

      // Each update reads the current panel at call time and casts the shared settings to
      // InstallerInfo, so the settings must be an InstallerInfo. Next follows isVisibleState, back
      // follows isActive and cancel follows isReadOnly.
      public void updateNextButton() {

        ((InstallerInfo) InstallerContext2.getInstance().getSettings()).getWizardContext().setNextButtonEnabled(navigator.getCurrent().isVisibleState());

      }

      public void updatePreviousButton() {

        ((InstallerInfo) InstallerContext2.getInstance().getSettings()).getWizardContext().setBackButtonEnabled(navigator.getCurrent().isActive());

      }

      public void updateCancelButton() {

        ((InstallerInfo) InstallerContext2.getInstance().getSettings()).getWizardContext().setCancelButtonEnabled(navigator.getCurrent().isReadOnly());

      }

      public void onReset() {

      }

    });

    // The eight panels, copied into the ComponentLifecycle array, are passed as the installation
    // progress observers.
    _initManager.r_setInstallationProgesses(observables);

  }

  /**
   * Has an empty body, but calling it makes the JVM initialize the class, which runs the static
   * block.
   */
  public static void init() {

  }

  /**
   * Calls super first, then gives the same context to the manager, whose registered routes need
   * it.
   */
  public void setInstallerContext(InstallerContext installerContext) {

    super.setInstallerContext(installerContext);

    _initManager.setInstallerContext(installerContext);

  }

  /**
   * An empty panel is enough because the screen is never shown.
   */
  public JComponent createComponent() {

    return new JPanel();

  }

  /**
   * Hidden in both directions, and next() always returns true, so the wizard passes straight
   * through this screen.
   */
  public boolean isHidden() {

    return true;

  }

  public boolean isHiddenForNext() {

    return true;

  }

  public boolean isHiddenForPrevious() {

    return true;

  }

  public boolean next() {

    return true;

  }

  public String getTitle() {

    return "Initialization";

  }

  public String getSubTitle() {

    return "Initialization";

  }

  public boolean isFillVertical() {

    return false;

  }

  public boolean isFillHorizontal() {

    return false;

  }

}
