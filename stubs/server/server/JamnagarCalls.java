package server;

/**
 * The replacement server's calls of the Jamnagar module (stubs/server/data.json, section "jamnagar").
 */
final class JamnagarCalls {

    private JamnagarCalls() {
    }

    static void register(ReplacementServer server) {
    }
}
