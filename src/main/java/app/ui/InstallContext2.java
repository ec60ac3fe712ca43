package app.ui;

import java.io.File;
import java.io.RandomAccessFile;

import com.vp.platform.installer.ClearUpdateMain;
import com.vp.platform.installer.UpdateMain;

/**
 * The update program's main and the update session ("wizard") it hands to one of its flows through
 * InstallerContext2: the product being updated, the chosen server and its info file, the files
 * found changed, added and removed, the downloads that failed and the restart of the program.
 * <p>
 * Arguments: <code>[-debug] [-quiet | -auto | -apply | -synchronize | -configure] [-product]
 * [server-url | -path server-folder] [temp-dir]</code>. Without a mode the update wizard runs;
 * -quiet runs the quiet update, -auto the automatic update (which downloads the update for -apply
 * to install), -synchronize the update synchronizer, which keeps a folder as a copy of the
 * server, and -configure the update synchronizer's configuration wizard. -product tells that a running

 * product started the update. A server URL or folder given is used instead of asking for one; a
 * temp-dir, which a restart of the program passes, is cleared once the old program has exited.
 * The program runs in the install directory.
 */
public class InstallContext2 {

	/**
	 * Address that lists the product's update servers.
	 */
	private static final String SERVERS_URL = "http://www.modeler.example/download/productupdate/studio.jsp";

	/**
	 * Address that names the server of the product's latest patch.
	 */
	private static final String PATCH_URL = "http://www.modeler.example/download/productpatch/studio.jsp";

	private final UpdateProduct product;
	private final String mode;
	private RemoteResource server;
	private File localFile;
	private ItemGroup itemGroup;
	private Item[] updatedItems;
	private Item[] addedItems;
	private Item[] removedItems;
	private ResourceContent[] failedFiles;
	private ProductInfoProvider.DownloadEntry[] resumeData;
	private String updateVersion;
	private File tempDirectory;

