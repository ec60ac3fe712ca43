package app.ui;

/**
 * Called with an attribute name and its new port number.
 */
public interface PortChangeListener {
	void portChanged(String attribute, int port);
}
