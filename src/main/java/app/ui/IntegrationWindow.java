package app.ui;

/**
 * The product set of the DBVA IDE integration installer: the DBVA integrations for Eclipse,
 * NetBeans and IntelliJ IDEA, each with the page that asks for the IDE's folder. A product whose
 * settings are marked ready is installed when the set is disposed.
 */
public class IntegrationWindow extends ProductConfiguration {

	public IntegrationWindow() {
		super("DB-VA IDE Integration", "icon/TitleImage.png");
		start();
	}

	public final void initialize() {
		Style dbva = new DbvaProduct();

		EclipseIntegration2 eclipse = new EclipseIntegration2();
		addProduct(eclipse, dbva);
		registerHandler(eclipse, new HandlerFactory() {
			public ComponentListHolder create(ComponentSettings settings) {
				return new JdtInstallChecker(settings);
			}
		});

		NetBeansIntegration netBeans = new NetBeansIntegration();
		addProduct(netBeans, dbva);
		registerHandler(netBeans, new HandlerFactory() {
			public ComponentListHolder create(ComponentSettings settings) {
				return new NetBeansPathPanel(settings);
			}
		});

		IntelliJIntegration idea = new IntelliJIntegration();
		addProduct(idea, dbva);
		registerHandler(idea, new HandlerFactory() {
			public ComponentListHolder create(ComponentSettings settings) {
				return new ProductPage(settings);
			}
		});
	}

	public void deactivate(ProductContext product) {
		if (product.getSettings().isReady()) {
			ProductActions.install(product);
		}
	}

	/**
	 * Clears the installed files unless the set was disposed with the product still ready.
	 */
	public void activate(ProductContext product) {
		if (!isDisposed() || !product.getSettings().isReady()) {
			ProductActions.clearInstalledFiles(product);
		}
	}
}
