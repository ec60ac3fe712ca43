// Stand-in for the install4j runtime's base of custom uninstaller screens: holds the uninstaller context
// the host sets, and leaves the screen's content and texts to the subclass.
package com.install4j.api.screens;

import com.install4j.api.context.UninstallerContext;

import javax.swing.JComponent;

public abstract class AbstractUninstallerScreen implements Screen {

    private UninstallerContext uninstallerContext;

    public void setUninstallerContext(UninstallerContext uninstallerContext) {
        this.uninstallerContext = uninstallerContext;
    }

    public UninstallerContext getUninstallerContext() {
        return uninstallerContext;
    }

    public abstract JComponent createComponent();

    public abstract String getTitle();

    public abstract String getSubTitle();

    public abstract boolean isFillHorizontal();

    public abstract boolean isFillVertical();
}
