/*
 * Stand-in for the theme server behind R.string.app_theme: serves the theme list in
 * themes.json beside this file, on this machine (127.0.0.1, port 8765 unless another is given).
 * Start: java -cp target/classes themeserver.ThemeServer [port]
 */
package themeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ThemeServer {

    public static HttpServer start(int port, final File themes) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = Files.readAllBytes(themes.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, new File("stubs/themeserver/themes.json"));
        System.out.println("Theme server on http://127.0.0.1:" + (args.length > 0 ? args[0] : "8765"));
    }
}
