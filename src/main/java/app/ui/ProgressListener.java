/*
 * Receives one callback per Task setter: title, status, progress, total, count and the combined
 * enabled state.
 */
package app.ui;

public interface ProgressListener {
	public void onTitleChanged(String title);
	public void onStatusChanged(String status);
	public void onProgressChanged(int progress);
	public void onTotalChanged(int total);
	public void onCountChanged(int count);
	public void onEnabledChanged(boolean enabled);
}
