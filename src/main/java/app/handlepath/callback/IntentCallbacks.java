/*
 * Receives Intent notifications, each wrapped in an Event, for received and for sent intents.
 */
package app.handlepath.callback;

import android.content.Intent;

import app.event.Event;

import org.jetbrains.annotations.NotNull;

public interface IntentCallbacks {
    void onIntentReceived(@NotNull Event<Intent> event);

    void onIntentSent(@NotNull Event<Intent> event);
}
