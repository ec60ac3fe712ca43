package app.ui;

import java.io.File;

/**
 * Product definition whose install, shared and bin paths are all relative to the install root and
 * use the platform separator.
 */
public class DbvaIjProduct extends ProductBase {
	
	public DbvaIjProduct() {
		super("dbvaij",
			"DBVA-IJ",
			"DBVA-IJ",
			ProductNames.EDITIONS_JAVA,
			ResourceLoader.getDefault().loadResourceIcon("icon/DBVAIJ.png"),
			"http://www.vendor.example/product/dbva/ij/dbvaijeditioncomparison.jsp",
			new IntelliJIdeaLocator()
		);
	}
	
	public boolean isSupported() {
		return true;
	}
	
	public boolean requiresLicense() {
		return false;
	}
	
	public String getRelativeInstallDir() {
		return "dbva" + File.separator + "dbvaij";
	}
	
	public String getProductMd5Path() {
		return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
	}
	
	public String[] getSharedDirs() {
		return new String[] { "bin" + File.separator + "sde" };
	}
	
	public String[] getBinDirs() {
		return new String[] { "bin" + File.separator + "sde" };
	}
	
	public String getShortcutName() {
		// The shortcut name includes the version, so every version gets its own shortcut.
		return "DB_Visual_ARCHITECT_for_IntelliJ_" + getVersion();
	}
	
	public String getLauncherPath() {
		return "launcher" + File.separator + "run_dbvaij";
	}
	
}
