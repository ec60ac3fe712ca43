package app.ui;

import java.io.File;

/**
 * Receives the outcome of each file copy or move.
 */
public interface FileTransferListener {

	/**
	 * Asked before replacing an existing target.
	 */
	boolean shouldOverwrite(File source, File target);
	
	void onTransferDone(File source, File target, boolean overwritten);
	
	void onTransferFailed(File source, File target, Exception exception);
	
	/**
	 * The existing target was kept (not overwritten).
	 */
	void onFileSkipped(File target);
	
}
