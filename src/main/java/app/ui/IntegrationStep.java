/*
 * Callback2 extended with begin and finish calls around one step.
 */
package app.ui;

public interface IntegrationStep extends Callback2 {
	
	public void begin();
	
	public void finish();
	
}
