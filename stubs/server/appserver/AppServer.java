/*
 * Stand-in for the app's server, which can't be had here: serves the useful-apps list and the app
 * configuration as JSON from the files in stubs/server/data, on this machine only.
 *
 *     java stubs/server/appserver/AppServer.java [port]      (default 8360; from the project folder)
 *
 * GET /alliances gives data/alliances.json (AlliancesResponse), GET /config gives data/config.json
 * (Config), GET /project the project page data/project.html; anything else is 404. The app finds
 * it through its "server_url" setting.
 */
package appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppServer {

    private static final Path DATA = Paths.get("stubs", "server", "data");

    /**
     * Starts serving on the loopback address; port 0 takes a free port.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            boolean page = Files.isRegularFile(DATA.resolve(name + ".html"));
            Path file = DATA.resolve(name + (page ? ".html" : ".json"));
            boolean found = name.matches("[a-z]+") && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "{}".getBytes();
            exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
        System.out.println("Serving " + DATA + " at http://localhost:" + server.getAddress().getPort());
    }
}
