/*
 * Leaves license selection without any effect, as licenseSelected does nothing.
 */
package app.ui;

public class LicenseSelectionAdapter extends SelectionHandler {
	@Override
	public void licenseSelected(ProductContext context) {
	}
}
