/*
 * Receives a SessionState Event when a session opens and again when it closes.
 */
package app.handlepath.callback;

import app.event.Event;

import org.jetbrains.annotations.NotNull;

public interface SessionCallbacks {
    void onOpened(@NotNull Event<SessionState> event);

    void onClosed(@NotNull Event<SessionState> event);
}
