// Stand-in for the install4j runtime's base of custom uninstaller actions, run by the host during uninstallation.
package com.install4j.api.actions;

import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;

public abstract class AbstractUninstallAction {

    /** False reports the action as failed; UserCanceledException ends the uninstallation. */
    public abstract boolean uninstall(UninstallerContext context) throws UserCanceledException;

    /** The action's share of the uninstallation progress, in percent. */
    public abstract int getPercentOfTotalInstallation();
}
