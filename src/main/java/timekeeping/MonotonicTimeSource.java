/*
 * Supplies elapsed-nanosecond readings measured from startNanos, which is captured from
 * System.nanoTime() once, when the class is initialized. The single instance shares that origin.
 * markNow and elapsedNow wrap the current elapsed value, while plus, minus and elapsedSince do
 * mark arithmetic through DurationMath in nanoseconds.
 */
package timekeeping;

import kotlin.SinceKotlin;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.3")
public final class MonotonicTimeSource implements TimeSources.TimeSource {
    @NotNull
    public static final MonotonicTimeSource instance = new MonotonicTimeSource();
    public static final long startNanos = System.nanoTime();

    /**
     * Taking the difference of two nanoTime values, rather than using a raw reading, keeps the
     * result correct even if nanoTime itself wraps around.
     */
    private final long elapsedNanos() {
        return System.nanoTime() - startNanos;
    }

    @Override
    public TimeMarkValue markNow() {
        return TimeSources.LongTimeSources.Conversions.markOf(this.elapsedNow());
    }

    public final long plus(long timeMark, long duration) {
        return TimeSources.LongTimeSources.Conversions.readingOf(DurationMath.offset(timeMark, DurationUnit.NANOSECONDS, duration));
    }

    public final long minus(long timeMark, long other) {
        return DurationMath.subtract(timeMark, other, DurationUnit.NANOSECONDS);
    }

    public final long elapsedSince(long timeMark) {
        return DurationMath.difference(this.elapsedNanos(), timeMark, DurationUnit.NANOSECONDS);
    }

    public long elapsedNow() {
        return TimeSources.LongTimeSources.Conversions.readingOf(this.elapsedNanos());
    }

    @Override
    @NotNull
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
