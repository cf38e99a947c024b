/*
 * Drives the network speed indicator under Robolectric with fake traffic counters and a controlled
 * main looper. The first test starts the service directly and checks its foreground notification
 * and computed speeds after one tick. The second hosts the settings fragment in a bare activity,
 * then writes preferences and checks that the service is started, restarted with the new unit, and
 * stopped.
 */
package indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

import patrolling.gandhidham.eps.settings.IndicatorService;

/** The network speed indicator: its service, its notification and its settings. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorTest {

    @Test
    public void startedServiceShowsTheMeasuredSpeedInItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // ShadowTrafficStats fixes the counters the service reads, so the baseline is 1,000,000
        // bytes received and 0 sent.
        ShadowTrafficStats.setTotalRxBytes(1_000_000);
        ShadowTrafficStats.setTotalTxBytes(0);
        IndicatorService service = Robolectric.buildService(IndicatorService.class,
                IndicatorServiceControl.buildServiceIntent(app)).create().startCommand(0, 1).get();

        // Idling first lets the service take its baseline sample before the counters move, and
        // lastTime is read after it as the start of the measured interval.
        shadowOf(Looper.getMainLooper()).idle();
        long before = service.lastTime;
        ShadowTrafficStats.setTotalRxBytes(1_020_000);
        ShadowTrafficStats.setTotalTxBytes(5_000);
        // Advancing one second runs the next tick, which sees 20,000 more bytes received plus
        // 5,000 sent, 25,000 in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(IndicatorNotification.CHANNEL_ID, notification.getChannelId());
        // The tick's 25,000 bytes per the wall-clock milliseconds it measured.
        long elapsed = service.lastTime - before;
        // Math.max keeps a zero interval from dividing by zero; with 1000 ms elapsed, for example,
        // the expected values are 25,000 total and 20,000 down.
        assertEquals(25_000L * 1000 / Math.max(elapsed, 1), service.notifier.totalSpeed);
        assertEquals(20_000L * 1000 / Math.max(elapsed, 1), service.notifier.downSpeed);
    }

    @Test
    public void settingsStartStopAndRestartTheService() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndicatorSettingsFragment fragment = new IndicatorSettingsFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(IndicatorService.class.getName(), started.getComponent().getClassName());

        // Changing the unit preference must start the service again, with the unit carried as an
        // intent extra.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("indicatorSpeedUnit", "bps").commit();
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals("bps", restarted.getStringExtra("indicatorSpeedUnit"));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("indicatorEnabled", false).commit();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(IndicatorService.class.getName(), stopped.getComponent().getClassName());
        // The default of true makes a missing key fail, so this proves disabling wrote
        // indicatorStarted as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("indicatorStarted", true));
    }
}
