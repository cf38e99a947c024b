/*
 * Covers the start and end of a duty. Each one needs a finger-scan fever reading on VE_FeverCheck,
 * the reading screen VE_Mood_Select, and a selfie in a dialog before the server is told. takePhoto
 * and scanFinger are static so other test classes can reuse them. takePhoto answers whatever
 * camera intent the given screen started last. scanFinger presses the scanner image and advances
 * the main looper's clock so its delayed work runs. A third test feeds stored readings to the
 * dashboard's fever status to check the fever threshold, and shows that no duty starts without a
 * selfie.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/** Starting duty from VE_Dashboard: fever check, reading, selfie, then the route screen. */
@RunWith(RobolectricTestRunner.class)
public class ValsadDutyTest extends ValsadTestBase {

    /**
     * Must be called right after the tap that launched the camera, because it consumes the
     * screen's next started-for-result intent.
     */
    static void takePhoto(Activity screen) {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The result carries the bitmap under the "data" extra, the key a thumbnail capture
        // returns; a 4 by 4 ARGB bitmap is enough to count as a photo.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, data);
    }

    /** Holds a finger on VE_FeverCheck's scanner until it opens VE_Mood_Select. */
    static VE_Mood_Select scanFinger(VE_FeverCheck scanner) throws InterruptedException {
        // The current uptime is used as both down time and event time, so the press looks fresh to
        // the view.
        long t = SystemClock.uptimeMillis();
        scanner.findViewById(R.id.image1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the main looper by 10 seconds lets the scanner's delayed callbacks fire
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return startedFrom(scanner, VE_Mood_Select.class);
    }

    @Test
    public void startDutyWithFeverCheckAndSelfie() throws Exception {
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        // With the duty not yet started, the tile opens a dialog offering the fever check instead
        // of a duty screen.
        dashboard.findViewById(R.id.ll_hotspot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFeverCheck).performClick();
        VE_Mood_Select reading = scanFinger(startedFrom(dashboard, VE_FeverCheck.class));
        String fever = ((TextView) reading.findViewById(R.id.moodText)).getText().toString();
        // The reading shown on screen is the same text saved under "Fever" in the user
        // preferences.
        assertEquals(fever, userData().getString("Fever", ""));

        VE_Dashboard back = startedFrom(reading, VE_Dashboard.class);
        Dialog dialog = dialogWith(R.id.btnSubmit);
        dialog.findViewById(R.id.btnCapturePhoto).performClick();
        // The selfie intent was started by the dashboard, not by the dialog, so the dashboard is
        // passed to takePhoto.
        takePhoto(back);
        dialog.findViewById(R.id.btnSubmit).performClick();
        startedFrom(back, VE_SetRoute.class);

        // The duty row for UID 101 turns to Start, the route is still unset ("No"), and the
        // server's UserDutyTimeDetailID is kept locally for later calls about this duty.
        Map<String, String> duty = server.store().find("valsad.duties", "UID", "101").get(0);
        assertEquals("Start", duty.get("Status"));
        assertEquals("No", loginData().getString("isRouteSet", ""));
        assertEquals(duty.get("UserDutyTimeDetailID"), userData().getString("UserDutyTimeDetailID", ""));
    }

    /** The shown reading is the scan less 1 ºC / 1.5 °F; fever from 38 ºC or 100.4 °F; no selfie, no duty. */
    @Test
    public void feverFromThirtyEightDegreesAfterTheDeviceCorrection() throws Exception {
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        // Per the rule above, 39.0 less 1 is 38.0, which reaches 38, so the status reads Yes
        // (102.2 less 1.5 is 100.7, above 100.4).
        userData().edit().putString("Fever", "39.0ºC / 102.2°F").commit();
        dashboard.findViewById(R.id.ll_hotspot).performClick();
        assertEquals("Yes", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_feverStatus)).getText().toString());
        // 38.7 less 1 is 37.7, below 38, so the status is No (101.7 less 1.5 is 100.2).
        userData().edit().putString("Fever", "38.7ºC / 101.7°F").commit();
        dashboard.findViewById(R.id.ll_hotspot).performClick();
        assertEquals("No", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_feverStatus)).getText().toString());
        // Submitting without a selfie starts no screen and creates no duty row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
        assertEquals(0, server.store().rows("valsad.duties").size());
    }

    @Test
    public void endDutyOnThePatrolScreenWithFeverCheckAndSelfie() throws Exception {
        // A started duty with a route set is needed before the patrol screen offers the
        // end-of-duty button.
        dutyStarted("101");
        routeSet("101", "21");
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_DutyInformation).performClick();
        VE_View_Location patrol = startedFrom(dashboard, VE_View_Location.class);
        patrol.findViewById(R.id.rl5P).performClick();
        // The dialog opened by rl5P leads to the fever check through its closeButton.
        ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).performClick();
        VE_Mood_Select reading = scanFinger(startedFrom(patrol, VE_FeverCheck.class));

        VE_View_Location back = startedFrom(reading, VE_View_Location.class);
        Dialog dialog = dialogWith(R.id.submitDialogButton);
        dialog.findViewById(R.id.captureButton).performClick();
        takePhoto(back);
        dialog.findViewById(R.id.submitDialogButton).performClick();
        startedFrom(back, VE_Dashboard.class);
        // Ending changes the same duty row's Status to End.
        assertEquals("End", server.store().find("valsad.duties", "UID", "101").get(0).get("Status"));
    }
}
