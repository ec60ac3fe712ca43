/*
 * Entry point that passes its arguments unchanged to InstallContext2.main.
 */
package com.vp.platform.installer;

import app.ui.InstallContext2;

public class UpdateMain
{
    public UpdateMain()
    {
    }

    public static void main(String[] args)
    {
        InstallContext2.main(args);
    }
}
