/*
 * FileTreeNode subclass with a directory flag that starts false; setIncludeDirectories stores the
 * flag and isUnderNetwork returns it.
 */
package app.ui;

import java.io.FileFilter;

public class FileEntryFilter extends FileTreeNode {

	private boolean includeDirectories;
	
	public FileEntryFilter( Object value, FileFilter filter ) {
		super( value, filter );
	}
	
	public boolean isUnderNetwork() {
		return includeDirectories;
	}
	
	public void setIncludeDirectories( boolean includeDir ) {
		this.includeDirectories = includeDir;
	}
}
