package app.ui;

/**
 * The products an update program run updates: every product of the suite (SelectionHandler's
 * list), of which the installed ones are updated. Nothing is installed or removed when the run ends.
 */
public class UpdateContext extends SelectionHandler {

	/**
	 * @param title title of the update program's windows
	 */
	public UpdateContext(String title) {
		super(title, "icon/ProductUpdate_size40.png", "icon/ProductUpdateIcon.png");
	}

	/**
	 * Ends the run; an update an automatic update downloaded is dropped, as it is installed or
	 * superseded by now.
	 */
	public void dispose() {
		ProductInfoProvider.cleanUp();
		super.dispose();
	}

	public void deactivate(ProductContext context) {

	}

	public void activate(ProductContext context) {
	}
}
