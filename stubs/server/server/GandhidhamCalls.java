package server;

/**
 * The replacement server's calls of the Gandhidham module (stubs/server/data.json, section "gandhidham").
 */
final class GandhidhamCalls {

    private GandhidhamCalls() {
    }

    static void register(ReplacementServer server) {
    }
}
