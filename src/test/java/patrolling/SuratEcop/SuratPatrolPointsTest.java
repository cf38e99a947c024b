/*
 * Drives the patrol-point screen of a running duty through three flows against the server's store:
 * scanning the start point and then the photo point, skipping a point with a reason, and ending
 * the duty with a selfie. Each test first goes through patrolPoints, which stores a started duty
 * row for user 101, opens the dashboard, waits until the UserData preference DutyStatus reads
 * Start, and follows the nearby-crime tile's intent to SE_View_Location. Results are checked as
 * rows the app wrote to surat.scans and surat.dutytimes, and lastScan reads the newest scan.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import e.cop.master.R;

/** Patrol points (SE_View_Location): the start point's scan, skipping a point, ending the duty. */
@RunWith(RobolectricTestRunner.class)
public class SuratPatrolPointsTest extends SuratTestBase {

    /** The officer on a started duty, as the dashboard leaves him; then the patrol points from its tile. */
    SE_View_Location patrolPoints() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        // The duty row must be in the store before the dashboard starts, because the test then
        // expects DutyStatus to become Start; its ID 1 comes back later as the scan's
        // UserDutyTimeDetailID.
        server.store().insert("surat.dutytimes", Map.of("UserDutyTimeDetailID", "1", "UID", "101", "Status", "Start"));
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        // If the tile were clicked before this wait, the dashboard would not yet hold the duty
        // status.
        waitFor(() -> "Start".equals(prefs("UserData").getString("DutyStatus", "")));
        dashboard.findViewById(R.id.llNearbyCrime).performClick();
        return follow(dashboard, SE_View_Location.class);
    }

    /**
     * Takes the last row of surat.scans as the newest; on an empty table get(-1) throws, so
     * callers wait for a scan first.
     */
    static Map<String, String> lastScan(SuratTestBase test) {
        List<Map<String, String>> scans = test.server.store().rows("surat.scans");
        return scans.get(scans.size() - 1);
    }

    @Test
    public void startPointIsScannedThenTheRouteMovesOnToThePhotoPoint() throws Exception {
        SE_View_Location points = patrolPoints();
        View startDone = points.findViewById(R.id.bt_location_start_done);
        // The visible start-done button is taken as the sign that the route's points have loaded,
        // so the start and end names are read only after it.
        waitFor(() -> startDone.getVisibility() == View.VISIBLE);
        assertEquals("Athwa Gate", ((TextView) points.findViewById(R.id.tv_location_start_start_name)).getText().toString());
        assertEquals("Parle Point", ((TextView) points.findViewById(R.id.tv_location_end_name)).getText().toString());

        points.findViewById(R.id.bt_location_end_done).performClick();   // only a message
        // A click on the end point before the start point is scanned must leave surat.scans empty.
        assertTrue(server.store().rows("surat.scans").isEmpty());

        startDone.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog puts Yes on its negative button, so the negative button is the one
        // that confirms the scan.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // "Yes"
        waitFor(() -> !server.store().rows("surat.scans").isEmpty());
        Map<String, String> scan = lastScan(this);
        // The expected scan carries location 501, the point's name as SCQRCode, attendance type
        // Open, duty 1 from the stored row, station 21 and latitude 0.0.
        assertEquals("501", scan.get("LocationID"));
        assertEquals("Athwa Gate", scan.get("SCQRCode"));
        assertEquals("Open", scan.get("AttendanceType"));
        assertEquals("1", scan.get("UserDutyTimeDetailID"));
        assertEquals("21", scan.get("PSID"));
        assertEquals("0.0", scan.get("Latitude"));

        // The result dialog is a custom layout rather than an AlertDialog, so the wait holds until
        // the latest dialog has a tv_message view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, message.findViewById(R.id.ll_user_verify).getVisibility());
        message.findViewById(R.id.bt_ok).performClick();
        // OK starts the same screen class again for the next point; the new instance is ready once
        // its locationName is Parle Point, whose end point is Dumas Road.
        SE_View_Location next = follow(points, SE_View_Location.class);
        waitFor(() -> "Parle Point".equals(next.locationName));
        assertEquals("Dumas Road", ((TextView) next.findViewById(R.id.tv_location_end_name)).getText().toString());
        next.findViewById(R.id.bt_location_start_done).performClick();   // its photo flag: the photo scan
        // The photo point's button opens SE_Result2, whose camera request is answered with an 8 by
        // 8 bitmap in the data extra before submit.
        SE_Result2 photo = follow(next, SE_Result2.class);
        photo.findViewById(R.id.bt_point_capture).performClick();
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        photo.findViewById(R.id.bt_point_submit).performClick();
        // The photo submit writes a second scan row, with the point's name as SCQRCode and ECop as
        // UserType, the user type given to loggedIn.
        waitFor(() -> server.store().rows("surat.scans").size() == 2);
        assertEquals("Parle Point", lastScan(this).get("SCQRCode"));
        assertEquals("ECop", lastScan(this).get("UserType"));
    }

    @Test
    public void skippingThePointNeedsAReason() throws Exception {
        SE_View_Location points = patrolPoints();
        // Skip opens SE_View_Skip_Point for the current point; the name is read only once its
        // locationId has been filled.
        points.findViewById(R.id.bt_skip).performClick();
        SE_View_Skip_Point skip = follow(points, SE_View_Skip_Point.class);
        TextView name = skip.findViewById(R.id.tv_skip_point_name);
        waitFor(() -> !skip.locationId.isEmpty());
        assertEquals("Athwa Gate", name.getText().toString());

        skip.findViewById(R.id.bt_skip_submit).performClick();   // no reason: nothing sent
        assertTrue(server.store().rows("surat.scans").isEmpty());
        ((EditText) skip.findViewById(R.id.et_skip_reason)).setText("Road closed");
        skip.findViewById(R.id.bt_skip_submit).performClick();
        // With a reason, submit returns to the points screen and writes a scan with SkipStatus
        // Yes, strSkipLocation 501 and the reason as Remark.
        assertEquals(SE_View_Location.class.getName(), nextScreen(skip));
        Map<String, String> scan = lastScan(this);
        assertEquals("Yes", scan.get("SkipStatus"));
        assertEquals("501", scan.get("strSkipLocation"));
        assertEquals("Road closed", scan.get("Remark"));
    }

    @Test
    public void endingTheDutyTakesTheReadingAndSelfie() throws Exception {
        // A fever reading and the stop flag are stored before the screen opens; the dialog still
        // shows No, the duty row gets 36.5ºC, and Fever ends up as an empty string.
        prefs("UserData").edit().putString("Fever", "37.5ºC /99.5°F").putString("isFeverCheckStop", "True").commit();
        SE_View_Location points = patrolPoints();
        // The end-duty dialog, found through R.id.bt_end_duty, holds a tv_fever field and its own
        // end-duty button with that same ID.
        Dialog dialog = dialogWith(R.id.bt_end_duty);
        assertEquals("No", ((TextView) dialog.findViewById(R.id.tv_fever)).getText().toString());
        dialog.findViewById(R.id.bt_end_duty).performClick();   // no selfie: stays
        assertTrue(dialog.isShowing());

        // The camera is started from the points screen, so its 8 by 8 result is delivered to that
        // activity, not to the dialog.
        dialog.findViewById(R.id.bt_captureImage).performClick();
        Intent camera = shadowOf(points).getNextStartedActivity();
        shadowOf(points).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        dialog.findViewById(R.id.bt_end_duty).performClick();
        // Once a selfie is held, ending goes back to SE_Dashboard and the duty row becomes End
        // with EndFever_C 36.5ºC and EndFeverStatus No.
        assertEquals(SE_Dashboard.class.getName(), nextScreen(points));
        Map<String, String> duty = server.store().rows("surat.dutytimes").get(0);
        assertEquals("End", duty.get("Status"));
        assertEquals("36.5ºC", duty.get("EndFever_C"));
        assertEquals("No", duty.get("EndFeverStatus"));
        assertEquals("", prefs("UserData").getString("Fever", "x"));
    }
}
