/*
 * Entry point with no logic of its own, passing its arguments unchanged to
 * LicenseViewerLauncher.main.
 */
package com.vp.platform.installer;

import app.ui.LicenseViewerLauncher;

public class LicenseViewerMain
{
    /**
     * Constructor for LicenseViewerMain
     */
    public LicenseViewerMain()
    {
    }

    public static void main(String[] args)
    {
        LicenseViewerLauncher.main(args);
    }
}
