package server;

/**
 * The replacement server's calls of the Junagadh module (stubs/server/data.json, section "junagadh").
 */
final class JunagadhCalls {

    private JunagadhCalls() {
    }

    static void register(ReplacementServer server) {
    }
}
