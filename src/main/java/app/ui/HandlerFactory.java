package app.ui;

/**
 * Creates the handler that shows the panels of one product, from that product's settings.
 */
public interface HandlerFactory {

	public ComponentListHolder create(ComponentSettings settings);
}
