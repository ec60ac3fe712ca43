package app.ui;

import java.io.File;

/**
 * Called by PathUtils.compareItems for every item it compares, with the file the item is deployed
 * to and the direction of the comparison (1 for a server item, -1 for a registered item the server
 * no longer lists); returning false stops the comparison. proceed is asked once at the end.
 */
public interface DoClosure {
	public boolean accept(Item item, File deployed, int direction);

	public boolean proceed();
}
