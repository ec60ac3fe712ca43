/*
 * Installs the licence server through HostDriver with four button presses, from a media folder
 * holding a desktop entry. The test checks the screen order, the port file and the desktop
 * shortcut. It then runs the uninstall project in the same folder and checks that the shortcut is
 * gone.
 */
package com.vp.platform.installer.screen.floatinglicense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vp.platform.installer.screen.HostDriver;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseServerInitInstallerScreenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The licence server installer's screens: the server is prepared (its port written) before the
     * files are installed, and its desktop shortcut is made on completion; its uninstaller
     * (UninstallLicenseServerAction) takes the shortcut away again.
     */
    @Test
    public void installsTheServerAndUninstallsIt() throws Exception {
        File media = tmp.newFolder("media");
        // This desktop entry in the media folder is the source of the shortcut that the install
        // makes.
        Files.write(new File(media, "Start Floating License Server 4.1.desktop").toPath(), "[Desktop Entry]\n".getBytes());
        File dir = tmp.newFolder("run");
        File inst = new File(dir, "inst");
        String out = HostDriver.run(dir, new String[] { "Next", "Next", "Next", "Finish" },
                "licenseserver.txt", inst.getPath(), "-files", media.getPath());

        assertTrue(out, out.contains("screen: Server Configuration\nscreen: Notification Message (optional)\n"
                + "screen: InstallationScreen\nscreen: FinishedScreen\n[host: done]"));
        // Only the first line of the port setting file is compared, against 1998.
        assertEquals("1998", Files.readAllLines(new File(inst, "bin/SuiteInstaller.LicenseServer.server.PortSetting").toPath()).get(0));
        // HostDriver sets user.home to dir, so the desktop folder lies under dir, and the shortcut
        // name carries no .desktop suffix.
        File shortcut = new File(dir, "Desktop/Start Floating License Server 4.1");
        assertTrue(shortcut.exists());

        // An empty answer array joins to an empty argument, which HostDriver turns into zero
        // answers, so no button is pressed; the same dir keeps the same home and prefs as the
        // install.
        out = HostDriver.run(dir, new String[0], "licenseserver-uninstall.txt", inst.getPath(), "-q");
        assertTrue(out, out.contains("[host: done]"));
        assertFalse(shortcut.exists());
    }
}
