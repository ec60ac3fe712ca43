package com.vp.platform.installer.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.vp.platform.installer.SuiteRun;

public class IDELauncherTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File suite;

    @BeforeClass
    public static void layOut() throws Exception {
        suite = SuiteRun.layout(tmp.newFolder("t"));
    }

    /**
     * The Eclipse launcher starts the integration's runner from the Eclipse folder the product was
     * installed into, telling it the IDE type and folder; a product never installed is reported.
     */
    @Test
    public void startsTheRunnerOfTheInstalledIde() throws Exception {
        File eclipse = new File(suite.getParentFile(), "eclipse").getCanonicalFile();
        SuiteRun.run(suite, SDEEC.class.getName(), new String[0]);
        assertEquals("SDERunner started: sde.idetype=sdeec sde.idepath=" + eclipse + " args=[]\n",
                SuiteRun.waitForFile(new File(eclipse, "sde/sderunner.log")));

        String out = SuiteRun.run(suite, SDEIJ.class.getName(), new String[] { "OK" });
        assertTrue(out, out.contains("dialog: SDE 5.1 for IntelliJ IDEA has not been installed."));
    }

    /** The Visual Studio launcher runs the integration's program in the product's folder. */
    @Test
    public void startsTheVisualStudioIntegration() throws Exception {
        SuiteRun.run(suite, SDEVS.class.getName(), new String[0]);
        assertEquals("startsdevs.exe started with: \n",
                SuiteRun.waitForFile(new File(suite.getParentFile(), "vs/sde/launched.log")));
    }
}
