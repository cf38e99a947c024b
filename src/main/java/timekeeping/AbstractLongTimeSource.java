package timekeeping;

import kotlin.time.DurationUnit;

import org.jetbrains.annotations.NotNull;

/** A time source read as a long count of ticks of one unit, from the reading at its last reset. */
public abstract class AbstractLongTimeSource implements TimeSources.TimeSource {
    private final DurationUnit unit;
    private long zero;

    protected AbstractLongTimeSource(DurationUnit unit) {
        this.unit = unit;
    }

    protected abstract long read();

    public final DurationUnit unit() {
        return unit;
    }

    /** Takes the current reading as the origin of the marks made after it. */
    public final void reset() {
        zero = read();
    }

    @NotNull
    @Override
    public TimeMark markNow() {
        return new TickMark(read() - zero);
    }

    private final class TickMark implements TimeMark {
        private final long origin = zero;
        private final long startedAt;

        TickMark(long startedAt) {
            this.startedAt = startedAt;
        }

        @NotNull
        @Override
        public TimeMark plus(long duration) {
            return TimeMark.TimeMarkDefaults.plusDuration(this, duration);
        }

        @NotNull
        @Override
        public TimeMark minus(long duration) {
            return TimeMark.TimeMarkDefaults.minusDuration(this, duration);
        }

        @Override
        public boolean isInfinite() {
            return false;
        }

        @Override
        public long elapsedNowNanos() {
            return DurationMath.difference(read() - origin, startedAt, unit);
        }

        @Override
        public boolean isFinite() {
            return true;
        }
    }
}
