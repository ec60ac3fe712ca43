/*
 * Empty, button-less step that calls prepare() on the installer held by InstallerContext2, then
 * jumps to install4j's first InstallationScreen. The constructor registers it under
 * PREPARE_SERVER_SCREEN, the name the admin email screen chains to. Preparation runs at most once
 * per instance, whichever of activated() or isHiddenForNext() triggers it first.
 */
package com.vp.platform.installer.screen.floatinglicense;

import com.install4j.api.screens.AbstractInstallerScreen;
import com.install4j.runtime.beans.screens.InstallationScreen;
import com.vp.platform.installer.screen.InitInstallerScreenManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.ui.AbstractProduct;
import app.ui.InstallerContext2;

public class PrepareServerInstallerScreen extends AbstractInstallerScreen {

    public PrepareServerInstallerScreen() {
        InitInstallerScreenManager.instance().registerScreen(LicenseServerInitInstallerScreen.PREPARE_SERVER_SCREEN, this);
    }

    @Override
    public String getTitle() {
            return "Prepare Server";
    }

    public String getSubTitle() {
            return "Please wait... (this may take several minutes)";
    }

    public boolean isFillVertical() {
            return true;
    }

    public boolean isFillHorizontal() {
            return true;
    }

    @Override
    public boolean isNextVisible() {
    	return false;
    }

    @Override
    public boolean isPreviousVisible() {
    	return false;
    }

    @Override
    public boolean isCancelVisible() {
    	return false;
    }

    @Override
    public JComponent createComponent() {
            return new JPanel();
    }

    /**
     * Set before prepare() runs, so a prepare that throws is not retried on a later activation.
     */
    private boolean _hasPrepared = false;

    /**
     * The installer in InstallerContext2 must be an AbstractProduct, or the cast throws
     * ClassCastException.
     */
    public void activated() {
    	super.activated();
            // prepare the server once, then jump to the installation screen
        if (!_hasPrepared) {
            _hasPrepared = true;
                ((AbstractProduct)InstallerContext2.getInstance().getInstaller()).prepare();
                getInstallerContext().gotoScreen(getInstallerContext().getFirstScreen(InstallationScreen.class));
        }
    }

    /**
     * Always hidden going forward, but prepares first if activation has not, so skipping past the
     * screen still prepares the server.
     */
    @Override
    public boolean isHiddenForNext() {
            if (!_hasPrepared) {
                    _hasPrepared = true;
                    ((AbstractProduct)InstallerContext2.getInstance().getInstaller()).prepare();
            }

            return true;
    }
}
