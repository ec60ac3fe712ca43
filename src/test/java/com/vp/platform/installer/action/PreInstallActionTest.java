/*
 * Runs the suite installer through HostDriver against a media folder made by install and a config
 * made by config, then inspects what it left in the inst folder and in the Eclipse folder. The two
 * end-to-end tests differ only in whether install_config.xml is written. The third test calls
 * PostInstallAction.saveWorkspaceSettings directly, twice. The helpers are package-visible so that
 * UninstallActionTest can reuse them to get an installed suite.
 */
package com.vp.platform.installer.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vp.platform.installer.screen.HostDriver;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreInstallActionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The suite installed unattended (PreInstallAction, the files, PostInstallAction) with the
     * products, edition, Eclipse folder and workspace of the install_config.xml beside the
     * installer.
     */
    static File install(File root, String config) throws Exception {
        File media = new File(root, "media");
        media.mkdirs();
        // run later passes this copy's absolute path to HostDriver; Files.copy throws if the
        // target already exists, so install runs once per root.
        Files.copy(new File("stubs/install4j-host/suite.txt").toPath(), new File(media, "suite.txt").toPath());
        // With a null config, media has no install_config.xml, which is the case
        // rejectsTheInstallationWithoutAConfigFile checks.
        if (config != null) {
            Files.write(new File(media, "install_config.xml").toPath(), config.getBytes("UTF-8"));
        }
        File eclipse = new File(root, "eclipse");
        // The config points sdeec at this folder, and the installer puts sdeec-plugin.txt into its
        // plugins directory.
        new File(eclipse, "plugins").mkdirs();
        new File(eclipse, "features/org.eclipse.jdt_3.4.0").mkdirs();
        return media;
    }

    static String config(File root) {
        // ag is listed with install="false" so that its missing home entry can be asserted. All
        // paths are built from root, so each test stays inside its own temporary folder.
        return "<InstallConfig>\n"
            + "  <Product id=\"vpuml\" install=\"true\" edition=\"standard\"/>\n"
            + "  <Product id=\"sdeec\" install=\"true\" location=\"" + new File(root, "eclipse") + "\"/>\n"
            + "  <Product id=\"ag\" install=\"false\"/>\n"
            + "  <WorkspaceSetting workspaceDir=\"" + new File(root, "workspace") + "\" useProxy=\"true\" proxyHost=\"proxy.example\" proxyPort=\"3128\"/>\n"
            + "</InstallConfig>\n";
    }

    static String run(File root, File media) throws Exception {
        // The target folder is root/inst, and the -files argument names the source tree in
        // examples/installer-source/suite.
        return HostDriver.run(root, new String[0], new File(media, "suite.txt").getAbsolutePath(), new File(root, "inst").getPath(),
                "-q", "-files", new File("examples/installer-source/suite").getAbsolutePath());
    }

    @Test
    public void installsFromTheConfigFile() throws Exception {
        File root = tmp.getRoot();
        String out = run(root, install(root, config(root)));

        File inst = new File(root, "inst");
        // The vpuml line must be followed directly by the sdeec line, so this also checks their
        // order.
        assertTrue(out, out.contains("Install vpuml at " + inst.getAbsolutePath() + "\nInstall sdeec at " + new File(root, "eclipse")));
        assertTrue(out, out.contains("[Installation Completed]\n[host: done]"));
        Properties products = load(new File(inst, "installed_products.properties"));
        // The config's lowercase "standard" is recorded as "Standard".
        assertEquals("Standard", products.getProperty("vpuml.edition"));
        assertEquals(new File(root, "eclipse").getCanonicalPath(), products.getProperty("sdeec.home"));
        // A product with install="false" gets no home entry.
        assertFalse(products.containsKey("ag.home"));
        assertTrue(new File(root, "eclipse/plugins/sdeec-plugin.txt").isFile());
        assertEquals("proxy.example", load(new File(inst, "resources/appConfig.properties")).getProperty("proxy_host"));
        assertEquals(new File(root, "workspace").getPath(), Files.readAllLines(new File(inst, "bin/.vpworkspaceinfo").toPath()).get(0));
    }

    @Test
    public void rejectsTheInstallationWithoutAConfigFile() throws Exception {
        File root = tmp.getRoot();
        File media = install(root, null);
        String out = run(root, media);

        // The message must be followed directly by the rejection marker, and the inst folder must
        // never be created.
        assertTrue(out, out.contains("Config file not found in \"" + media.getAbsolutePath() + "\"\n[Installation Rejected]"));
        assertTrue(out, out.contains("[host: failed]"));
        assertFalse(new File(root, "inst").exists());
    }

    /** A second install keeps the four lines of .vpworkspaceinfo, with the new workspace in the first and third. */
    @Test
    public void rewritesTheWorkspaceInfoInPlace() throws Exception {
        // Here the temporary root itself serves as the install folder.
        File inst = tmp.getRoot();
        app.ui.ProxyConfig settings = new app.ui.ProxyConfig();
        new File(inst, "resources").mkdirs();
        settings.setProductPath("/first");
        PostInstallAction.saveWorkspaceSettings(settings, inst);
        settings.setProductPath("/second");
        PostInstallAction.saveWorkspaceSettings(settings, inst);

        // The list has exactly four lines, so the second save replaced the first one's lines
        // rather than appending to them.
        assertEquals(Arrays.asList("/second", "true", "/second", System.getProperty("user.home") + File.separator + "vpworkspace"),
                Files.readAllLines(new File(inst, "bin/.vpworkspaceinfo").toPath()));
    }

    static Properties load(File file) throws Exception {
        Properties props = new Properties();
        // try-with-resources closes the stream even if load throws.
        try (FileInputStream in = new FileInputStream(file)) {
            props.load(in);
        }
        return props;
    }
}
