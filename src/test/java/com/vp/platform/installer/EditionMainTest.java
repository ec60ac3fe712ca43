package com.vp.platform.installer;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.ui.ComponentUtil;
import app.ui.FileEntry;
import app.ui.InstallerContext2;
import app.ui.ProductContext;
import app.ui.VpUmlProduct;

public class EditionMainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The Product Edition Manager changes an installed product's edition, and the suite reads the
     * new edition back when it starts again.
     */
    @Test
    public void changesTheEditionOfAnInstalledProduct() throws Exception {
        File suite = SuiteRun.layout(tmp.newFolder("t"));

        SuiteRun.run(suite, EditionMain.class.getName(), new String[] { "=Community", "Next", "Finish" });

        InstallerContext2.getInstance().setSettings(new FileEntry(suite));
        ProductContext product = new VpUmlProduct();
        ComponentUtil.refresh(new ProductContext[] { product });
        assertEquals("Community", product.getSettings().getName());
    }
}
