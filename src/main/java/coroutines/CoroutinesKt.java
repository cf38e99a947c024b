/*
 * Starts Kotlin coroutines through their dispatcher and routes any startup failure to a
 * continuation. Each start method builds the coroutine from a block with
 * createCoroutineUnintercepted where one is given, intercepts it so it runs on its context's
 * dispatcher, and resumes it with Unit through resumeCancellableWith. If any step throws,
 * resumeWithException completes a continuation with that failure and rethrows it unchecked, so
 * both the coroutine side and the direct caller see the exception.
 */
package coroutines;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Result;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutinesKt {
    // Resumes the continuation with the failure, then rethrows it
    public static final void resumeWithException(Continuation<?> continuation, Throwable exception) {
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(ResultKt.createFailure(exception));
        // sneakyThrow throws by itself, so this throw statement is never reached; it only marks
        // that the method ends here.
        throw sneakyThrow(exception);
    }

    /**
     * Any throwable from block completes the continuation as a failure and is then rethrown to
     * the caller.
     */
    public static final void invokeOrResume(Continuation<?> continuation, Function0<Unit> block) {
        try {
            block.invoke();
        } catch (Throwable exception) {
            resumeWithException(continuation, exception);
        }
    }

    /**
     * Starts an already built continuation instead of a block; a failure is reported to
     * exceptionReporter, not to the continuation being started.
     */
    public static final void startCoroutine(@NotNull Continuation<? super Unit> continuation, @NotNull Continuation<?> exceptionReporter) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            // Unit is the resume value and null the cancellation handler, so cancelling this start
            // runs no callback.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable exception) {
            resumeWithException(exceptionReporter, exception);
        }
    }

    @InternalCoroutinesApi
    public static final <T> void startCoroutineCancellable(@NotNull Function1<? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, continuation));
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable exception) {
            resumeWithException(continuation, exception);
        }
    }

    /**
     * Applies defaults for startCoroutineWithReceiver: when the 4 bit of mask is set,
     * onCancellation was not supplied and becomes null before delegating.
     */
    public static void startCoroutineWithReceiver$default(Function2 block, Object receiver, Continuation continuation, Function1 onCancellation, int mask, Object marker) {
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineWithReceiver(block, receiver, continuation, onCancellation);
    }

    /**
     * Same as startCoroutineCancellable, but the block also receives receiver, and onCancellation
     * is handed to resumeCancellableWith.
     */
    public static final <R, T> void startCoroutineWithReceiver(@NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, @NotNull Continuation<? super T> continuation, @Nullable Function1<? super Throwable, Unit> onCancellation) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, continuation));
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable exception) {
            resumeWithException(continuation, exception);
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
