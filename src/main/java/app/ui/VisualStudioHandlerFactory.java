package app.ui;

public final class VisualStudioHandlerFactory implements HandlerFactory {
	
    /**
     * The Visual Studio page for the product.
     */
    public ComponentListHolder create(ComponentSettings settings) {
    	return new VisualStudioInstall(settings);
    }
}
