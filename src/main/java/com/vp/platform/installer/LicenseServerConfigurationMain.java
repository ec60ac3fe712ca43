/*
 * Entry point with no behaviour of its own; it passes its arguments unchanged to
 * LicenseServerInstaller.main.
 */
package com.vp.platform.installer;

import app.ui.LicenseServerInstaller;

public class LicenseServerConfigurationMain
{

    /**
     * Constructor for LicenseServerConfigurationMain
     */
    public LicenseServerConfigurationMain()
    {
    }

    public static void main(String[] args)
    {
        LicenseServerInstaller.main(args);
    }
}
