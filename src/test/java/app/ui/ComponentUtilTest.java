/*
 * Exercises the product component registry and shortcut records against a temporary install folder
 * that is set as the installer's settings. The first test installs a product and writes its
 * edition, then refreshes a new product object to see that the install is found again, and then
 * uninstalls it. The second test points user.home at a temporary home so that shortcuts land in
 * its Desktop folder, and restores the property in finally.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ComponentUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * An installed product is found again by a new run of the suite, owned by it and at its
	 * edition; once uninstalled it is not installed any more.
	 */
	@Test
	public void installedProductIsFoundAgain() throws Exception {
		File install = tmp.newFolder("suite");
		new File(install, "resources").mkdir();
		InstallerContext2.getInstance().setSettings(new FileEntry(install));
		AgilianProduct product = new AgilianProduct();
		product.getSettings().setRootPath(install.getPath());
		product.getSettings().setName("Standard");
		ComponentUtil.installComponents(product);
		ProductEditionStore.writeEdition(product);

		AgilianProduct again = new AgilianProduct();
		// The new product has no root path of its own, so everything asserted below comes from
		// what refresh finds recorded by the first install.
		ComponentUtil.refresh(new ProductContext[] { again });
		ComponentSettings settings = again.getSettings();
		assertTrue(settings.hasProductInfo());
		assertTrue(settings.isCurrentLocation());
		// refresh reports the canonical form of the root, so the expected path is made canonical
		// too.
		assertEquals(install.getCanonicalPath(), settings.getRootPath());
		assertEquals("Standard", settings.getName());

		ComponentUtil.uninstallComponents(again);
		ComponentUtil.refresh(again);
		assertFalse(again.getSettings().hasProductInfo());
		// After uninstall, the registry's toArray returns null rather than an empty array.
		assertNull(ComponentUtil.getItemRegistry().toArray());
	}

	/**
	 * A desktop shortcut made from the product's .desktop file is recorded, found again for the
	 * next run, and removed with its record.
	 */
	@Test
	public void desktopShortcutIsRecordedAndRemoved() throws Exception {
		// The test runs only on Unix, where the product's Linux shortcuts apply.
		Assume.assumeTrue(ProcessLauncher.isUnix());
		File install = tmp.newFolder("suite");
		File home = tmp.newFolder("home");
		File desktop = new File(home, "Desktop");
		desktop.mkdir();
		String oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getPath());
		try {
			InstallerContext2.getInstance().setSettings(new FileEntry(install));
			DbvaSqlProduct product = new DbvaSqlProduct();
			ConnectionInfo entry = product.getLinuxShortcuts()[0];
			// A file holding only a desktop-entry header is written as the source of the first
			// Linux shortcut.
			Files.write(new File(install, entry.getSourceFileName()).toPath(), "[Desktop Entry]\n".getBytes());

			ShortcutUtil.createShortcuts(product);
			File made = new File(desktop, entry.getName());
			assertTrue(made.exists());

			ConnectionInfo[] next = product.getLinuxShortcuts();
			// A fresh shortcut array from the product is filled in from the record: its file path
			// becomes the absolute desktop file and its existing path becomes the shortcut name.
			ComponentUtil.prepareShortcuts(install.getCanonicalPath(), next);
			assertEquals(made.getAbsolutePath(), next[0].getFilePath());
			assertEquals(entry.getName(), next[0].getExistingPath());

			ShortcutUtil.deleteShortcuts(product);
			assertFalse(made.exists());
			// Once the shortcut and its record are deleted, preparing the same array again leaves
			// its file path null.
			ComponentUtil.prepareShortcuts(install.getCanonicalPath(), next);
			assertNull(next[0].getFilePath());
		} finally {
			System.setProperty("user.home", oldHome);
		}
	}
}
