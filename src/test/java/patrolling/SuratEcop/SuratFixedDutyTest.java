/*
 * Tests the fixed-duty flow. fixedDuty seeds the preferences and a started duty row on the server,
 * openFirstSociety loads the slot's society list and opens its first row under an afternoon clock,
 * and photo answers the capture button's camera request with a small bitmap. The tests check the
 * attendance scan row and its success message, the refusal of a second scan in the same duty, the
 * latitude a SUPERUSER's scan carries, and the submit that ends the duty. The property set before
 * each test and cleared after it changes Robolectric's spinner behaviour for this class only.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import e.cop.master.Afternoon;
import e.cop.master.R;

/** Fixed duty: the time slot's societies (SE_SocListFragment), a society's photo attendance (SE_Result), the duty's end. */
@RunWith(RobolectricTestRunner.class)
public class SuratFixedDutyTest extends SuratTestBase {

    // Robolectric's stand-in Spinner.setSelection calls the listener itself and the real spinner
    // reports the same pick again: the slot's societies were loaded twice and their rows appended
    // twice. Spinners report once, as on Android.
    @org.junit.Before
    public void spinnersReportOnce() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @org.junit.After
    public void spinnersAsRobolectricHasThem() {
        // Clearing the property keeps it from reaching other test classes that run in the same
        // JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** A fixed-duty officer on a started duty opens the first society of the list. */
    SE_Result firstSociety() throws Exception {
        fixedDuty();
        return openFirstSociety();
    }

    void fixedDuty() {
        loggedIn("107", "USER", "ECop", "PSI");
        // These are the RouteId and PSID values the dashboard's load stores, so the list can open
        // without going through the dashboard.
        prefs("LoginData").edit().putString("RouteId", "11").putString("PSID", "21").commit();
        // TimeData holds two slots, ids 1 and 2; the list selects the first, which the TimeID
        // check in openFirstSociety confirms.
        prefs("UserData").edit().putString("DutyType", "Fix").putString("TimeData", "1~Morning@2~Evening")
                .putString("UserDutyTimeDetailID", "1").commit();
        // The server row uses the same UserDutyTimeDetailID as the preferences, so scans attach to
        // this duty and the submit test later finds the row turned to End.
        server.store().insert("surat.dutytimes", Map.of("UserDutyTimeDetailID", "1", "UID", "107", "Status", "Start"));
    }

    SE_Result openFirstSociety() throws Exception {
        SE_SocListFragment list = start(SE_SocListFragment.class);
        ListView societies = list.findViewById(R.id.societyList);
        // Waiting for exactly two rows also catches a double load, which would append the rows
        // again and give four.
        waitFor(() -> societies.getAdapter() != null && societies.getAdapter().getCount() == 2);
        assertEquals("1", prefs("LoginData").getString("TimeID", ""));
        shadowOf(societies).performItemClick(0);
        // Afternoon.set returns the zone to restore; only the creation of SE_Result sees the
        // afternoon clock, because the zone is put back right after follow.
        TimeZone zone = Afternoon.set();
        SE_Result result = follow(list, SE_Result.class);
        TimeZone.setDefault(zone);
        return result;
    }

    /**
     * getNextStartedActivity removes the camera intent it returns, so each call answers exactly
     * the request the capture click just made.
     */
    static void photo(Activity screen) {
        screen.findViewById(R.id.bt_Capture).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void societyPhotoIsTheAttendanceOnceADuty() throws Exception {
        SE_Result result = firstSociety();
        // currentTime is compared as a string. With two-digit 24-hour hours this orders like the
        // clock, for example "14:05" > "13".
        assertTrue(result.currentTime.compareTo("13") > 0);   // opened in the afternoon, on the 24-hour clock
        // Delivering this result straight to the screen lets it go on as if the user had turned
        // location on.
        result.onActivityResult(SE_Result.REQUEST_CHECK_SETTINGS, Activity.RESULT_OK, null);   // location turned on
        photo(result);
        waitFor(() -> !server.store().rows("surat.scans").isEmpty());
        Map<String, String> scan = server.store().rows("surat.scans").get(0);
        // SID 301 and the society name belong to the first row of the seeded list that was
        // clicked.
        assertEquals("301", scan.get("SID"));
        assertEquals("Shanti Nagar Society", scan.get("SCQRCode"));
        assertEquals("1", scan.get("UserDutyTimeDetailID"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(result.getString(R.string.string_achar_punai_submit_success), shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SE_SocListFragment.class.getName(), nextScreen(result));

        // Opening the same society again in the same duty should be refused: the wait skips the
        // earlier success message, and the scan count stays at one.
        SE_Result again = openFirstSociety();
        photo(again);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && !shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                        .equals(result.getString(R.string.string_achar_punai_submit_success)));
        assertEquals(again.getString(R.string.string_attendence_faliure_duplicate_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, server.store().rows("surat.scans").size());
    }

    @Test
    public void superUserAttendanceCarriesWhereTheOfficerIs() throws Exception {
        fixedDuty();
        // As a SUPERUSER with fine location granted and a network last-known fix, the scan row
        // should carry that fix's latitude as text.
        prefs("LoginData").edit().putString("TYPE", "SUPERUSER").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(21.1702);
        here.setLongitude(72.8311);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        photo(openFirstSociety());
        waitFor(() -> !server.store().rows("surat.scans").isEmpty());
        assertEquals("21.1702", server.store().rows("surat.scans").get(0).get("Latitude"));
    }

    @Test
    public void submitEndsTheDutyAndGoesToTheDashboard() throws Exception {
        SE_Result result = firstSociety();
        result.findViewById(R.id.bt_submit).performClick();
        // Here the negative button is the "Yes" that ends the duty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // "Yes"
        assertEquals(SE_Dashboard.class.getName(), nextScreen(result));
        List<Map<String, String>> duties = server.store().rows("surat.dutytimes");
        // The seeded row is the only duty row, so the first row must now be End. The preference
        // keeps the same ID after the duty ends.
        assertEquals("End", duties.get(0).get("Status"));
        assertEquals("1", prefs("UserData").getString("UserDutyTimeDetailID", ""));
    }
}
