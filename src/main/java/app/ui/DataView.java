package app.ui;

/**
 * A product that installs into another program's folder (an IDE), found and checked by its
 * FileSource.
 */
public interface DataView extends ProductContext {

	/**
	 * Recognises the program's installation folder.
	 */
	public FileSource getDetector();

	/**
	 * Name of the program.
	 */
	public String getTitle();

	/**
	 * Folder, relative to the install directory, of the plugin files for the chosen installation.
	 */
	public String getSummary();

	/**
	 * Relative path of the product's file checksum catalog.
	 */
	public String getProductMd5Path();

	/**
	 * Further folders of the product, relative to the program's folder.
	 */
	public String[] getExtraPaths();
}
