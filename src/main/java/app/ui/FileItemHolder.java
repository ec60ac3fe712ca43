package app.ui;

import java.io.File;

/**
 * An object holding a set of items together with a file.
 * 
 * 
 */
public interface FileItemHolder {
	
	public NameValuePair[] getItems();
	
	public void setItems(NameValuePair[] items);

	public File getFile();
	
}
