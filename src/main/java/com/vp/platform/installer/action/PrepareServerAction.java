/*
 * Disables the wizard's next, back and cancel buttons, then calls prepare on the current installer
 * from InstallerContext2, which must be an AbstractProduct or the cast throws ClassCastException.
 */
package com.vp.platform.installer.action;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import app.ui.AbstractProduct;
import app.ui.InstallerContext2;

public class PrepareServerAction extends AbstractInstallAction {
    public PrepareServerAction() {
        super();
    }

    public boolean install(InstallerContext context) throws UserCanceledException {
        // The buttons are not re-enabled by this action.
        context.getWizardContext().setNextButtonEnabled(false);
        context.getWizardContext().setBackButtonEnabled(false);
        context.getWizardContext().setCancelButtonEnabled(false);
        ((AbstractProduct)InstallerContext2.getInstance().getInstaller()).prepare();
        return true;
    }

    public int getPercentOfTotalInstallation() {
        return 0;
    }

}
