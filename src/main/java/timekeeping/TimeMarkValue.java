/*
 * Stores one nanosecond reading and defers arithmetic to MonotonicTimeSource's shared instance:
 * plus asks it for a moved reading, and elapsed time asks it for the span since the reading.
 */
package timekeeping;

import org.jetbrains.annotations.NotNull;

/** A mark of MonotonicTimeSource: its nanosecond reading when taken. */
public final class TimeMarkValue implements TimeMark {
    public final long reading;

    public TimeMarkValue(long reading) {
        this.reading = reading;
    }

    @NotNull
    @Override
    public TimeMark plus(long duration) {
        return new TimeMarkValue(MonotonicTimeSource.instance.plus(reading, duration));
    }

    @NotNull
    @Override
    public TimeMark minus(long duration) {
        // Minus is plus of the negated duration; negateTicks maps Long.MIN_VALUE to
        // Long.MAX_VALUE, so negating never overflows.
        return plus(DurationValues.negateTicks(duration));
    }

    @Override
    public boolean isInfinite() {
        return false;
    }

    @Override
    public long elapsedNowNanos() {
        return MonotonicTimeSource.instance.elapsedSince(reading);
    }

    @Override
    public boolean isFinite() {
        return true;
    }
}
