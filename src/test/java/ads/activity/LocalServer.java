package ads.activity;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/** Serves the tests' pages on 127.0.0.1: 404 for a page it lacks; keeps the last request's body. */
public class LocalServer implements AutoCloseable {
    private final HttpServer server;
    public final Map<String, String> pages = new HashMap<>();
    public volatile String lastRequestBody;

    public LocalServer() throws IOException {
        // Port 0 lets the system choose a free port. url() reads back the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read before the reply so that tests can check what a POST sent.
            // It is volatile because it is written on the server's thread and read on the test's
            // thread.
            lastRequestBody = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            String page = pages.get(exchange.getRequestURI().getPath());
            // A path with no page gets the body "missing" and status 404.
            byte[] body = (page == null ? "missing" : page).getBytes(UTF_8);
            // The headers must carry the body length before the body is written.
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // Zero means stop at once, without waiting for exchanges still running.
        server.stop(0);
    }
}
