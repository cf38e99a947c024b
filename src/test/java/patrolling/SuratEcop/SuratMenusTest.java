/*
 * Tests the two patrol menus opened from the dashboard. On the night menu, a press with no duty
 * started leads to the fever check. With a reading stored, the reopened menu shows the duty-time
 * dialog, which submits only after a selfie and then stores the duty row and clears the reading.
 * On the dashboard and the beat menu, the language buttons switch labels on the next start, and
 * the vehicle-check dialog opens the vehicle list and closes the beat menu.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import e.cop.master.R;

/** The night patrol menu (duty start from it) and the beat patrol menu, both opened from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SuratMenusTest extends SuratTestBase {

    static boolean showing() {
        // True only for a showing latest dialog that holds btn_SubmitDutyTime, which is the
        // duty-time dialog the night menu opens.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_SubmitDutyTime) != null;
    }

    @Test
    public void nightMenuStartsTheDutyWithReadingAndSelfie() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        dashboard.findViewById(R.id.ivStart).performClick();
        SE_Night_Patrolling_Dashboard night = follow(dashboard, SE_Night_Patrolling_Dashboard.class);
        // TaskPS turns non-empty once the night menu's server load is stored; the press waits for
        // it.
        waitFor(() -> !prefs("UserData").getString("TaskPS", "").isEmpty());

        night.findViewById(R.id.btn_ViewLocation).performClick();   // duty not started: the fever check
        waitFor(SuratMenusTest::showing);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_FeverCheck).performClick();
        assertEquals(SE_FeverCheck.class.getName(), nextScreen(night));
        // Choosing the fever check records "Start" in isStartStop, the step being begun.
        assertEquals("Start", prefs("UserData").getString("isStartStop", ""));

        // the reading SE_Mood_Select stores; back on the night menu the dialog opens by itself
        prefs("UserData").edit().putString("Fever", "39.0ºC /102.2°F").putString("isFeverCheck", "True").commit();
        // The menu is started afresh so it sees the stored reading and isFeverCheck flag and opens
        // the dialog without a press.
        night = start(SE_Night_Patrolling_Dashboard.class);
        waitFor(SuratMenusTest::showing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A 39.0 ºC reading is shown as a fever, "Yes".
        assertEquals("Yes", ((android.widget.TextView) dialog.findViewById(R.id.text_FeverResult)).getText().toString());
        dialog.findViewById(R.id.btn_SubmitDutyTime).performClick();   // no selfie: stays
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_captureImage).performClick();
        Intent camera = shadowOf(night).getNextStartedActivity();
        shadowOf(night).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        dialog.findViewById(R.id.btn_SubmitDutyTime).performClick();
        assertEquals(SE_SetRoute.class.getName(), nextScreen(night));
        List<Map<String, String>> duties = server.store().rows("surat.dutytimes");
        Map<String, String> duty = duties.get(duties.size() - 1);
        // As on the dashboard, the stored Celsius is the reading minus one: 39.0 - 1 = 38.0, still
        // at or above 38, so the status is "Yes".
        assertEquals("38.0ºC", duty.get("Fever_C"));
        assertEquals("Yes", duty.get("FeverStatus"));
        assertEquals(duty.get("UserDutyTimeDetailID"), prefs("UserData").getString("UserDutyTimeDetailID", ""));
        // The default "x" tells a cleared reading, the empty string, apart from a missing key.
        assertEquals("", prefs("UserData").getString("Fever", "x"));
    }

    @Test
    public void beatMenuOpensTheChosenListAndSwitchesLanguage() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        dashboard.findViewById(R.id.ivGujarati).performClick();
        // The language choice shows only on a newly started dashboard, so each switch is followed
        // by a fresh start.
        dashboard = start(SE_Dashboard.class);
        assertEquals("લૉગઆઉટ", ((TextView) ((ViewGroup) dashboard.findViewById(R.id.llLogout)).getChildAt(0)).getText().toString());
        dashboard.findViewById(R.id.ivEnglish).performClick();
        dashboard = start(SE_Dashboard.class);
        assertEquals("Logout", ((TextView) ((ViewGroup) dashboard.findViewById(R.id.llLogout)).getChildAt(0)).getText().toString());
        dashboard.findViewById(R.id.ivBeatPatrol).performClick();
        SE_Beat_Patrolling_Dashboard beat = follow(dashboard, SE_Beat_Patrolling_Dashboard.class);

        beat.findViewById(R.id.btn_Gujarati).performClick();
        // Each default is the opposite of the expected value, so a missing key fails the check.
        assertTrue(prefs("LoginData").getBoolean("is_Gujarati", false));
        beat = start(SE_Beat_Patrolling_Dashboard.class);
        assertEquals("બીટ પેટ્રોલિંગ", beat.getSupportActionBar().getTitle().toString());
        beat.findViewById(R.id.btn_English).performClick();
        assertFalse(prefs("LoginData").getBoolean("is_Gujarati", true));
        beat = start(SE_Beat_Patrolling_Dashboard.class);
        assertEquals("Beat Patrolling", beat.getSupportActionBar().getTitle().toString());

        beat.findViewById(R.id.btn_VehicleCheck).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_View).performClick();
        assertEquals(SE_View_Vehicle_Check.class.getName(), nextScreen(beat));
        // Opening the vehicle-check list from the dialog also finishes the beat menu.
        assertTrue(beat.isFinishing());
    }
}
