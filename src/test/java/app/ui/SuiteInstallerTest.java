/*
 * Drives the suite installer's nine pages through WizardDriver on temporary folders. suitePages
 * sets the shared installer context and refreshes the products before it builds the pages. One
 * test picks two products and walks every page, checking the files left in the install and IDE
 * folders. The other points the install at an unwritable folder and checks the wizard stays on the
 * first page.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SuiteInstallerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The pages of the suite installer, built as SuiteInstaller.run builds them. */
    private static PanelView[] suitePages(File installDir) {
        SelectionHandler selectionHandler = new SelectionHandler();
        InstallerContext2.getInstance().setSettings(new FileEntry(installDir));
        InstallerContext2.getInstance().setInstaller(selectionHandler);
        // The products are refreshed through the context's installer, which is the handler set
        // just above.
        ComponentUtil.refresh(InstallerContext2.getInstance().getInstaller().getProducts());
        // The pages are in wizard order. The completion page reads the installer's name from the
        // context when it is built.
        return new PanelView[] {
                new ProductSelectionPage(),
                new ProductConfigPanel(),
                new ProductsLicensePanel(),
                new InstallOptionsStep(),
                new SystemEnvironmentStep(),
                new InstallSetupStep(),
                new FileCopyCheckPage(),
                new IdeIntegrationPanel(),
                new CompletionScreen("Installation completed.", "Thank you for choosing "
                    + InstallerContext2.getInstance().getInstaller().getName(), true) };
    }

    /**
     * Two products picked, every page passed: the install directory then holds the launcher link,
     * the product list, the product settings and the workspace, and the Eclipse folder the plugin
     * files of its copy list. An Eclipse folder left at the example path is refused first.
     */
    @Test(timeout = 180000)
    public void installsTwoProducts() throws Throwable {
        WizardDriver.layout(tmp.getRoot(), "suite", "eclipse");
        File suite = new File(tmp.getRoot(), "suite");
        File eclipse = new File(tmp.getRoot(), "eclipse");
        WizardDriver wizard = new WizardDriver(suitePages(suite));
        try {
            wizard.tick("Model Studio for UML 7.1");
            wizard.tick("SDE 5.1 for Eclipse");
            wizard.next();
            // The first Next on the configuration page is refused while the IDE field still holds
            // its example path. The refusal text is the assertion message.
            String refused = wizard.nextRefused();
            assertTrue(refused, refused.contains("Please select the home directory of an existing Eclipse installation"));
            // Replaces the detector's example description in the field with the real IDE folder.
            wizard.replace(new EclipseInstallDetector().getDescription(), eclipse.getPath());
            wizard.type("Workspace Directory (Optional): ", new File(tmp.getRoot(), "workspace").getPath());
            wizard.next();
            assertTrue(wizard.steps.getCurrent() instanceof ProductsLicensePanel);
            wizard.next();
            wizard.waitFor(CompletionScreen.class, 150000);
            // A fixed pause, so the link check below can be early if the system is slow.
            Thread.sleep(1000); // the launcher link is made by ln, which is not waited for

            File link = new File(suite, "bin/Model_Studio_for_UML_7.1");
            assertTrue(Files.isSymbolicLink(link.toPath()));
            // Both sides are made canonical, so the link must resolve to the launcher script
            // itself.
            assertEquals(new File(suite, "launcher/run_vpuml").getCanonicalFile(), link.getCanonicalFile());
            Properties config = load(new File(suite, "resources/appConfig.properties"));
            assertEquals("false", config.getProperty("proxy_use_proxy"));
            assertTrue(Files.readAllLines(new File(suite, "bin/.vpworkspaceinfo").toPath())
                .contains(new File(tmp.getRoot(), "workspace").getPath()));
            Properties products = load(new File(suite, "installed_products.properties"));
            // The stored home is compared with the canonical form of the IDE folder's path.
            assertEquals(eclipse.getCanonicalPath(), products.getProperty("sdeec.home"));
            assertEquals("Enterprise", products.getProperty("vpuml.edition"));
            assertTrue(new File(eclipse, "plugins/sdeec-plugin.txt").isFile());
        } finally {
            wizard.close();
        }
    }

    /** An install directory that cannot be written is refused on the first page. */
    @Test(timeout = 60000)
    public void refusesAnUnwritableInstallDirectory() throws Throwable {
        File blocked = tmp.newFolder("readonly");
        // setWritable(false) does not bind the superuser. If the folder still counts as writable,
        // the test falls back to a path under /proc.
        blocked.setWritable(false);
        if (FileUtils.isWritable(blocked)) {
            blocked = new File("/proc", "suite"); // the superuser may write everywhere else
        }
        PanelView[] pages = suitePages(blocked);
        final WizardDriver[] wizard = new WizardDriver[1];
        // The permission warning comes up while the driver is being built, so it is built inside
        // answer and passed out through the array.
        String message = WizardDriver.answer(() -> wizard[0] = new WizardDriver(pages));
        try {
            assertTrue(message, message.startsWith("You have no write permissions for the following directory"));
            assertTrue(wizard[0].nextRefused().startsWith("You have no write permissions"));
            // After both refusals the wizard must still be on the selection page.
            assertTrue(wizard[0].steps.getCurrent() instanceof ProductSelectionPage);
        } finally {
            wizard[0].close();
        }
    }

    private static Properties load(File file) throws Exception {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            props.load(in);
        }
        return props;
    }
}
