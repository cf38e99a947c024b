package server;

/**
 * One call of the replacement server: computes the reply body (sent with HTTP 200) from the request
 * and the store; null when it does not know the request after all (answered 404).
 */
public interface Handler {

    String handle(Request request) throws Exception;
}
