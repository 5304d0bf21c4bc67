// Stand-in for the app's settings server (getnfcinfo.php), which can't be had here.
// The app reaches it as its HTTPS proxy: after CONNECT it speaks TLS as www.appserver.example, with the test key and
// certificate in appserver.p12 beside this file (password changeit), which the tests' JVM trusts.
// GET /nfc/nfc/getnfcinfo.php?version=V answers the JSON array kept in DIR/V.json, or [] for a version it has nothing for.
// Start from the project folder: java stubs/server/settings/SettingsServer.java PORT [DIR]
package settings;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class SettingsServer {

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/getnfcinfo"));
        System.out.println("settings server on 127.0.0.1:" + args[0]);
    }

    public static ServerSocket start(int port, Path dir) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance("PKIX");
        keys.init(KeyStore.getInstance(new File("stubs/server/settings/appserver.p12"), password), password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    head(client.getInputStream());
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), false);
                    secure.setUseClientMode(false);
                    byte[] body = "[]".getBytes(StandardCharsets.UTF_8);
                    String query = URI.create(head(secure.getInputStream()).split(" ")[1]).getQuery();
                    for (String param : query == null ? new String[0] : query.split("&")) {
                        Path file = dir.resolve(param.substring(param.indexOf('=') + 1) + ".json");
                        if (param.startsWith("version=") && Files.isRegularFile(file)) {
                            body = Files.readAllBytes(file);
                        }
                    }
                    OutputStream out = secure.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                    secure.close();
                } catch (IOException e) {
                    if (!server.isClosed()) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        return server;
    }

    /** Reads a request's head and returns its first line. */
    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.indexOf("\r\n\r\n") < 0) {
            int c = in.read();
            if (c < 0) {
                throw new EOFException();
            }
            head.append((char) c);
        }
        return head.substring(0, head.indexOf("\r\n"));
    }
}
