package e.cop.master;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Makes the default time zone one where it is now 15:xx, on the same day as in UTC. */
public final class Afternoon {

    /** Returns the zone it replaced, for the test to put back. */
    public static TimeZone set() {
        TimeZone before = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((15 - utcHour) * 3600000, "Afternoon"));
        return before;
    }
}
