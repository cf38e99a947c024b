/*
 * Drives a PI's patrol through Robolectric, from the dashboard's set-route button to the society
 * list of the current time slot and into the scan screen, where a captured photo and the device's
 * network location go to the server. The helpers set the shadow LocationManager's network
 * position, take the society ListView out of the fragment in flContent, tap a row by its label,
 * and return a bitmap as the camera's result. Each test then waits for the latest alert dialog's
 * message or toast, and checks the server's stored rows and the LoginData preferences. Server
 * start, waiting and screen hand-offs come from JamScreens.
 */
package patrolling.JamnagarEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.patrol.RouteListFragment;

/** Jobs 4 and 5: the societies of a time slot, and a society's scan (photo and location in two steps). */
@RunWith(RobolectricTestRunner.class)
public class JamPatrolTest extends JamScreens {

    /** The device's network location, as Jam_Result reads it. */
    static void placeDeviceAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is switched on before the location is sent; when it stays off, the scan
        // screen shows its "NETWORK is not enabled" dialog, as the third test checks.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The shadow hands this location to registered listeners and keeps it as the provider's
        // last known location.
        shadowOf(manager).simulateLocation(location);
    }

    static ListView societies(Jam_Soc_List_Activity list) {
        // The list sits in the RouteListFragment placed in flContent, not in the activity's own
        // layout, so it is read from that fragment's field.
        return ((RouteListFragment) list.getFragmentManager().findFragmentById(R.id.flContent)).societyList;
    }

    static void tapSociety(ListView view, String name) {
        // The societies arrive from the server asynchronously, so the loop below would see zero
        // rows and report "not listed" without this wait.
        await(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter (null convertView), and the match is
            // on the visible lbl1 text.
            android.widget.TextView label = view.getAdapter().getView(i, null, view).findViewById(R.id.lbl1);
            if (name.equals(label.getText().toString())) {
                // Position and id are both i; this fires the list's item-click listener as a tap
                // would.
                view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps Capture and hands back the camera's photo. */
    static void capturePhoto(Jam_Result result) {
        // button1 is Capture, and click idles the main looper so the camera request is recorded.
        click(result, R.id.button1);
        // Taking the request here (rather than peeking) pairs it with receiveResult below and its
        // request code.
        Intent camera = shadowOf(result).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An 8x8 bitmap under "data" is the thumbnail form a capture returns when no output
        // address was given.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(result).receiveResult(camera, Activity.RESULT_OK, photo);
    }

    static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog was shown yet; String.valueOf turns the message into text that
        // await can compare with equals.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void piScansASocietyOfTheSlotInTwoSteps() {
        // This position is treated as within range of the society; the out-of-range test moves the
        // latitude to 22.5200.
        placeDeviceAt(22.4709, 70.0579);
        Jam_Dashboard dashboard = dashboardAsPi();
        click(dashboard, R.id.setRouteButton);
        Jam_Soc_List_Activity list = next(dashboard, Jam_Soc_List_Activity.class);
        ListView societies = societies(list);
        tapSociety(societies, "Patel Colony");
        // The tapped slot lists just this one society.
        assertEquals(1, societies.getAdapter().getCount());
        // The tap stores the slot id "1" in LoginData before the scan screen opens.
        assertEquals("1", prefs("LoginData").getString("TimeID", ""));

        Jam_Result result = next(list, Jam_Result.class);
        assertEquals("Patel Colony", ((android.widget.TextView) result.findViewById(R.id.socName)).getText().toString());
        capturePhoto(result);
        // The upload answers on Retrofit's threads, so the success dialog is awaited rather than
        // checked at once.
        await(() -> "Your Data has been sent successfully".equals(latestDialogMessage()));

        // The first step writes a temp_scans row with user 301, society 1001, the vehicle chosen
        // at login and the latitude; the second step adds one row to scans.
        Map<String, String> scan = server.store().rows("jamnagar.temp_scans").get(0);
        assertEquals("301", scan.get("stURID"));
        assertEquals("1001", scan.get("stSID"));
        assertEquals("Motor Cycle", scan.get("Type"));
        assertEquals("22.4709", scan.get("Latitude"));
        assertTrue(scan.get("stSCFILENAME").length() > 0);
        assertEquals(1, server.store().rows("jamnagar.scans").size());
        // The scanned society is kept in SavedRoutes as its name followed by " 0 ".
        assertEquals("Patel Colony 0 ", prefs("LoginData").getString("SavedRoutes", ""));

        // OK on the success dialog leads back to the society list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(result, Jam_Soc_List_Activity.class);
    }

    @Test
    public void aScanOutOfRangeAndASecondScanAreRefused() {
        // About 0.049 degrees north of the in-range position, which the server is expected to
        // refuse.
        placeDeviceAt(22.5200, 70.0577);
        Jam_Dashboard dashboard = dashboardAsPi();
        click(dashboard, R.id.setRouteButton);
        Jam_Soc_List_Activity list = next(dashboard, Jam_Soc_List_Activity.class);
        tapSociety(societies(list), "Patel Colony");
        // Peeked, not taken, so the same intent can rebuild the scan screen later; next below then
        // takes it.
        Intent toSociety = shadowOf(list).peekNextStartedActivity();
        Jam_Result result = next(list, Jam_Result.class);
        capturePhoto(result);
        await(() -> "You are not in range".equals(latestDialogMessage()));
        assertTrue(server.store().rows("jamnagar.scans").isEmpty());

        placeDeviceAt(22.4709, 70.0579);
        // A new scan screen for the same society, now with the device in range.
        result = Robolectric.buildActivity(Jam_Result.class, toSociety).setup().get();
        capturePhoto(result);
        await(() -> "Your Data has been sent successfully".equals(latestDialogMessage()));

        result = Robolectric.buildActivity(Jam_Result.class, toSociety).setup().get();
        capturePhoto(result);
        // A second successful scan of the society is refused; temp_scans still has one row, so
        // neither refused attempt wrote there.
        await(() -> "Attendance already exist".equals(latestDialogMessage()));
        assertEquals(1, server.store().rows("jamnagar.temp_scans").size());
    }

    @Test
    public void withoutANetworkLocationTheScreenOffersTheSettingsAndTheScanIsOutOfRange() {
        // No placeDeviceAt here, so the network provider stays off.
        Jam_Dashboard dashboard = dashboardAsPi();
        click(dashboard, R.id.setRouteButton);
        Jam_Soc_List_Activity list = next(dashboard, Jam_Soc_List_Activity.class);
        tapSociety(societies(list), "Patel Colony");
        Jam_Result result = next(list, Jam_Result.class);
        // The dialog is shown as the screen starts, so no wait is needed.
        assertEquals("NETWORK is not enabled! Want to go to settings menu?", latestDialogMessage());
        capturePhoto(result);
        // With no position at all the scan is still sent and judged out of range.
        await(() -> "You are not in range".equals(latestDialogMessage()));
        assertTrue(server.store().rows("jamnagar.scans").isEmpty());
    }

    @Test
    public void theListUploadsLocationAndASlotWithoutSocietiesSaysSo() {
        Jam_Dashboard dashboard = dashboardAsPi();
        click(dashboard, R.id.setRouteButton);
        Jam_Soc_List_Activity list = next(dashboard, Jam_Soc_List_Activity.class);
        // This location comes from a "fused" provider and is handed straight to onLocationChanged,
        // bypassing LocationManager.
        Location fix = new Location("fused");
        fix.setLatitude(22.4650);
        fix.setLongitude(70.0620);
        list.onLocationChanged(fix);
        // The list screen uploads each location under user 301.
        await(() -> !server.store().find("jamnagar.locations", "UserID", "301").isEmpty());
        // 70.0620 is stored as "70.062", the double's text form without the trailing zero.
        assertEquals("70.062", server.store().find("jamnagar.locations", "UserID", "301").get(0).get("Longitude"));

        RouteListFragment fragment = (RouteListFragment) list.getFragmentManager().findFragmentById(R.id.flContent);
        // The first slot's list must be loaded before switching, or its late reply could refill
        // the list after the switch.
        await(() -> fragment.societyList.getAdapter() != null);
        select(fragment.timeSpinner, "20:00 - 24:00");
        await(() -> "No Routes for now. Try again later!!!".equals(ShadowToast.getTextOfLatestToast()));
        // An empty slot clears the adapter to null rather than leaving an empty one.
        assertNull(fragment.societyList.getAdapter());
        // The slot id "3" is saved even though the slot has no societies.
        assertEquals("3", prefs("LoginData").getString("TimeID", ""));
    }
}
