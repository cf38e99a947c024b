package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The replacement for the app's back end: one HTTP server on 127.0.0.1 (a free port). A request comes
 * as /<original host[:port]>/<original path> (the app's address setting, e.cop.master.ServerSetting,
 * makes it so); the host and the path's last segment (the method) pick the call that answers it.
 * Each module registers its calls; their replies are computed from the store, seeded from
 * stubs/server/data.json. A base64 upload in a request's parameter is kept as a file under a name the
 * server gives it, which the handlers see instead; a GET whose last segment names a kept file answers it,
 * and every image name data.json holds answers stubs/server/placeholder.png.
 */
public final class ReplacementServer {

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** The upload folder: the files kept by their names. */
    private final Map<String, byte[]> files = new HashMap<>();
    private static final Pattern BASE64 = Pattern.compile("[A-Za-z0-9+/\\s]{8,}={0,2}\\s*");

    private ReplacementServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    public static ReplacementServer start() throws IOException {
        String base = System.getProperty("basedir", System.getProperty("user.dir"));
        Path data = Paths.get(base, "stubs", "server", "data.json");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ReplacementServer server = new ReplacementServer(http, new Store(data));
        byte[] placeholder = Files.readAllBytes(data.resolveSibling("placeholder.png"));
        Matcher image = Pattern.compile("[\\w.-]+\\.(png|jpe?g)", Pattern.CASE_INSENSITIVE)
                .matcher(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        while (image.find()) {
            server.files.put(image.group(), placeholder);
        }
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

    /** The name a base64 upload is kept under (see upload), else null. */
    static String fileName(String value) {
        byte[] bytes = upload(value);
        return bytes == null ? null : fileName(bytes);
    }

    /** An upload's name: its content's digest, an extension by its first bytes. */
    private static String fileName(byte[] bytes) {
        return UUID.nameUUIDFromBytes(bytes).toString().replace("-", "") + "." + extension(bytes);
    }

    /**
     * The bytes of a base64 upload, else null: a value is an upload when it decodes to a known kind of file
     * or is long (100 characters or more).
     */
    private static byte[] upload(String value) {
        if (value == null || !BASE64.matcher(value).matches()) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(value);
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
        return extension(bytes).equals("bin") && value.length() < 100 ? null : bytes;
    }

    /** The extension that fits the content by its first bytes (JPEG, PNG, PDF, WAV, MP4), else bin. */
    static String extension(byte[] bytes) {
        String head = new String(bytes, 0, Math.min(12, bytes.length), StandardCharsets.ISO_8859_1);
        return head.startsWith("\u00ff\u00d8\u00ff") ? "jpg" : head.startsWith("\u0089PNG") ? "png"
                : head.startsWith("%PDF") ? "pdf" : head.startsWith("RIFF") && head.endsWith("WAVE") ? "wav"
                : head.startsWith("ftyp", 4) ? "mp4" : "bin";
    }

    /** Keeps a base64 upload as a file and hands back its name; any other value as it is. */
    private synchronized String keep(String value) {
        byte[] bytes = upload(value);
        if (bytes == null) {
            return value;
        }
        String name = fileName(bytes);
        files.put(name, bytes);
        return name;
    }

    private synchronized byte[] file(String name) {
        return files.get(name);
    }

    private synchronized Handler find(String host, String folder, String method) {
        Handler handler = handlers.get(host + folder + " " + method);
        handler = handler != null ? handler : handlers.get(host + " " + method);
        return handler != null ? handler : handlers.get("* " + method);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        String body;
        byte[] file = null;
        try {
            Request request = new Request(exchange);
            request.rewrite(this::keep);
            String path = request.path();
            String method = path.substring(path.lastIndexOf('/') + 1);
            file = "GET".equals(exchange.getRequestMethod()) ? file(method) : null;
            Handler handler = find(request.host(), path.substring(0, path.lastIndexOf('/')), method);
            body = null;
            if (handler != null && file == null) {
                synchronized (store) {
                    body = handler.handle(request);
                }
            }
            status = 200;
            if (body == null && file == null) {
                status = 404;
                body = "no call " + path + " on " + request.host();
                System.err.println("replacement server: " + body);
            }
        } catch (Exception e) {
            status = 500;
            body = e.toString();
            e.printStackTrace();
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        String trimmed = file != null ? "" : body.trim();
        boolean json = trimmed.startsWith("{") || trimmed.startsWith("[");
        exchange.getResponseHeaders().set("Content-Type", file != null ? type(file)
                : (json ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The Content-Type of a kept file by its content. */
    private static String type(byte[] file) {
        Map<String, String> types = Map.of("jpg", "image/jpeg", "png", "image/png", "pdf", "application/pdf",
                "wav", "audio/wav", "mp4", "video/mp4");
        return types.getOrDefault(extension(file), "application/octet-stream");
    }
}
