package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProductEditionStoreTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private AgilianProduct productIn(File install) {
		AgilianProduct product = new AgilianProduct();
		product.getSettings().setRootPath(install.getPath());
		return product;
	}

	/**
	 * The chosen edition is written into the product's first folder and read back by another
	 * instance of the product; removing it leaves no edition.
	 */
	@Test
	public void writesAndReadsBackTheEdition() throws Exception {
		File install = tmp.newFolder("suite");
		new File(install, "resources").mkdir();
		AgilianProduct product = productIn(install);
		product.getSettings().setName("Standard");
		ProductEditionStore.writeEdition(product);

		assertEquals("Standard", ProductEditionStore.readEdition(productIn(install)));

		ProductEditionStore.updateEdition(product);
		assertNull(ProductEditionStore.readEdition(productIn(install)));
	}

	/**
	 * A product starts at its default edition, also when that is set after the editions; a cleared
	 * edition falls back to the default edition, not to the product code.
	 */
	@Test
	public void settingsStartAtTheDefaultEdition() {
		assertEquals("Enterprise", new VpUmlProduct().getSettings().getName());
		assertEquals("Professional", new TeamworkServerProduct().getSettings().getName());
		ComponentSettings settings = new AgilianProduct().getSettings();
		settings.setName(null);
		assertEquals("Professional", settings.getName());
	}
}
