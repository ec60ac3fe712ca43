// Stand-in for the install4j runtime's base of custom installer screens: holds the installer context
// the host sets, and leaves the screen's content and texts to the subclass.
package com.install4j.api.screens;

import com.install4j.api.context.InstallerContext;

import javax.swing.JComponent;

public abstract class AbstractInstallerScreen implements InstallerScreen {

    private InstallerContext installerContext;

    public void setInstallerContext(InstallerContext installerContext) {
        this.installerContext = installerContext;
    }

    public InstallerContext getInstallerContext() {
        return installerContext;
    }

    public abstract JComponent createComponent();

    public abstract String getTitle();

    public abstract String getSubTitle();

    public abstract boolean isFillHorizontal();

    public abstract boolean isFillVertical();
}
