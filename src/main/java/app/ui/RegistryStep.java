package app.ui;

import java.io.File;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;


/**
 * Registers installed products with the system: every product has a key of its own under the
 * suite's key in the user's preferences (the registry on Windows), whose entries tell where the
 * product is installed, its version, edition and the build of its files.
 */
public class RegistryStep {

	private static final String PRODUCTS_KEY = "products";

	private RegistryStep() {
	}

	/**
	 * Writes the product's entries.
	 */
	public static void writeEntries(ProductContext product) {
		try {
			Preferences key = getKey(product, true);
			ComponentSettings settings = product.getSettings();
			put(key, "installDir", InstallerContext2.getInstance().getInstallDir().getCanonicalPath());
			put(key, "home", settings.getRootPath());
			put(key, "version", product.getVersion());
			put(key, "edition", settings.getName());
			put(key, "build", PathUtils.getLocalInfo().getBuild());
			key.flush();
		} catch (Exception ex) {
			ErrorLog.warning("Cannot register " + product.getName());
			ErrorLog.debug(ex);
		}
	}

	/**
	 * Removes the product's entries, keeping its key.
	 */
	public static void removeEntries(ProductContext product) {
		try {
			Preferences key = getKey(product, false);
			if (key != null) {
				key.clear();
				key.flush();
			}
		} catch (Exception ex) {
			ErrorLog.warning("Cannot unregister " + product.getName());
			ErrorLog.debug(ex);
		}
	}

	/**
	 * Removes the product's key.
	 */
	public static void removeKeys(ProductContext product) {
		try {
			Preferences key = getKey(product, false);
			if (key != null) {
				Preferences parent = key.parent();
				key.removeNode();
				parent.flush();
			}
		} catch (Exception ex) {
			ErrorLog.warning("Cannot remove the key of " + product.getName());
			ErrorLog.debug(ex);
		}
	}

	/**
	 * After an update: the installation's registered items become those of the server's info
	 * file, and an installed product's entries are written again, others removed.
	 */
	public static void update(ProductContext product) {
		InstallContext2 session = InstallerContext2.getInstance().getWizard();
		File info = session == null ? null : session.getLocalFile();
		if (info != null && info.exists()) {
			FileUtils.copyFile(info, PathUtils.getInstallerFile());
		}
		if (product.getSettings().hasProductInfo()) {
			writeEntries(product);
		} else {
			removeEntries(product);
		}
	}

	/**
	 * @return the product's key, or null when it has none and create is false
	 */
	private static Preferences getKey(ProductContext product, boolean create) throws BackingStoreException {
		Preferences products = Preferences.userNodeForPackage(RegistryStep.class).node(PRODUCTS_KEY);
		return create || products.nodeExists(product.getName()) ? products.node(product.getName()) : null;
	}

	private static void put(Preferences key, String name, String value) {
		if (value == null) {
			key.remove(name);
		} else {
			key.put(name, value);
		}
	}
}
