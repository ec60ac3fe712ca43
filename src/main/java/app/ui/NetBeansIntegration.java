/*
 * Describes one integration plugin that always reports itself available. Its integration folder is
 * picked from a version code read from the product's root path. The checksum file and the required
 * and optional folders are fixed paths under bin/sde. After install it calls createDummyJars
 * in the root and then deleteCachedModules there.
 */
package app.ui;

import java.io.File;

public class NetBeansIntegration extends AbstractDbvaPlugin
{
	public NetBeansIntegration()
	{
		super("dbva_integration_nb", ResourceLoader.getDefault().loadResourceIcon("icon/NetBeans.png"),
			new NetBeansInstall());
	}
	
	public boolean isSupported()
	{
		return true;
	}

	public String getSummary()
	{
		final NetBeansInstall details = (NetBeansInstall)getDetector();
		char ver = NetBeansInstall.getVersionCode(new File(getSettings().getRootPath()));

		String path = "";

		// Each code from 'a' to 'j' selects its own folder under integration. Any other code falls
		// back to vpumlnb4, the same folder as 'b'. For 'c' the result is integration/vpumlnb41
		// where the separator is /.
		switch (ver)
		{
			case 'a':
				path = new StringBuffer().append("integration").append(File.separator)
					.append("vpumlnb36").toString();
				break;
			case 'b':
				path = new StringBuffer().append("integration").append(File.separator)
					.append("vpumlnb4").toString();
				break;
			case 'c':
				path = new StringBuffer().append("integration").append(File.separator)
					.append("vpumlnb41").toString();
				break;
			case 'd':
				path = new StringBuffer().append("integration").append(File.separator)
					.append("vpumlnb50").toString();
				break;
			case 'e':
				path = new StringBuffer().append("integration").append(File.separator)
					.append("vpumlnb55").toString();
				break;
			case 'f':
				path = new StringBuffer().append("integration").append(File.separator)
					.append("vpumlnb60").toString();
				break;
			case 'g':
				path = new StringBuffer().append("integration").append(File.separator)
					.append("vpumlnb61").toString();
				break;	
			case 'h':
				path = new StringBuffer().append("integration").append(File.separator)
					.append("vpumlnb65").toString();
				break;	
			case 'i':
				path = new StringBuffer().append("integration").append(File.separator)
					.append("vpumlnb67").toString();
				break;
				
			case 'j':
				path = new StringBuffer().append("integration").append(File.separator)
					.append("vpumlnb68").toString();
				break;
			default:
				path = new StringBuffer().append("integration").append(File.separator)
					.append("vpumlnb4").toString();
			break;
		}

		return path;
	}

	public String getProductMd5Path()
	{
		// Relative path, e.g. bin/sde/vpproductmd5.xml where the separator is /.
		return new StringBuffer().append("bin").append(File.separator)
		.append("sde").append(File.separator)
		.append("vpproductmd5.xml").toString();
	}	
	
	public String[] getDirectories()
	{
		return new String[]{new StringBuffer().append("bin").append(File.separator)
			.append("sde").toString()};
	}

	public String[] getExtraPaths()
	{
		// Same single bin/sde path as getDirectories, in a new array on each call.
		return new String[]{new StringBuffer().append("bin").append(File.separator)
			.append("sde").toString()};
	}	

    public void afterInstall()
    {
		String rootDir = getSettings().getRootPath();
		
		NetBeansInstall.createDummyJars(rootDir, "vpumlnb", "vpuml-help.jar");
			
		NetBeansInstall.deleteCachedModules(rootDir);
    }
}
