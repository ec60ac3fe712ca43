/*
 * Registers an install4j startup listener that opens the file named by the startup parameters in
 * the license viewer. Null parameters and files that do not exist are ignored.
 */
package app.ui;

import com.install4j.api.launcher.StartupNotification;

import java.io.File;

public class StartupFileOpener
{
	public static void register()
	{
		StartupNotification.registerStartupListener(new StartupNotification.Listener()
		{
			@Override
			public void startupPerformed(String parameters)
			{
				if (parameters != null)
				{
					File file = new File(parameters);
					if (file.exists())
						LicenseViewerLauncher.openFile(file);
				}
			}
		});
	}
}
