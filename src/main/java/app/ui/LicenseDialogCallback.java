/*
 * Callback handed a ResultHolder and an InfoBalloon through onResult.
 */
package app.ui;

public interface LicenseDialogCallback
{
	public void onResult(ResultHolder ret, InfoBalloon popup);
}
