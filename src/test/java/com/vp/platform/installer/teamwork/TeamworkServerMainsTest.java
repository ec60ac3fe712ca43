/*
 * Tests the team-server mains against an install root that a shell script lays out once for the
 * whole class. Before each test, fresh ports are written to that root. Start, shutdown and service
 * run as separate JVMs in the root's bin folder, and the test polls the server through
 * ConnectionTester until it answers or stops answering. After each test, a server that is still
 * alive is shut down. The admin and control-panel mains run in this JVM, and only their standard
 * output is compared.
 */
package com.vp.platform.installer.teamwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.ui.ConnectionTester;

/**
 * The team-server mains against an install root laid out by stubs/teamwork/layout.sh (stand-in
 * server jetty/start.jar). Start, shutdown and service run as their launchers run them: a JVM whose
 * working directory is the root's bin folder.
 */
public class TeamworkServerMainsTest {

    /**
     * A class rule, so the laid-out tree is shared by every test; only the ports and the server
     * process change per test.
     */
    @ClassRule
    public static TemporaryFolder root = new TemporaryFolder();

    private static File bin;
    private String port;
    private Process server;

    @BeforeClass
    public static void layOutInstallRoot() throws Exception {
        // The script gets the root and this JVM's class path; inheritIO shows its output, and it
        // must exit with 0.
        Process layout = new ProcessBuilder("sh", "stubs/teamwork/layout.sh", root.getRoot().getPath(),
                System.getProperty("java.class.path")).inheritIO().start();
        assertEquals(0, layout.waitFor());
        bin = new File(root.getRoot(), "bin");
    }

    @Before
    public void setPorts() throws Exception {
        // New ports for each test keep a server from an earlier test, still on its old port, from
        // answering this one.
        port = freePort();
        // The second free port fills the other value that save takes.
        PortPropertiesHandler.save(root.getRoot(), port, freePort());
    }

    @After
    public void stopServer() throws Exception {
        // The shutdown main is tried first, for up to 20 seconds, and destroy follows in every
        // case as the last resort.
        if (server != null && server.isAlive()) {
            run(ShutdownServerMain.class).waitFor(20, TimeUnit.SECONDS);
            server.destroy();
        }
    }

    /**
     * Binding to port 0 lets the system pick a port, which is closed again at once, so it is free
     * only at that moment.
     */
    private static String freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return String.valueOf(s.getLocalPort());
        }
    }

    /** Runs the main in a JVM in bin; its output goes to the file out in the root. */
    private Process run(Class<?> main, String out) throws Exception {
        // The same java and class path are used, and the working directory is bin, as the
        // launchers set it; the output file lies in the root so that tests can read it back.
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), main.getName())
                .directory(bin).redirectErrorStream(true).redirectOutput(new File(root.getRoot(), out)).start();
    }

    private Process run(Class<?> main) throws Exception {
        // The default output file is named after the main, for example StartServerMain.out, so a
        // second run of the same main needs another name.
        return run(main, main.getSimpleName() + ".out");
    }

    private boolean answersWithin(boolean expected) throws InterruptedException {
        // 200 polls at 100 ms give about 20 seconds for the server to reach the expected state,
        // and the method returns false if it never does.
        for (int i = 0; i < 200; i++) {
            if (ConnectionTester.testServer("127.0.0.1", port, null) == expected)
                return true;
            Thread.sleep(100);
        }
        return false;
    }

    @Test(timeout = 60000)
    public void startServerMainStartsTheServerOnceAndThenSaysItIsStarted() throws Exception {
        server = run(StartServerMain.class);
        assertTrue("the server does not answer", answersWithin(true));
        // The port file the start main writes in bin must hold the port saved for this test.
        assertEquals(port, ConnectionTester.readPortFile(new File(bin, ".vpTeamworkServerInfo")));

        // A second start must end with exit code 0 and report the server as started, while the
        // first process stays alive.
        assertEquals(0, run(StartServerMain.class, "second.out").waitFor());
        String said = new String(Files.readAllBytes(new File(root.getRoot(), "second.out").toPath()), StandardCharsets.UTF_8);
        assertTrue(said, said.contains("Teamwork Server has been started already."));
        assertTrue(server.isAlive());
    }

    @Test(timeout = 60000)
    public void shutdownServerMainStopsTheServer() throws Exception {
        server = run(StartServerMain.class);
        assertTrue(answersWithin(true));

        assertEquals(0, run(ShutdownServerMain.class).waitFor());
        assertTrue("still answering after the shutdown", answersWithin(false));
        // After the shutdown, the first start process must end too, and the server info file must
        // be removed.
        assertTrue("the start launcher did not end with the server", server.waitFor(20, TimeUnit.SECONDS));
        assertFalse(new File(bin, ".vpTeamworkServerInfo").exists());
    }

    @Test(timeout = 60000)
    public void serviceMainRunsTheServerUntilTheServiceEnds() throws Exception {
        server = run(ServiceMain.class);
        assertTrue(answersWithin(true));

        // Ending the service's JVM must take the server with it.
        server.destroy();
        assertTrue("still answering after the service ended", answersWithin(false));
    }

    @Test
    public void adminMainHandsOverToTheAdministrator() {
        // The expected text is compared exactly, after the trailing newline has been trimmed.
        assertEquals("v.RM []", outputOf(new Runnable() {
            public void run() {
                AdminMain.main(new String[0]);
            }
        }));
    }

    @Test
    public void serverControlPanelMainHandsOverToTheControlPanel() {
        assertEquals("v.RL []", outputOf(new Runnable() {
            public void run() {
                ServerControlPanelMain.main(new String[0]);
            }
        }));
    }

    private static String outputOf(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Auto-flush is on, and standard output is restored in finally even when the main throws.
        System.setOut(new PrintStream(buf, true));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString().trim();
    }
}
