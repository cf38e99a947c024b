/*
 * Provides a manually driven time source in nanoseconds. read returns the public reading field,
 * and advance adds a duration to it, throwing IllegalStateException rather than letting the long
 * wrap.
 */
package timekeeping;

import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.time.DurationUnit;
import kotlin.time.ExperimentalTime;

@SinceKotlin(version = "1.9")
@WasExperimental(markerClass = ExperimentalTime.class)
public final class TestTimeSource extends AbstractLongTimeSource {
    public long reading;

    public TestTimeSource() {
        super(DurationUnit.NANOSECONDS);
        // Runs after the superclass constructor has fixed the unit to nanoseconds, so the reading
        // begins at whatever reset sets.
        this.reset();
    }

    @Override
    public long read() {
        return this.reading;
    }

    /**
     * Always throws, so code after a call to it is never reached.
     */
    public final void reportOverflow(long duration) {
        throw new IllegalStateException(("TestTimeSource will overflow if its reading " + this.reading + DurationFormat.unitName(this.unit()) + " is advanced by " + DurationValues.toDebugString(duration) + "."));
    }

    public final void advance(long duration) {
        long durationInTicks;
        durationInTicks = DurationValues.diffTicks(duration, this.unit());
        // Tick count saturated at Long.MAX_VALUE or Long.MIN_VALUE: advance by two halves instead.
        if ((durationInTicks - 1L | 1L) == 9223372036854775807L) {
            long half;
            long remainder;
            // Splitting the duration in two can bring each part back within tick range. If even
            // the half saturates, the step cannot fit and is rejected.
            half = DurationValues.divideTicks(duration, 2);
            if ((DurationValues.diffTicks(half, this.unit()) - 1L | 1L) == 9223372036854775807L) {
                this.reportOverflow(duration);
            } else {
                // Saving the reading lets a failure in the second half undo the first, so a
                // rejected advance leaves the reading unchanged.
                long prevReading = this.reading;
                try {
                    this.advance(half);
                    remainder = DurationValues.subtractTicks(duration, half);
                    this.advance(remainder);
                } catch (IllegalStateException e) {
                    this.reading = prevReading;
                    throw e;
                }
            }
        } else {
            long prevReading = this.reading;
            long newReading = prevReading + durationInTicks;
            // Signed overflow: both operands share a sign that the sum lost.
            if ((durationInTicks ^ prevReading) >= 0L && (prevReading ^ newReading) < 0L) {
                this.reportOverflow(duration);
            }

            // Example: with a reading of Long.MAX_VALUE - 5 and a 10-tick step, the sum wraps
            // negative, the check above throws, and this assignment is never reached.
            this.reading = newReading;
        }
    }
}
