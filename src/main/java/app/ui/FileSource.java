/*
 * Describes a kind of file by a name, label and description, and uses accepts to test whether a
 * file belongs to it.
 */
package app.ui;

import java.io.File;

public interface FileSource
{
	public abstract String getName2();

	public abstract String getLabel();

	public abstract boolean accepts(File file);

	public abstract String getDescription();
}
