package server;

/**
 * The replacement server's calls that every district shares: login and logout, the banner/duty-state
 * call, the user's police stations, routes and route setting (stubs/server/data.json, section "shared").
 */
final class SharedCalls {

    private SharedCalls() {
    }

    static void register(ReplacementServer server) {
    }
}
