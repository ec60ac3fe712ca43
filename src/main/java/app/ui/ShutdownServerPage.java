/*
 * Wizard page asking the user to shut down the server before configuring it. reset switches the
 * installer to embedded mode and looks for the shutdown program. Without the program, the page
 * turns invalid and refreshes the navigator. Otherwise the page is skipped by entering the next
 * step when no running server is detected on the port from bin/.vpTeamworkServerInfo. isEnabled2
 * launches the shutdown program from the install directory before deferring to the superclass.
 */
package app.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class ShutdownServerPage extends WizardScreen
{
	private final Component panel;
	private final JTextArea textArea;
	private boolean valid;
	private String title;
	private String message;

	public ShutdownServerPage()
	{
		JTextArea textArea = SwingUtils.createTextArea();
		textArea.setText("It is detected that Teamwork Server is running. To shutdown the Teamwork Server and continue configuring the setting, "
			+ "please click \"Next\". Or click \"Cancel\" if you do not want to shutdown the Teamwork Server now.");

		this.textArea = textArea;
		this.panel = textArea;
		this.title = "Shutdown Teamwork Server";
		this.message = "Shutdown Teamwork Server before configuring the setting.";
		this.valid = true;
	}

	public Component getComponent()
	{
		return panel;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription2()
	{
		return message;
	}

	public boolean isDirty()
	{
		return false;
	}

	public void reset()
	{
		super.reset();

		InstallState installer = (InstallState)InstallerContext2.getInstance().getInstaller();
		installer.setMode(InstallState.MODE_EMBEDDED);

		String shutdownCommand = findShutdownScript();
		if (shutdownCommand == null)
		{
			textArea.setText("No Teamwork Server is installed on current directory, program will exit.");
			valid = false;
			title = "No Teamwork Server";
			message = "No Teamwork Server is installed on current directory.";

			// The canonical path only adds detail to the message, so any failure while getting it
			// is ignored and the message goes without it.
			try
			{
				message += " (\"" + InstallerContext2.getInstance().getInstallDir().getCanonicalPath() + "\")";
			}
			catch (Exception e)
			{
			}

			getNavigator().notifyStart();
			getNavigator().notifyRefresh();
		}
		else
		{
			// running stays false when the info file is missing or holds no port, so the page is
			// skipped in those cases too.
			boolean running = false;

			File server = new File("bin", ".vpTeamworkServerInfo");
			if (server.exists())
			{
				String port = ConnectionTester.readPortFile(new File("bin", ".vpTeamworkServerInfo"));

				if (port != null)
				{
					running = ConnectionTester.testServer("127.0.0.1", port, SwingUtilities.getRoot(getComponent()));
				}
			}

			if (!running)
			{
				// Queued on the Swing event thread, so the move to the next step runs later rather
				// than inside reset.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						getNextStep(ShutdownServerPage.this).onEnter(ShutdownServerPage.this);
					}
				});
			}
		}
	}

	public boolean isEnabled2()
	{
		// Any failure while launching the shutdown program is logged and does not stop the
		// superclass result from being returned.
		String scriptPath = findShutdownScript();

		try
		{
			File installDir = InstallerContext2.getInstance().getInstallDir();
			File script = new File(installDir, scriptPath);
			ProcessLauncher.exec(new String[] { script.getAbsolutePath() }, null, InstallerContext2.getInstance()
				.getInstallDir());
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}

		return super.isEnabled2();
	}

	/**
	 * Picks the program per platform: an .exe on Windows, a plain binary on Unix, and otherwise
	 * the stub inside an .app bundle. The path is checked against the working directory, then the
	 * install directory. The same relative path is returned either way, or null if neither holds
	 * it.
	 */
	public static String findShutdownScript()
	{
		String scriptPath;

		if (ProcessLauncher.isWindows())
		{
			scriptPath = "bin" + File.separator + "ShutdownTeamworkServer.exe";
		}
		else if (ProcessLauncher.isUnix())
		{
			scriptPath = "bin" + File.separator + "ShutdownTeamworkServer";
		}
		else
		{
			scriptPath = "bin" + File.separator + "ShutdownTeamworkServer" + ".app" + File.separator + "Contents"
				+ File.separator + "MacOS" + File.separator + "JavaApplicationStub";
		}

		File file = new File(scriptPath);
		if (!file.exists())
		{
			file = new File(InstallerContext2.getInstance().getInstallDir(), scriptPath);
			if (!file.exists()) return null;
		}

		return scriptPath;
	}

	public boolean isVisibleState()
	{
		return valid;
	}

	public static StepSequence getNextStep(ShutdownServerPage page)
	{
		return page.getContext();
	}
}
