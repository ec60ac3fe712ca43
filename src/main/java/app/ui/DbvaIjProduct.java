/*
 * Describes one installable product to the installer framework: its id, names, editions, icon and
 * locator go to ProductBase, and the overrides give its install paths, each joined with
 * File.separator to match the host platform.
 */
package app.ui;

import java.io.File;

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
	
	public boolean isIncluded() {
		return false;
	}
	
	public String getSummary() {
		return "dbva" + File.separator + "dbvaij";
	}
	
	public String getProductMd5Path() {
		return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
	}
	
	public String[] getDirectories() {
		// The same bin/sde directory is returned here and by getExtraPaths.
		return new String[] { "bin" + File.separator + "sde" };
	}
	
	public String[] getExtraPaths() {
		return new String[] { "bin" + File.separator + "sde" };
	}
	
	public String getDesktopName() {
		// Appends the version kept by ProductBase, so the name changes with each version.
		return "DB_Visual_ARCHITECT_for_IntelliJ_" + getVersion();
	}
	
	public String getLauncherName() {
		return "launcher" + File.separator + "run_dbvaij";
	}
	
}
