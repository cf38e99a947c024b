package server;

/**
 * The replacement server's calls of the Surat module (stubs/server/data.json, section "surat").
 */
final class SuratCalls {

    private SuratCalls() {
    }

    static void register(ReplacementServer server) {
    }
}
