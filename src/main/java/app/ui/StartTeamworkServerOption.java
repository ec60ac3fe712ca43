/*
 * A wizard screen that shows one check box, selected at the start, asking whether to start the
 * server once setup ends. isEnabled2 writes that choice into the shared installer state. The two
 * static helpers build a platform-specific launcher path and return it only when that file exists.
 */
package app.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

public class StartTeamworkServerOption extends WizardScreen {

	private final Component component;
	private final AbstractButton checkBox;

	public StartTeamworkServerOption() {
		JCheckBox teamworkServerCheckBox = new FocusScrollCheckBox(
				"Start Teamwork Server now");

		teamworkServerCheckBox.setOpaque(false);
		teamworkServerCheckBox.setSelected(true);

		checkBox = teamworkServerCheckBox;

		// The same check box object serves as both the screen's component and the source of the
		// selection read in isEnabled2.
		final Component c = checkBox;

		component = c;
	}

	public Component getComponent() {
		return component;
	}

	public String getTitle() {
		return "Start Teamwork Server";
	}

	public String getDescription2() {
		return "Start Teamwork Server after configured the setting.";
	}

	public boolean isDirty() {
		return false;
	}

	public void reset() {
		super.reset();
	}

	/**
	 * On every call this prepares the installer state and clears its server options before reading
	 * the box. Launch-after is set only when the box is selected; otherwise it stays as
	 * resetServerOptions left it.
	 */
	public boolean isEnabled2() {
		final InstallState installState = (InstallState) InstallerContext2
				.getInstance().getInstaller();
		installState.prepare();

		installState.resetServerOptions();

		if (checkBox.isSelected())
			installState.setLaunchAfter(true);

		return super.isEnabled2();
	}

	/**
	 * Windows gets an .exe, Unix a plain binary, and any other platform the stub inside the .app
	 * bundle. The relative path is returned if it exists under the working directory or under the
	 * install directory; otherwise the result is null.
	 */
	public static String getServerStartPath() {
		final String appPath;
		if (ProcessLauncher.isWindows()) {
			appPath = "bin" + File.separator + "StartTeamworkServer.exe";
		} else if (ProcessLauncher.isUnix()) {
			appPath = "bin" + File.separator + "StartTeamworkServer";
		} else {
			appPath = "bin" + File.separator + "StartTeamworkServer" + ".app"
					+ File.separator + "Contents" + File.separator + "MacOS"
					+ File.separator + "JavaApplicationStub";
		}
		if (!new File(appPath).exists()
				&& !new File(InstallerContext2.getInstance().getInstallDir(),
						appPath).exists()) {
			return null;
		} else {
			return appPath;
		}
	}

	/**
	 * Uses the same platform choice and existence check as getServerStartPath, applied to the
	 * admin tool.
	 */
	public static String getAdminPath() {
		final String appPath;
		if (ProcessLauncher.isWindows()) {
			appPath = "bin" + File.separator + "TeamworkServerAdmin.exe";
		} else if (ProcessLauncher.isUnix()) {
			appPath = "bin" + File.separator + "TeamworkServerAdmin";
		} else {
			appPath = "bin" + File.separator + "TeamworkServerAdmin" + ".app"
					+ File.separator + "Contents" + File.separator + "MacOS"
					+ File.separator + "JavaApplicationStub";
		}
		if (!new File(appPath).exists()
				&& !new File(InstallerContext2.getInstance().getInstallDir(),
						appPath).exists()) {
			return null;
		} else {
			return appPath;
		}
	}
}
