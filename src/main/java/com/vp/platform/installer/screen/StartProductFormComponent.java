/*
 * An install4j form component that shows a LaunchChoicePanel. Its launcher list is filled just
 * before the form activates, and the selected launcher is started when the form's completion check
 * runs.
 */
package com.vp.platform.installer.screen;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;

import app.ui.LaunchChoicePanel;

public class StartProductFormComponent extends AbstractFormComponent {

    private LaunchChoicePanel _startProductPane;

    public StartProductFormComponent() {

        super();

        _startProductPane = new LaunchChoicePanel();

    }

    public JComponent createCenterComponent() {

        return _startProductPane.getComponent();

    }

    public boolean isFillCenterHorizontal() {

        return true;

    }

    public void formWillActivate() {

        _startProductPane.populateLaunchers();

        super.formWillActivate();

    }

    public void formActivated() {

        super.formActivated();

    }

    public boolean checkCompleted() {

        // The launcher starts on every completion check, before the superclass decides whether the
        // form is complete.
        _startProductPane.runSelectedLauncher();

        return super.checkCompleted();

    }

}
