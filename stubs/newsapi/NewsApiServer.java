// Stand-in for the news API server: answers post details on localhost from the files beside it
// (posts/<id>.json, the token in api_token) and serves the placeholder images it names.
// Start: java stubs/newsapi/NewsApiServer.java
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsApiServer {
    public static final int PORT = 8765;
    private static final Pattern POST_DETAIL = Pattern.compile("/api/v1/post/detail/([\\w-]+)/token/([^/]+)/object/full");

    public static HttpServer start(Path data, int port) throws IOException {
        String token = Files.readString(data.resolve("api_token")).trim();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/post/detail/", exchange -> {
            Matcher matcher = POST_DETAIL.matcher(exchange.getRequestURI().getPath());
            Path post = matcher.matches() && matcher.group(2).equals(token) ? data.resolve("posts/" + matcher.group(1) + ".json") : null;
            String body = post != null && Files.isRegularFile(post)
                    ? "{\"status\":true,\"data\":" + Files.readString(post) + "}"
                    : "{\"status\":false,\"message\":\"No post with this id for this token.\"}";
            send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            Path image = data.resolve("images").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(image)) {
                send(exchange, 200, "image/png", Files.readAllBytes(image));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Path.of(args.length > 0 ? args[0] : "stubs/newsapi"), PORT);
        System.out.println("News API stand-in on http://localhost:" + PORT + "/");
    }
}