	public static void main(String[] args) {
		InstallerLogger.createLogger("suite_update", ".log");
		String mode = null;
		String path = null;
		String url = null;
		String tempDir = null;
		boolean fromProduct = false;
		int count = args == null ? 0 : args.length;
		for (int i = 0; i < count; i++) {
			if ("-debug".equals(args[i])) {
				ErrorLog.setRedirected2(true);
			} else if ("-quiet".equals(args[i]) || "-auto".equals(args[i]) || "-synchronize".equals(args[i]) || "-configure".equals(args[i])
					|| "-apply".equals(args[i])) {
				mode = args[i];
			} else if ("-product".equals(args[i])) {
				fromProduct = true;
			} else if ("-path".equals(args[i]) && i + 1 < count) {
				path = args[++i];
			} else if (url == null && path == null) {
				// a folder laid out as an update server may stand where the server's URL does
				if (new File(args[i]).isDirectory()) {
					path = args[i];
				} else {
					url = args[i];
				}
			} else {
				tempDir = args[i];
			}
		}

		InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));
		UpdateProduct product = new UpdateProduct("Modeling Studio", "studio", SERVERS_URL, PATCH_URL);
		product.setServerUrl(url);
		product.setLocalFile(path);
		product.setLaunchedFromProduct(fromProduct);
		if ("-synchronize".equals(mode)) {
			// the synchronizer takes its server and folder from its configuration
			LabelDescription settings = InstallerSettingsStore.loadSettings();
			if (url == null && path == null) {
				product.setServerUrl(settings.getLabel());
			}
			product.setInstallPath(settings.getDescription());
		}
		InstallContext2 context = new InstallContext2(product, mode);

		if (tempDir != null) {
			final String[] clearArgs = { tempDir };
			new Thread(new Runnable() {
				public void run() {
					ClearUpdateMain.main(clearArgs);
				}
			}).start();
		}

		if ("-quiet".equals(mode)) {
			QuietUpdater.start(context);
		} else if ("-auto".equals(mode)) {
			AutoUpdateRunner.run(context);
		} else if ("-synchronize".equals(mode)) {
			Initializer.start(context);
		} else if ("-configure".equals(mode)) {
			UpdateSynchronizerConfigurator.launch(context);
		} else if ("-apply".equals(mode)) {
			UpdateLauncher.launch(context);
		} else {
			UpdateLauncher.start(context);
		}
	}

	/**
	 * @param mode the mode argument the program was started with, or null for the update wizard
	 */
	public InstallContext2(UpdateProduct product, String mode) {
		this.product = product;
		this.mode = mode;
	}

	public UpdateProduct getProduct() {
		return product;
	}

	/**
	 * @return the chosen update server, or null before one is chosen
	 */
	public RemoteResource getServer() {
		return server;
	}

	public void setServer(RemoteResource server) {
		if (server != this.server) {
			localFile = null;
		}
		this.server = server;
	}

	/**
	 * The chosen server's info file, fetched once per server.
	 *
	 * @return the file, or null when there is no server or it has no info file
	 */
	public File getLocalFile() {
		if (localFile == null && server != null) {
			localFile = PathUtils.getCachedFile(server);
		}
		return localFile;
	}

	/**
	 * The folder the update goes to: the product's folder when it has one, else the install
	 * directory.
	 */
	public File getTargetLocation() {
		String path = product.getInstallPath();
		if (path == null || path.length() == 0) {
			return InstallerContext2.getInstance().getInstallDir();
		}
		return new File(path);
	}

	/**
	 * The server's items.
	 */
	public void setItemGroup(ItemGroup itemGroup) {
		this.itemGroup = itemGroup;
	}

	public ItemGroup getItemGroup() {
		return itemGroup;
	}

	/**
	 * Items to fetch from the server and copy over the deployed files, or null.
	 */
	public void setUpdated(Item[] items) {
		this.updatedItems = items;
	}

	public Item[] getUpdatedItems() {
		return updatedItems;
	}

	/**
	 * Items the server has and the target does not have yet, or null; merged into the updated
	 * items unless excluded.
	 */
	public void setAdded(Item[] items) {
		this.addedItems = items;
	}

	public Item[] getAddedItems() {
		return addedItems;
	}

	/**
	 * Deployed items the server no longer has, to delete, or null.
	 */
	public void setRemoved(Item[] items) {
		this.removedItems = items;
	}

	public Item[] getRemovedItems() {
		return removedItems;
	}

	/**
	 * The info file whose items are registered in the target: the installation's own, or the one
	 * at the root of a folder kept as an update server.
	 */
	public File getRegistryFile() {
		File target = getTargetLocation();
		try {
			if (target.getCanonicalFile().equals(InstallerContext2.getInstance().getInstallDir().getCanonicalFile())) {
				return PathUtils.getInstallerFile();
			}
		} catch (Exception ex) {
			ErrorLog.debug(ex);
		}
		return PathUtils.getUpdateFile(target.getPath(), false);
	}

	/**
	 * Takes the update that an automatic update downloaded and recorded as complete as the items
	 * to copy and delete, and its copy of the server's info file as the info file.
	 */
	public void prepare() {
		ProductInfoProvider.UpdateState state = ProductInfoProvider.loadCompletedUpdate();
		if (state != null) {
			setUpdated(state.getUpdates());
			setRemoved(state.getDeletes());
			localFile = state.getServerXml();
		}
	}

	/**
	 * Downloads that failed, or null when all succeeded.
	 */
	public void setFailedDownloads(ResourceContent[] files) {
		this.failedFiles = files;
	}

	public ResourceContent[] getFailedFiles() {
		return failedFiles;
	}

	/**
	 * Files an earlier automatic update already downloaded from the same info file.
	 */
	public void setResumeData(ProductInfoProvider.DownloadEntry[] data) {
		this.resumeData = data;
	}

	public ProductInfoProvider.DownloadEntry[] getResumeData() {
		return resumeData;
	}

	/**
	 * The product version the latest-version information was compared with.
	 */
	public void setUpdateVersion(String version) {
		this.updateVersion = version;
	}

	/**
	 * A new builder for the arguments the program is restarted with, holding this run's mode.
	 */
	public ProcessLauncherEx getLauncher() {
		ProcessLauncherEx launcher = new ProcessLauncherEx();
		if (mode != null) {
			launcher.addArgument(mode);
		}
		return launcher;
	}

	/**
	 * Folder of this run's temporary files, created on first use; a restart passes it on so that
	 * the new program clears it.
	 */
	public String getTempDirectory() {
		if (tempDirectory == null) {
			try {
				File dir = File.createTempFile("productupdate", "");
				dir.delete();
				dir.mkdirs();
				tempDirectory = dir;
			} catch (Exception ex) {
				ErrorLog.error(ex);
				return null;
			}
		}
		return tempDirectory.getAbsolutePath();
	}

	/**
	 * Whether the product no longer holds the update program's library, so it can be replaced.
	 */
	public boolean isServerStopped() {
		File library = getLibrary();
		if (library == null) {
			return true;
		}
		try {
			new RandomAccessFile(library, "rw").close();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Starts the update program again with the new library, in the install directory. The library
	 * is kept in this run's temporary folder; with replace it also replaces the library the program
	 * was started from, else the new program runs from the kept copy.
	 */
	public void restart(File library, String[] arguments, boolean replace) {
		File copy = new File(getTempDirectory(), PathUtils.LIBRARY_FILE);
		FileUtils.copyFile(library, copy);
		File current = getLibrary();
		String classPath = System.getProperty("java.class.path");
		if (replace && current != null) {
			FileUtils.copyFile(copy, current);
		} else {
			classPath = copy.getAbsolutePath() + File.pathSeparator + classPath;
		}
		// started as a process of its own, which outlives this one
		String[] command = new String[4 + arguments.length];
		command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		command[1] = "-cp";
		command[2] = classPath;
		command[3] = UpdateMain.class.getName();
		System.arraycopy(arguments, 0, command, 4, arguments.length);
		try {
			ProcessLauncher.exec(command, null, InstallerContext2.getInstance().getInstallDir().getAbsoluteFile());
		} catch (Exception ex) {

			ErrorLog.error(ex);
		}
	}

	/**
	 * The jar this program was loaded from, or null when it runs from classes.
	 */
	private static File getLibrary() {
		try {
			File file = new File(InstallContext2.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			return file.isFile() ? file : null;
		} catch (Exception ex) {
			return null;
		}
	}
}
