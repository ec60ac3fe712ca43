// Stand-in for the install4j runtime's standard InstallationScreen (the host's screen that installs the files);
// the project only names its type to find it among the wizard's screens.
package com.install4j.runtime.beans.screens;

import com.install4j.api.screens.InstallerScreen;

public class InstallationScreen implements InstallerScreen {
}
