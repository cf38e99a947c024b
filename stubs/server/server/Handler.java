package server;

/**
 * One call of the replacement server: computes the reply body (sent with HTTP 200) from the request
 * and the store.
 */
public interface Handler {

    String handle(Request request) throws Exception;
}
