// Stand-in for the install4j runtime's base of custom installer actions, run by the host during installation.
package com.install4j.api.actions;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

public abstract class AbstractInstallAction {

    /** False reports the action as failed; UserCanceledException ends the installation. */
    public abstract boolean install(InstallerContext context) throws UserCanceledException;

    /** The action's share of the installation progress, in percent. */
    public abstract int getPercentOfTotalInstallation();
}
