/*
 * Drives the dashboard as a logged-in officer and checks three things: what the dashboard's server
 * load writes to the UserData and LoginData preferences, and which tiles each role sees; the
 * log-out confirmation; and the full duty start. The duty start goes through the fever dialog, the
 * fingerprint screen and the reading screen, then back to the dashboard for a selfie. It ends with
 * the duty-time row the server stores. Every test calls loggedIn before start, and uses waitFor on
 * preference values because the server results arrive after start returns.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import e.cop.master.R;

/** Dashboard, log out and the duty start (fingerprint scan, fever reading, selfie, duty time). */
@RunWith(RobolectricTestRunner.class)
public class SuratDutyTest extends SuratTestBase {

    @Test
    public void dashboardStoresTheBannersDutyStateAndShowsTilesByRole() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        // VehicleType turns non-empty only once the dashboard's response is stored, so the asserts
        // below would otherwise read the empty defaults.
        waitFor(() -> !prefs("UserData").getString("VehicleType", "").isEmpty());
        assertEquals("1-Bike~2-PCR Van", prefs("UserData").getString("VehicleType", ""));
        assertEquals("Bike", prefs("UserData").getString("DutyType", ""));
        assertEquals("21", prefs("LoginData").getString("PSID", ""));
        assertEquals("11", prefs("LoginData").getString("RouteId", ""));
        assertEquals(View.GONE, dashboard.findViewById(R.id.llOverallCrimeReport).getVisibility());

        // A second login as a SUPERUSER ACP on a fresh dashboard flips the tiles: the overall
        // crime report shows and the score report hides, the reverse of the PSI user above.
        loggedIn("102", "SUPERUSER", "ECop", "ACP");
        SE_Dashboard acp = start(SE_Dashboard.class);
        assertEquals(View.VISIBLE, acp.findViewById(R.id.llOverallCrimeReport).getVisibility());
        assertEquals(View.GONE, acp.findViewById(R.id.llScoreReport).getVisibility());
    }

    @Test
    public void logOutAsksThenSignsOutAtTheServer() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        dashboard.findViewById(R.id.llLogout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the one that confirms log out here, as the expected login screen
        // shows.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(SE_Login.class.getName(), nextScreen(dashboard));
        // The default is true, so the assertion fails both when the flag stays true and when the
        // key is missing.
        assertFalse(prefs("LoginData").getBoolean("isLoggedIn", true));
    }

    @Test
    public void startingDutyTakesTheReadingAndSelfieAndSendsTheDutyTime() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        SE_Dashboard first = start(SE_Dashboard.class);
        waitFor(() -> !prefs("UserData").getString("DutyType", "").isEmpty());
        first.findViewById(R.id.llNearbyCrime).performClick();   // no duty yet: the fever dialog
        // dialogWith picks the showing dialog that holds btn_recheck; with no duty started,
        // recheck leads to the fever check screen.
        Dialog asked = dialogWith(R.id.btn_recheck);
        asked.findViewById(R.id.btn_recheck).performClick();
        SE_FeverCheck check = follow(first, SE_FeverCheck.class);
        // A lone ACTION_DOWN with no ACTION_UP is enough, since the button only has to be held for
        // the scan to move on to SE_Mood_Select.
        check.findViewById(R.id.fingerprintButton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        SE_Mood_Select mood = follow(check, SE_Mood_Select.class);   // held through the scan
        String fever = prefs("UserData").getString("Fever", "");
        List<String> readings = Arrays.asList(mood.getResources().getStringArray(R.array.mood));
        // The reading is checked only against the mood array, so the test holds whichever entry
        // the screen stores.
        assertTrue(readings.contains(fever));

        SE_Dashboard dashboard = follow(mood, SE_Dashboard.class);
        // Waits for a new dialog instance, not the first one, because the returning dashboard
        // builds the dialog again to show the reading.
        waitFor(() -> dialogWith(R.id.btn_recheck) != asked);   // the dialog again, with the reading
        Dialog dialog = dialogWith(R.id.btn_recheck);
        dialog.findViewById(R.id.btn_Ok).performClick();   // no selfie yet: stays
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.action_camera).performClick();
        Intent camera = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries the photo as a Bitmap under the "data" extra, here 8 by 8
        // pixels.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(dashboard).receiveResult(camera, Activity.RESULT_OK, photo);
        dialog.findViewById(R.id.btn_Ok).performClick();

        assertEquals(SE_SetRoute.class.getName(), nextScreen(dashboard));
        List<Map<String, String>> sent = server.store().rows("surat.dutytimes");
        Map<String, String> duty = sent.get(sent.size() - 1);
        assertEquals(duty.get("UserDutyTimeDetailID"), prefs("UserData").getString("UserDutyTimeDetailID", ""));
        // Expected Celsius is the reading's part before "ºC" minus one. For example, "39.0ºC
        // /102.2°F" gives 39.0 - 1 = 38.0, so Fever_C is "38.0ºC" and FeverStatus is "Yes" because
        // 38.0 >= 38.
        double celsius = Double.parseDouble(fever.split("ºC")[0]) - 1;
        assertEquals(celsius + "ºC", duty.get("Fever_C"));
        assertEquals(celsius >= 38 ? "Yes" : "No", duty.get("FeverStatus"));
        assertFalse(duty.get("Photo").isEmpty());
        // A started duty leaves isRouteSet at "No", which is why the next screen is SE_SetRoute.
        assertEquals("No", prefs("LoginData").getString("isRouteSet", ""));
    }
}
