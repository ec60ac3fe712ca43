// Stand-in for Jetty's start.jar running the team server's web application (jetty/start.jar of a
// team server install; layout.sh builds it). Started in <root>/jetty as the launchers start it,
//   java -Djetty.port=P -DSTOP.PORT=S -DSTOP.KEY=K -jar start.jar etc/jetty.xml
// it answers GET /vpteamwork/CheckTeamworkServerConnection with OK on 127.0.0.1:P, writes
// ../bin/.vpTeamworkServerInfo (line 1 a text, line 2 the port P) and waits for the stop request
// on 127.0.0.1:S, which
//   java -DSTOP.PORT=S -DSTOP.KEY=K -jar start.jar --stop
// sends: a line with the key, then a line "stop". With the right key the server ends.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

public class StartJar {

    public static void main(String[] args) throws Exception {
        InetAddress localhost = InetAddress.getLoopbackAddress();
        int stopPort = Integer.getInteger("STOP.PORT", 8079);
        String key = System.getProperty("STOP.KEY", "");

        if (Arrays.asList(args).contains("--stop")) {
            try (Socket socket = new Socket(localhost, stopPort)) {
                OutputStream out = socket.getOutputStream();
                out.write((key + "\r\nstop\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                // the server closes the connection once it has stopped
                socket.getInputStream().read();
            }
            return;
        }

        int port = Integer.getInteger("jetty.port", 8080);
        ServerSocket stopSocket = new ServerSocket(stopPort, 1, localhost);
        HttpServer http = HttpServer.create(new InetSocketAddress(localhost, port), 0);
        http.createContext("/vpteamwork/CheckTeamworkServerConnection", exchange -> reply(exchange, "OK"));
        http.createContext("/vpteamwork", exchange -> reply(exchange,
            "<html><body>Teamwork Server stand-in, repository " + readRepository() + "</body></html>"));
        http.start();

        File info = new File(".." + File.separator + "bin", ".vpTeamworkServerInfo");
        try (FileWriter out = new FileWriter(info)) {
            out.write("Teamwork Server is running on HTTP port:\n" + port + "\n");
        }
        System.out.println("Teamwork Server stand-in on port " + port + ", repository " + readRepository());

        while (true) {
            try (Socket socket = stopSocket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                if (key.equals(in.readLine()) && "stop".equals(in.readLine())) {
                    http.stop(0);
                    info.delete();
                    stopSocket.close();
                    return;
                }
            }
        }
    }

    private static String readRepository() {
        Properties p = new Properties();
        File file = new File("webapps/vpteamwork/WEB-INF/VPTeamwork.properties");
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            // no settings yet
        }
        return p.getProperty("repository");
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] body = (text + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
