/*
 * Builds the suite's product list against a temporary install folder and checks the product order,
 * three editions and the first product's launcher shortcut. The shared InstallerContext2 singleton
 * gets its settings first, then the new SelectionHandler as its installer, and only then are the
 * products fetched and passed to ComponentUtil.refresh. The same order is used by
 * SuiteInstallerTest's page builder. A readable listing of every product and shortcut is printed
 * before any assertion, so it shows even when one fails.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SelectionHandlerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The suite's product set, in its fixed order, with each product's code, title, edition and
	 * Windows shortcuts (resolved in an install directory), printed as the installer would list
	 * them.
	 */
	@Test
	public void listsTheSuiteProductsWithEditionsAndShortcuts() throws Exception {
		File install = tmp.newFolder("suite");
		// InstallerContext2 is one instance for the whole JVM, so this test sets both its settings
		// and its installer before reading products.
		InstallerContext2.getInstance().setSettings(new FileEntry(install));
		SelectionHandler suite = new SelectionHandler();
		InstallerContext2.getInstance().setInstaller(suite);
		ProductContext[] products = suite.getProducts();
		ComponentUtil.refresh(products);

		List<String> codes = new ArrayList<String>();
		StringBuilder out = new StringBuilder();
		for (ProductContext product : products) {
			codes.add(product.getName());
			out.append(product.getName()).append(" | ").append(product.getDisplayName()).append(" | ")
					.append(product.getSettings().getName()).append('\n');
			// The set is per product, so ids may repeat across products. Set.add returns false on
			// a duplicate, which fails with the product code and the repeated id.
			Set<String> ids = new HashSet<String>();
			for (ConnectionInfo shortcut : product.getWindowsShortcuts()) {
				assertTrue(product.getName() + " repeats " + shortcut.getId(), ids.add(shortcut.getId()));
				out.append("    ").append(shortcut.getName()).append(" -> ")
						.append(new File(install, shortcut.getSourceFileName())).append('\n');
			}
		}
		// ErrorLog sends System.out to its log file; the console stream is kept apart.
		ErrorLog.getOut().print(out);

		// Thirteen codes in a fixed order. The index checks below rely on it: index 5 is bpva and
		// index 12 is dbvasql.
		assertEquals("[vpuml, sdeec, sdevs, sdeij, sdenb, bpva, ag, dbva, dbvaec, dbvavs, dbvaij, dbvanb, dbvasql]",
				codes.toString());
		assertEquals("Enterprise", products[0].getSettings().getName());
		assertEquals("Animacian", products[5].getSettings().getName());
		assertEquals("Professional", products[12].getSettings().getName());
		ConnectionInfo launcher = products[0].getWindowsShortcuts()[0];
		assertEquals("Model Studio for UML 7.1 Enterprise Edition", launcher.getName());
		// The source name is relative and uses the platform separator, so the expected value is
		// built with File.separator rather than a fixed slash.
		assertEquals("launcher" + File.separator + "run_vpuml.exe", launcher.getSourceFileName());
	}
}
