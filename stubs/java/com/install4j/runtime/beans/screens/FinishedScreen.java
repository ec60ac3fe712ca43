// Stand-in for the install4j runtime's standard FinishedScreen (the host's last screen, shown when the installation is done);
// the project only names its type to find it among the wizard's screens.
package com.install4j.runtime.beans.screens;

import com.install4j.api.screens.InstallerScreen;

public class FinishedScreen implements InstallerScreen {
}
