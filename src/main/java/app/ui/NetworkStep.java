package app.ui;

/**
 * The update synchronizer's check of the server against the folder it keeps: the folder's files
 * are digested, so files missing there count as added.
 */
public class NetworkStep extends CheckChangesTask {

	public NetworkStep() {
		super(true);
	}
}
