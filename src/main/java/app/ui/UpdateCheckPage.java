/*
 * Wizard page comparing the local program's suite, program version and build with those read from
 * the selected server's file, and deciding whether the wizard may go on. reset runs the checks and
 * sets four button flags, which isActive, isReadOnly, isBusy and isVisibleState report. When the
 * file's program version compares above the fixed build string, a library jar is downloaded on a
 * background thread and the program restarts with it. The inLoop flag makes the reset that follows
 * a checking reset step back instead of checking again.
 */
package app.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** Wizard page that checks whether the selected server supports the current
 * update program and downloads a newer one when it is out-of-date.
 */

public class UpdateCheckPage extends WizardScreen
{
	private final JComponent panel;
	private final JTextArea dialogBox;

	private boolean nextButtonEnabled;

	private boolean backButtonEnabled;
	private boolean cancelButtonEnabled;
	private boolean finishButtonEnabled;

	/**
	 * Set by a reset that runs the checks; cleared by the next reset or by isCancelable.
	 */
	private boolean inLoop = false;

	public UpdateCheckPage()
	{
		JPanel topPanel = new JPanel();
		topPanel.setOpaque(false);
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));

		JTextArea textArea = SwingUtils.createTextArea();
		dialogBox = textArea;
		topPanel.add(textArea);
		panel = topPanel;
	}

	public Component getComponent()
	{
		return panel;
	}

	public String getTitle()
	{
		return "Update Program Checking";
	}

	public String getDescription2()
	{
		return "Checking the current update program.";
	}

	public boolean isDirty()
	{
		return false;
	}

	public void reset()
	{
		super.reset();

		// When the previous reset ran the checks and isCancelable has not been called since, this
		// reset clears the flag and calls onLeave, which moves the sequence back one step, instead
		// of checking again.
		boolean wasInLoop = inLoop;
		if (wasInLoop)
		{
			inLoop = false;
			getContext().onLeave(this);
			return;
		}

		inLoop = true;

		int result;
		boolean startup = true;

		InstallContext2 context = InstallerContext2.getInstance().getWizard();

		var server = context.getLauncher();
		RemoteResource resource = context.getServer();
		var localFile = context.getLocalFile();

		var localInfo = PathUtils.getLocalInfo();
		var localVersion = localInfo.getProgramVersion();
		var localDate = localInfo.getBuild();
		var suiteBuild = localInfo.getVersion();

		// The suite compared here is getVersion of each info, the server side is read from the
		// wizard's local file, and the local side comes from PathUtils.getLocalInfo.
		var fileInfo = PathUtils.readInfo(localFile);
		var fileVersion = fileInfo.getProgramVersion();
		var fileDate = fileInfo.getBuild();
		var fileSuite = fileInfo.getVersion();

		// The defaults assume success: Next, Back and Cancel on, Finish off. Each failing branch
		// below turns Next off and clears startup.
		nextButtonEnabled = true;
		finishButtonEnabled = false;
		cancelButtonEnabled = backButtonEnabled = true;

		dialogBox.setText("Please click \"Next\" to next page.\n");

		ErrorLog.log("Version --- " + resource.getUrlString() + " \n" + "program: \n" + "20091104" + "\n"
			+ fileVersion + "\n" + "file: \n" + localDate + "\n" + fileDate);

		// A server file with no suite value counts as unsupported too, and the message then omits
		// the version the server supports.
		if (fileSuite == null || !fileSuite.equals(suiteBuild))
		{
			startup = false;
			nextButtonEnabled = false;

			String message = "The selected server " + "\"" + context.getServer().getName() + "\""
				+ " (" + context.getServer().getUrlString() + ")"
				+ " does not support the current version " + "\"" + suiteBuild + "\"";

			if (fileSuite != null)
				message += ", it supports version " + "\"" + fileSuite + "\" only.";
			else
				message += ".";

			message += "\n\nPlease select another server.";

			dialogBox.setText(message);

			ErrorLog.log(">>> Suite not supported: " + context.getServer().getUrlString());
		}
		else
		{
			if (fileVersion == null || fileDate == null)
			{
				startup = false;
				nextButtonEnabled = false;
				dialogBox.setText("Cannot find out the update files from the server " + "\"" + context.getServer().getUrlString() + "\"");
			}
			else
			{
				// A local build that compares above the server's build ends the check with Next
				// off and Finish on.
				if (PathUtils.compareVersions(localDate, fileDate) > 0)
				{
					startup = false;
					nextButtonEnabled = false;
					cancelButtonEnabled = false;
					cancelButtonEnabled = true;
					finishButtonEnabled = true;

					// tell user not to update since it is newer
					dialogBox.setText("Your files is newer than the files on the selected server.\n"
						+ "No updates will be performed.");
				}
				else
				{
					// This is plain string ordering: a local version of "20060101" sorts below the
					// literal, so the warning is shown.
					if ("20070503".compareTo(localVersion) > 0)
					{
						result = JOptionPane
							.showOptionDialog(
								getComponent(),
								"<html><body>Project file saved from the upgraded version will not be able to be opened by any "
									+ "earlier versions. <br>Do you want to proceed with the upgrade?</body></html>",
								InstallerContext2.getInstance().getInstaller().getName(),
								JOptionPane.OK_CANCEL_OPTION,
								JOptionPane.WARNING_MESSAGE,
								null,
								new Object[] { "OK", "Cancel" },
								"Cancel");

						// YES_OPTION is 0, the index of "OK" among the two custom options, so only
						// OK continues. Cancel (1) and closing the dialog (-1) both stop the
						// update.
						if (result != JOptionPane.YES_OPTION)
						{
							startup = false;
							nextButtonEnabled = false;
							dialogBox.setText("Update process is canceled.");
						}
					}

					// Skipped when the user has already cancelled above, since startup is then
					// false.
					if (startup && PathUtils.compareVersions("20091104", fileVersion) < 0)
					{
						startup = false;
						nextButtonEnabled = false;
						dialogBox.setText("Your " + InstallerContext2.getInstance().getInstaller().getName()
							+ " is out-of-date.\n"
							+ "Update process cannot be continued.");

						if (context.getProduct().isLaunchedFromProduct())
						{
							// When started from the product, the prompt repeats while the user
							// presses OK and the server is not reported stopped. Cancel leaves
							// result as something other than YES_OPTION, so no download starts.
							result = JOptionPane.YES_OPTION;
							// keep asking until the running program is shut down or the user cancels
							while (result == JOptionPane.YES_OPTION && !context.isServerStopped())
								result = JOptionPane.showOptionDialog(
									getNavigator().getFrame(),
									"Please shutdown " + context.getProduct().getProductName() + " to continue the update.",
									InstallerContext2.getInstance().getInstaller().getName(),
									JOptionPane.OK_CANCEL_OPTION,
									JOptionPane.WARNING_MESSAGE,
									null,
									new Object[] { "OK", "Cancel" },
									"OK");
						}
						else
						{
							result = JOptionPane.YES_OPTION;
						}

						if (result == JOptionPane.YES_OPTION)
						{
							// Back and Cancel are disabled for the download. The restart command
							// gets the resource URL, or the local file path of the URL when the
							// resource is cached.
							cancelButtonEnabled = backButtonEnabled = false;
							dialogBox.setText("Downloading the new update program.\n"
								+ "It will be restarted automatically. Please wait... ");
							if (!resource.isCached())
								server.addArgument(resource.getUrl().toString());
							else
								server.addPathArgument(resource.getUrl().getFile());
							try
							{
								CheckTask task = new CheckTask();
								panel.add(task.getComponent());
								// The library jar is downloaded into a new temporary file that the
								// restart uses later.
								File platformLib = File.createTempFile("platformupdatelib", ".jar");
								ResourceContent libraries = new ResourceContent("Libraries",
									PathUtils.getLibraryUrl(resource), platformLib);
								Downloader downloader = new Downloader(new ResourceContent[] { libraries }, new UpdateCallback()
								{
									public CheckTask getUpdater()
									{
										return task;
									}

									public ProgressListener getProgressListener()
									{
										return null;
									}

									public void onDone(ResourceContent[] content)
									{
										// a failed download leaves no update program to restart with
										if (content != null)
										{
											showDownloadFailed();
											getPendingStep(UpdateCheckPage.this).notifyCancel();
											return;
										}
										// Reached only with a null content array. The wizard frame
										// is disposed, the temp directory is added to the command,
										// and the program restarts with the downloaded jar. The
										// temp jar is then deleted and the JVM exits.
										getPendingStep(UpdateCheckPage.this).getFrame().dispose();
										server.addArgument(context.getTempDirectory());
										context.restart(libraries.getFile(), server.getCommand(), true);
										platformLib.delete();
										System.exit(0);
									}

									public void onCancel()
									{
										// ignore this event
									}
								});
								// The download runs on its own thread, so reset returns without
								// waiting for it.
								new Thread(downloader).start();
							}
							catch (Exception exception)
							{
								// A failure creating the temp file or setting up the download is
								// logged and reported like a failed download, which turns Back and
								// Cancel back on.
								ErrorLog.log(exception);
								showDownloadFailed();
							}
						}
					}
				}
			}
		}

		// The sequence moves forward only when every check passed.
		if (startup && !wasInLoop)
			getContext().onEnter(this);
	}

	/**
	 * Clearing inLoop here makes the next reset run the checks again instead of stepping back.
	 */
	public boolean isCancelable()
	{
		inLoop = false;
		return super.isCancelable();
	}

	/**
	 * Tells that the new update program could not be downloaded and lets the user go back or
	 * cancel.
	 */
	private void showDownloadFailed()
	{
		dialogBox.setText("The update program could not be downloaded.\n"
			+ "No updates will be performed.");
		cancelButtonEnabled = backButtonEnabled = true;
	}

	/**
	 * The flags map to wizard buttons: isActive reports Back, isReadOnly Cancel, isBusy Finish and
	 * isVisibleState Next.
	 */
	public boolean isActive()
	{
		return backButtonEnabled;
	}

	public boolean isReadOnly()
	{
		return cancelButtonEnabled;
	}

	/**
	 * When not allowed, the update settings are loaded and saved back before the superclass
	 * decides.
	 */
	public boolean confirm(boolean allowed)
	{
		if (!allowed)
			UpdateStore.saveSettings(UpdateStore.loadSettings());
		return super.confirm(allowed);
	}

	public boolean isBusy()
	{
		return finishButtonEnabled;
	}

	public boolean isVisibleState()
	{
		return nextButtonEnabled;
	}

	/**
	 * Static access to the page's navigator, used by the download callback to cancel the wizard or
	 * dispose its frame.
	 */
	public static ScreenNavigator getPendingStep(UpdateCheckPage page)
	{
		return page.getNavigator();
	}
}
