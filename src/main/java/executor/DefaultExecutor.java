/*
 * Runs background work on a pool of four named threads and posts other work to the Android main
 * thread through a Handler created on first use. The main Handler is built once under a lock and
 * kept in a volatile field. createHandler prefers an asynchronous Handler: it uses the platform
 * factory on API 28 and up, a hidden constructor through reflection below that, and a plain
 * Handler if reflection fails.
 */
package executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class DefaultExecutor extends TaskExecutor {
    public final Object lock = new Object();

    /**
     * Fixed at four threads, so extra tasks wait in the pool's queue. Threads are named with the
     * prefix and a counter starting at 0, so the first four are arch_disk_io_0 to arch_disk_io_3.
     */
    public final ExecutorService diskIo = Executors.newFixedThreadPool(4,
            new ThreadFactory() {
                public static final String NAME_PREFIX = "arch_disk_io_";

                public final AtomicInteger threadCount = new AtomicInteger(0);

                @SuppressWarnings("NullableProblems")
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    String threadName = NAME_PREFIX + threadCount.getAndIncrement();
                    thread.setName(threadName);
                    return thread;
                }
            });

    @Nullable
    public volatile Handler mainHandler;

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        diskIo.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        // Double-checked locking: the outer test avoids taking the lock after the first call, and
        // the inner test stops two threads that both saw null from each building a Handler.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        //noinspection ConstantConditions
        mainHandler.post(runnable);
    }

    @NonNull
    public static Handler createHandler(@NonNull Looper looper) {
        // Messages from an asynchronous Handler are not held back by synchronization barriers on
        // the main looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerApi28.create(looper);
        }

        try {
            // create an async handler through the hidden (Looper, Callback, boolean) constructor
            Class<?> clazz = Handler.class;
            //noinspection JavaReflectionMemberAccess
            Constructor<?> constructor = clazz.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
            // Passing true asks for an asynchronous Handler with no callback.
            Object handler = constructor.newInstance(looper, null, true);
            return (Handler) handler;
        } catch (IllegalAccessException
                | InstantiationException
                | NoSuchMethodException e) {
            // ignore and fallback
        } catch (InvocationTargetException e) {
            // ignore and fallback
        }
        // Reached only when reflection fails below API 28; this Handler is synchronous.
        return new Handler(looper);
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public static class HandlerApi28 {
        @NonNull
        public static Handler create(@NonNull Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
