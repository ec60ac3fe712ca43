/*
 * Mutable holder for a name, description, icon and file. Each value is returned exactly as stored
 * and can be replaced at any time. The constructor takes them in the order name, description,
 * icon, file, though it assigns them in a different order.
 */
package app.ui;

import java.io.File;

import javax.swing.Icon;

public class ComponentItem
{
	private String name;
	private String description;
	private Icon icon;
	private File file;

	public ComponentItem(String name, String description, Icon icon, File file)
	{
		this.icon = icon;
		this.file = file;
		this.name = name;
		this.description = description;
	}

	public File getFile()
	{
		return file;
	}

	public void setFile(File file)
	{
		this.file = file;
	}

	public Icon getIcon()
	{
		return icon;
	}

	public void setIcon(Icon icon)
	{
		this.icon = icon;
	}
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
}
