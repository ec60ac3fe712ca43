/*
 * On opening, compares local build information with information read from the wizard's downloaded
 * jar to decide whether to continue or to update the update program itself. When the suites match
 * and both remote version values exist, a newer local build stops the update; otherwise, if the
 * remote program version is newer than the hard-coded one, a library jar is downloaded, the wizard
 * restarts with it and the process exits. Only when neither case applies does it move on to the
 * next component through getParent().onEnter. Every other branch logs a message and leaves the
 * wizard where it is.
 */
package app.ui;

import java.io.File;

/**
 * A component that checks for installer updates and automatically performs an
 * update
 * 
 */
public class UpdateChecker extends AbstractTarget {
	
	public UpdateChecker() {
	}
	
	
	public void onOpen() {
		ErrorLog.message("Checking Update Program...");
		InstallContext2 wizard = InstallerContext2.getInstance().getWizard();
		ProcessLauncherEx fileTransfer = wizard.getLauncher();
		RemoteResource server = wizard.getServer();
		File downloadJar = wizard.getLocalFile();
		
		BuildInfo localPath = PathUtils.getLocalInfo();
		String localVersion = localPath.getBuild();
		String localSuite = localPath.getVersion();
		BuildInfo remotePath = PathUtils.readInfo(downloadJar);
		String remoteVersion = remotePath.getProgramVersion();
		String remoteVer = remotePath.getBuild();
		String remoteSuite = remotePath.getVersion();
		
		// Every branch that stops or self-updates clears this, so the parent is entered only when
		// no update action was taken.
		boolean isAvailable = true;
		
		ErrorLog.error(new StringBuffer().append("Version --- ").append(server.getUrlString()).append(" \n").append(
				"program: \n ").append("20091104").append("\n ").append(remoteVersion).append("\n").append("file: \n ").append(
				localVersion).append("\n ").append(remoteVer).toString());
		
		// A null or different remote suite goes to the last else, which logs the supported suite
		// when one is known.
		if (remoteSuite != null && remoteSuite.equals(localSuite)) {
			if (remoteVersion != null && remoteVer != null) {
				// A positive comparison of the local build against the remote build means the
				// local files are newer, so nothing is updated.
				if (PathUtils.compareVersions(localVersion, remoteVer) > 0) {
					isAvailable = false;
					ErrorLog.message("Your Demo Studio files is newer than the files" + " on the selected server.\nNo updates will be" + " performed.");
				} else if (PathUtils.compareVersions("20091104", remoteVersion) < 0) {
					isAvailable = false;
					ErrorLog.message("Your Demo Studio update program is out-of-date." + "\nThis program will be updated and restarted" + " automatically.");
					ErrorLog.message("Downloading the new update program." + "\nIt will be restarted automatically. Please" + " wait... ");
					
					// A cached server contributes the file part of its URL as a path argument;
					// otherwise the full URL string is passed.
					if (!server.isCached()) {
						fileTransfer.addArgument(server.getUrl().toString());
					} else {
						fileTransfer.addPathArgument(server.getUrl().getFile());
					}
					
					try {
						File downloadZip = File.createTempFile("platformupdatelib", ".jar");
						ResourceContent task = new ResourceContent("Libraries", PathUtils.getLibraryUrl(server), downloadZip);
						
						DownloadMonitor thread = task.getDownloader();
						// A false result is turned into an exception so the same catch block logs
						// it.
						if (!thread.download(null, null, null))
							throw new Exception("Download failed: " + task.getUrl());
						
						fileTransfer.addArgument(wizard.getTempDirectory());
						// On success the temporary jar is deleted and the process exits, so the
						// code after the if-chain never runs.
						wizard.restart(task.getFile(), fileTransfer.getCommand(), true);

						
						// delete the temporary jar file
						downloadZip.delete();
						System.exit(0);
					} catch (Exception e) {
						// isAvailable is already false here, so the wizard stays where it is after
						// the failure is logged.
						ErrorLog.error(e);
						ErrorLog.message("The update program could not be downloaded or restarted."
								+ "\nNo updates will be performed.");
					}
				}
			} else {
				isAvailable = false;
				ErrorLog.message("Cannot find out the update files from the server \""
						+ wizard.getServer().getUrlString() + "\"");
			}
		} else {
			isAvailable = false;
			ErrorLog.error("The server does not support the current suite version \"" + localSuite + "\"."
					+ (remoteSuite != null ? " It supports \"" + remoteSuite + "\"." : ""));
		}
		
		// launch next component if no update was needed or possible
		if (isAvailable) {
			// Hands control back to the parent with this component, so it can move on to the next
			// step.
			getParent().onEnter(this);
		}
	}
	
	public void onClose() {
		// does nothing
	}
	
	
}
