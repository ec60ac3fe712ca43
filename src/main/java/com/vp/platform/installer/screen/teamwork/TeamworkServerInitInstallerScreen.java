/*
 * Hidden install4j screen whose static initializer sets up the Teamwork Server installer wizard
 * when the class loads. The block opens a log, stores an InstallState in InstallerContext2, builds
 * the install type, server config and admin config panels, and registers them with the shared
 * InitInstallerScreenManager as a chain ending at install4j's InstallationScreen, plus a
 * panel-less completed screen. A ScreenNavigator over the three panels maps the current panel's
 * state onto the wizard's Next, Back and Cancel buttons. The instance only forwards the install4j
 * context; initVpStyleUI separately rewrites Swing look-and-feel defaults.
 */
package com.vp.platform.installer.screen.teamwork;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.AbstractInstallerScreen;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.beans.screens.FinishedScreen;
import com.install4j.runtime.beans.screens.InstallationScreen;
import com.vp.platform.installer.screen.CancelCheck;
import com.vp.platform.installer.screen.ScreenNavigatorListener;
import com.vp.platform.installer.screen.InitInstallerScreenManager;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

import app.ui.AdminServerConfigPanel;
import app.ui.InstallerContext2;
import app.ui.ComponentLifecycle;
import app.ui.InstallState;
import app.ui.InstallTypePage;
import app.ui.InstallerInfo;
import app.ui.InstallerLogger;
import app.ui.PanelView;
import app.ui.ScreenNavigator;
import app.ui.ServerConfigPanel;
import app.ui.UpdateLegendPanel;
import app.ui.WizardScreen;

public class TeamworkServerInitInstallerScreen
        extends AbstractInstallerScreen {

    //---------- CONFIGURATION --------------------- 
    // logical screen names

    public static final String TEAMWORK_CONFIG_MODE_SCREEN = "TeamworkConfigMode";
    public static final String TEAMWORK_SERVER_CONFIG_SCREEN = "TeamworkServerConfig";
    public static final String TEAMWORK_ADMIN_CONFIG_SCREEN = "TeamworkAdminConfig";
    public static final String INSTALLATION_COMPLETED_SCREEN = "InstallationCompleted";

    //---------- CONFIGURATION ---------------------


    // name -> screen mapping
     private final static InstallTypePage _teamworkConfigModeScreen;
     /**
      * Assigned exactly once in the static block below, as static finals without initializers must
      * be.
      */
     private final static ServerConfigPanel _teamworkServerConfigScreen;
     private final static AdminServerConfigPanel _teamworkAdminConfigScreen;

    // so we can get visibility and ordering related functionality
    private final static InitInstallerScreenManager _initManager = InitInstallerScreenManager.instance();
//---------- INITIALIZATION -------------------
    static {
        // Creates the teamwork_server_installer log before any panel is built.
        InstallerLogger.createLogger("teamwork_server_installer", ".log");
        UpdateLegendPanel.setShowUpdates(true);
        
        InstallState installState = new InstallState();
        // Stored before the panels are constructed, so the context already holds it when their
        // constructors run.
        InstallerContext2.getInstance().setInstaller(installState);


        // accept every screen
        WizardScreen.setCancelCheck(new CancelCheck() {

            public boolean confirmCancel(PanelView screen) {
                return true;
            }
        });

        _teamworkConfigModeScreen = new InstallTypePage();
        _teamworkServerConfigScreen = new ServerConfigPanel();
        _teamworkAdminConfigScreen = new AdminServerConfigPanel();

        // Chain: config mode, server config, admin config, then install4j's InstallationScreen;
        // each call names a screen, the one after it and the one before it, with null for none.
        // There is no prepare step in between.
        _initManager.registerScreen(_teamworkConfigModeScreen, TEAMWORK_CONFIG_MODE_SCREEN, TEAMWORK_SERVER_CONFIG_SCREEN, null);
        _initManager.registerScreen(_teamworkServerConfigScreen, TEAMWORK_SERVER_CONFIG_SCREEN, TEAMWORK_ADMIN_CONFIG_SCREEN, TEAMWORK_CONFIG_MODE_SCREEN);
        _initManager.registerScreen(_teamworkAdminConfigScreen, TEAMWORK_ADMIN_CONFIG_SCREEN, InstallationScreen.class, TEAMWORK_SERVER_CONFIG_SCREEN);
        // No panel here; CompleteInstallerScreen registers itself under this name from its
        // constructor.
        _initManager.registerScreen(null, INSTALLATION_COMPLETED_SCREEN,
                FinishedScreen.class, null);

        PanelView[] screens = new PanelView[]{
            _teamworkConfigModeScreen,
            _teamworkServerConfigScreen,
            _teamworkAdminConfigScreen
        };
        // The panels double as installation progresses; arraycopy checks each element at run time,
        // throwing ArrayStoreException for any panel that is not a ComponentLifecycle.
        ComponentLifecycle[] progresses = new ComponentLifecycle[screens.length];
        System.arraycopy(screens, 0, progresses, 0, screens.length);
        final ScreenNavigator navigator = new ScreenNavigator(null, screens);
        navigator.addListener(new ScreenNavigatorListener() {


            public void onScreenChanged(PanelView old, PanelView neu) {
            }

            // Next mirrors the current panel's isVisibleState(), Back its isActive() and Cancel
            // its isReadOnly(); each cast needs the context's settings to be an InstallerInfo.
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
        _initManager.r_setInstallationProgesses(progresses);

    }



    //---------- CONVENIENCE METHODS---------------
    public static void init() {

    }

    /**
     * Calling any static method here initializes the class, so the static block runs before the
     * manager is first used.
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
     * Passes the install4j context on to the shared manager too, since the static block had none
     * to give.
     */
    public void setInstallerContext(InstallerContext context) {
        super.setInstallerContext(context);
        _initManager.setInstallerContext(context);

    }

    //--------- INIT INSTALLER SCREEN -----------
    public JComponent createComponent() {
        return new JPanel();
    }

    /**
     * Hidden both ways with next() accepting, so install4j never shows the empty panel.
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

    /**
     * Restyles Swing defaults: 3-pixel split pane dividers, and each listed font rebuilt as plain.
     * Only UIManager defaults change, so components created earlier keep their old fonts.
     */
    public static void initVpStyleUI() {
     
        UIManager.put("SplitPane.dividerSize", new Integer(3));
        setFont("ToolTip.font");
        setFont("Table.font");
        setFont("TextField.font");
        setFont("TextArea.font");
        setFont("TextPane.font");
        setFont("Label.font");
        setFont("RadioButtonMenuItem.font");
        setFont("TableHeader.font");
        setFont("CheckBoxMenuItem.font");
        setFont("TabbedPane.font");
        setFont("CheckBox.font");
        setFont("RadioButton.font");
        setFont("Button.font");
        setFont("ComboBox.font");
        setFont("ToggleButton.font");
        setFont("PopupMenu.font");
        setFont("MenuItem.font");
        setFont("Menu.font");
        setFont("List.font");
        setFont("Tree.font");
    }

    public static final int FONT_STYLE = java.awt.Font.PLAIN;
    public static final int FONT_SIZE = 11;

    /**
     * Keeps the font's family and size but forces FONT_STYLE, so a bold 12-point Label.font
     * becomes plain 12-point. UIManager.getFont returns null for a key with no font, and
     * font.getName() then throws NullPointerException.
     */
    private static void setFont(String name) {
        java.awt.Font font = UIManager.getFont(name);
        UIManager.put(name, new java.awt.Font(font.getName(), FONT_STYLE, font.getSize()));
    }
        
}
