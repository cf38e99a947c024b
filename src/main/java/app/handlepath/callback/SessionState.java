package app.handlepath.callback;

/** What SessionCallbacks report: a session opened or closed. */
public enum SessionState {
    OPENED,
    CLOSED
}
