/*
 * Resumes a suspended Kotlin continuation with the outcome of a future, acting as a BiFunction
 * whose apply receives the result and the error.
 */
package welsator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.concurrent.CompletionException;
import java.util.function.BiFunction;

import kotlin.Result;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

public final class FutureResumer<T> implements BiFunction {
    @JvmField
    @Nullable
    public volatile Continuation<? super T> cont;

    public FutureResumer(@Nullable Continuation<? super T> cont) {
        this.cont = cont;
    }

    public void resumeWithResult(@Nullable T result, @Nullable Throwable error) {
        Continuation<? super T> continuation = cont;
        if (continuation == null) return;
        if (error == null) {
            // Kotlin's Result is an inline class whose success form on the JVM is the bare value,
            // so the result is passed as is.
            continuation.resumeWith(result);
        } else {
            // A future that fails in a dependent stage wraps its error in a CompletionException,
            // so the cause is unwrapped: CompletionException(IOException) resumes with the
            // IOException, while a CompletionException with a null cause is passed on itself.
            CompletionException completionException = error instanceof CompletionException ? (CompletionException) error : null;
            Throwable cause = completionException != null ? completionException.getCause() : null;
            if (cause == null) cause = error;
            continuation.resumeWith(ResultKt.createFailure(cause));
        }
    }

    @Override
    public Object apply(Object result, Object error) {
        resumeWithResult((T) result, (Throwable) error);
        return Unit.INSTANCE;
    }
}
