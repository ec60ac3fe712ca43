/*
 * Completes installation. The screen registers itself under the completion name. On first
 * activation it disposes the installer and jumps to the first FinishedScreen. isHiddenForNext may
 * also dispose, and the _hasFinished flag keeps disposal to at most once across both paths.
 */
package com.vp.platform.installer.screen;

import com.install4j.api.screens.AbstractInstallerScreen;
import com.install4j.runtime.beans.screens.FinishedScreen;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.ui.InstallerContext2;

public class CompleteInstallerScreen extends AbstractInstallerScreen {

    private boolean _hasFinished = false;

    public CompleteInstallerScreen() {
        InitInstallerScreenManager.instance().registerScreen(BPVAInitInstallerScreen.INSTALLATION_COMPLETED_SCREEN,this);
    }

    public String getTitle() {
        return "Post Process";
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

    public boolean isNextVisible() {
        return false;
    }

    public boolean isPreviousVisible() {
        return false;
    }

    public boolean isCancelVisible() {
        return false;
    }

    public JComponent createComponent() {
        return new JPanel();
    }

    public void activated() {
        super.activated();
        // Guards against a second activation disposing the installer again or re-running the jump.
        if(!_hasFinished) {
            _hasFinished = true;
            InstallerContext2.getInstance().getInstaller().dispose();
            getInstallerContext().gotoScreen(getInstallerContext().getFirstScreen(FinishedScreen.class));
        }
    }

    public boolean isHiddenForNext() {
        // If install4j asks before activation, disposal happens here, and the screen then reports
        // itself hidden.
        if(!_hasFinished) {
            _hasFinished = true;
            InstallerContext2.getInstance().getInstaller().dispose();
        }
        return true;
    }
}
