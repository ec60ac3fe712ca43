/*
 * Configures a product group that adds three integration products under one shared parent, each
 * with a factory that builds its settings holder. It also decides what happens to a product's
 * recorded files on deactivation and activation.
 */
package app.ui;

public class LegacyProduct extends ProductConfiguration
{
	private final String productName;
	public LegacyProduct (final String productName)
	{
		super("VP-UML IDE Integration", "icon/TitleImage.png");
		// productName is assigned before start() is called.
		this.productName = productName;
		start();
	}
	
	public final void initialize()
	{
		// Every product receives the same productName prefix. Each is added under the same parent
		// object before its HandlerFactory is registered.
		String prefix = this.productName;
		
		//load Visual Paradigm
		UmlProductInfo VisualParadigmUml = new UmlProductInfo();
		
		EclipseIntegration eclipse = new EclipseIntegration(prefix);
		addProduct(eclipse, VisualParadigmUml);
		
		registerHandler(eclipse, new HandlerFactory()
		{
			public ComponentListHolder create(ComponentSettings settings)
			{
				return new JdtInstallChecker(settings);
			}
		});
		
		IntegrationProduct netBeans = new IntegrationProduct(prefix);
		
		addProduct(netBeans, VisualParadigmUml);
		
		registerHandler(netBeans, new HandlerFactory()
		{
			public ComponentListHolder create(ComponentSettings settings)
			{
				return new NetBeansPathPanel(settings);
			}
		});
	
		IntegrationIntelliJ idea = new IntegrationIntelliJ(prefix);
		
		addProduct(idea, VisualParadigmUml);
		
		registerHandler(idea, new HandlerFactory()
		{
			public ComponentListHolder create(ComponentSettings settings)
			{
				return new ProductPage(settings);
			}
		});			
	}	

	public void deactivate(ProductContext product)
	{
		// Only products whose files were copied (settings marked modified) are installed.
		if (product.getSettings().isModified())
			ProductActions.install(product);
	}

	public void activate(ProductContext product)
	{
		ComponentSettings settings = product.getSettings();

		// The recorded installed files are cleared except when this configuration is disposed and
		// the product is marked modified. In that case they are kept.
		if (isDisposed())
		{
			if (settings.isModified())
				return;
		}
		
		ProductActions.clearInstalledFiles(product);
	}	
}
