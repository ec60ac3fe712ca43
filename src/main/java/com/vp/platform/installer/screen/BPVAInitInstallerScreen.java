/*
 * Sets up the wizard as a hidden install4j screen, mostly in the static initializer. That block
 * creates the log, enables update display, installs the welcome step and a cancel check, and
 * creates four step panels. It registers those panels and the completion name with
 * InitInstallerScreenManager along with their neighbours. It then builds a ScreenNavigator whose
 * listener pushes button states to the wizard context, and hands the panels to the manager. The
 * static block runs once when the class loads; each instance only passes its install4j context to
 * the manager.
 */
package com.vp.platform.installer.screen;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.AbstractInstallerScreen;
import com.install4j.runtime.beans.screens.FinishedScreen;
import com.install4j.runtime.beans.screens.InstallationScreen;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.ui.BpvaWelcomeStep;
import app.ui.ComponentLifecycle;
import app.ui.FileCopyCheckPage;
import app.ui.InstallerContext2;
import app.ui.InstallerInfo;
import app.ui.InstallerLogger;
import app.ui.PanelView;
import app.ui.InstallOptionsStep;
import app.ui.ScreenNavigator;
import app.ui.ProductConfigPanel;
import app.ui.SystemEnvironmentStep;
import app.ui.UpdateLegendPanel;
import app.ui.WizardScreen;

public class BPVAInitInstallerScreen extends AbstractInstallerScreen {

    public static final String PRODUCT_CONFIG_SCREEN = "ProductConfig";

    /**
     * The value is the key other screens register under, so it must match as spelled.
     */
    public static final String PRODUCT_DOWNLOAD_SCREEN = "ProductDownlaod";

    public static final String ENVIRONMENT_CHECKING_SCREEN = "EnvironmentChecking";

    public static final String FAILED_INSTALLED_FILES = "FailedInstalledFiles";

    public static final String INSTALLATION_COMPLETED_SCREEN = "InstallationCompletedScreen";

    private static final ProductConfigPanel _productConfigScreen;

    private static final InstallOptionsStep _productDownloadScreen;

    private static final SystemEnvironmentStep _environmentCheckingScreen;

    private static final FileCopyCheckPage _failedInstalledFilesScreen;

    private static InitInstallerScreenManager _initManager = InitInstallerScreenManager.instance();

    static {
        InstallerLogger.createLogger("bpva_installer",".log");
        UpdateLegendPanel.setShowUpdates(true);

        InstallerContext2.getInstance().setInstaller(new BpvaWelcomeStep());

        WizardScreen.setCancelCheck(new CancelCheck() {
            // Answers true for every screen.
            public boolean confirmCancel(PanelView screen) {
                return true;
            }
        });

        _productConfigScreen = new ProductConfigPanel();
        _productDownloadScreen = new InstallOptionsStep();
        _environmentCheckingScreen = new SystemEnvironmentStep();
        _failedInstalledFilesScreen = new FileCopyCheckPage();

        // The third argument names the screen after this one, and the fourth the one before. This
        // gives two chains: config → download → InstallationScreen, and environment checking →
        // failed files → completed → FinishedScreen.
        _initManager.registerScreen(_productConfigScreen, PRODUCT_CONFIG_SCREEN,PRODUCT_DOWNLOAD_SCREEN,null);
        _initManager.registerScreen(_productDownloadScreen, PRODUCT_DOWNLOAD_SCREEN,InstallationScreen.class,PRODUCT_CONFIG_SCREEN);
        _initManager.registerScreen(_environmentCheckingScreen,ENVIRONMENT_CHECKING_SCREEN,INSTALLATION_COMPLETED_SCREEN,null);
        _initManager.registerScreen(_failedInstalledFilesScreen,FAILED_INSTALLED_FILES,INSTALLATION_COMPLETED_SCREEN,ENVIRONMENT_CHECKING_SCREEN);
        // No PanelView here; CompleteInstallerScreen registers itself under this name.
        _initManager.registerScreen(null, INSTALLATION_COMPLETED_SCREEN,FinishedScreen.class,FAILED_INSTALLED_FILES);

        PanelView[] screens = new PanelView[] {
                _productConfigScreen, _productDownloadScreen, _environmentCheckingScreen, _failedInstalledFilesScreen
        };
        ComponentLifecycle[] components = new ComponentLifecycle[screens.length];
        // Each PanelView must also be a ComponentLifecycle, or arraycopy throws
        // ArrayStoreException.
        System.arraycopy(screens, 0, components, 0, screens.length);


        final ScreenNavigator navigator = new ScreenNavigator(null, screens);

        navigator.addListener(new ScreenNavigatorListener(){
            public void onScreenChanged(PanelView previous,PanelView current) {
            }
            public void updateNextButton() {
                InstallerInfo info = (InstallerInfo) InstallerContext2.getInstance().getSettings();
                // Assumes the installer settings are an InstallerInfo; the cast fails otherwise.
                info.getWizardContext().setNextButtonEnabled(navigator.getCurrent().isVisibleState());
            }
            public void updatePreviousButton() {
                InstallerInfo info = (InstallerInfo) InstallerContext2.getInstance().getSettings();
                info.getWizardContext().setBackButtonEnabled(navigator.getCurrent().isActive());
            }
            public void updateCancelButton() {
                InstallerInfo info = (InstallerInfo) InstallerContext2.getInstance().getSettings();
                info.getWizardContext().setCancelButtonEnabled(navigator.getCurrent().isReadOnly());
            }
            public void onReset() {
            }
        });

        _initManager.r_setInstallationProgesses(components);
    }

    /**
     * Empty on purpose: calling it loads the class and so runs the static setup exactly once.
     */
    public static void init() {
    }

    public void setInstallerContext(InstallerContext context) {
        super.setInstallerContext(context);
        // The manager needs the install4j context for its own navigation.
        _initManager.setInstallerContext(context);
    }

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

    public JComponent createComponent() {
        return new JPanel();
    }

    public boolean isFillVertical() {
        return false;
    }

    public boolean isFillHorizontal() {
        return false;
    }
}
