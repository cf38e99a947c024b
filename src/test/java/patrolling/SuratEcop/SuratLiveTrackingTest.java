/*
 * Tests the vehicle tracking screens against a GPS feed the test server serves. trackingButton
 * logs in, waits until the dashboard has stored whether tracking is allowed, opens the night menu
 * and presses its tracking button. TrackingActivity puts one marker per vehicle at its latest
 * position, and a marker's dialog opens MapShowActivity, which plays that vehicle's route for the
 * chosen day. The tests also cover a day with no positions, the date picker's limits, a SUPERUSER
 * denied tracking, and feed credentials the server rejects.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import e.cop.master.R;
import maps.ShadowSupportMapFragment;
import maps.ShadowSupportMapFragment.StandInMap;
import patrolling.SuratEcop.LiveTracking.activity.MapShowActivity;

/** The live map of the patrol vehicles from the GPS feed and a vehicle's route playback; the map draws nothing. */
@RunWith(RobolectricTestRunner.class)
public class SuratLiveTrackingTest extends SuratScreensBase {

    /**
     * Formatted with Locale.ROOT so the digits stay ASCII; positions stamped with it fall on
     * today, the day playback loads first.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());

    /** The night dashboard's tracking button pressed, once the banner has told whether tracking is allowed. */
    static SE_Night_Patrolling_Dashboard trackingButton(String uid, String type, String role, String allowed) throws Exception {
        // The wait compares with the expected value of IsTrackingEnableStatus, so the press
        // happens only after the dashboard has stored it.
        loggedIn(uid, type, "ECop", role);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        waitFor(() -> allowed.equals(prefs("UserData").getString("IsTrackingEnableStatus", "")));
        dashboard.findViewById(R.id.ivStart).performClick();
        SE_Night_Patrolling_Dashboard night = follow(dashboard, SE_Night_Patrolling_Dashboard.class);
        night.findViewById(R.id.btn_ViewLHS_Tracking).performClick();
        return night;
    }

    static TrackingActivity tracking() throws Exception {
        SE_Night_Patrolling_Dashboard night = trackingButton("101", "USER", "PSI", "true");
        return follow(night, TrackingActivity.class);
    }

    static java.util.Map<String, String> position(String vehicle, String time, String latitude, String longitude) {
        return row("vehicleName", vehicle, "latitude", latitude, "langitude", longitude, "angle", "45", "gps", "A",
                "ignition", "ON", "DeviceDate", TODAY + " " + time, "speed", "20");
    }

    @Test
    public void vehicleOnTheLiveMapOpensTodaysRoutePlayback() throws Exception {
        // These are two positions of one vehicle a minute apart; its marker should sit at the
        // later one, 21.185.
        server.store().insert("surat.gpspoints", position("GJ05GV1001", "00:01:00", "21.180", "72.840"));
        server.store().insert("surat.gpspoints", position("GJ05GV1001", "00:02:00", "21.185", "72.845"));
        TrackingActivity tracking = tracking();
        StandInMap map = ShadowSupportMapFragment.of(tracking);
        // Two markers, one per vehicle in the feed, not one per position.
        waitFor(() -> map.markers.size() == 2);   // each vehicle at its latest position
        assertEquals(21.185, map.markers.get(0).getPosition().latitude, 1e-9);
        assertEquals("[GJ05GV1001, GJ05GV1002]", tracking.vehicleNames.toString());

        // tap returns true when marker 0 is handled; its dialog names the vehicle, and its
        // location row opens playback for it.
        assertTrue(map.tap(0));
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.tv_marker_area_name);
        assertEquals("GJ05GV1001", name.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_marker_location).performClick();
        MapShowActivity playback = follow(tracking, MapShowActivity.class);
        StandInMap route = ShadowSupportMapFragment.of(playback);
        try {
            waitFor(() -> !route.lines.isEmpty());
            // The route line joins both of today's positions, the first marker is titled "Start
            // Point", and the second marker sits at the last point.
            assertEquals(2, route.lines.get(0).getPoints().size());
            assertEquals("Start Point", route.markers.get(0).getTitle());
            assertEquals(21.185, route.markers.get(1).getPosition().latitude, 1e-9);
        } finally {
            // Playback is stopped in finally so it does not keep running after a failed assertion.
            playback.stopPlayback();
        }
    }

    @Test
    public void dayWithoutPositionsPlaysNothingAndOnlyYesterdayToNowCanBePicked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // GJ05GV1002 has no positions today, so playback shows the "No Data Found" toast and draws
        // no line.
        MapShowActivity playback = startWith(MapShowActivity.class, "DeviceName", "GJ05GV1002");
        StandInMap route = ShadowSupportMapFragment.of(playback);
        waitFor(() -> "No Data Found".equals(toast()));
        assertTrue(route.lines.isEmpty());

        playback.findViewById(R.id.startDateLayout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        long now = System.currentTimeMillis();
        // The earliest pickable date is now minus 24 * 3600_000 = 86,400,000 ms and the latest is
        // now, each within a one-minute tolerance for the time the test takes.
        assertEquals(now - 24 * 3600_000L, picker.getDatePicker().getMinDate(), 60_000.0);
        assertEquals(now, picker.getDatePicker().getMaxDate(), 60_000.0);
    }

    @Test
    public void superUserWithoutTrackingIsToldSoAndGetsNoMap() throws Exception {
        // With tracking not allowed, a SUPERUSER gets the duty message dialog and no screen
        // starts.
        SE_Night_Patrolling_Dashboard night = trackingButton("102", "SUPERUSER", "ACP", "false");
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.TextMsg);
        assertEquals(night.getString(R.string.duty_dialog_message), message.getText().toString());
        assertNull(shadowOf(night).getNextStartedActivity());
    }

    @Test
    public void wrongCredentialsOfTheFeedAreTold() throws Exception {
        // Removing the feed's account row makes the feed login fail, so the screen shows the
        // server's message and places no markers.
        server.store().delete("surat.gpsaccounts", "User", "YOUR_USERNAME");
        TrackingActivity tracking = tracking();
        StandInMap map = ShadowSupportMapFragment.of(tracking);
        waitFor(() -> "Username or Password is incorrect.".equals(toast()));
        assertTrue(map.markers.isEmpty());
    }
}
