/*
 * Parses one call made to the replacement server. The first path segment gives the host, with any
 * port dropped, and the rest gives the path. Parameters from the query, a url-encoded form body
 * and the text parts of a multipart body all go into one map, so a body value overwrites a query
 * value of the same name. Multipart parts that carry a filename go into a separate file map
 * instead.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * A call as the replacement server received it: the original host and path, and its parameters from
 * the query, an url-encoded form body or the text parts of a multipart body, read together.
 */
public final class Request {

    private final String host;
    private final String path;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<String>> headers;

    Request(HttpExchange exchange) throws IOException {
        String full = exchange.getRequestURI().getRawPath();
        String[] segments = full.substring(1).split("/", 2);
        String first = URLDecoder.decode(segments[0], StandardCharsets.UTF_8);
        int colon = first.indexOf(':');
        host = colon < 0 ? first : first.substring(0, colon);
        path = "/" + (segments.length > 1 ? URLDecoder.decode(segments[1], StandardCharsets.UTF_8) : "");
        headers = exchange.getRequestHeaders();
        readForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""));
        }
    }

    /** The original host, its port dropped. */
    public String host() {
        return host;
    }

    /** The original path, without the host. */
    public String path() {
        return path;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** Puts each parameter's value through the change (the server keeps base64 uploads and names them). */
    void rewrite(java.util.function.UnaryOperator<String> change) {
        params.replaceAll((name, value) -> change.apply(value));
    }

    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    private void readForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(head, "filename") != null) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        String key = "; " + name + "=\"";
        int start = head.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
