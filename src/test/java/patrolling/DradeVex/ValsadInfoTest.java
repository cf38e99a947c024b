/*
 * Exercises the dashboard's information tiles and two screens that are started directly with an
 * explicit intent. About offers a dial intent. The notification and tutorial tiles both open
 * VE_View_Notification, told apart only by the action bar title. The tutorial screen loads a PDF
 * into a WebView and a video into a VideoView. The attendance popup plays a sound, and records its
 * state under "player" in user preferences until OK opens the dashboard.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** About, notifications and tutorials from VE_Dashboard; the screens nothing opens: VE_View_Tutorial, VE_Attendance_popup. */
@RunWith(RobolectricTestRunner.class)
public class ValsadInfoTest extends ValsadTestBase {

    @Test
    public void aboutNotificationsAndTutorials() throws Exception {
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_about_developer).performClick();
        VE_AboutDevelopers about = startedFrom(dashboard, VE_AboutDevelopers.class);
        // Tapping a phone entry starts an intent whose data is a tel: URI made only of digits.
        about.findViewById(R.id.phone1).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertTrue(call.getData().toString().matches("tel:\\d+"));

        dashboard.findViewById(R.id.ll_notification1).performClick();
        VE_View_Notification notifications = startedFrom(dashboard, VE_View_Notification.class);
        assertEquals(notifications.getString(R.string.title_notification), notifications.getSupportActionBar().getTitle().toString());
        // The tutorial tile reuses VE_View_Notification; the title resource is the only difference
        // checked.
        dashboard.findViewById(R.id.ll_tutorials1).performClick();
        VE_View_Notification tutorials = startedFrom(dashboard, VE_View_Notification.class);
        assertEquals(tutorials.getString(R.string.title_tutorial), tutorials.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void tutorialLoadsItsPdf() throws Exception {
        // login(...) sets up a signed-in user without the login screen, so the tutorial screen can
        // be started on its own.
        login("101", "USER", "Yes");
        VE_View_Tutorial tutorial = start(VE_View_Tutorial.class, new Intent(context(), VE_View_Tutorial.class));
        WebView pdf = tutorial.findViewById(R.id.e_response_webview);
        // The WebView load happens after the screen starts, so the test waits until a URL has been
        // recorded.
        waitFor(() -> shadowOf(pdf).getLastLoadedUrl() != null);
        // The PDF path appears percent-encoded at the end of the URL ("/" becomes %2F), so it is
        // carried inside another URL rather than as the URL's own path.
        assertTrue(shadowOf(pdf).getLastLoadedUrl().endsWith(Uri.encode("/UploadedFiles/duty.pdf")));
        tutorial.findViewById(R.id.e_response_tab_video).performClick();
        // The video tab puts its VideoView as the first child of app_video_box.
        VideoView video = (VideoView) ((ViewGroup) tutorial.findViewById(R.id.app_video_box)).getChildAt(0);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/UploadedFiles/duty.mp4"));
    }

    /** The attendance popup (nothing opens it) rings until OK, then opens the dashboard. */
    @Test
    public void attendancePopupRingsUntilOk() {
        login("101", "USER", "Yes");
        // Every media source reports a 2000 ms duration with no preparation delay, so
        // Robolectric's MediaPlayer can prepare and play at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        VE_Attendance_popup popup = start(VE_Attendance_popup.class, new Intent(context(), VE_Attendance_popup.class));
        assertEquals("Start", userData().getString("player", ""));
        assertTrue(popup.player.isPlaying());
        popup.findViewById(R.id.btnOk).performClick();
        assertEquals("Stop", userData().getString("player", ""));
        // OK stops the sound and starts the dashboard.
        assertEquals(VE_Dashboard.class.getName(), next(popup).getComponent().getClassName());
    }
}
