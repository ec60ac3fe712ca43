// Stand-in for the install4j runtime's installer context: a Context that also knows the installer file,
// taken from the setting install4j.installerFile (none when not set, as when not run from installer media).
package com.install4j.api.context;

import com.install4j.api.screens.Screen;

import java.io.File;

public class InstallerContext extends Context {

    public InstallerContext(Screen... screens) {
        super(screens);
    }

    public File getInstallerFile() {
        String path = System.getProperty("install4j.installerFile");
        return path == null ? null : new File(path);
    }
}
