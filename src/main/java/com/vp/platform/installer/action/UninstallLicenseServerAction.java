/*
 * Specializes ServerUninstallAction by returning a new ProjectChangeAdapter from createRegistry as
 * the product configuration it uses.
 */
package com.vp.platform.installer.action;

import app.ui.ProductConfiguration;
import app.ui.ProjectChangeAdapter;
import app.ui.ServerUninstallAction;

public class UninstallLicenseServerAction extends ServerUninstallAction {
    public UninstallLicenseServerAction() {
        super();
    }

    public ProductConfiguration createRegistry() {
        return new ProjectChangeAdapter();
    }
}
