/*
 * An IDE integration plug-in that passes an id, icon and IDE locator to the IntegrationPlugin base
 * and answers relative paths built with the platform file separator.
 */
package app.ui;

import java.io.File;

public class
	IntegrationIntelliJ
		extends
	IntegrationPlugin
{
	public IntegrationIntelliJ( String fid)
	{
		super( "vpuml_integration_ij",
				ResourceLoader.getDefault().loadResourceIcon( "icon/IntelliJ.png" ),
			new IntelliJIdeaLocator(),
			fid );
	}

	/**
	 * Reported as supported unconditionally.
	 */
	@Override
	public boolean isSupported()
	{
		return true;
	}

	public String getSummary()
	{
		return "integration" + File.separator + "vpumlij";
	}
	
	public String getProductMd5Path()
	{
		return "bin" + File.separator + "sde"
			+ File.separator + "vpproductmd5.xml";
	}


	/**
	 * Each call builds a new one-element array.
	 */
	public String[] getDirectories()
	{
		String dirs[] = { "bin" + File.separator + "sde" };
		return dirs;
	}

	public String[] getExtraPaths()
	{
		String dirs[] = { "bin" + File.separator + "sde" };
		return dirs;
	}
}
