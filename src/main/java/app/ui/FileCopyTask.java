/*
 * Copies each source file to the target at the same index, then deletes a list of files. Each copy
 * and each delete counts one progress step, against a total set from the lengths of both arrays.
 */
package app.ui;

import java.io.File;
import java.util.Arrays;

public class FileCopyTask extends Task
{
	private final WizardScreen owner;
	private File[] sourceFiles;
	private File[] targetFiles;
	private File[] filesToDelete;

	public FileCopyTask(WizardScreen owner, File[] sources, File[] targets, File[] filesToDelete)

	{
		super();
		this.owner = owner;
		this.sourceFiles = sources;
		this.targetFiles = targets;
		this.filesToDelete = filesToDelete;
	
		setTitle("Updating...");
		setProgress(0);
		setCount(0);
		
		// Both arrays are dereferenced here, so neither may be null. targets must be at least as
		// long as sources.
		setTotal(sources.length + filesToDelete.length);
	}


	public void execute()
	{
		File[] sources = sourceFiles, targets = targetFiles;

		int count = sources.length;

		if (count > 0)
		{
			setTitle("Copying files...");
			
			File oldFile, newFile;
			
			boolean isWindows = ProcessLauncher.isWindows(), doChmod;
			
			for (int i = 0; i < count; i++)
			{
				oldFile = sources[i];
				newFile = targets[i];

				doChmod = false;
				// On systems other than Windows, a new .sh file whose parent path ends in scripts
				// is made executable after copying, e.g. /opt/app/scripts/run.sh. Files that
				// already existed keep their permissions.
				if (!isWindows && !newFile.exists())
				{				
					String parent = newFile.getParent();
					if (parent != null && parent.endsWith("scripts") && newFile.getName().endsWith(".sh"))
					{
						doChmod = true;
					}
				}
				
				setStatus(newFile.getPath());
				ErrorLog.message("copying: " + newFile.getAbsolutePath());
				FileUtils.copyFile(oldFile, newFile);
				
				// Checked again after the copy, so chmod runs only on a file that now exists. A
				// failure is only logged.
				if (doChmod && newFile.exists())
				{
					try
					{
						Process process = Runtime.getRuntime().exec(new String[]{"chmod", "u+x", newFile.getAbsolutePath()});
						try
						{
							process.waitFor();
						}
						finally
						{
							process.getOutputStream().close();
							process.getInputStream().close();
							process.getErrorStream().close();
						}
					}
					catch(Exception ex)
					{
						ErrorLog.warning(ex);
					}
				}
				
				addProgress(1);
			}
		}
		
		int deleteCount = filesToDelete == null ? 0 : filesToDelete.length;
		if (deleteCount > 0)
		{
			setTitle("Deleting files...");
			
			if (deleteCount > 1)
			{
				// Sorts in place, so the caller's array is reordered too.
				Arrays.sort(filesToDelete, FileUtils.DELETE_ORDER);
			}
			
			for (int i = 0; i < deleteCount; i++)
			{
				File file = filesToDelete[i];
				setStatus(file.getPath());
				ErrorLog.message("deleting: " + file.getAbsolutePath());
				file.delete();
				addProgress(1);
			}
		}
	}

	public boolean canExecute()
	{
		return false;
	}
	
	public boolean isDone()
	{
		return false;
	}

	public boolean supportsCancel()
	{
		return false;
	}
}
