/*
 * Callback interface through which status text is reported.
 */
package app.ui;

public interface StatusListener
{
	void onStatus(String message);
}
