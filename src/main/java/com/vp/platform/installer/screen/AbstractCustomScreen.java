/*
 * Adapts a PanelView to an install4j screen. The constructor registers this screen by name with
 * InitInstallerScreenManager and puts the returned view's component into a ScrollContainer.
 * createComponent wraps that container in a panel. Title, button visibility and the
 * next/previous/cancel answers are all delegated to the view. Each activation reloads the view's
 * content and tells the manager that this screen is the active progress.
 */
package com.vp.platform.installer.screen;

import com.install4j.api.screens.AbstractInstallerScreen;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import app.ui.ErrorLog;
import app.ui.ScrollContainer;
import app.ui.PanelView;

public class AbstractCustomScreen extends AbstractInstallerScreen {

    private final PanelView _screen;

    private final ScrollContainer _screenContainer;

    private boolean _activated;

    private Component _component;

    public AbstractCustomScreen(String name) {
        PanelView screen = InitInstallerScreenManager.instance().registerScreen(name, this);
        // A null view is only logged; the calls on screen below still require it to be non-null.
        if(screen==null) {
            ErrorLog.warning("Screen not registered: " + name +", " + this);
        }
        _screen = screen;

        ScrollContainer sc = new ScrollContainer(BorderFactory.createEmptyBorder(),BorderFactory.createEmptyBorder(5,5,5,5),
                                                        ScrollContainer.spacingBorder,BorderFactory.createEmptyBorder());
        sc.setContent(screen.getComponent(),screen.isEmpty());
        _screenContainer = sc;

        // The view's isDirty state decides whether the container starts activated or deactivated.
        if (screen.isDirty()) {
            sc.activate();
        } else {
            sc.deactivate();
        }
    }

    public JComponent createComponent() {
        JPanel newpanel = new JPanel(new BorderLayout());
        newpanel.add(_screenContainer.getComponent());
        // Stored so getComponent can return it; getComponent returns null until install4j has
        // called createComponent.
        _component = newpanel;
        return newpanel;
    }

    public final Component getComponent() {
        return _component;
    }

    public final PanelView getScreen() {
        return _screen;
    }

    public final String getTitle() {
        return _screen.getTitle();
    }

    public final String getSubTitle() {
        return _screen.getDescription2();
    }

    public final boolean isFillVertical() {
        return true;
    }

    public final boolean isFillHorizontal() {
        return true;
    }

    /**
     * Uses the same mapping as the navigator listener in BPVAInitInstallerScreen: previous follows
     * isActive, next follows isVisibleState, cancel follows isReadOnly.
     */
    public final boolean isPreviousVisible() {
        return _screen.isActive();
    }

    public final boolean isNextVisible() {
        return _screen.isVisibleState();
    }

    public final boolean isCancelVisible() {
        return _screen.isReadOnly();
    }

    public void activated() {
        super.activated();
        _activated = true;

        // Content is set again on every activation, so the container shows the view's current
        // component and emptiness state.
        _screenContainer.setContent(_screen.getComponent(),_screen.isEmpty());
        InitInstallerScreenManager.instance().setActiveProgress(this);
    }

    public final void deactivated() {
        super.deactivated();
        _activated = false;
    }

    public final boolean isActivated() {
        return _activated;
    }

    /**
     * install4j moves on only when these return true, so the view's flags gate each navigation.
     */
    public final boolean next() {
        return _screen.isEnabled2();
    }

    public final boolean previous() {
        return _screen.isCancelable();
    }

    public final boolean cancel() {
        return _screen.isModified();
    }
}
