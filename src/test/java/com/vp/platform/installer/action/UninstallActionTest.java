/*
 * Performs a full unattended install with PreInstallActionTest's helpers, then runs the
 * suite-uninstall.txt host script on the inst folder. It checks that the product records and
 * plugin file are gone from both the inst and Eclipse folders.
 */
package com.vp.platform.installer.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vp.platform.installer.screen.HostDriver;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UninstallActionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The suite's uninstaller removes what the installation made: the product records, the
     * launcher links and the plugin files copied into the Eclipse folder.
     */
    @Test
    public void removesWhatWasInstalled() throws Exception {
        File root = tmp.getRoot();
        PreInstallActionTest.run(root, PreInstallActionTest.install(root, PreInstallActionTest.config(root)));
        File inst = new File(root, "inst");
        // Confirms the plugin file was installed, so the later assertFalse shows removal rather
        // than an install that never copied it.
        assertTrue(new File(root, "eclipse/plugins/sdeec-plugin.txt").exists());

        String out = HostDriver.run(root, new String[0], "suite-uninstall.txt", inst.getPath(), "-q");

        assertTrue(out, out.contains("[host: done]"));
        assertFalse(new File(inst, "installed_products.properties").exists());
        assertFalse(new File(root, "eclipse/installed_products.properties").exists());
        assertFalse(new File(root, "eclipse/plugins/sdeec-plugin.txt").exists());
        // bin must end up holding only .vpworkspaceinfo: the workspace info survives, while the
        // launcher entries are removed.
        assertArrayEquals(new String[] { ".vpworkspaceinfo" }, new File(inst, "bin").list());
    }
}
