/*
 * install4j form component that embeds a ServerStartPanel as its horizontally stretched center
 * component and holds back form completion until that panel reports it is available.
 */
package com.vp.platform.installer.screen.teamwork;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;

import app.ui.ServerStartPanel;

public class StartAdminFormComponent extends AbstractFormComponent {

    private ServerStartPanel _startTeamworkAdminPane = new ServerStartPanel();

    public JComponent createCenterComponent() {
        return _startTeamworkAdminPane.getPanel();
    }

    public boolean isFillCenterHorizontal() {
        return true;
    }

    /**
     * Start controls are added on every upcoming activation, before the superclass hook runs.
     */
    public void formWillActivate() {
        _startTeamworkAdminPane.addStartControls();
        super.formWillActivate();
    }

    public void formActivated() {
        super.formActivated();
    }

    public boolean checkCompleted() {
        // the form only completes when the pane reports it is available
        if (_startTeamworkAdminPane.isAvailable()) {
            return super.checkCompleted();
        } else {
            return false;
        }
    }

}
