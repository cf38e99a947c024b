/*
 * Provides one shared, lazily created entry point that forwards disk and main-thread work to a
 * replaceable TaskExecutor, by default a DefaultExecutor. The two static Executors look up the
 * instance on each call, so a delegate set later through setDelegate also applies to work sent
 * through them.
 */
package executor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ExecutorDispatcher extends TaskExecutor {


    @NonNull
    public static final Executor mainThreadExecutor =
            runnable -> ExecutorDispatcher.getInstance().postToMainThread(runnable);

    @NonNull
    public static final Executor diskIoExecutor =
            runnable -> ExecutorDispatcher.getInstance().executeOnDiskIO(runnable);

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    public static volatile ExecutorDispatcher instance;

    @NonNull
    public final TaskExecutor defaultTaskExecutor;

    @NonNull
    public TaskExecutor delegate;

    public ExecutorDispatcher() {
        defaultTaskExecutor = new DefaultExecutor();
        delegate = defaultTaskExecutor;
    }


    @NonNull
    public static Executor getDiskIoExecutor() {
        return diskIoExecutor;
    }

    @NonNull
    public static ExecutorDispatcher getInstance() {
        // Fast path without locking once the instance exists; the second null check inside the
        // lock stops two threads from each creating one.
        if (instance != null) {
            return instance;
        }
        synchronized (ExecutorDispatcher.class) {
            if (instance == null) {
                instance = new ExecutorDispatcher();
            }
        }
        return instance;
    }

    @NonNull
    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    public void setDelegate(@Nullable TaskExecutor taskExecutor) {
        // Passing null restores the built-in DefaultExecutor.
        delegate = taskExecutor == null ? defaultTaskExecutor : taskExecutor;
    }
}
