package app.ui;

import java.io.File;

/**
 * The suite's product set: every product the suite installs, launches, updates and removes, each
 * with the style of its product family. A product whose settings are marked ready is installed
 * when the set is disposed.
 */
public class SelectionHandler extends ProductConfiguration {

	public SelectionHandler() {
		super("Nimbus Suite Installation", "icon/VPLogo.png");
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
	 * Installs the product when its settings are marked ready.
	 */
	public void deactivate(ProductContext context) {
		if (context.getSettings().isReady()) {
			ProductActions.install(context);
		}
	}

	/**
	 * Clears the installed files unless the set was disposed with the product still ready.
	 */
	public void activate(ProductContext context) {
		if (!isDisposed() || !context.getSettings().isReady()) {
			ProductActions.clearInstalledFiles(context);
		}
	}

	/**
	 * Applies the licence file chosen for the product, which sets the product's edition to the
	 * licensed one.
	 */
	public void licenseSelected(ProductContext context) {
		File licenseFile = context.getSettings().getLicenseFile();
		if (licenseFile != null) {
			LicenseManager.applyLicenses(new ProductContext[] { context }, new File[] { licenseFile });
		}
	}
}
