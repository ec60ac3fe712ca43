/*
 * Runs the non-interactive update step of a wizard. It collects the updated and deleted items from
 * the install context and drops any item whose path resolves outside the target folder. It then
 * gets the new files either by downloading each one to a temporary file or by reading them from a
 * cached local folder. Copying and deletion run on a background thread through the shared
 * CheckTask progress view. Next, every selected product and its selected children are updated, and
 * finally the context's onEnter is called for this screen. The updating flag allows cancelling
 * only until copying begins.
 */
package app.ui;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class UpdateTask extends WizardScreen
{
	private final Component panel;
	/**
	 * One progress view runs the download, the file copy and each product update in turn.
	 */
	private CheckTask updateProgress;
	/**
	 * True from reset until copying starts. While it is true, the screen reports itself read-only
	 * and accepts cancel requests.
	 */
	private boolean updating;

    /**
     * Default constructor
     */
    public UpdateTask()
    {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setOpaque(false);		
		
		updateProgress = new CheckTask();
		panel.add(updateProgress.getComponent());
		
        this.panel = panel;
    }

    /**
     * Gets the delegating AWT Component for this wizard screen.
     *
     * @return AWT Component
     */
	public Component getComponent()
	{
		return panel;
	}

    /**
     * Gets the title to displayed for this wizard screen.
     *
     * @return String representing the title
     */
	public String getTitle()
	{
		return "Updating";
	}

    /**
     * Gets the description to be used by this wizard screen.
     *
     * @return String representing the description
     */
	public String getDescription2()
	{
		return "Updating the files.";
	}
	
	public boolean isDirty()
	{
		return false;
	}
	
	public boolean isInteractive()
	{
		return false;
	}
	
    /**
     * Starts the update: downloads the files unless they are cached, then
     * copies them and deletes the removed ones.
     */
    public void reset()
    {
    	super.reset();
    	
    	// Set before any work, so a cancel request during the download reaches the progress view.
    	updating = true;
    	
		InstallContext2 context = InstallerContext2.getInstance().getWizard();
		RemoteResource resource = context.getServer();
		String targetPath = context.getTargetLocation().getPath();
		
		ErrorLog.message("Update, download from: " + resource.getUrlString() +", to: " + targetPath);

		// Only items that pass the inside-target check remain, so every later array index refers
		// to a kept item. A null list gives a count of zero.
		final Item[] items = itemsInside(context.getUpdatedItems(), targetPath);
		final int itemCount = items == null ? 0 : items.length;

		final Item[] deletedItems = itemsInside(context.getRemovedItems(), targetPath);
		final int deleteCount = deletedItems == null ? 0 : deletedItems.length;

		final File[] filesToDelete = new File[deleteCount];
		for (int i = 0; i < deleteCount; i++)
		{
			// Resolved against the target, e.g. target /opt/app and item lib/a.jar give
			// /opt/app/lib/a.jar.
			filesToDelete[i] = new File(targetPath, deletedItems[i].getPath());
		}

		if (!resource.isCached())
		{
			final ResourceContent[] downloads = new ResourceContent[itemCount];
			for (int i = 0; i < itemCount; i++)
			{
				try
				{
					Item item = items[i];
					File tempFile = File.createTempFile("downloadedFile", ".tmp");
					// Each download gets its own temp file, removed when the JVM exits.
					tempFile.deleteOnExit();
					String url = InternetLinks.joinUrl(resource.getUrlString(), item.getPath());
					downloads[i] = new ResourceContent(item.getPath(), url, tempFile);
				}
				catch(Exception ex)
				{
					// If creating a temp file fails, that slot of downloads stays null and onDone
					// counts the item as a failed download.
					ErrorLog.warning(ex);
				}
			}

			// initiates downloading
			Downloader task = new Downloader(downloads,
				new UpdateCallback()
				{
					public CheckTask getUpdater(){return updateProgress;}
					public ProgressListener getProgressListener(){return null;}
					// results holds the failed downloads; items whose temp file could not be
					// created are added to them. If any exist, they are stored in the context and
					// onEnter is called without copying anything. Otherwise the temp files are
					// copied over the target paths.
					public void onDone(ResourceContent[] results)
					{
						List failed = new ArrayList();
						if (results != null)
							failed.addAll(Arrays.asList(results));
						File[] sourceFiles = new File[itemCount];
						File[] targetFiles = new File[itemCount];

						for (int i = 0; i < itemCount; i++)
						{
							// A slot whose temp file could not be created counts as a failed download.
							if (downloads[i] == null)
							{
								addFailedDownload(failed, resource.getUrlString(), items[i], null);
								continue;
							}
							sourceFiles[i] = downloads[i].getFile();
							targetFiles[i] = new File(targetPath, items[i].getPath());
						}

						int errorCount = failed.size();
						if (errorCount > 0)
						{
							InstallContext2 context = InstallerContext2.getInstance().getWizard();
							context.setFailedDownloads((ResourceContent[])failed.toArray(new ResourceContent[errorCount]));
							
							UpdateTask.this.getContext().onEnter(UpdateTask.this);						
						}
						else
							copyAndDelete(sourceFiles, targetFiles, 
								filesToDelete);				
					}
					
					public void onCancel()
					{					
					}
				}
			);			
			
			// reset returns at once; the rest of the update continues from the callback.
			new Thread(task).start();					
		}
		else
		{
			final File[] sourceFiles = new File[itemCount];
			final File[] targetFiles = new File[itemCount];
			// A cached resource is read from its URL's path, with each item's relative path
			// appended to both source and target.
			String path = resource.getUrl().getPath();
			
			for (int i = 0; i < itemCount; i++)
			{
				Item item = items[i];
				sourceFiles[i] = new File(path, item.getPath());
				targetFiles[i] = new File(targetPath, item.getPath());
			}
			copyAndDelete(sourceFiles, targetFiles, filesToDelete);				
		}
    }
	
	/**
	 * Serves as the cancel check. While updating, a change the superclass reports stands only if
	 * the progress view agrees to cancel. Once copying has started, a warning dialog is shown and
	 * false is returned.
	 */
	public boolean isModified()
	{
		if (updating)
		{
			boolean modified = super.isModified();

			if (modified)
			{
				modified = updateProgress.cancel();
			}	
			return modified;
		}
		else
		{
			Dialogs.showMessageDialog(SwingUtilities.getRoot(getComponent()), "Cannot cancel the process",
				InstallerContext2.getInstance().getInstaller().getName(), JOptionPane.WARNING_MESSAGE);
		}
		return false;
	}	
	
	/**
	 * Returns null for null input, or an array of the kept items, which may be empty. Each skipped
	 * path is logged.
	 */
	static Item[] itemsInside(Item[] items, String basePath)

	{
		if (items == null)
			return null;
		List kept = new ArrayList();
		for (int i = 0; i < items.length; i++)
		{
			if (isInside(basePath, items[i].getPath()))
				kept.add(items[i]);
			else
				ErrorLog.message("Update, skipping path outside target: " + items[i].getPath());
		}
		return (Item[])kept.toArray(new Item[kept.size()]);
	}

	private static boolean isInside(String basePath, String relativePath)
	{
		try
		{
			// Canonical paths resolve .. segments and symbolic links before comparing, e.g. base
			// /opt/app with ../etc/x gives /opt/etc/x, which is outside. An I/O error counts as
			// outside.
			String base = new File(basePath, "").getCanonicalPath();
			String target = new File(basePath, relativePath).getCanonicalPath();
			// The trailing separator stops a sibling such as /opt/app2 from matching base
			// /opt/app. The base itself still counts as inside.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		}
		catch (IOException ex)
		{
			ErrorLog.warning(ex);
			return false;
		}
	}
	
	public boolean isVisibleState()
	{
		return false;
	}
	
	public boolean isActive()
	{
		return false;
	}

	public boolean isReadOnly()
	{
		return updating;
	}
	
	private void copyAndDelete(
		final File[] sources, 
		final File[] targets,
		final File[] filesToDelete)
	{
		// Cleared first, so cancel requests are refused from here on.
		updating = false;
		getNavigator().notifyCancel();
		int sourceCount = sources == null ? 0 : sources.length;
		int deleteCount = filesToDelete == null ? 0 : filesToDelete.length;
		int count = sourceCount + deleteCount;
		// With nothing to copy or delete, onEnter is called directly on the current thread.
		if (count > 0)
		{
			new Thread(new Runnable()
			{
				public void run()
				{
					// On this background thread the copy task runs first, then each top-level
					// product is updated, then onEnter is called.
					updateProgress.runTask(new FileCopyTask(UpdateTask.this, sources, targets, filesToDelete), true);
					
					updateProducts(UpdateTask.this, updateProgress);
					
					UpdateTask.this.getContext().onEnter(UpdateTask.this);
				}
			}).start();
		}
		else
			getContext().onEnter(this);
	}

	/**
	 * Records an item whose download failed, under its path; an address that does not parse is
	 * only logged.
	 */
	static void addFailedDownload(Collection failed, String serverUrl, Item item, File file)
	{
		try
		{
			failed.add(new ResourceContent(item.getPath(), InternetLinks.joinUrl(serverUrl, item.getPath()), file));
		}
		catch (MalformedURLException ex)
		{
			ErrorLog.warning(ex);
		}
	}

	/**
	 * Updates each top-level product of the installer and its children, running the product
	 * updates through the progress view. The quiet update calls it too, with no owner screen.
	 */
	static void updateProducts(UpdateTask owner, CheckTask updateProgress)
	{
		InstallerContext2 context = InstallerContext2.getInstance();
		ProductConfiguration installer = context.getInstaller();
		ProductContext[] products = installer.getProducts();
		int count = products == null ? 0 : products.length;
			
		for (int i = 0; i < count; i++)
		{
			updateProduct(owner, updateProgress, products[i]);
		}
	}
	
	// RegistryStep.update runs for every visited product, installed or not. Only
	// installed DataView products run a ProductUpdateTask. Only installed products
	// recurse into their children, so the children of a product not installed are
	// never visited.
	private static void updateProduct(UpdateTask owner, CheckTask updateProgress, ProductContext product)
	{
		ErrorLog.debug("Updating Product: " + product.getSettings().hasProductInfo() + ", " + product.getName());
		
		RegistryStep.update(product);
		
		if (product.getSettings().hasProductInfo())

		{					
			if (product instanceof DataView)
				updateProgress.runTask(
					new ProductUpdateTask(owner, (DataView)product), true);
			
			Iterator children = product.getSettings().iterateProducts();
			if (children != null)
			{
				while (children.hasNext())
				{
					updateProduct(owner, updateProgress, (ProductContext)children.next());
				}
			}
		}					
	}
}
