package app.ui;

import java.io.File;

/**
 * A shortcut: its id, display name, source file and icon (both relative to the install directory),
 * and the shortcut file that was made for it, recorded through ComponentUtil.
 */
public class ConnectionInfo
{
	private final String id;
	private String name;
	private final String sourceFileName;
	private final String linkFileName;
	private String filePath;
	private String directory;
	private String targetName;

	public ConnectionInfo(String id, String name, String sourceFileName, String linkFileName)
	{
		this.id = id;
		this.name = name;
		this.sourceFileName = sourceFileName;
		this.linkFileName = linkFileName;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getSourceFileName()
	{
		return sourceFileName;
	}

	public String getLinkFileName()
	{
		return linkFileName;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	public String getFilePath()
	{
		return filePath;
	}

	public void setDirectory(String directory)
	{
		this.directory = directory;
	}

	public String getDirectory()
	{
		return directory;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}

	/**
	 * The recorded shortcut name, when its shortcut file is still there; null otherwise.
	 */
	public String getExistingPath()
	{
		if (filePath != null && new File(filePath).exists())
		{
			return targetName;
		}
		return null;
	}
}
