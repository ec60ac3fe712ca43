// Stand-in for the install4j runtime's uninstaller context: a Context with nothing of its own.
package com.install4j.api.context;

import com.install4j.api.screens.Screen;

public class UninstallerContext extends Context {

    public UninstallerContext(Screen... screens) {
        super(screens);
    }
}
