/*
 * Adapts java.time.Duration values to kotlinx.coroutines and Flow calls that take milliseconds as
 * a long. Every helper first converts through toClampedMillis and then delegates to one library
 * call: debounce, sample, delay, select onTimeout, withTimeout or withTimeoutOrNull. The clamp
 * means any Duration can be passed without toMillis throwing ArithmeticException on overflow.
 */
package app.handlepath.flow;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.FlowPreview;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.selects.OnTimeoutKt;
import kotlinx.coroutines.selects.SelectBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DurationKt {
  // Converts to milliseconds: non-positive gives 0, up to one millisecond gives 1,
  // and anything past Long.MAX_VALUE milliseconds is capped at Long.MAX_VALUE.
  public static final long toClampedMillis(Duration duration) {
    if (duration.compareTo(Duration.ZERO) <= 0) {
      return 0L;
    } else if (duration.compareTo(ChronoUnit.MILLIS.getDuration()) <= 0) {
      return 1L;
    } else if (duration.getSeconds() >= 9223372036854775L
        && (duration.getSeconds() != 9223372036854775L || duration.getNano() >= 807000000)) {
      return Long.MAX_VALUE;
    } else {
      return duration.toMillis();
    }
  }

  @FlowPreview
  @NotNull
  public static final <T> Flow<T> debounceFlow(@NotNull Flow<? extends T> flow, @NotNull Duration timeout) {
    // A non-positive Duration clamps to 0, and debounce with 0 emits every value without delay.
    return FlowKt.debounce(flow, toClampedMillis(timeout));
  }

  @Nullable
  public static final Object delayFor(@NotNull Duration duration, @NotNull Continuation<? super Unit> completion) {
    Object result = DelayKt.delay(toClampedMillis(duration), completion);
    // When delay suspends it returns the COROUTINE_SUSPENDED marker, which is passed up so the
    // caller suspends too; any other result means the delay ended at once, so Unit is returned.
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }

  public static final <R> void collectWithTimeout(@NotNull SelectBuilder<? super R> builder, @NotNull Duration timeout, @NotNull Function1<? super Continuation<? super R>, ? extends Object> block) {
    // Registers a select clause that runs block if no other clause is chosen within the clamped
    // time.
    OnTimeoutKt.onTimeout(builder, toClampedMillis(timeout), block);
  }

  @FlowPreview
  @NotNull
  public static final <T> Flow<T> sampleFlow(@NotNull Flow<? extends T> flow, @NotNull Duration timeout) {
    // sample requires a positive period, so a non-positive Duration, clamped to 0, makes it throw
    // IllegalArgumentException.
    return FlowKt.sample(flow, toClampedMillis(timeout));
  }

  @Nullable
  public static final <T> Object runWithTimeout(@NotNull Duration duration, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> completion) {
    // withTimeout throws TimeoutCancellationException when the time runs out; a zero from a
    // non-positive Duration times out at once.
    return TimeoutKt.withTimeout(toClampedMillis(duration), block, completion);
  }

  @Nullable
  public static final <T> Object runWithTimeoutOrNull(@NotNull Duration duration, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> completion) {
    // Same as runWithTimeout, except the result is null instead of an exception when the time runs
    // out.
    return TimeoutKt.withTimeoutOrNull(toClampedMillis(duration), block, completion);
  }
}
