/*
 * Describes the DBVA-NB product, which installs into an existing NetBeans home through the
 * NetBeansInstall helper passed to the base constructor. Its path methods return locations
 * relative to that home. getSummary picks a folder from the detected NetBeans version code, and
 * afterInstall works on the NetBeans root recorded in the settings.
 */
package app.ui;

import java.io.File;

public class DbvaNbProduct extends ProductBase {

	public DbvaNbProduct() {
		super("dbvanb", "DBVA-NB", "DBVA-NB", ProductNames.EDITIONS_JAVA,
				ResourceLoader.getDefault().loadResourceIcon("icon/DBVANB.png"),
				"http://www.vendor.example/product/dbva/nb/dbvanbeditioncomparison.jsp",
				new NetBeansInstall());
	}

	public boolean isSupported() {
		return true;
	}

	public String getSummary() {
		// The version code is compared against character literals, and any unmatched value falls
		// to the default "dbvanb4". For example, code 'c' yields "dbva/dbvanb41" where the
		// separator is a slash.
		int version = NetBeansInstall.getVersionCode(new File(getSettings().getRootPath()));
		String suffix;
		switch (version) {
			case 'a':
				suffix = "dbvanb36";
				break;
			case 'b':
				suffix = "dbvanb4";
				break;
			case 'c':
				suffix = "dbvanb41";
				break;
			case 'd':
				suffix = "dbvanb50";
				break;
			case 'e':
				suffix = "dbvanb55";
				break;
			case 'f':
				suffix = "dbvanb60";
				break;
			case 'g':
				suffix = "dbvanb61";
				break;
			case 'h':
				suffix = "dbvanb65";
				break;
			case 'i':
				suffix = "dbvanb67";
				break;
			case 'j':
				suffix = "dbvanb68";
				break;
			default:
				suffix = "dbvanb4";
				break;
		}

		return "dbva" + File.separator + suffix;
	}

	public String getProductMd5Path() {
		return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
	}

	public String[] getDirectories() {
		return new String[]{"bin" + File.separator + "sde"};
	}

	public String[] getExtraPaths() {
		return new String[]{"bin" + File.separator + "sde"};
	}

	public String getDesktopName() {
		return "DB_Visual_ARCHITECT_for_NetBeans_" + getVersion();
	}

	public String getLauncherName() {
		return "launcher" + File.separator + "run_dbvanb";
	}

	public void afterInstall() {
		// Dummy jars are created before the module cache is cleared, and both steps use the root
		// path held in the settings.
		String nbPath = getSettings().getRootPath();
		NetBeansInstall.createDummyJars(nbPath, "vpsdenb", "javasde-help.jar");
		NetBeansInstall.deleteCachedModules(nbPath);
	}
}
