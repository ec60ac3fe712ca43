package app.ui;

/**
 * The products an update program run updates: every product of the suite, of which the installed
 * ones are updated. Nothing is installed or removed when the run ends.
 */
public class UpdateContext extends ProductConfiguration {

	/**
	 * @param title title of the update program's windows
	 */
	public UpdateContext(String title) {
		super(title, "icon/ProductUpdate_size40.png", "icon/ProductUpdateIcon.png");
		start();
	}

	public void initialize() {
		addProduct(new VpUmlProduct(), new UmlProductInfo());

		Style sde = new SdeProduct2();
		addProduct(new EclipseProduct(), sde);
		addProduct(new SdeVsProduct(), sde);
		addProduct(new SdeIjProduct(), sde);
		addProduct(new NetBeansProduct(), sde);

		addProduct(new BpVaProduct(), new BpvaProduct());
		addProduct(new AgilianProduct(), new AgilianProduct2());

		Style dbva = new DbvaProduct();
		addProduct(new DbvaProduct2(), dbva);
		addProduct(new DbvaEcProduct(), dbva);
		addProduct(new DbvaVsPlugin(), dbva);
		addProduct(new DbvaIjProduct(), dbva);
		addProduct(new DbvaNbProduct(), dbva);

		addProduct(new DbvaSqlProduct(), new DbvaSqlProduct2());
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
