/*
 * Walks an IDE integration installer wizard against folders under a temporary root and checks the
 * files it copies and the products it records. pages first puts the install directory and the
 * product configuration into the shared InstallerContext2 singleton, then builds the page array.
 * install drives a WizardDriver over those pages: it ticks two products, moves on, replaces the
 * Eclipse and NetBeans paths, moves on, and waits for the completion screen. The two tests run
 * this same walk for two product configurations.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IdeIntegrationInstallerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The pages of both IDE integration installers, as Installer2 and VpInstaller build them. */
    private static PanelView[] pages(ProductConfiguration products, File installDir) {
        // The context must be filled before the array is built, because the CompletionScreen text
        // reads the installer name from it.
        InstallerContext2.getInstance().setSettings(new FileEntry(installDir));
        InstallerContext2.getInstance().setInstaller(products);
        ComponentUtil.refresh(products.getProducts());
        return new PanelView[] {
            new ProductSelectionPage(),
            new ProductConfigPanel(),
            new InstallOptionsStep(),
            new SummaryPage(),
            new FileCopyCheckPage(),
            new IdeIntegrationPanel(),
            new CompletionScreen("Installation completed.",
                "Thank you for choosing " + InstallerContext2.getInstance().getInstaller().getName(), false)
        };
    }

    /**
     * Eclipse and NetBeans integrations picked, the stand-in IDE folders given on the
     * configuration page: their plug-in files are copied there and the products are recorded.
     */
    private void install(ProductConfiguration products, String eclipseProduct, String netBeansProduct) throws Throwable {
        // Creates the three named folders under the root. The ide-integration folder serves as the
        // install directory and later holds installed_products.properties.
        WizardDriver.layout(tmp.getRoot(), "ide-integration", "eclipse", "netbeans");
        File source = new File(tmp.getRoot(), "ide-integration");
        File eclipse = new File(tmp.getRoot(), "eclipse");
        File netBeans = new File(tmp.getRoot(), "netbeans");
        WizardDriver wizard = new WizardDriver(pages(products, source));
        try {
            wizard.tick(eclipseProduct);
            wizard.tick(netBeansProduct);
            wizard.next();
            // Fields are found by each detector's description and filled with the temporary
            // folders in place of real IDE locations.
            wizard.replace(new EclipseInstallDetector().getDescription(), eclipse.getPath());
            wizard.replace(new NetBeansInstall().getDescription(), netBeans.getPath());
            wizard.next();
            // Waits up to 60 seconds, which stays inside the test's 120-second timeout.
            wizard.waitFor(CompletionScreen.class, 60000);

            assertTrue(new File(eclipse, "plugins/integration-ec.txt").isFile());
            assertTrue(new File(netBeans, "ide11/modules/integration-nb.txt").isFile());
            assertTrue(new File(netBeans, "ide11/lib/vpumlnb/integration-nb-lib.txt").isFile());
            Properties installed = new Properties();
            try (FileInputStream in = new FileInputStream(new File(source, "installed_products.properties"))) {
                installed.load(in);
            }
            // Exactly two keys ending in .home must be recorded, one for each of the two
            // integrations ticked.
            assertEquals(2, installed.stringPropertyNames().stream().filter(k -> k.endsWith(".home")).count());
        } finally {
            // Closed in finally so that a failed assertion does not leave the wizard open.
            wizard.close();
        }
    }

    @Test(timeout = 120000)
    public void installsTheDbvaIntegrations() throws Throwable {
        install(new IntegrationWindow(), "DBVA 5.1 Eclipse Integration", "DBVA 5.1 NetBeans Integration");
    }

    @Test(timeout = 120000)
    public void installsTheUmlToolIntegrations() throws Throwable {
        install(new LegacyProduct("Enterprise"), "VP-UML 7.1 Eclipse Integration", "VP-UML 7.1 NetBeans Integration");
    }
}
