package timekeeping;

import java.util.concurrent.TimeUnit;

import kotlin.time.DurationUnit;

/** Arithmetic between readings (ticks of a unit) and durations (nanoseconds), saturating. */
public final class DurationMath {
    private DurationMath() {
    }

    /** The reading moved by the duration. */
    public static long offset(long reading, DurationUnit unit, long duration) {
        return saturatingAdd(reading, DurationValues.diffTicks(duration, unit));
    }

    /** The duration from reading other to reading value. */
    public static long subtract(long value, long other, DurationUnit unit) {
        return toNanos(DurationValues.subtractTicks(value, other), unit);
    }

    /** The duration from the origin reading to the reading now. */
    public static long difference(long now, long origin, DurationUnit unit) {
        return subtract(now, origin, unit);
    }

    private static long toNanos(long ticks, DurationUnit unit) {
        return TimeUnit.NANOSECONDS.convert(ticks, DurationValues.toTimeUnit(unit));
    }

    private static long saturatingAdd(long a, long b) {
        long sum = a + b;
        if (((a ^ sum) & (b ^ sum)) < 0L) {
            return a < 0L ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        return sum;
    }
}
