// Stand-in for the install4j runtime's installer screen type (a Screen of the installer wizard).
package com.install4j.api.screens;

public interface InstallerScreen extends Screen {
}
