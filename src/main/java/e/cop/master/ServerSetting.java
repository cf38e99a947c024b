package e.cop.master;

/**
 * The app's address setting, read in this one place. When the system property {@code ecop.server}
 * is given (e.g. http://127.0.0.1:41234), every request goes to that server as
 * {@code <ecop.server>/<original host[:port]>/<original path and query>}; otherwise the code's own
 * address stands.
 */
public final class ServerSetting {

    public static final String PROPERTY = "ecop.server";

    private ServerSetting() {
    }

    public static String url(String originalUrl) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || originalUrl == null) {
            return originalUrl;
        }
        int scheme = originalUrl.indexOf("://");
        if (scheme < 0) {
            return originalUrl;
        }
        int start = scheme + 3;
        int end = start;
        while (end < originalUrl.length() && "/?#".indexOf(originalUrl.charAt(end)) < 0) {
            end++;
        }
        String host = originalUrl.substring(start, end);
        String rest = originalUrl.substring(end);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + "/" + host + (rest.startsWith("/") ? rest : "/" + rest);
    }
}
