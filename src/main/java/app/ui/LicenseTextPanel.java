package app.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.JTextArea;

/**
 * Text under the team server's license row: names the license keys (*.zvpl) the server already
 * holds in its WEB-INF folder, and tells that a new key is copied in beside them.
 */
public class LicenseTextPanel {
	private final JTextArea text;

	public LicenseTextPanel() {
		StringBuffer installed = new StringBuffer();
		// Without settings (before the install directory is known) no installed key is listed.
		if (InstallerContext2.getInstance().getSettings() != null) {
			File[] files = InstallState.resolveWebInfFolder().listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].getName().toLowerCase().endsWith(".zvpl")) {
					installed.append(installed.length() == 0 ? "" : ", ").append(files[i].getName());
				}
			}
		}

		text = SwingUtils.createTextArea();
		text.setText((installed.length() == 0 ? "No license key is installed yet."
			: "Installed license key: " + installed + ". You may keep it by leaving the path empty.")
			+ "\nA selected license key is copied into the server, and an installed key is kept as backup (*.bak).");
	}

	public Component getView() {
		return text;
	}
}
