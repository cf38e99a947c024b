/*
 * Walks the patrol route on VE_View_Location, which shows one point at a time in locationText. A
 * confirmed scan at the first point shows a success dialog and reopens the screen at the next
 * point. At the second point the scan opens VE_Result2 for a photo, started with the default time
 * zone briefly changed. The second test has an ECop user skip two points with a remark on
 * VE_View_Skip_Point, then checks the skip rows on the server.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import e.cop.master.Afternoon;

/** Patrol points on VE_View_Location: a point without photo, one with photo on VE_Result2; skipping points. */
@RunWith(RobolectricTestRunner.class)
public class ValsadPatrolTest extends ValsadTestBase {

    /**
     * Waits until the screen shows the expected point name and returns the same screen, so it can
     * wrap startedFrom in one expression.
     */
    private static VE_View_Location atPoint(VE_View_Location screen, String point) throws InterruptedException {
        TextView location = screen.findViewById(R.id.locationText);
        waitFor(() -> location.getText().toString().equals(point));
        return screen;
    }

    @Test
    public void scanPointsInTurn() throws Exception {
        dutyStarted("101");
        routeSet("101", "21");
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_DutyInformation).performClick();
        VE_View_Location patrol = atPoint(startedFrom(dashboard, VE_View_Location.class), "Bus Stand");

        patrol.findViewById(R.id.rl3PC).performClick();
        // The confirming "yes" label is on the negative button, so that is the one pressed.
        assertEquals(patrol.getString(R.string.yes), ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's message fills in only after the server replies, so the wait is for a
        // non-empty message.
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
        assertEquals(patrol.getString(R.string.scan_qr_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(patrol.getString(R.string.success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // OK on the success dialog reopens the patrol screen, now at the next point.
        VE_View_Location next = atPoint(startedFrom(patrol, VE_View_Location.class), "Market");
        next.findViewById(R.id.rl3PC).performClick();
        // Afternoon.set() returns the previous default zone, which is restored right after
        // VE_Result2 starts, so the change covers only that screen's start.
        TimeZone zone = Afternoon.set();
        VE_Result2 photo = startedFrom(next, VE_Result2.class);
        TimeZone.setDefault(zone);
        // This is a string comparison: a time such as "14:10" is greater than "13" because '4' is
        // greater than '3', and "13:05" is greater because it is longer with the same prefix.
        assertTrue(photo.currentTime.compareTo("13") > 0);   // the afternoon on the 24-hour clock
        assertEquals("Market", ((TextView) photo.findViewById(R.id.nametv)).getText().toString());
        photo.findViewById(R.id.capture).performClick();
        ValsadDutyTest.takePhoto(photo);
        // Taking the photo brings up a dialog whose ok button finishes the point.
        Dialog done = dialogWith(R.id.ok);
        done.findViewById(R.id.ok).performClick();
        // After the photo step the screen moves on to the third point.
        atPoint(startedFrom(photo, VE_View_Location.class), "Railway Station");

        List<Map<String, String>> scans = server.store().find("valsad.scans", "UID", "101");
        // One scan row exists per point handled: the confirmed one and the photographed one.
        assertEquals(2, scans.size());
        assertEquals("32", scans.get(1).get("LocationID"));
    }

    /** ECop users may skip points: the checked ones are sent with a remark as one skip entry. */
    @Test
    public void skipTwoPointsWithARemark() throws Exception {
        // User 106 (the ECop account) needs its own duty and route before skipping is offered.
        dutyStarted("106");
        routeSet("106", "21");
        VE_Dashboard dashboard = dashboardAs("valsadecop", "ecop123");
        dashboard.findViewById(R.id.ll_DutyInformation).performClick();
        VE_View_Location patrol = atPoint(startedFrom(dashboard, VE_View_Location.class), "Bus Stand");
        patrol.findViewById(R.id.rlSkipPoint).performClick();
        VE_View_Skip_Point skip = startedFrom(patrol, VE_View_Skip_Point.class);
        ListView points = skip.findViewById(R.id.skipPointList);
        listRow(points, 3, 0);
        skip.findViewById(R.id.skipSubmit).performClick();
        // Submitting with no point checked shows location_information and stays on the skip
        // screen.
        assertEquals(skip.getString(R.string.location_information), ShadowToast.getTextOfLatestToast());
        points.setItemChecked(0, true);
        points.setItemChecked(1, true);
        ((EditText) skip.findViewById(R.id.skipRemark)).setText("Road closed");
        skip.findViewById(R.id.skipSubmit).performClick();
        // Skipping the first two points moves the patrol screen straight to the third point.
        atPoint(startedFrom(skip, VE_View_Location.class), "Railway Station");

        List<Map<String, String>> scans = server.store().find("valsad.scans", "UID", "106");
        assertEquals(2, scans.size());
        // Both checked points come back as rows with Status Skip.
        assertEquals("Skip", scans.get(0).get("Status"));
        assertEquals("Skip", scans.get(1).get("Status"));
    }
}
