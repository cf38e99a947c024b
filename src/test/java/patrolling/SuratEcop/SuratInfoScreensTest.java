/*
 * Starts the dashboard with stored login credentials and follows its information tiles. Report
 * pages must carry the username and the percent-encoded password, and the tutorial opens its guide
 * before switching to the video. Notifications open with no list, and the about screen's phone
 * link dials. A last test starts the attendance popup directly and checks that its sound loops
 * until Skip, tracked through the "player" preference.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import e.cop.master.R;

/** Score report, tutorial, notifications, about (dashboard tiles) and the attendance popup. */
@RunWith(RobolectricTestRunner.class)
public class SuratInfoScreensTest extends SuratTestBase {

    SE_Dashboard dashboard() {
        loggedIn("101", "USER", "ECop", "PSI");
        // The report pages tested below expect these credentials in their query strings.
        prefs("LoginData").edit().putString("USERNAME", "surat.officer").putString("Password", "patrol@101").commit();
        return start(SE_Dashboard.class);
    }

    @Test
    public void scoreReportShowsTheOfficersReportPage() throws Exception {
        SE_Dashboard dashboard = dashboard();
        dashboard.findViewById(R.id.llScoreReport).performClick();
        SE_Score_Report_Activity report = follow(dashboard, SE_Score_Report_Activity.class);
        WebView page = report.findViewById(R.id.webView);
        // The '@' in the password appears as %40 in the query, and the page path follows
        // server.url().
        assertEquals(server.url() + "/patrol.example/Reports/CriminalOtherAssignedPatrollingReportForAndroid.aspx"
                + "?username=surat.officer&password=patrol%40101", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void reportTilesOpenThePageWithTheLoginEncoded() throws Exception {
        loggedIn("101", "USER", "ECop", "PI");
        prefs("LoginData").edit().putString("USERNAME", "surat.officer").putString("Password", "patrol@101").commit();
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        dashboard.findViewById(R.id.llMyMCRDetail).performClick();
        // This tile starts an intent carrying the page address rather than a screen of the app,
        // with the same credential encoding as above.
        assertEquals("https://patrol.example/Patrol/UserAssignMCRDetailForAndroid.aspx?username=surat.officer&password=patrol%40101",
                shadowOf(dashboard).getNextStartedActivity().getDataString());
    }

    @Test
    public void tutorialOpensTheGuideAndPlaysTheVideo() throws Exception {
        SE_Dashboard dashboard = dashboard();
        dashboard.findViewById(R.id.llTutorial).performClick();
        SE_View_Tutorial tutorial = follow(dashboard, SE_View_Tutorial.class);
        // The guide opens by itself after start, so the test waits with peek, which leaves the
        // intent in place, then takes it with get.
        waitFor(() -> shadowOf(tutorial).peekNextStartedActivity() != null);
        Intent guide = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals("https://traffic-portal.example/Portal/UploadedFiles/guide.pdf", guide.getDataString());
        // A click on the video sets videoUrl, shows the video container and hides the PDF one.
        tutorial.findViewById(R.id.video).performClick();
        assertEquals("https://traffic-portal.example/Portal/UploadedFiles/intro.mp4", tutorial.videoUrl);
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.video_container).getVisibility());
        assertEquals(View.GONE, tutorial.findViewById(R.id.pdf_container).getVisibility());
    }

    @Test
    public void notificationsAndAboutOpenFromTheirTiles() throws Exception {
        SE_Dashboard dashboard = dashboard();
        dashboard.findViewById(R.id.llNotification).performClick();
        SE_View_Notification notifications = follow(dashboard, SE_View_Notification.class);
        // With no notifications the list's adapter stays null.
        assertNull(((ListView) notifications.findViewById(R.id.listView_notification)).getAdapter());

        dashboard.findViewById(R.id.llAbout).performClick();
        SE_AboutDevelopers about = follow(dashboard, SE_AboutDevelopers.class);
        about.findViewById(R.id.tvPhone).performClick();
        assertEquals("tel:1800000000", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void attendancePopupRingsUntilSkipped() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        // Registers a 3000 ms duration for the raw sound's resource URI so the shadow media player
        // accepts that source when the popup loads it.
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                "android.resource://e.cop.master/" + R.raw.fahhh), new ShadowMediaPlayer.MediaInfo(3000, 0));
        SE_Attendance_popup popup = start(SE_Attendance_popup.class);
        // The popup marks the sound as playing with "Start" and, after Skip, as "Stop".
        assertEquals("Start", prefs("UserData").getString("player", ""));
        MediaPlayer sound = popup.mp;
        assertTrue(sound.isLooping());
        popup.findViewById(R.id.btn_Skip).performClick();
        assertEquals(SE_Dashboard.class.getName(), nextScreen(popup));
        assertEquals("Stop", prefs("UserData").getString("player", ""));
    }
}
