/*
 * Empty, button-less post-process step of the Teamwork installer that disposes the installer
 * object held in InstallerContext2, then jumps to install4j's first FinishedScreen. The
 * constructor registers the instance with the shared manager under INSTALLATION_COMPLETED_SCREEN.
 * Disposal happens at most once per instance, whichever of activated() or isHiddenForNext() runs
 * first.
 */
package com.vp.platform.installer.screen.teamwork;

import com.install4j.api.screens.AbstractInstallerScreen;
import com.install4j.runtime.beans.screens.FinishedScreen;
import com.vp.platform.installer.screen.InitInstallerScreenManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.ui.InstallerContext2;

public class CompleteInstallerScreen extends AbstractInstallerScreen {

    public CompleteInstallerScreen() {
        InitInstallerScreenManager.instance().registerScreen(TeamworkServerInitInstallerScreen.INSTALLATION_COMPLETED_SCREEN, this);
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

    /**
     * Shared guard, set before dispose() is called, so a dispose that throws is not retried later.
     */
    private boolean _hasFinished = false;

    public void activated() {
        super.activated();
        // run the post process once, then jump to the finished screen
        if (!_hasFinished) {
            _hasFinished = true;
            InstallerContext2.getInstance().getInstaller().dispose();
            getInstallerContext().gotoScreen(getInstallerContext().getFirstScreen(FinishedScreen.class));
        }
    }

    /**
     * Always hidden going forward, but disposes first if activation has not, so skipping the
     * screen still runs the post process.
     */
    public boolean isHiddenForNext() {
        if (!_hasFinished) {
            _hasFinished = true;
            InstallerContext2.getInstance().getInstaller().dispose();
        }

        return true;
    }
}
