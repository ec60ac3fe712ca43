/*
 * Copies one product's file trees from the install directory into the product's root path,
 * following the copy model read for it. Each file that is installed or fails is recorded in the
 * product's settings. Afterwards, any file recorded as installed before this run that was not
 * copied or skipped again is deleted, in FileUtils.DELETE_ORDER. Progress advances one step per
 * file copied, skipped or failed, and one per old record checked.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class ProductUpdateTask extends Task
{
	private final UpdateTask owner;
	private final ProductContext product;
	/**
	 * From the copy model: each name is a path under the install directory, each value a path
	 * under the product root.
	 */
	private final NameValuePair2[] fileEntries;

	public ProductUpdateTask(final UpdateTask owner, DataView product)
	{
		super();

		this.owner = owner;
		this.product = product;
		
		NameValuePair2[] entries = CopyModelReader.readCopyModels(InstallerContext2.getInstance().getInstallDir(), product);
		fileEntries = entries;
		
		int fileCount = entries == null ? 0 : entries.length;
		// With no entries, the title and counters are not set here.
		if (fileCount > 0)
		{
			int totalSize = 0;
			File sourceDir = InstallerContext2.getInstance().getInstallDir();

			for (int i = 0; i < fileCount; i++)
			{
				// The total is the file count under every source entry, e.g. entries holding 3 and
				// 5 files give 8.
				totalSize += FileUtils.countFiles(new File(sourceDir, entries[i].getName()));
			}

			// initialize properties			
			setTitle("Updating " + product.getName());
			setTotal(totalSize);
			setCount(0);
			setProgress(0);
		}
	}


	// copies files
	public void execute()
	{
		NameValuePair2[] entries = fileEntries;
		int fileCount = entries == null ? 0 : entries.length;		
		if (fileCount > 0)
		{		
			final ComponentSettings settings = product.getSettings();

			File sourceDir = InstallerContext2.getInstance().getInstallDir();
			String instPath = settings.getRootPath();

			// Canonical paths of every file copied or skipped in this run. The old-record check
			// below uses it to decide what to keep.
			final Collection copied = new ArrayList();

			// use it to catch installed files.
			final InstalledFile[] oldFiles = product.getSettings().getInstalledRecords();
			
			FileTransferListener listener = new FileTransferListener()
			{
				private final Collection copiedPaths;
				private final ComponentSettings productSettings;

				{
					this.copiedPaths = copied;
					this.productSettings = settings;
				}
				public boolean shouldOverwrite(File source, File target)
				{
					// A target with this exact name is not overwritten, yet it still counts as one
					// progress step.
					if (target.getName().equals("vpupdate.xml"))
					{
						addProgress(1);
						return false;
					}	

					return true;
				}

				// The success flag is not checked, so the target is recorded as copied and
				// installed either way.
				public void onTransferDone(File source, File target, boolean success)
				{
					addProgress(1);
					
					try
					{
						copiedPaths.add(target.getCanonicalPath());
					}
					catch(Exception ex)
					{
						ErrorLog.warning(ex);
					}
					
					productSettings.addInstalledFile(target);
					
				}
				
				public void onTransferFailed(File source, File target, Exception ex)
				{
					addProgress(1);
					productSettings.addFileError(target, ex);
				}
				
				public void onFileSkipped(File source)
				{
					addProgress(1);
					
					try
					{
						// A skipped file is reported as the existing target that was kept.
						copiedPaths.add(source.getCanonicalPath());
					}
					catch(Exception ex)
					{
						ErrorLog.warning(ex);
					}
					
					productSettings.addInstalledFile(source);					
				}
			};

			// Copy files to path
			for (int i = 0; i < fileCount; i++)
			{
				NameValuePair2 entry = entries[i];
				File sourceFile = new File(sourceDir, entry.getName());
				File targetFile = new File(instPath, entry.getValue());
				
				setStatus("\"" + sourceFile.getAbsolutePath() + "\" to " 
					+ "\"" + targetFile.getAbsoluteFile() + "\"");
					
				FileUtils.copyTree(sourceFile, targetFile, listener);					
			}
			
			Collection tracked = new ArrayList();
			
			int count = oldFiles == null ? 0 : oldFiles.length;
			for (int i = 0; i < count; i++)
			{
				// Each old record resolves under the root path. It is kept only if it exists and
				// its canonical path is in the copied set. Every other record, including one
				// already missing from disk, goes to the delete list.
				File itemFile = new File(instPath, oldFiles[i].getRelativePath());
				
				boolean contains = false;
				if (itemFile.exists())
				{
					try
					{
						contains = copied.contains(itemFile.getCanonicalPath());
					}
					catch(Exception ex)
					{
						ErrorLog.debug(ex);
					}
				}
				
				if (!contains)
					tracked.add(itemFile);
					
				addProgress(1);
			}
			
			// delete obsolete files
			int fileSize = tracked.size();
			if (fileSize > 0)
			{
				File[] files = new File[tracked.size()];
				tracked.toArray(files);
				
				if (fileSize > 1)
				{
					// Sorting only matters with two or more files.
					Arrays.sort(files, FileUtils.DELETE_ORDER);
				}
				
				for (int i = 0; i < fileSize; i++)
				{
					File file = files[i];
					ErrorLog.debug("Delete product file b: " + file);
					file.delete();
				}
			}
		}
		
		// Runs whether or not any entries were copied, so the product is always marked modified
		// after execute.
		product.getSettings().setModified(true);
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
