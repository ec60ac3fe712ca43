/*
 * Entry point that passes its arguments unchanged to VpsuiteLauncher.main.
 */
package com.vp.platform.installer;

import app.ui.VpsuiteLauncher;

public class LauncherMain
{

	public LauncherMain()
	{
	}

	public static void main(String[] args)
	{
		VpsuiteLauncher.main(args);
	}
}
