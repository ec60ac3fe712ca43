package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

/**
 * Keeps the records of installed products and of created shortcuts.
 * <p>
 * Every install location holds a list of the products installed into it: the suite's install
 * directory lists all products the suite installed, and the folder of another program (an IDE)
 * lists the products installed into that program, by whichever suite. Each record is a
 * ProductInfo: product code, version, edition, the folder the product went into and the suite
 * that installed it. The suite's install directory also keeps, per shortcut id, the shortcut file
 * that was made, the folder it was made in and its name.
 */
public final class ComponentUtil {

	private static final String PRODUCTS_FILE_NAME = "installed_products.properties";

	private static final String SHORTCUTS_FILE_NAME = "installed_shortcuts.properties";

	private ComponentUtil() {
	}

	/**
	 * Reads the installed state of the products and their sub-products: a product recorded in
	 * the suite's list gets its record, any other gets none.
	 */
	public static void refresh(ProductContext[] products) {
		ItemRegistry registry = getItemRegistry();
		int count = products == null ? 0 : products.length;
		for (int i = 0; i < count; i++) {
			refresh(products[i], registry);
		}
	}

	public static void refresh(ProductContext product) {
		refresh(product, getItemRegistry());
	}

	private static void refresh(ProductContext product, ItemRegistry registry) {
		ComponentSettings settings = product.getSettings();
		settings.setProductInfo(registry == null ? null : registry.findItem(product.getName()));
		Iterator children = settings.iterateProducts();
		while (children != null && children.hasNext()) {
			refresh((ProductContext) children.next(), registry);
		}
	}

	/**
	 * Records the product as installed by this suite, in the suite's list and, when the product
	 * went into another folder, in that folder's list too.
	 */
	public static void installComponents(ProductContext product) {
		ComponentSettings settings = product.getSettings();
		File suiteDir = InstallerContext2.getInstance().getInstallDir();
		String suitePath = canonicalPath(suiteDir);
		String home = settings.getRootPath() == null ? suitePath : settings.getRootPath();

		ProductInfo info = new ProductInfo(product.getName(), product.getVersion(), settings.getName(), home);
		info.setLauncher(suitePath);
		putEntry(suiteDir, info);
		if (!suitePath.equals(canonicalPath(new File(home)))) {
			putEntry(new File(home), info);
		}
		if (product instanceof DataView) {
			writeFileCatalog((DataView) product);
		}
	}

	/**
	 * Removes the product's records: from the suite's list, and from the list of the folder it
	 * went into when this suite installed it there.
	 */
	public static void uninstallComponents(ProductContext product) {
		File suiteDir = InstallerContext2.getInstance().getInstallDir();
		String suitePath = canonicalPath(suiteDir);
		removeEntry(suiteDir, product.getName(), null);
		if (product instanceof DataView) {
			readFileCatalog((DataView) product);
		}
		String home = product.getSettings().getRootPath();
		if (home != null && !suitePath.equals(canonicalPath(new File(home)))) {
			removeEntry(new File(home), product.getName(), suitePath);
		}
	}

	public static void uninstallComponents(ProductContext[] products) {
		int count = products == null ? 0 : products.length;
		for (int i = 0; i < count; i++) {
			uninstallComponents(products[i]);
		}
	}

	/**
	 * Drops the suite's product list.
	 */
	public static void cleanup() {
		File file = new File(InstallerContext2.getInstance().getInstallDir(), PRODUCTS_FILE_NAME);
		if (file.exists() && !file.delete()) {
			ErrorLog.warning("cannot delete " + file);
		}
	}

	/**
	 * Products recorded in the folder, or null when there are none.
	 */
	public static ProductInfo[] listComponents(File folder) {
		return readRegistry(folder).toArray();
	}

	/**
	 * Products installed by this suite.
	 */
	public static ItemRegistry getItemRegistry() {
		return readRegistry(InstallerContext2.getInstance().getInstallDir());
	}

	/**
	 * A folder is unusable when it holds a product list this user cannot update, or a suite
	 * installation (a launcher folder) without a product list.
	 */
	public static boolean isInvalidDirectory(File folder) {
		if (folder == null || !folder.isDirectory()) {
			return false;
		}
		File list = new File(folder, PRODUCTS_FILE_NAME);
		if (list.exists()) {
			return !list.canRead() || !list.canWrite();
		}
		return new File(folder, InstallOption.launcherDir).isDirectory();
	}

