/*
 * Turns byte counts over an interval into per-second rates and keeps formatted value and unit
 * strings for the total, download and upload rates. update computes the rates, and refreshTexts
 * then reformats the three SpeedText objects in place, so callers holding those objects see the
 * new text. textFor maps a key to one of them. Formatting reads the outer context and
 * bitsPerSecond, so the unit mode set by setBitsPerSecond takes effect from the next refresh.
 */
package indicator;

import android.content.Context;

import java.util.Locale;

import patrolling.gandhidham.eps.R;

public final class SpeedIndicatorState {
    public Context context;

    /**
     * Rates in bytes per second, recomputed by each update call.
     */
    public long totalSpeed = 0;
    public long downSpeed = 0;
    public long upSpeed = 0;

    public SpeedText totalText = new SpeedText();
    public SpeedText downText = new SpeedText();
    public SpeedText upText = new SpeedText();

    public boolean bitsPerSecond = false;

    public SpeedIndicatorState(Context context) {
        this.context = context;
        refreshTexts();
    }

    /**
     * Each rate is bytes times 1000 divided by milliseconds, using integer division. For example,
     * 5000 bytes received in 500 ms gives a downSpeed of 10000. A zero or negative interval sets
     * all three rates to 0 instead of dividing.
     */
    public void update(long elapsedMillis, long receivedBytes, long sentBytes) {
        long totalBytes = receivedBytes + sentBytes;

        if (elapsedMillis > 0) {
            totalSpeed = (totalBytes * 1000) / elapsedMillis;
            downSpeed = (receivedBytes * 1000) / elapsedMillis;
            upSpeed = (sentBytes * 1000) / elapsedMillis;
        } else {
            totalSpeed = 0;
            downSpeed = 0;
            upSpeed = 0;
        }

        refreshTexts();
    }

    /**
     * An unrecognised key returns totalText. A null key throws NullPointerException from the
     * String switch.
     */
    public SpeedText textFor(String key) {
        switch (key) {
            case "down":
                return downText;
            case "up":
                return upText;
            case "total":
            default:
                return totalText;
        }
    }

    /**
     * Only stores the flag. The texts change at the next refreshTexts, which update calls.
     */
    public void setBitsPerSecond(boolean bitsPerSecond) {
        this.bitsPerSecond = bitsPerSecond;
    }

    public final void refreshTexts() {
        SpeedText.updateSpeed(totalText, totalSpeed);
        SpeedText.updateSpeed(downText, downSpeed);
        SpeedText.updateSpeed(upText, upSpeed);
    }

    /**
     * An inner class, so formatSpeed can read the outer context and bitsPerSecond. valueText and
     * unitText stay null until a format runs with a non-null context.
     */
    public class SpeedText {
        public String valueText;
        public String unitText;

        public static void updateSpeed(SpeedText speedText, long speed) {
            speedText.formatSpeed(speed);
        }

        /**
         * When bitsPerSecond is set, the speed is multiplied by 8 to give bits, and units are decimal. For
         * example, 999999 shows 999, 2500000 shows 2.5, 45600000 shows 45, and 100000000 or more
         * shows speed_max.
         */
        public final void formatSpeed(long speed) {
            if (context == null) {
                return;
            }

            if (bitsPerSecond) {
                speed *= 8;
            }

            // Below one million, the value is whole thousands by integer division. For example,
            // 1234 bytes per second shows 1 with the kilobyte unit.
            if (speed < 1000000L) { // less than 1 MB
                unitText = context.getString(bitsPerSecond ? R.string.unit_kilobit : R.string.unit_kilobyte);
                valueText = String.valueOf(speed / 1000L);
            } else if (speed >= 1000000L) { // 1 MB or more
                unitText = context.getString(bitsPerSecond ? R.string.unit_megabit : R.string.unit_megabyte);

                if (speed < 10000000L) { // less than 10 MB
                    // Rounded to one decimal place. For example, 3400000 bytes per second shows
                    // 3.4 with the megabyte unit.
                    valueText = String.format(Locale.ENGLISH, "%.1f", (speed / 1000000.0));
                } else if (speed < 100000000L) { // less than 100 MB, and at least 10 MB
                    valueText = String.valueOf(speed / 1000000L);
                } else { // more than or equal to 100 MB
                    valueText = context.getString(R.string.speed_max);
                }
            } else {
                valueText = context.getString(R.string.speed_min);
                unitText = context.getString(R.string.speed_min);
            }
        }
    }
}
