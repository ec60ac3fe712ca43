/*
 * Callback contract with one hook for confirming an action and one for cancelling it.
 */
package app.ui;

public interface ActionCallback {
	void onConfirm();

	void onCancel();
	
}
