// Stand-in for the install4j runtime's standard InstallationDirectoryScreen (the host's screen where the installation directory is chosen);
// the project only names its type to find it among the wizard's screens.
package com.install4j.runtime.beans.screens;

import com.install4j.api.screens.InstallerScreen;

public class InstallationDirectoryScreen implements InstallerScreen {
}
