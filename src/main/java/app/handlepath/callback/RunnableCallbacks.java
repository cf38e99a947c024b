/*
 * Takes a Runnable either to post it or to cancel its posting.
 */
package app.handlepath.callback;

import org.jetbrains.annotations.NotNull;

public interface RunnableCallbacks {
    void onPost(@NotNull Runnable runnable);

    void cancelPost(@NotNull Runnable runnable);
}
