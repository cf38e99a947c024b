/*
 * Runs a coroutine whose outcome is copied into a CompletableFuture: a normal finish completes the
 * future with the value, and cancellation or failure completes it exceptionally. In the other
 * direction, apply (as a BiFunction) forwards to handle, which cancels the coroutine whatever
 * value or error it receives.
 */
package welsator;

import kotlin.Unit;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public final class CompletableFutureContinuation<T> extends AbstractCoroutine<T> implements BiFunction {
    @NotNull
    public final CompletableFuture<T> future;

    public CompletableFutureContinuation(@NotNull CoroutineContext parent, @NotNull CompletableFuture<T> future) {
        // The two true flags attach this job to the parent context's job and start it already
        // active.
        super(parent, true, true);
        this.future = future;
    }

    @Override
    public void onCancelled(@NotNull Throwable cause, boolean handled) {
        // completeExceptionally returns false when the future is already done. If the job
        // hierarchy did not handle the cause either, it goes to the context's exception handler so
        // it is not lost.
        if (!future.completeExceptionally(cause) && !handled) {
            CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), cause);
        }
    }

    @Override
    public void onCompleted(T value) {
        future.complete(value);
    }

    // Invoked once the future finishes; cancels this coroutine.
    public void handle(@Nullable T value, @Nullable Throwable throwable) {
        cancel((CancellationException) null);
    }

    @Override
    public Object apply(Object value, Object throwable) {
        // The raw BiFunction receives plain Objects, so both arguments are cast unchecked before
        // delegating, and Unit.INSTANCE is returned because there is no result.
        handle((T) value, (Throwable) throwable);
        return Unit.INSTANCE;
    }
}
