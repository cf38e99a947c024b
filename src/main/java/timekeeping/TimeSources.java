package timekeeping;

import org.jetbrains.annotations.NotNull;

/** The time-source types of this package. Durations and readings are plain long counts. */
public final class TimeSources {
    private TimeSources() {
    }

    /** A source of time marks. */
    public interface TimeSource {
        @NotNull
        TimeMark markNow();
    }

    public static final class LongTimeSources {
        private LongTimeSources() {
        }

        /** Between the monotonic source's nanosecond readings and its marks. */
        public static final class Conversions {
            private Conversions() {
            }

            @NotNull
            public static TimeMarkValue markOf(long reading) {
                return new TimeMarkValue(reading);
            }

            public static long readingOf(long nanos) {
                return nanos;
            }
        }
    }
}
