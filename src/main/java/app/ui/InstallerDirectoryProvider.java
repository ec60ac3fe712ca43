/*
 * Supplies directories from an install4j context. The install directory is the folder that holds
 * the installer file, and both the data and config directories are the context's installation
 * directory. The log directory and product name are null, and registering a launcher does nothing.
 */
package app.ui;

import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;

import java.io.File;

public class InstallerDirectoryProvider implements PathProvider {

	private Context context;

	public InstallerDirectoryProvider(Context context) {
		this.context = context;
	}

	public File getInstallDir() {
		// Only an InstallerContext exposes the installer file; any other context, or a null file,
		// gives null.
		if (context instanceof InstallerContext) {
			File f = ((InstallerContext) context).getInstallerFile();
			return f != null ? f.getParentFile() : null;
		}
		return null;
	}

	public File getDataDir() {
		return context.getInstallationDirectory();
	}

	public File getConfigDir() {
		return getDataDir();
	}

	public boolean isPortable() {
		return false;
	}

	public void registerLauncher(String iconName, File executable, File iconDir) {
		// ignore
	}

	public File getLogDir() {
		return null;
	}

	public String getProductName() {
		return null;
	}

}
