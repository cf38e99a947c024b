/*
 * Declares a point in time that can be shifted by a duration and asked how much time has passed
 * since it. TimeMarkDefaults adds static helpers built on plus and elapsedNowNanos.
 */
package timekeeping;

import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.time.ExperimentalTime;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.9")
@WasExperimental(markerClass = ExperimentalTime.class)
public interface TimeMark {

    final class TimeMarkDefaults {
        /**
         * A mark exactly at now, with zero elapsed, counts as passed, because only a negative
         * elapsed value places it in the future.
         */
        public static boolean hasPassedNow(@NotNull TimeMark timeMark) {
            return !DurationValues.isNegativeTicks(timeMark.elapsedNowNanos());
        }

        public static boolean hasNotPassedNow(@NotNull TimeMark timeMark) {
            return DurationValues.isNegativeTicks(timeMark.elapsedNowNanos());
        }

        @NotNull
        public static TimeMark minusDuration(@NotNull TimeMark timeMark, long duration) {
            return timeMark.plus(DurationValues.negateTicks(duration));
        }

        @NotNull
        public static TimeMark plusDuration(@NotNull TimeMark timeMark, long duration) {
            return new DurationOffsetMark(timeMark, duration, null);
        }
    }

    @NotNull
    TimeMark plus(long duration);

    @NotNull
    TimeMark minus(long duration);

    boolean isInfinite();

    long elapsedNowNanos();

    boolean isFinite();
}
