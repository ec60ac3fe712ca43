package com.vp.platform.installer;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseViewerMainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The licence viewer hands the file it was given to the viewer of the modeling program. */
    @Test
    public void handsTheFileToTheViewer() throws Exception {
        File dir = tmp.newFolder("cwd");
        File licence = tmp.newFile("licence.zvpl");
        String out = SuiteRun.run(dir, LicenseViewerMain.class.getName(), new String[0], "-debug", licence.getPath());
        assertTrue(out, out.contains("v.RD started with [" + licence.getAbsolutePath() + "]"));
    }
}
