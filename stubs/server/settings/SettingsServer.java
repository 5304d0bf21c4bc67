// Stand-in for the app's settings server (getnfcinfo.php), which can't be had here.
// GET /nfc/nfc/getnfcinfo.php?version=V answers the JSON array kept in DIR/V.json, or [] for a version it has nothing for.
// Start from the project folder: java stubs/server/settings/SettingsServer.java PORT [DIR]
package settings;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SettingsServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/getnfcinfo"));
        System.out.println("settings server on 127.0.0.1:" + args[0]);
    }

    public static HttpServer start(int port, Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/nfc/nfc/getnfcinfo.php", exchange -> {
            byte[] body = "[]".getBytes(StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getQuery();
            for (String param : query == null ? new String[0] : query.split("&")) {
                Path file = dir.resolve(param.substring(param.indexOf('=') + 1) + ".json");
                if (param.startsWith("version=") && Files.isRegularFile(file)) {
                    body = Files.readAllBytes(file);
                }
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
