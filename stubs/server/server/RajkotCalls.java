package server;

/**
 * The replacement server's calls of the Rajkot module (stubs/server/data.json, section "rajkot").
 */
final class RajkotCalls {

    private RajkotCalls() {
    }

    static void register(ReplacementServer server) {
    }
}
