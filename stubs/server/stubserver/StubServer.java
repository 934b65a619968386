// Stand-in for the app's three servers (backend.example, content.example, downloads.example),
// which can't be had here. It is reached as the JVM's HTTP proxy, so the app's URLs stay as
// written. Run alone: java stubs/server/stubserver/StubServer.java PORT DIR
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Serves DIR/&lt;host&gt;/&lt;path&gt;, and answers the background and texture list requests with
 * the names of the files that are in those folders.
 */
public final class StubServer {

    static final String backgrounds = "downloads.example/fashionartstudio/focus_n_filter/App_Data/BG/Original";
    static final String textures = "content.example/fashionartstudio/focus_n_filter/App_Data/Texture";

    public static HttpServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, root));
        server.start();
        return server;
    }

    /** Starts on a free port over stubs/server/content and makes it the JVM's HTTP proxy. */
    public static HttpServer startAsProxy() throws IOException {
        HttpServer server = start(0, new File("stubs/server/content"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void handle(HttpExchange exchange, File root) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = uri.getHost();
        }
        host = host.replaceFirst(":.*", "");
        String path = uri.getPath();
        byte[] body = null;
        String type = "application/octet-stream";
        if (path.equals("/App_Data/list_bg.php")) {
            body = list(new File(root, backgrounds));
            type = "application/json";
        } else if (path.equals("/App_Data/list_texture.php")) {
            body = list(new File(root, textures));
            type = "application/json";
        } else {
            File file = new File(new File(root, host), path);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : type;
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** {"data":[{"name":...},...]} from the folder's file names, in name order. */
    static byte[] list(File folder) {
        String[] names = folder.list();
        StringBuilder json = new StringBuilder("{\"data\":[");
        if (names != null) {
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                json.append(i == 0 ? "" : ",").append("{\"name\":\"")
                        .append(names[i]).append("\"}");
            }
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stub server on 127.0.0.1:" + server.getAddress().getPort() + " serving " + args[1]);
    }
}
