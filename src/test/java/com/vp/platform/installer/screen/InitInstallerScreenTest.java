package com.vp.platform.installer.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InitInstallerScreenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The suite installer's install4j screens, in the order InitInstallerScreen chains their pages:
     * one product picked and Next pressed on the pages that wait for it, the others move on by
     * themselves. The install directory then holds what the Swing suite installer writes.
     */
    @Test
    public void runsTheSuiteScreensToTheEnd() throws Exception {
        File dir = tmp.newFolder("run");
        File inst = new File(dir, "inst");
        String out = HostDriver.run(dir, new String[] { "Next", "Model Studio for UML 7.1", "Next", "Next", "Next", "Finish" },
                "suite.txt", inst.getPath(), "-files", new File("examples/installer-source/suite").getAbsolutePath());

        assertTrue(out, out.contains("screen: InstallationDirectoryScreen\nscreen: Select Products\nscreen: Products Configuration\n"
                + "screen: Products License\nscreen: Downloading Optional Files\nscreen: InstallationScreen\n"
                + "screen: Checking System Environment\nscreen: Installing Products\nscreen: Checking File Creation\n"
                + "screen: Finalizing IDE integration\nscreen: Post Process\nscreen: FinishedScreen\n[host: done]"));
        File link = new File(inst, "bin/Model_Studio_for_UML_7.1");
        assertTrue(Files.isSymbolicLink(link.toPath()));
        assertEquals(new File(inst, "launcher/run_vpuml").getCanonicalFile(), link.getCanonicalFile());
        assertEquals("Enterprise", load(new File(inst, "installed_products.properties")).getProperty("vpuml.edition"));
        assertEquals("false", load(new File(inst, "resources/appConfig.properties")).getProperty("proxy_use_proxy"));
    }

    /** An install directory with "!" in its path is refused, and the directory screen shown again. */
    @Test
    public void sendsAnUnsafeDirectoryBack() throws Exception {
        File dir = tmp.newFolder("run");
        String out = HostDriver.run(dir, new String[] { "Next", "OK", "Cancel" }, "suite.txt", new File(dir, "in!st").getPath());

        assertTrue(out, out.contains("screen: Select Products\ndialog: Cannot install Nimbus Suite Installation in "
                + new File(dir, "in!st").getCanonicalPath() + " \nbecause the path contains exclamation mark ( ! ), please select another folder.\n"
                + "screen: InstallationDirectoryScreen\n"));
        assertTrue(out, out.endsWith("[host: failed]\n"));
    }

    static Properties load(File file) throws Exception {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            props.load(in);
        }
        return props;
    }
}
