// Stand-in for the floating licence server (the default-package class LicenseServer of a
// licence-server install), which is not in this tree. Run from the install root (the folder holding
// bin/; the system property licenseserver.root names another): main([]) listens on 127.0.0.1 at the port in line 1 of
// bin/SuiteInstaller.LicenseServer.server.PortSetting (1998 without it), answers
// GET /servlet/CheckLicenseServerConnection with OK, records itself in bin/.vpFloatingLicenseServerInfo
// (line 1 a name, line 2 the port) and refuses every licence request; main({"-shutdown"}) asks the
// running one, found through that info file, to stop.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LicenseServer {

    private static File bin(String name) {
        return new File(new File(System.getProperty("licenseserver.root", "."), "bin"), name);
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0 && "-shutdown".equals(args[0])) {
            shutdown();
        } else {
            start();
        }
    }

    private static void start() throws IOException {
        String line = readLine(bin("SuiteInstaller.LicenseServer.server.PortSetting"), 0);
        File info = bin(".vpFloatingLicenseServerInfo");
        int port = Integer.parseInt(line == null || line.trim().isEmpty() ? "1998" : line.trim());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/servlet/CheckLicenseServerConnection", ex -> answer(ex, 200, "OK"));
        server.createContext("/shutdown", ex -> {
            answer(ex, 200, "BYE");
            info.delete();
            new Thread(() -> server.stop(0)).start();
        });
        // every licence request is refused
        server.createContext("/", ex -> answer(ex, 403, "REFUSED"));
        server.start();
        try (FileWriter w = new FileWriter(info)) {
            w.write("Floating License Server\n" + port + "\n");
        }
        System.out.println("License server stand-in listening on 127.0.0.1:" + port);
    }

    private static void shutdown() throws IOException {
        File info = bin(".vpFloatingLicenseServerInfo");
        String port = readLine(info, 1);
        if (port == null) {
            System.out.println("No running license server recorded in " + info);
            return;
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port.trim() + "/shutdown").openConnection();
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
        System.out.println("License server on port " + port.trim() + " stopped");
    }

    private static void answer(HttpExchange ex, int code, String text) throws IOException {
        byte[] body = (text + "\n").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readLine(File file, int index) throws IOException {
        if (!file.isFile())
            return null;
        try (BufferedReader r = new BufferedReader(new FileReader(file))) {
            String line = null;
            for (int i = 0; i <= index; i++)
                line = r.readLine();
            return line;
        }
    }
}
