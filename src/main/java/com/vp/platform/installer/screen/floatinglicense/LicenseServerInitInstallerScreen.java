/*
 * Hidden install4j screen whose static initializer sets up the floating license server wizard when
 * the class loads. That block opens a log, stores a LicenseServerConfig in InstallerContext2,
 * builds the server and mail settings panels, and registers four logical screen names with the
 * shared InitInstallerScreenManager, chained by next and previous names. The two panels are also
 * driven by a ScreenNavigator whose listener copies the current panel's state onto the wizard's
 * Next, Back and Cancel buttons. The instance itself only forwards the install4j context to the
 * manager and never shows.
 */
package com.vp.platform.installer.screen.floatinglicense;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.AbstractInstallerScreen;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.beans.screens.FinishedScreen;
import com.install4j.runtime.beans.screens.InstallationScreen;
import com.vp.platform.installer.screen.CancelCheck;
import com.vp.platform.installer.screen.ScreenNavigatorListener;
import com.vp.platform.installer.screen.InitInstallerScreenManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.ui.InstallerContext2;
import app.ui.ComponentLifecycle;
import app.ui.InstallerInfo;
import app.ui.InstallerLogger;
import app.ui.LicenseServerConfig;
import app.ui.FloatingLicenseServerPanel;
import app.ui.MailSettingsPanel;
import app.ui.PanelView;
import app.ui.ScreenNavigator;
import app.ui.UpdateLegendPanel;
import app.ui.WizardScreen;

public class LicenseServerInitInstallerScreen
        extends AbstractInstallerScreen {
//---------- CONFIGURATION ---------------------
    // logical screen names
    public static final String LICENSE_SERVER_CONFIG_SCREEN = "LicenseServerConfig";
    public static final String LICENSE_ADMIN_EMAIL_SCREEN = "LicenseAdminEmail";
    public static final String PREPARE_SERVER_SCREEN = "PrepareServer";
    public static final String INSTALLATION_COMPLETED_SCREEN = "InstallationCompleted";
    
//---------- CONFIGURATION ---------------------
    // name -> screen mapping
    private final static FloatingLicenseServerPanel _licenseServerConfigScreen;
    private final static MailSettingsPanel _licenseAdminEmailScreen;

    // so we can get visibility and ordering related functionality
    private final static InitInstallerScreenManager _initManager = InitInstallerScreenManager.instance();

//---------- INITIALIZATION -------------------
    static {
        InstallerLogger.createLogger("license_server_installer", ".log");
        UpdateLegendPanel.setShowUpdates(true);
        
        LicenseServerConfig config = new LicenseServerConfig();
        // The config is stored in InstallerContext2 before the panels are built, so panels that read the
        // installer from the context find it.
        InstallerContext2.getInstance().setInstaller(config);
        // accept every screen
        WizardScreen.setCancelCheck(new CancelCheck() {
            public boolean confirmCancel(PanelView screen) {
                return true;
            }
        });

        _licenseServerConfigScreen = new FloatingLicenseServerPanel(true);
        _licenseAdminEmailScreen = new MailSettingsPanel();

        // Forms the chain server config, admin email, prepare server, then install4j's
        // InstallationScreen: each call names a screen, the one after it and the one before it,
        // with null for none.
        _initManager.registerScreen(_licenseServerConfigScreen, LICENSE_SERVER_CONFIG_SCREEN, LICENSE_ADMIN_EMAIL_SCREEN, null);
        _initManager.registerScreen(_licenseAdminEmailScreen, LICENSE_ADMIN_EMAIL_SCREEN, PREPARE_SERVER_SCREEN, LICENSE_SERVER_CONFIG_SCREEN);
        // These two names get no panel; PrepareServerInstallerScreen and CompleteInstallerScreen
        // attach themselves by name from their constructors.
        _initManager.registerScreen(null, PREPARE_SERVER_SCREEN, InstallationScreen.class, LICENSE_ADMIN_EMAIL_SCREEN);
        _initManager.registerScreen(null, INSTALLATION_COMPLETED_SCREEN, FinishedScreen.class, null);
        
        // The same panels double as installation progresses; arraycopy checks each element at run
        // time, so a panel that is not a ComponentLifecycle would throw ArrayStoreException.
        PanelView[] screens = new PanelView[]{_licenseServerConfigScreen, _licenseAdminEmailScreen};
        ComponentLifecycle[] progresses = new ComponentLifecycle[screens.length];
        System.arraycopy(screens, 0, progresses, 0, screens.length);
        final ScreenNavigator navigator = new ScreenNavigator(null, screens);
        navigator.addListener(new ScreenNavigatorListener() {

            public void onScreenChanged(PanelView old, PanelView neu) {
            }

            // Next follows the current panel's isVisibleState(), Back its isActive() and Cancel
            // its isReadOnly(); the settings in InstallerContext2 must be an InstallerInfo or
            // these casts throw ClassCastException.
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
        }
                );
        // requestInstallationProgress below reads from the manager that receives this array.
        _initManager.r_setInstallationProgesses(progresses);
    }


//---------- CONVENIENCE METHODS---------------
    public static void init() {

    }

    /**
     * Calling this or any other static method initializes the class, so the static block has run
     * before the manager is used.
     */
    public static PanelView registerScreen(String name, InstallerScreen screen) {
        return _initManager.registerScreen(name, screen);
    }

    /**
     * Requests the installation progress registered under the given name.
     *
     * @param name the name of the screen
     */
    public static ComponentLifecycle requestInstallationProgress(String name) {
        return _initManager.requestInstallationProgress(name);
    }

    /**
     * Passes the same install4j context on to the shared manager, which the static block had none
     * to give at class loading.
     */
    public void setInstallerContext(InstallerContext context) {
        super.setInstallerContext(context);
        _initManager.setInstallerContext(context);
    }


//--------- INIT INSTALLER SCREEN -----------  +
    public JComponent createComponent() {
        return new JPanel();
    }

    /**
     * Hidden in both directions with next() accepting, so install4j skips the empty panel; the
     * screen matters only for its class loading and context hook.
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
