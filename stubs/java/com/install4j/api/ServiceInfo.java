// Stand-in for the install4j runtime's service information (services installed by the installer).
package com.install4j.api;

import java.io.File;

public class ServiceInfo {

    /**
     * Whether the service of the given service executable is installed. Off Windows no such service
     * can be installed, so false; on Windows only the service manager knows, which this stand-in cannot ask.
     */
    public static boolean isServiceInstalled(File serviceExecutable) {
        if (!System.getProperty("os.name").startsWith("Windows"))
            return false;
        throw new UnsupportedOperationException("Cannot ask the Windows service manager about " + serviceExecutable);
    }
}
