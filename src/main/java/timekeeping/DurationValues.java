package timekeeping;

import java.util.concurrent.TimeUnit;

import kotlin.time.DurationUnit;

/**
 * Durations as a long count of nanoseconds; Long.MAX_VALUE and Long.MIN_VALUE stand for the
 * infinite ones, so conversions saturate there.
 */
public final class DurationValues {
    private DurationValues() {
    }

    public static boolean isNegativeTicks(long duration) {
        return duration < 0L;
    }

    public static long negateTicks(long duration) {
        return duration == Long.MIN_VALUE ? Long.MAX_VALUE : -duration;
    }

    /** The duration in whole ticks of the unit, saturated at the long range. */
    public static long diffTicks(long duration, DurationUnit unit) {
        return toTimeUnit(unit).convert(duration, TimeUnit.NANOSECONDS);
    }

    public static long divideTicks(long duration, int divisor) {
        return duration / divisor;
    }

    public static long subtractTicks(long duration, long other) {
        long result = duration - other;
        // Signed overflow: the operands' signs differ and the result lost the first one's.
        if (((duration ^ other) & (duration ^ result)) < 0L) {
            return duration < 0L ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        return result;
    }

    public static String toDebugString(long duration) {
        return duration + DurationFormat.unitName(DurationUnit.NANOSECONDS);
    }

    static TimeUnit toTimeUnit(DurationUnit unit) {
        return TimeUnit.valueOf(unit.name());
    }
}
