package app.ui;

import javax.swing.Icon;

/**
 * An installable product as the installers, launchers, updater and uninstallers see it: its
 * identity, editions and settings, and the hooks each product answers for installing it.
 */
public interface ProductContext {

	/**
	 * Product code, for example "vpuml" or "sdeec".
	 */
	public String getName();

	public String getLabel();

	public String getVersion();

	/**
	 * Full title: the product title with its version.
	 */
	public String getDisplayName();

	public Icon getIcon();

	public String[] getEditions();

	/**
	 * Address of the edition comparison page.
	 */
	public String getSummary2();

	public void setEdition(String edition);

	public String getDefaultEdition();

	public ComponentSettings getSettings();

	public void setStyle(Style style);

	public Style getStyle();

	public PropertyCodec getEditionHandler();

	public boolean isAvailable();

	/**
	 * Whether the user may choose the product.
	 */
	public boolean isSelectable();

	/**
	 * Whether the product needs a licence key.
	 */
	public boolean isIncluded();

	/**
	 * File extension of the licence file, or null.
	 */
	public String getLicenseProductName();

	/**
	 * Folders under the install directory that hold the product's data; the first one keeps the
	 * edition file.
	 */
	public String[] getDirectories();

	public ConnectionInfo[] getWindowsShortcuts();

	public ConnectionInfo[] getLinuxShortcuts();

	/**
	 * Launcher path under the install directory, without extension; null when there is none.
	 */
	public String getLauncherName();

	public void afterInstall();

	public void afterUninstall();
}
