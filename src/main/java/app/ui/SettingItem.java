/*
 * Toggleable holder of a name, an enabled flag and a description. getLabel returns the
 * description, and each value stays null or false until it is set.
 */
package app.ui;

public class SettingItem implements Toggleable
{
	private String name;
	private boolean enabled;
	private String description;

	public String getName()
	{
		return name;
	}

	public boolean isActive()
	{
		return enabled;
	}

	public void setActive(boolean enabled)
	{
		this.enabled = enabled;
	}

	public String getLabel()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
