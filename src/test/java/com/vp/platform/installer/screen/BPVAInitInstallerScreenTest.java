/*
 * Drives the BPVA installer's install4j screens end to end through HostDriver, which presses Next,
 * Next and Finish in turn as each button shows. The test then checks the printed screen order, the
 * launcher link under bin, the home recorded in installed_products.properties and the edition
 * file.
 */
package com.vp.platform.installer.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BPVAInitInstallerScreenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The BPVA installer's install4j screens: the configuration page sets the product's folder to
     * the install directory, and the completion screen installs the product there.
     */
    @Test
    public void runsTheBpvaScreensToTheEnd() throws Exception {
        File dir = tmp.newFolder("run");
        File inst = new File(dir, "inst");
        // "bpva.txt" is not an absolute path, so HostDriver looks for it under
        // stubs/install4j-host; the host arguments are the install folder and, after -files, the
        // product's media folder.
        String out = HostDriver.run(dir, new String[] { "Next", "Next", "Finish" },
                "bpva.txt", inst.getPath(), "-files", new File("examples/installer-source/bpva").getAbsolutePath());

        // The whole screen sequence must appear in one piece, ending with "[host: done]"; out is
        // the failure message, so the host's log is shown when the assertion fails.
        assertTrue(out, out.contains("screen: Products Configuration\nscreen: Downloading Optional Files\nscreen: InstallationScreen\n"
                + "screen: Checking System Environment\nscreen: Post Process\nscreen: FinishedScreen\n[host: done]"));
        // Comparing canonical files checks that the bin entry resolves to the launcher script.
        assertEquals(new File(inst, "launcher/run_bpva").getCanonicalFile(),
                new File(inst, "bin/Business_Process_Visual_ARCHITECT_3.1").getCanonicalFile());
        assertEquals(inst.getCanonicalPath(),
                InitInstallerScreenTest.load(new File(inst, "installed_products.properties")).getProperty("bpva.home"));
        assertTrue(Files.exists(new File(inst, "resources/product_edition.properties").toPath()));
    }
}
