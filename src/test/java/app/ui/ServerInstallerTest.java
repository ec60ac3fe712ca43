/*
 * Runs the team server configurator end to end and checks two of its pages on their own. A shell
 * script lays out one install root for the whole class. The main test starts the server there,
 * then runs this class's main in a second JVM whose working directory is that root, and that main
 * clicks through the wizard. Afterwards it checks the saved ports, the repository property, the
 * key and its backup, the converter log, and that only the new port answers. The other tests build
 * panels on the event thread; waitFor and the label search serve only walk in the child JVM.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;
import com.vp.platform.installer.TeamworkServerConfigurationMain;
import com.vp.platform.installer.teamwork.PortPropertiesHandler;

/**
 * The team server configurator against an install root laid out by stubs/teamwork/layout.sh. The
 * whole run goes as its launcher runs it: a JVM in the install root (this class's main walks the
 * wizard there), with the stand-in server up.
 */
public class ServerInstallerTest {

    /**
     * A class rule, so the server folder and every output file share one temporary root across all
     * tests of the class.
     */
    @ClassRule
    public static TemporaryFolder root = new TemporaryFolder();

    private static File home;
    private static File webInf;

    @BeforeClass
    public static void layOutInstallRoot() throws Exception {
        home = root.newFolder("server");
        // The script gets the install root and this JVM's class path. Its output joins the test's
        // console, and any exit code but 0 fails the setup of the whole class.
        Process layout = new ProcessBuilder("sh", "stubs/teamwork/layout.sh", home.getPath(),
                System.getProperty("java.class.path")).inheritIO().start();
        assertEquals(0, layout.waitFor());
        webInf = new File(home, "jetty/webapps/vpteamwork/WEB-INF");
        // Gives the install a key whose old text must later turn up in the .bak file.
        write(new File(webInf, "teamwork.zvpl"), "installed key");
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Port 0 lets the system pick a free port. The socket closes at once, so the port is free when
     * picked but not held for later use.
     */
    private static String freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return String.valueOf(s.getLocalPort());
        }
    }

    /**
     * Polls up to 200 times at 100 ms, about 20 s, until testServer returns expected. It returns
     * false if that never happens, so a caller can wait either for a start or for a stop.
     */
    private static boolean answersWithin(String port, boolean expected) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (ConnectionTester.testServer("127.0.0.1", port, null) == expected)
                return true;
            Thread.sleep(100);
        }
        return false;
    }

    private static Process java(String main, File dir, String out, String... args) throws Exception {
        // Four fixed slots (java executable, -cp, class path, main class), then the extra
        // arguments copied in after them.
        String[] command = new String[4 + args.length];
        command[0] = System.getProperty("java.home") + "/bin/java";
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = main;
        System.arraycopy(args, 0, command, 4, args.length);
        // Stdout and stderr are merged into one file under the temporary root, named by out.
        return new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(root.getRoot(), out)).start();
    }

    @Test(timeout = 120000)
    public void stopsTheRunningServerWritesTheSettingsAndStartsItOnTheNewPort() throws Exception {
        String oldPort = freePort();
        String newPort = freePort();
        String newStopPort = freePort();
        // The server's old start and stop ports are saved before it starts, so it should listen on
        // oldPort.
        PortPropertiesHandler.save(home, oldPort, freePort());
        File repository = root.newFolder("repository2");
        write(new File(repository, "config/teamworkServer.xml"), "<teamworkServer/>");
        File key = new File(root.newFolder("download"), "teamwork.zvpl");
        write(key, "new key");

        Process configurator = null;
        Process server = new ProcessBuilder("sh", "bin/StartTeamworkServer").directory(home)
                .redirectErrorStream(true).redirectOutput(new File(root.getRoot(), "server.out")).start();
        try {
            assertTrue(answersWithin(oldPort, true));

            // The argument order here (start port, stop port, repository, key file) must match the
            // args indexes read in walk.
            configurator = java(ServerInstallerTest.class.getName(), home, "configurator.out",
                    newPort, newStopPort, repository.getPath(), key.getPath());
            // The child's output file is the failure message, so an exit code other than 0 shows
            // what it printed.
            assertEquals(read(new File(root.getRoot(), "configurator.out")), 0, configurator.waitFor());

            PortPropertiesHandler ports = PortPropertiesHandler.load(home);
            assertEquals(newPort, ports.startPort);
            assertEquals(newStopPort, ports.stopPort);
            Properties settings = new Properties();
            try (InputStream in = new FileInputStream(new File(webInf, "VPTeamwork.properties"))) {
                settings.load(in);
            }
            assertEquals(repository.getPath(), settings.getProperty("repository"));
            assertEquals("new key", read(new File(webInf, "teamwork.zvpl")));
            assertEquals("installed key", read(new File(webInf, "teamwork.zvpl.bak")));
            // The log must hold exactly one line naming the new repository after trimming.
            assertEquals("v.RI [" + repository.getPath() + "]", read(new File(home, "converter.log")).trim());
            assertTrue("not started again on the new port", answersWithin(newPort, true));
            // The old port must have stopped answering, not just the new one started.
            assertFalse(ConnectionTester.testServer("127.0.0.1", oldPort, null));
        } finally {
            // Cleanup runs even on failure. A stuck configurator is killed, then the shutdown main
            // is run from bin to stop the server on whatever port it uses, and finally the
            // original server process is destroyed.
            if (configurator != null) {
                configurator.destroy();
            }
            java("com.vp.platform.installer.teamwork.ShutdownServerMain", new File(home, "bin"), "shutdown.out").waitFor();
            server.destroy();
        }
    }

    @Test(timeout = 60000)
    public void refusesAPortInUseAndAnEmptyRepository() throws Throwable {
        // A local HTTP server on a system-chosen port answers every request with 200 and no body,
        // so the port is both taken and answering.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        other.start();
        try {
            final String used = String.valueOf(other.getAddress().getPort());
            // A one-element array carries the panel out of the lambda, because captured locals
            // must be effectively final.
            final ServerConfigPanel[] page = new ServerConfigPanel[1];
            UiTestHelper.onEdt(() -> {
                InstallerContext2.getInstance().setSettings(new FileEntry(home));
                InstallerContext2.getInstance().setInstaller(new InstallState());
                page[0] = new ServerConfigPanel();
                page[0].reset();
                type(page[0].getComponent(), "Start Port:", used);
            });
            // The page has to refuse in two ways at once: isEnabled2 is asserted false inside the
            // call, and the message text that call returns is compared in full.
            assertEquals("The port \"" + used + "\" is used by another application. Please specify another port.",
                    WizardDriver.answer(() -> assertFalse(page[0].isEnabled2())));

            final String free = freePort();
            UiTestHelper.onEdt(() -> {
                type(page[0].getComponent(), "Start Port:", free);
                // The label text has a trailing space, and type matches labels by endsWith, so the
                // exact ending is needed.
                type(page[0].getComponent(), "Directory: ", "");
            });
            assertEquals("Repository Directory cannot be empty.",
                    WizardDriver.answer(() -> assertFalse(page[0].isEnabled2())));
        } finally {
            other.stop(0);
        }
    }

    @Test
    public void startControlsAreBuiltOnceWhateverTheCalls() throws Throwable {
        UiTestHelper.onEdt(() -> {
            InstallerContext2.getInstance().setSettings(new FileEntry(home));
            InstallState state = new InstallState();
            state.setMode(InstallState.MODE_STANDALONE);
            InstallerContext2.getInstance().setInstaller(state);
            ServerStartPanel panel = new ServerStartPanel();
            panel.addStartControls();
            // Calling it twice proves the second call adds nothing: the count stays at two.
            panel.addStartControls();
            // the button row and the URL panel
            assertEquals(2, panel.getPanel().getComponentCount());
        });
    }

    /** Types into the text field that follows the label. */
    private static void type(Component in, String label, String text) {
        // String.valueOf turns a null label text into "null", so endsWith cannot throw. The
        // label's own row is searched, and the component right after it is cast to JTextField and
        // filled.
        if (in instanceof JLabel && String.valueOf(((JLabel) in).getText()).endsWith(label)) {
            Container row = in.getParent();
            // Stops one short of the end so that i + 1 stays in range; a label placed last in its
            // row is skipped.
            for (int i = 0; i < row.getComponentCount() - 1; i++) {
                if (row.getComponent(i) == in) {
                    ((JTextField) row.getComponent(i + 1)).setText(text);
                }
            }
        } else if (in instanceof Container) {
            // Every container is searched, so each matching label in the tree gets its field set,
            // not only the first.
            for (Component child : ((Container) in).getComponents()) {
                type(child, label, text);
            }
        }
    }

    private static void waitFor(String shownText) throws Exception {
        // Polls every 100 ms for a showing button with the text or a showing label with exactly
        // the text. It gives up after about 600 tries, roughly 60 s.
        for (int i = 0; UiTestHelper.button(shownText) == null && !labelShowing(shownText); i++) {
            if (i > 600) {
                throw new AssertionError("nothing shows " + shownText);
            }
            Thread.sleep(100);
        }
    }

    private static boolean labelShowing(String text) {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && showsLabel(window, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean showsLabel(Component c, String text) {
        // Unlike type, this needs an exact match of the whole label text.
        if (c instanceof JLabel && c.isShowing() && text.equals(((JLabel) c).getText())) {
            return true;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                if (showsLabel(child, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The configurator's JVM (working directory: the install root): starts the configurator and
     * walks it to the end. Arguments: start port, stop port, repository folder, licence key file.
     */
    public static void main(final String[] args) {
        try {
            walk(args);
        } catch (Throwable t) {
            // Any failure is printed and the JVM exits with 1, which fails the parent's exit-code
            // assertion.
            t.printStackTrace(ErrorLog.getErr());
            System.exit(1);
        }
    }

    private static void walk(final String[] args) throws Throwable {
        // Starts the configurator in this JVM with no arguments. The working directory is the
        // install root, so the relative bin path below resolves inside it.
        TeamworkServerConfigurationMain.main(new String[0]);

        // the first page found the server running: Next shuts it down (the server removes its info
        // file when it has stopped)
        UiTestHelper.onEdt(() -> UiTestHelper.button("Next").doClick());
        // Waits up to about 200 × 100 ms for the server's info file in bin to disappear.
        for (int i = 0; new File("bin", ".vpTeamworkServerInfo").exists(); i++) {
            if (i > 200) {
                throw new AssertionError("the server did not stop");
            }
            Thread.sleep(100);
        }

        waitFor("Start Port:");
        // All four fields are filled and Next is clicked in one event-thread task, so the page
        // reads them all in one go.
        UiTestHelper.onEdt(() -> {
            Component frame = WizardNavigator.frame;
            type(frame, "Directory: ", args[2]);
            type(frame, "Start Port:", args[0]);
            type(frame, "Stop Port:", args[1]);
            type(frame, "License Key: ", args[3]);
            UiTestHelper.button("Next").doClick();
        });

        // The start page comes next; Next there starts the server with the new settings.
        waitFor("Start Teamwork Server now");
        UiTestHelper.onEdt(() -> UiTestHelper.button("Next").doClick());

        waitFor("Finish");
        UiTestHelper.onEdt(() -> UiTestHelper.button("Finish").doClick());
    }
}