	/**
	 * Whether the path lies in a folder of the system's own programs (on Windows, the program
	 * files or system folder).
	 */
	public static boolean isProtectedPath(String path) {
		if (path == null || !ProcessLauncher.isWindows()) {
			return false;
		}
		String[] names = { "ProgramFiles", "ProgramFiles(x86)", "ProgramW6432", "SystemRoot" };
		String target = path.toLowerCase() + File.separator;
		for (int i = 0; i < names.length; i++) {
			String folder = System.getenv(names[i]);
			if (folder != null && folder.length() > 0) {
				String prefix = canonicalPath(new File(folder)).toLowerCase() + File.separator;
				if (target.startsWith(prefix)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Fills in each shortcut's recorded file, folder and name; a shortcut never made gets nulls.
	 */
	public static void prepareShortcuts(String suitePath, ConnectionInfo[] shortcuts) {
		Properties props = load(new File(suitePath, SHORTCUTS_FILE_NAME));
		int count = shortcuts == null ? 0 : shortcuts.length;
		for (int i = 0; i < count; i++) {
			ConnectionInfo shortcut = shortcuts[i];
			shortcut.setFilePath(props.getProperty(shortcut.getId() + ".file"));
			shortcut.setDirectory(props.getProperty(shortcut.getId() + ".directory"));
			shortcut.setTargetName(props.getProperty(shortcut.getId() + ".name"));
		}
	}

	/**
	 * Records the file, folder and name the shortcuts hold now.
	 */
	public static void updateShortcuts(String suitePath, ConnectionInfo[] shortcuts) {
		File file = new File(suitePath, SHORTCUTS_FILE_NAME);
		Properties props = load(file);
		int count = shortcuts == null ? 0 : shortcuts.length;
		for (int i = 0; i < count; i++) {
			ConnectionInfo shortcut = shortcuts[i];
			if (shortcut.getFilePath() != null) {
				put(props, shortcut.getId() + ".file", shortcut.getFilePath());
				put(props, shortcut.getId() + ".directory", shortcut.getDirectory());
				put(props, shortcut.getId() + ".name", shortcut.getTargetName());
			}
		}
		store(file, props);
	}

	/**
	 * Records the shortcuts as made in the folder under their names (plus the extension, if
	 * any). A shortcut whose recorded file is still there keeps that record; one whose source
	 * file is not in the install directory was not made and is not recorded.
	 */
	public static void registerShortcuts(String suitePath, ConnectionInfo[] shortcuts, File folder, String extension) {
		int count = shortcuts == null ? 0 : shortcuts.length;
		for (int i = 0; i < count; i++) {
			ConnectionInfo shortcut = shortcuts[i];
			if (!new File(suitePath, shortcut.getSourceFileName()).exists()) {
				continue;
			}
			if (shortcut.getFilePath() == null || !new File(shortcut.getFilePath()).exists()) {
				String fileName = extension == null ? shortcut.getName() : shortcut.getName() + extension;
				shortcut.setFilePath(new File(folder, fileName).getAbsolutePath());
				shortcut.setDirectory(folder.getAbsolutePath());
				shortcut.setTargetName(shortcut.getName());
			}
		}
		updateShortcuts(suitePath, shortcuts);
	}

	public static void unregisterShortcuts(String suitePath, ConnectionInfo[] shortcuts) {
		File file = new File(suitePath, SHORTCUTS_FILE_NAME);
		Properties props = load(file);
		int count = shortcuts == null ? 0 : shortcuts.length;
		for (int i = 0; i < count; i++) {
			props.remove(shortcuts[i].getId() + ".file");
			props.remove(shortcuts[i].getId() + ".directory");
			props.remove(shortcuts[i].getId() + ".name");
		}
		store(file, props);
	}

	private static ItemRegistry readRegistry(File folder) {
		Properties props = load(new File(folder, PRODUCTS_FILE_NAME));
		ItemRegistry registry = new ItemRegistry();
		for (Enumeration names = props.propertyNames(); names.hasMoreElements();) {
			String key = (String) names.nextElement();
			if (key.endsWith(".home")) {
				String name = key.substring(0, key.length() - ".home".length());
				ProductInfo info = new ProductInfo(name, props.getProperty(name + ".version"),
						props.getProperty(name + ".edition"), props.getProperty(key));
				info.setLauncher(props.getProperty(name + ".suite"));
				registry.addItem(info);
			}
		}
		return registry;
	}

	private static void putEntry(File folder, ProductInfo info) {
		File file = new File(folder, PRODUCTS_FILE_NAME);
		Properties props = load(file);
		String name = info.getName();
		put(props, name + ".version", info.getVersion());
		put(props, name + ".edition", info.getVendor());
		put(props, name + ".home", info.getHomePage());
		put(props, name + ".suite", info.getLauncher());
		store(file, props);
	}

	/**
	 * @param suitePath when given, the record is removed only if that suite installed the product
	 */
	private static void removeEntry(File folder, String name, String suitePath) {
		File file = new File(folder, PRODUCTS_FILE_NAME);
		if (file.exists()) {
			Properties props = load(file);
			if (suitePath == null || suitePath.equals(props.getProperty(name + ".suite"))) {
				props.remove(name + ".version");
				props.remove(name + ".edition");
				props.remove(name + ".home");
				props.remove(name + ".suite");
				store(file, props);
			}
		}
	}

	/**
	 * Keeps the files recorded for a product that went into another program's folder in the
	 * product's checksum catalog there (recorded path, checksum), so that they can be removed with
	 * the product.
	 */
	private static void writeFileCatalog(DataView product) {
		InstalledFile[] files = product.getSettings().getInstalledRecords();
		int count = files == null ? 0 : files.length;
		if (count > 0 && product.getSettings().getRootPath() != null) {
			Properties props = new Properties();
			for (int i = 0; i < count; i++) {
				props.setProperty(files[i].getRelativePath(), files[i].getDigest());
			}
			File file = new File(product.getSettings().getRootPath(), product.getProductMd5Path());
			try {
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					props.storeToXML(out, null);
				} finally {
					out.close();
				}
			} catch (Exception e) {
				ErrorLog.warning("cannot write " + file);
				ErrorLog.debug(e);
			}
		}
	}

	/**
	 * Takes the files of the product's checksum catalog back as its recorded files (an absolute
	 * path was recorded outside the product's folder) and drops the catalog.
	 */
	private static void readFileCatalog(DataView product) {
		ComponentSettings settings = product.getSettings();
		if (settings.getRootPath() == null) {
			return;
		}
		File file = new File(settings.getRootPath(), product.getProductMd5Path());
		if (file.exists()) {
			Properties props = new Properties();
			try {
				InputStream in = new FileInputStream(file);
				try {
					props.loadFromXML(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				ErrorLog.warning("cannot read " + file);
				ErrorLog.debug(e);
			}
			for (Enumeration names = props.propertyNames(); names.hasMoreElements();) {
				String path = (String) names.nextElement();
				settings.addInstalledRecord(new InstalledFile(path, props.getProperty(path), new File(path).isAbsolute()));
			}
			if (!file.delete()) {
				ErrorLog.warning("cannot delete " + file);
			}
		}
	}

	private static void put(Properties props, String key, String value) {
		if (value == null) {
			props.remove(key);
		} else {
			props.setProperty(key, value);
		}
	}

	private static Properties load(File file) {
		Properties props = new Properties();
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					props.load(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				ErrorLog.warning("cannot read " + file);
				ErrorLog.debug(e);
			}
		}
		return props;
	}

	/**
	 * An empty list is not kept: its file is deleted.
	 */
	private static void store(File file, Properties props) {
		try {
			if (props.isEmpty()) {
				if (file.exists() && !file.delete()) {
					ErrorLog.warning("cannot delete " + file);
				}
				return;
			}
			OutputStream out = new FileOutputStream(file);
			try {
				props.store(out, null);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			ErrorLog.warning("cannot write " + file);
			ErrorLog.debug(e);
		}
	}

	private static String canonicalPath(File file) {
		try {
			return file.getCanonicalPath();
		} catch (Exception e) {
			return file.getAbsolutePath();
		}
	}
}
