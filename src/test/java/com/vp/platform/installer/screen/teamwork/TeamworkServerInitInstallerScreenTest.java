package com.vp.platform.installer.screen.teamwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vp.platform.installer.screen.HostDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TeamworkServerInitInstallerScreenTest {

    private static final String RUNNING = "dialog: It is detected that Teamwork Server is running. Please shutdown the Teamwork Server before proceeding";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The team server installer's screens with "Server and Admin" chosen: the server is prepared
     * (PrepareServerAction) once its files are installed, with its ports and repository folder.
     */
    @Test
    public void runsTheTeamServerScreensToTheEnd() throws Exception {
        File inst = new File(tmp.newFolder("run"), "inst");
        String out = install(inst, "Next", "Next", "Next", "Yes", "Next", "Finish");

        assertTrue(out, out.contains("screen: Installation Type\nscreen: Server Configuration\n"));
        assertTrue(out, out.contains("screen: Administrator Configuration\nscreen: InstallationScreen\nscreen: FinishedScreen\n[host: done]"));
        assertEquals("1999", load(new File(inst, "port.properties")).getProperty("startPort"));
        assertTrue(load(new File(inst, "jetty/webapps/vpteamwork/WEB-INF/VPTeamwork.properties")).getProperty("repository")
                .startsWith(inst.getCanonicalPath()));
    }

    /**
     * With "Admin Only" chosen, a server info file left by a server that no longer runs does not
     * hold the wizard on the Administrator Configuration page.
     */
    @Test
    public void passesAdminPageWithAStaleServerInfoFile() throws Exception {
        File inst = new File(tmp.newFolder("run"), "inst");
        new File(inst, "bin").mkdirs();
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Files.write(new File(inst, "bin/.vpTeamworkServerInfo").toPath(), ("127.0.0.1\n" + port + "\n").getBytes());
        String out = install(inst, "Next", "Admin Only", "Next", "Next", "Yes", "Next", "Finish");

        assertTrue(out, out.contains("screen: Administrator Configuration\nscreen: InstallationScreen\n"));
    }

    /**
     * The uninstaller stays on its checking screen while the server answers (warning each time Next
     * is pressed), and goes on once it no longer does.
     */
    @Test
    public void uninstallWaitsWhileTheServerAnswers() throws Exception {
        final AtomicInteger answers = new AtomicInteger(2);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "OK".getBytes();
            exchange.sendResponseHeaders(answers.getAndDecrement() > 0 ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            File dir = tmp.newFolder("run");
            File inst = new File(dir, "inst");
            new File(inst, "bin").mkdirs();
            Files.write(new File(inst, "bin/.vpTeamworkServerInfo").toPath(), ("127.0.0.1\n" + server.getAddress().getPort() + "\n").getBytes());
            String out = HostDriver.run(dir, new String[] { "OK", "Next", "OK", "Next", "Finish" }, "teamwork-uninstall.txt", inst.getPath());

            assertTrue(out, out.contains("screen: Detecting Teamwork Server\n" + RUNNING + "\n" + RUNNING + "\nscreen: FinishedScreen\n[host: done]"));
        } finally {
            server.stop(0);
        }
    }

    /** Runs the team server installer into inst with the given answers, from media holding the web application. */
    private String install(File inst, String... answers) throws Exception {
        File media = tmp.newFolder("media");
        new File(media, "jetty/webapps/vpteamwork/WEB-INF").mkdirs();
        return HostDriver.run(inst.getParentFile(), answers, "teamwork.txt", inst.getPath(), "-files", media.getPath());
    }

    private static Properties load(File file) throws Exception {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            props.load(in);
        }
        return props;
    }
}
