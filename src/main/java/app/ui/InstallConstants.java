/*
 * Holds three string constants; the private constructor prevents instances.
 */
package app.ui;

public class InstallConstants
{
	private InstallConstants()
	{}

	public static final String INSTALL = "Install";
	public static final String PRODUCT = "Product";
	public static final String WORKSPACE_SETTING = "WorkspaceSetting";
}
