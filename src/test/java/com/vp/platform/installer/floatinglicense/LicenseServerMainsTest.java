/*
 * Before each test, a free port is picked and written as the first line of the PortSetting file in
 * a temporary bin folder, and licenseserver.root is pointed at that root so the mains read it.
 * After each test, ShutdownServerMain runs and the property is cleared, so one test's server and
 * root do not leak into the next. The tests start, probe and stop the server through the mains and
 * LicenseServerChecker.
 */
package com.vp.platform.installer.floatinglicense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.ui.LicenseServerChecker;

/** The licence-server mains against an install root holding the stand-in server's files. */
public class LicenseServerMainsTest {

    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    private String port;

    @Before
    public void layOutInstallRoot() throws Exception {
        // Binding port 0 lets the OS choose a free port; the socket is closed again before the
        // server tries to use that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = String.valueOf(s.getLocalPort());
        }
        File bin = root.newFolder("bin");
        Files.write(new File(bin, "SuiteInstaller.LicenseServer.server.PortSetting").toPath(), (port + "\n\n\n\n\n\n\n").getBytes());
        // The system property is global to the JVM, so it is cleared again in stopServer.
        System.setProperty("licenseserver.root", root.getRoot().getPath());
    }

    @After
    public void stopServer() throws Exception {
        // This also runs after the test that already shut the server down, so ShutdownServerMain
        // is called twice there.
        ShutdownServerMain.main(new String[0]);
        System.clearProperty("licenseserver.root");
    }

    private boolean answersWithin(boolean expected) throws InterruptedException {
        // Polls for up to 50 × 100 ms = 5 s until reachability matches expected, and returns false
        // if it never does.
        for (int i = 0; i < 50; i++) {
            if (LicenseServerChecker.isServerReachable("127.0.0.1", port, null) == expected)
                return true;
            Thread.sleep(100);
        }
        return false;
    }

    @Test(timeout = 20000)
    public void startServerMainStartsOnTheSetPortAndShutdownServerMainStopsIt() throws Exception {
        StartServerMain.main(new String[0]);
        assertTrue(LicenseServerChecker.isServerReachable("127.0.0.1", port, null));
        // StartServerMain also records the port it used in bin/.vpFloatingLicenseServerInfo.
        assertEquals(port, LicenseServerChecker.readPortNumber(new File(root.getRoot(), "bin/.vpFloatingLicenseServerInfo")));

        ShutdownServerMain.main(new String[0]);
        assertTrue("still answering after the shutdown", answersWithin(false));
    }

    @Test(timeout = 20000)
    public void serviceMainStartsTheServerOnItsOwnThread() throws Exception {
        ServiceMain.main(new String[0]);
        // Reachability is polled rather than checked once, since the server may not answer yet
        // when ServiceMain returns.
        assertTrue(answersWithin(true));
    }

    @Test
    public void serverControlPanelMainHandsOverToTheControlPanel() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The autoflushing stream captures the console, and the finally block restores it even if
        // main throws.
        System.setOut(new PrintStream(buf, true));
        try {
            ServerControlPanelMain.main(new String[] { "ignored" });
        } finally {
            System.setOut(out);
        }
        // The empty brackets show that the "ignored" argument is not passed on to the control
        // panel.
        assertEquals("v.RF []", buf.toString().trim());
    }
}
