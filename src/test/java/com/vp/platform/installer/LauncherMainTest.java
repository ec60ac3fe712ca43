package com.vp.platform.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LauncherMainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The Product Selector lists the installed products and starts the chosen one's launcher in
     * bin with the file it was given; the next time it offers that product again.
     */
    @Test
    public void startsTheChosenProductWithTheFileAndRemembersIt() throws Exception {
        File suite = SuiteRun.layout(tmp.newFolder("t"));
        File model = tmp.newFile("model.vpp");
        File log = new File(suite, "bin/launched.log");

        SuiteRun.run(suite, LauncherMain.class.getName(), new String[] { "Agilian 2.1", "Start" }, model.getPath());
        assertEquals("Agilian_2.1 started with: " + model.getAbsolutePath() + "\n", SuiteRun.waitForFile(log));
        assertTrue(new String(Files.readAllBytes(new File(suite, "resources/product_launcher.properties").toPath())).contains("product=ag"));

        log.delete();
        SuiteRun.run(suite, LauncherMain.class.getName(), new String[] { "Start" });
        assertEquals("Agilian_2.1 started with: \n", SuiteRun.waitForFile(log));
    }
}
