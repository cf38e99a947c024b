/*
 * Declares disk, main-thread and thread-check operations, plus executeSafely, which runs a task at
 * once on the main thread and posts it otherwise.
 */
package executor;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class TaskExecutor {
    public abstract void executeOnDiskIO(@NonNull Runnable runnable);
    public abstract void postToMainThread(@NonNull Runnable runnable);
    public abstract boolean isMainThread();
    public void executeSafely(@NonNull Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }
}
