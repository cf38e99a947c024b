package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The replacement for the app's back end: one HTTP server on 127.0.0.1 (a free port). A request comes
 * as /<original host[:port]>/<original path> (the app's address setting, e.cop.master.ServerSetting,
 * makes it so); the host and the path's last segment (the method) pick the call that answers it.
 * Each module registers its calls; their replies are computed from the store, seeded from
 * stubs/server/data.json.
 */
public final class ReplacementServer {

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();

    private ReplacementServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    public static ReplacementServer start() throws IOException {
        String base = System.getProperty("basedir", System.getProperty("user.dir"));
        Path data = Paths.get(base, "stubs", "server", "data.json");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ReplacementServer server = new ReplacementServer(http, new Store(data));
        SharedCalls.register(server);
        RajkotCalls.register(server);
        JamnagarCalls.register(server);
        ValsadCalls.register(server);
        SuratCalls.register(server);
        JunagadhCalls.register(server);
        GandhidhamCalls.register(server);
        http.createContext("/", server::serve);
        http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /**
     * Registers the call named method on host ("*": any host). host may carry the path's folder
     * ("patrol-service.example/Patrol_WebService.asmx") where two services on one host name a call alike.
     */
    public synchronized void on(String host, String method, Handler handler) {
        handlers.put(host + " " + method, handler);
    }

    private synchronized Handler find(String host, String folder, String method) {
        Handler handler = handlers.get(host + folder + " " + method);
        handler = handler != null ? handler : handlers.get(host + " " + method);
        return handler != null ? handler : handlers.get("* " + method);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            Request request = new Request(exchange);
            String path = request.path();
            String method = path.substring(path.lastIndexOf('/') + 1);
            Handler handler = find(request.host(), path.substring(0, path.lastIndexOf('/')), method);
            body = null;
            if (handler != null) {
                synchronized (store) {
                    body = handler.handle(request);
                }
            }
            status = 200;
            if (body == null) {
                status = 404;
                body = "no call " + path + " on " + request.host();
                System.err.println("replacement server: " + body);
            }
        } catch (Exception e) {
            status = 500;
            body = e.toString();
            e.printStackTrace();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String trimmed = body.trim();
        boolean json = trimmed.startsWith("{") || trimmed.startsWith("[");
        exchange.getResponseHeaders().set("Content-Type",
                (json ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
