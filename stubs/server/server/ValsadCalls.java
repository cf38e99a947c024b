package server;

/**
 * The replacement server's calls of the Valsad module (stubs/server/data.json, section "valsad").
 */
final class ValsadCalls {

    private ValsadCalls() {
    }

    static void register(ReplacementServer server) {
    }
}
