/*
 * Entry point that passes its arguments unchanged to ServerInstaller.main.
 */
package com.vp.platform.installer;

import app.ui.ServerInstaller;

public class TeamworkServerConfigurationMain
{

	public TeamworkServerConfigurationMain()
	{
	}

	public static void main(String[] args)
	{
		ServerInstaller.main(args);
	}
}
