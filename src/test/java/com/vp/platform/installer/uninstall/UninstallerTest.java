/*
 * Lays out a suite with SuiteRun and runs the SDEEC uninstaller, then the DBVA one, answering Yes
 * and then OK. After each run it checks that the product's files, record, preference key and
 * launcher link are gone while the other products stay. A last DBVA run must report that the
 * product is not installed.
 */
package com.vp.platform.installer.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.vp.platform.installer.SuiteRun;

public class UninstallerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Uninstalling a product removes its files from the IDE folder, its records, registry keys and
     * launcher link; DB-VA takes its NetBeans integration with it. The other products stay.
     */
    @Test
    public void removesTheProductAndItsIntegration() throws Exception {
        File dir = tmp.newFolder("t");
        File suite = SuiteRun.layout(dir);
        // Product keys are folders in the preferences tree under dir; checking that sdeec is there
        // first makes its later absence meaningful.
        File keys = new File(dir, "prefs/.java/.userPrefs/app/ui/products");
        assertTrue(new File(keys, "sdeec").exists());

        // Yes confirms the uninstall and OK closes the result dialog, whose message
        // HostDriver-style output prints as "dialog: ".
        String out = SuiteRun.run(suite, SDEEC.class.getName(), new String[] { "Yes", "OK" });
        assertTrue(out, out.contains("dialog: sdeec has been uninstalled."));
        assertFalse(new File(dir, "eclipse/sde").exists());
        assertFalse(new File(dir, "eclipse/installed_products.properties").exists());
        assertFalse(new File(keys, "sdeec").exists());
        assertFalse(new File(suite, "bin/SDE_5.1_for_Eclipse").exists());

        SuiteRun.run(suite, DBVA.class.getName(), new String[] { "Yes", "OK" });
        assertFalse(new File(dir, "netbeans/bin/sde").exists());
        // Only the product's folder inside the NetBeans tree goes; netbeans/ide8 must stay.
        assertTrue(new File(dir, "netbeans/ide8").exists());
        assertFalse(new File(suite, "bin/DB_Visual_ARCHITECT_5.1").exists());
        // File.list returns names in no set order, so they are sorted before comparing; three
        // launcher links remain.
        assertEquals(Arrays.asList("Agilian_2.1", "Model_Studio_for_UML_7.1", "SDE_5.1_for_Visual_Studio"),
                Arrays.asList(sorted(new File(suite, "bin").list())));
        String products = new String(Files.readAllBytes(new File(suite, "installed_products.properties").toPath()));
        assertFalse(products, products.contains("dbva") || products.contains("sdeec"));
        assertTrue(products.contains("ag.home"));

        // A single OK is enough here, because only the "not installed" dialog shows.
        out = SuiteRun.run(suite, DBVA.class.getName(), new String[] { "OK" });
        assertTrue(out, out.contains("dialog: dbva has not been installed."));
    }

    private static String[] sorted(String[] names) {
        Arrays.sort(names);
        return names;
    }
}
