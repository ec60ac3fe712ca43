/*
 * Decides whether a folder looks like an Eclipse installation by checking for marker files and
 * folders on disk. accepts and hasJdtPlugin first try two layouts: an eclipse subfolder with
 * features and plugins beside wsappdev.ini, and the bundled layout from detectLayout. Only after
 * that do they fall back to their own checks of the features folder. detectLayout chooses
 * LAYOUT_BUNDLE or LAYOUT_PLAIN from launcher files and a dropins folder, looking inside
 * Contents/Eclipse on macOS. getDescription gives a default install path for each operating
 * system.
 */
package app.ui;

import java.io.File;

public class EclipseInstallDetector implements FileSource {

	public static final char LAYOUT_PLAIN = 'a';
	
	public static final char LAYOUT_BUNDLE = 'b';
	
	public String getName2() {
		return "Eclipse";
	}
	
	public String getLabel() {
		return "Eclipse";
	}

	public boolean accepts(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		if (hasWsAppDevLayout(file)) {
			return true;
		}
		if (detectLayout(file) == EclipseInstallDetector.LAYOUT_BUNDLE) {
			return true;
		}
		File features = new File(file, "features");
		File plugins = new File(file, "plugins");
		// Plain layout: both the features and the plugins folders must be present.
		return features.exists() && plugins.exists();
	}
	
	public boolean hasJdtPlugin(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		if (hasWsAppDevLayout(file)) {
			return true;
		}
		if (detectLayout(file) == EclipseInstallDetector.LAYOUT_BUNDLE) {
			return true;
		}
		File features = new File(file, "features");
		if (features.exists()) {
			File[] children = features.listFiles();
			// listFiles gives null when the folder cannot be listed, which is treated as an empty
			// folder.
			int length = children == null ? 0 : children.length;
			for (int i = 0; i < length; i++) {
				// Any feature entry whose name starts with org.eclipse.jdt_ is enough.
				if (children[i].getName().startsWith("org.eclipse.jdt_")) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasWsAppDevLayout(File file) {
		File eclipseFolder = new File(file, "eclipse");
		if (eclipseFolder.exists()) {
			File featuresFolder = new File(eclipseFolder, "features");
			File pluginFolder = new File(eclipseFolder, "plugins");
			if (featuresFolder.exists() && pluginFolder.exists()) {
				// The ini file is looked up in the given folder itself, not inside the eclipse
				// subfolder.
				File wsAppDevIni = new File(file, "wsappdev.ini");
				if (wsAppDevIni.exists()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public static char detectLayout(File file) {
		char layout = LAYOUT_PLAIN;
		// On macOS the Eclipse folder inside an application bundle is searched instead of the
		// bundle itself.
		if (ProcessLauncher.isMacOsX()) {
			File contents = new File(file, "Contents");
			File eclipse = new File(contents, "Eclipse");
			if (eclipse.exists()) {
				file = eclipse;
			}
		}
		// Any of the three myeclipse launcher names, together with a dropins folder, always means
		// the bundled layout.
		if ((new File(file, "myeclipse.exe").exists() ||
				new File(file, "myeclipse.sh").exists() ||
				new File(file, "myeclipse").exists()) &&
				(new File(file, "dropins")).exists()) {
			layout = LAYOUT_BUNDLE;
		} else if ((new File(file, "eclipse.exe").exists() ||
				new File(file, "eclipse.sh").exists() ||
				new File(file, "eclipse").exists()) &&
				(new File(file, "dropins")).exists()) {
			// dropins without plugins or features counts as the bundled layout
			if (!(new File(file, "plugins")).exists() ||
					!(new File(file, "features")).exists()) {
				layout = LAYOUT_BUNDLE;
			}
		}
		return layout;
	}
	
	public String getDescription() {
		// Returns a suggested path only; nothing is checked on disk.
		if (ProcessLauncher.isWindows()) {
			return "C:" + File.separator + "eclipse";
		} else if (ProcessLauncher.isMacOsX()) {
			return "/Applications/eclipse";
		} else {
			return "/opt/eclipse";
		}
	}
	
}
