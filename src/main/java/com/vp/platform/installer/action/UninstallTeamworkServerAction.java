/*
 * Specializes ServerUninstallAction by returning a new ItemChangeAdapter from createRegistry as
 * the product configuration it uses.
 */
package com.vp.platform.installer.action;

import app.ui.ProductConfiguration;
import app.ui.ServerUninstallAction;
import app.ui.ItemChangeAdapter;

public class UninstallTeamworkServerAction extends ServerUninstallAction {
    public UninstallTeamworkServerAction() {
        super();
    }

    public ProductConfiguration createRegistry() {
        return new ItemChangeAdapter();
    }
}
