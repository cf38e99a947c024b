package sequence;

import kotlin.Unit;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;

import kotlin.SinceKotlin;
import kotlin.coroutines.RestrictsSuspension;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * RestrictsSuspension means code inside this scope can suspend only through this scope's own
 * members.
 */
@SinceKotlin(version = "1.3")
@RestrictsSuspension
public abstract class SequenceScope<T> {
    /**
     * Yields a single value.
     */
    @Nullable
    public abstract Object yieldValue(T value, @NotNull Continuation<? super Unit> continuation);

    /**
     * Yields every value of the given iterator.
     */
    @Nullable
    public abstract Object yieldAllIterator(@NotNull Iterator<? extends T> from, @NotNull Continuation<? super Unit> continuation);

    /**
     * Yields every value of the given iterable; an empty collection returns Unit right away.
     * Returns COROUTINE_SUSPENDED if yielding suspended, Unit otherwise.
     */
    @Nullable
    public final Object yieldAllIterable(@NotNull Iterable<? extends T> from, @NotNull Continuation<? super Unit> continuation) {
        // Only a Collection known to be empty skips the iterator and the yieldAllIterator call. An
        // empty Iterable of another kind still goes through it.
        if (from instanceof Collection && ((Collection) from).isEmpty()) return Unit.INSTANCE;
        Object result = yieldAllIterator(from.iterator(), continuation);
        // COROUTINE_SUSPENDED must be passed back so that the caller suspends too. Any other
        // result becomes Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Yields every value of the given sequence through {@link #yieldAllIterator}.
     * Returns COROUTINE_SUSPENDED if yielding suspended, Unit otherwise.
     */
    @Nullable
    public final Object yieldAllSequence(@NotNull Sequence<? extends T> from, @NotNull Continuation<? super Unit> continuation) {
        // There is no empty shortcut here. A sequence always gets an iterator and a
        // yieldAllIterator call.
        Object result = yieldAllIterator(from.iterator(), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
