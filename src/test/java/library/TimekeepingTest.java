/*
 * Checks time marks on a test time source whose reading moves only when advanced, so elapsed
 * values are exact nanosecond counts. The monotonic source is checked only for non-negative
 * elapsed time.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import timekeeping.MonotonicTimeSource;
import timekeeping.TestTimeSource;
import timekeeping.TimeMark;

/** Time marks on the test time source, in nanoseconds. */
public class TimekeepingTest {

    @Test
    public void markMeasuresHowFarTheSourceAdvanced() {
        TestTimeSource source = new TestTimeSource();
        TimeMark mark = source.markNow();

        source.advance(5_000_000L);

        assertEquals(5_000_000L, mark.elapsedNowNanos());
        // plus moves the mark later, so 5,000,000 minus 2,000,000 leaves 3,000,000; minus moves it
        // earlier, giving 7,000,000.
        assertEquals(3_000_000L, mark.plus(2_000_000L).elapsedNowNanos());
        assertEquals(7_000_000L, mark.minus(2_000_000L).elapsedNowNanos());
        // A mark 9,000,000 after the start is still 4,000,000 ahead of the reading, so it has not
        // passed.
        assertFalse(TimeMark.TimeMarkDefaults.hasPassedNow(mark.plus(9_000_000L)));
        assertTrue(TimeMark.TimeMarkDefaults.hasPassedNow(mark.plus(2_000_000L)));
    }

    @Test
    public void negativeAdvanceMovesTheClockBack() {
        TestTimeSource source = new TestTimeSource();
        TimeMark mark = source.markNow();

        source.advance(-4L);

        assertEquals(-4L, mark.elapsedNowNanos());
        // After moving back, elapsed is negative and the mark counts as not yet passed.
        assertTrue(TimeMark.TimeMarkDefaults.hasNotPassedNow(mark));
    }

    @Test
    public void advancingPastTheLongRangeFailsAndLeavesTheReading() {
        TestTimeSource source = new TestTimeSource();
        source.advance(Long.MAX_VALUE);

        // Going past Long.MAX_VALUE must throw instead of wrapping to a negative reading, and the
        // reading stays where it was.
        assertThrows(IllegalStateException.class, () -> source.advance(1L));
        assertEquals(Long.MAX_VALUE, source.reading);
    }

    @Test
    public void monotonicMarksDoNotRunBackwards() {
        TimeMark mark = MonotonicTimeSource.instance.markNow();

        assertTrue(mark.elapsedNowNanos() >= 0L);
    }
}
