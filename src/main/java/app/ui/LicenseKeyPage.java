package app.ui;

import java.io.File;

import javax.swing.SwingUtilities;

public class LicenseKeyPage extends AbstractOptionPrompt
{
	public LicenseKeyPage(ComponentSettings settings, String title)
	{
		super(settings, title);
	}

	public LicenseDialogCallback createListener()
	{
		return new LicenseDialogCallback()
		{
			@Override
			public void onResult(ResultHolder ret, InfoBalloon popup)
			{
				updatePanel(ret, popup);
			}
		};
	}

	public boolean checkInput(String[] error)
	{
		// chooseResult returns 1 for a valid input, 2 when error holds a title and a message
		char code = chooseResult(error);
		if (code == '\u0001')
		{
			return true;
		}

		if (SwingUtils.confirmYesNo(error[1] + "\n\nThe Teamwork Server will not work without a valid license key. "
			+ "\nDo you want to continue without entering the license key path?", error[0], SwingUtilities.getRoot(getComponent())))
		{
			return true;
		}
		error[0] = null;
		error[1] = null;
		return false;
	}

	public char chooseResult(String[] error)
	{
		String errorTitle = null, errorMessage = null;

		boolean found = false;
		File[] files = InstallState.resolveWebInfFolder().listFiles();
		int length = files == null ? 0 : files.length;
		for (int i = 0; !found && i < length; i++)
		{
			File current = files[i];
			String name = current.getName().toLowerCase();
			if (name.endsWith(".zvpl"))
				found = true;
		}

		if (!found)
		{
			String p = getPathField().getPath();
			if (p == null || p.length() == 0)
			{
				errorTitle = "Invalid Path";
				errorMessage = "Please enter the path of License Key";
			}
			else
			{
				File file = new File(p);
				if (!file.exists())
				{
					errorTitle = "Invalid Path";
					errorMessage = "License Key not found: " + "\"" + p + "\"";
				}
				else if (file.isDirectory())
				{
					errorTitle = "Invalid Path";
					errorMessage = "License Key cannot be a directory: " + "\"" + p + "\"";
				}
			}

			if (errorTitle == null)
				return '\u0001';
			else
			{
				error[0] = errorTitle;
				error[1] = errorMessage;
				return '\u0002';
			}
		}

		return '\u0001';
	}
}
