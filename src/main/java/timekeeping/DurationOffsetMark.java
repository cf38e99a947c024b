/*
 * Shifts a wrapped mark by a fixed nanosecond adjustment: elapsed time subtracts it, and plus and
 * minus build a new wrapper over the same base mark with a changed adjustment, so offsets
 * accumulate instead of nesting.
 */
package timekeeping;

import org.jetbrains.annotations.NotNull;

/** A mark moved by a duration from another mark; the marker argument is not read. */
public final class DurationOffsetMark implements TimeMark {
    private final TimeMark mark;
    private final long adjustment;

    public DurationOffsetMark(TimeMark mark, long adjustment, Object marker) {
        this.mark = mark;
        this.adjustment = adjustment;
    }

    @NotNull
    @Override
    public TimeMark plus(long duration) {
        // Computes adjustment plus duration as adjustment minus the negated duration, saturating;
        // adjustment 5 with plus(3) gives 8, and elapsed time then reads 8 ns less.
        return new DurationOffsetMark(mark, DurationValues.subtractTicks(adjustment, DurationValues.negateTicks(duration)), null);
    }

    @NotNull
    @Override
    public TimeMark minus(long duration) {
        return plus(DurationValues.negateTicks(duration));
    }

    @Override
    public boolean isInfinite() {
        return mark.isInfinite();
    }

    @Override
    public long elapsedNowNanos() {
        return DurationValues.subtractTicks(mark.elapsedNowNanos(), adjustment);
    }

    @Override
    public boolean isFinite() {
        return !isInfinite();
    }
}
