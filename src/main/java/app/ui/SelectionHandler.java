package app.ui;

import java.io.File;

/**
 * The suite's product set: every product the suite installs, launches, updates and removes, each
 * with the style of its product family. A product whose settings are marked ready is installed
 * when the set is disposed.
 */
public class SelectionHandler extends ProductConfiguration {

	public SelectionHandler() {
		this("Nimbus Suite Installation", "icon/VPLogo.png", "icon/VPLogo.png");
	}

	protected SelectionHandler(String name, String iconPath, String logoPath) {
		super(name, iconPath, logoPath);
		start();
	}

	public void initialize() {
		// the page each product shows on the configuration page
		HandlerFactory standalone = new HandlerFactory() {
			public ComponentListHolder create(ComponentSettings settings) {
				return new ProductPanel2(settings, null, true);
			}
		};
		HandlerFactory eclipse = new HandlerFactory() {
			public ComponentListHolder create(ComponentSettings settings) {
				return new JdtInstallChecker(settings);
			}
		};
		HandlerFactory netBeans = new HandlerFactory() {
			public ComponentListHolder create(ComponentSettings settings) {
				return new NetBeansPathPanel(settings);
			}
		};
		HandlerFactory intelliJ = new HandlerFactory() {
			public ComponentListHolder create(ComponentSettings settings) {
				return new ProductPage(settings);
			}
		};
		HandlerFactory visualStudio = new VisualStudioHandlerFactory();

		addProduct(new VpUmlProduct(), new UmlProductInfo(), standalone);

		Style sde = new SdeProduct2();
		addProduct(new EclipseProduct(), sde, eclipse);
		addProduct(new SdeVsProduct(), sde, visualStudio);
		addProduct(new SdeIjProduct(), sde, intelliJ);
		addProduct(new NetBeansProduct(), sde, netBeans);

		addProduct(new BpVaProduct(), new BpvaProduct(), standalone);
		addProduct(new AgilianProduct(), new AgilianProduct2(), standalone);

		Style dbva = new DbvaProduct();
		addProduct(new DbvaProduct2(), dbva, standalone);
		addProduct(new DbvaEcProduct(), dbva, eclipse);
		addProduct(new DbvaVsPlugin(), dbva, visualStudio);
		addProduct(new DbvaIjProduct(), dbva, intelliJ);
		addProduct(new DbvaNbProduct(), dbva, netBeans);

		addProduct(new DbvaSqlProduct(), new DbvaSqlProduct2(), standalone);
	}

	private void addProduct(ProductContext product, Style style, HandlerFactory pages) {
		addProduct(product, style);
		registerHandler(product, pages);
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
