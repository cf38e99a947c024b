/*
 * Covers the Rajkot dashboard. It reads the duty state from the server into the UserData and
 * LoginData preferences, and that state decides where the patrol button leads. Web report buttons
 * are shown by rank. The tests also check the daily visit report's video and audio pickers, and
 * that each listed button opens its screen and finishes the dashboard with no update snackbar
 * shown.
 */
package patrolling.RajkotEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import e.cop.master.R;

import org.junit.Test;

/** Job 2: the dashboard's duty state from the banner call, and the screens it opens. */
public class DashboardTest extends RajkotTest {

    @Test
    public void readsTheDutyStateAndOpensTheSocietyListOfAStartedFixDuty() {
        loggedIn("101", "rk_user", "USER", "PSI", "Ramesh Patel", "F101");
        routeToday("101", "1101", "11", "Fix");
        Activity dashboard = startFromSplash();
        assertTrue(dashboard instanceof RE_Dashboard);
        // Duty type, status and duty time id land in UserData; route and station ids land in
        // LoginData.
        assertEquals("Fix", prefs("UserData").getString("DutyType", ""));
        assertEquals("Start", prefs("UserData").getString("DutyStatus", ""));
        assertEquals("5101", prefs("UserData").getString("UserDutyTimeDetailID", ""));
        assertEquals("1101", prefs("LoginData").getString("RouteId", ""));
        assertEquals("11", prefs("LoginData").getString("PSID", ""));

        click(dashboard, R.id.button_view_patroling);
        // With a started Fix duty, the patrol button opens the society list.
        assertEquals(RE_SocListFragment.class.getName(), nextScreen(dashboard).getComponent().getClassName());
    }

    @Test
    public void showsTheWebReportsOnlyToPiAcpAndDcp() {
        loggedIn("101", "rk_user", "USER", "PSI", "Ramesh Patel", "F101");
        Activity asi = startFromSplash();
        // For a PSI both report buttons are hidden.
        assertEquals(View.GONE, asi.findViewById(R.id.btn_alert_report).getVisibility());
        assertEquals(View.GONE, asi.findViewById(R.id.btn_police_station_patrolling_report).getVisibility());

        loggedIn("102", "rk_pi", "USER", "PI", "Kiran Shah", "F102");
        Activity pi = startFromSplash();
        assertEquals(View.VISIBLE, pi.findViewById(R.id.btn_alert_report).getVisibility());
        // report_button opens the report section before the station report button is tapped.
        click(pi, R.id.report_button);
        click(pi, R.id.btn_police_station_patrolling_report);
        Intent browser = shadowOf(pi).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The page address carries the logged-in username and a password as query parameters.
        assertEquals("https://patrol-portal.example/Admin/PoliceStationPatrollingReportForAndroid.aspx?username=rk_pi&password=x",
                browser.getDataString());
    }

    private Activity dailyVisitReport() {
        loggedIn("101", "rk_user", "USER", "PSI", "Ramesh Patel", "F101");
        Activity dashboard = startFromSplash();
        click(dashboard, R.id.button_daily_visit_report);
        return next(dashboard);
    }

    @Test
    public void dailyVisitReportRecordsAsMuchVideoAsItAcceptsFromTheGallery() {
        Activity report = dailyVisitReport();
        click(report, R.id.imgVideo);
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // record new video
        Intent camera = shadowOf(report).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // the gallery takes a video under 5000 KB
        assertEquals(5000L * 1024, camera.getLongExtra(android.provider.MediaStore.EXTRA_SIZE_LIMIT, 0));
    }

    @Test
    public void dailyVisitReportStaysOpenWhenTheRecorderGivesNoFilePath() {
        Activity report = dailyVisitReport();
        click(report, R.id.imgAudio);
        // Audio is recorded through RECORD_SOUND_ACTION for a result.
        Intent recorder = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION, recorder.getAction());
        // a recording whose content address the media store doesn't resolve to a file
        shadowOf(report).receiveResult(recorder, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/audio/media/7")));
        // An unresolved recording gives a toast, and mediaType stays empty, so no media is
        // attached.
        assertTrue(org.robolectric.shadows.ShadowToast.shownToastCount() > 0);
        assertEquals("", ((RE_Daily_Visit_Report) report).mediaType);
    }

    @Test
    public void opensItsScreensAndFindsNoUpdate() {
        loggedIn("101", "rk_user", "USER", "PSI", "Ramesh Patel", "F101");
        routeToday("101", "1101", "11", "Fix");
        // buttons[i] is expected to open screens[i].
        int[] buttons = {R.id.button_daily_visit_report, R.id.btn_view_attendance, R.id.button_about_developers,
                R.id.btn_dashboard2, R.id.button_start_patroling};
        Class<?>[] screens = {RE_Daily_Visit_Report.class, RE_View_Attendance.class, RE_AboutDevelopers.class,
                RE_Dashboard2.class, RE_SetRoute.class};
        for (int i = 0; i < buttons.length; i++) {
            // The dashboard is restarted each round because every click finishes it.
            Activity dashboard = startFromSplash();
            // No snackbar means no app update was offered.
            assertNull(dashboard.findViewById(com.google.android.material.R.id.snackbar_text));
            click(dashboard, buttons[i]);
            assertEquals(screens[i].getName(), nextScreen(dashboard).getComponent().getClassName());
            assertTrue(dashboard.isFinishing());
        }
    }
}
