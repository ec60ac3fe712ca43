package app.ui;

import java.io.File;

/**
 * Recognises an IntelliJ IDEA installation folder by its launcher in bin and its lib folder.
 */
public class IntelliJIdeaLocator implements FileSource {

	public String getName2() {
		return "IntelliJ IDEA";
	}

	public String getLabel() {
		return "IntelliJ";
	}

	public boolean accepts(File folder) {
		if (folder == null || !folder.exists()) {
			return false;
		}
		// On macOS the application bundle keeps the installation under Contents.
		if (ProcessLauncher.isMacOsX()) {
			File contents = new File(folder, "Contents");
			if (contents.exists()) {
				folder = contents;
			}
		}
		File bin = new File(folder, "bin");
		boolean launcher = new File(bin, "idea.exe").exists() || new File(bin, "idea.bat").exists()
				|| new File(bin, "idea.sh").exists();
		return launcher && new File(folder, "lib").isDirectory();
	}

	/**
	 * Shows a typical install path for the current platform.
	 */
	public String getDescription() {
		if (ProcessLauncher.isWindows()) {
			return "C:" + File.separator + "IntelliJ IDEA";
		} else if (ProcessLauncher.isMacOsX()) {
			return "/Applications/IntelliJ IDEA.app";
		} else {
			return "/opt/idea";
		}
	}
}
