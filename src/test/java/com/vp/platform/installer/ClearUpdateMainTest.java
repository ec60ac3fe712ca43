/*
 * Builds a two-level temporary tree with files at both levels and checks that
 * ClearUpdateMain.clear removes the root directory itself, not just its contents.
 */
package com.vp.platform.installer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class ClearUpdateMainTest {
    /** The post-update cleanup removes a whole directory tree, deepest entries first. */
    @Test
    public void clearDeletesTheTree() throws IOException {
        File dir = Files.createTempDirectory("clearupdate").toFile();
        File sub = new File(dir, "lib/ext");
        // mkdirs returns true only when it created the folders, so a failed setup stops the test
        // before clear runs.
        assertTrue(sub.mkdirs());
        Files.write(new File(sub, "a.jar").toPath(), new byte[] { 1, 2, 3 });
        Files.write(new File(dir, "update.txt").toPath(), "x".getBytes());

        ClearUpdateMain.clear(dir);

        assertFalse(dir.exists());
    }
}
