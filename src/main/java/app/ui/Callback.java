package app.ui;

/**
 * Single-method callback receiving data for one event.
 */
public interface Callback {

	void handle(CallbackData cb);
	
}
