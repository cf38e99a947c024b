package timekeeping;

import kotlin.time.DurationUnit;

/** The short names of duration units, as the time sources' messages print them. */
public final class DurationFormat {
    private DurationFormat() {
    }

    public static String unitName(DurationUnit unit) {
        switch (unit) {
            case NANOSECONDS:
                return "ns";
            case MICROSECONDS:
                return "us";
            case MILLISECONDS:
                return "ms";
            case SECONDS:
                return "s";
            case MINUTES:
                return "m";
            case HOURS:
                return "h";
            default:
                return "d";
        }
    }
}
