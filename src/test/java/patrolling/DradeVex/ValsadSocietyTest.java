/*
 * Follows a Fix duty from the patrol screen through the fever check to the society list, marks
 * attendance at one society with a photo, and checks the scan row the server stored. It reuses the
 * fingerprint and photo steps from ValsadDutyTest, and it seeds both a started duty and route 23
 * so the patrol screen opens directly.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import e.cop.master.Afternoon;

/** Fix duty: the society list (VE_SocListFragment) after the fever check, one society's attendance on VE_Result. */
@RunWith(RobolectricTestRunner.class)
public class ValsadSocietyTest extends ValsadTestBase {

    @Test
    public void societyAttendanceWithPhoto() throws Exception {
        dutyStarted("105");
        routeSet("105", "23");
        VE_Dashboard dashboard = dashboardAs("valsadfix", "fix123");
        dashboard.findViewById(R.id.ll_DutyInformation).performClick();
        VE_View_Location patrol = startedFrom(dashboard, VE_View_Location.class);
        patrol.findViewById(R.id.rl5P).performClick();
        dialogWith(R.id.closeButton).findViewById(R.id.closeButton).performClick();
        VE_Mood_Select reading = ValsadDutyTest.scanFinger(startedFrom(patrol, VE_FeverCheck.class));

        VE_SocListFragment societies = startedFrom(reading, VE_SocListFragment.class);
        // Closes the dialog that the list screen opens with before any row is touched.
        dialogWith(R.id.btn_emp_cancel).findViewById(R.id.btn_emp_cancel).performClick();
        ListView list = societies.findViewById(R.id.societylist_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Clicks the second of the two societies, whose id the stored scan is later expected to
        // carry as 42.
        list.performItemClick(null, 1, 1);
        VE_Result attendance = startedFrom(societies, VE_Result.class);
        attendance.findViewById(R.id.bt_Capture).performClick();
        ValsadDutyTest.takePhoto(attendance);
        attendance.findViewById(R.id.bt_submit).performClick();
        // Only the confirming click runs under the zone Afternoon.set installs; the zone it
        // returns is put back at once, so the rest of the run keeps its default.
        TimeZone zone = Afternoon.set();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TimeZone.setDefault(zone);
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
        assertEquals(attendance.getString(R.string.scan_qr_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        startedFrom(attendance, VE_SocListFragment.class);

        // Scans are keyed by URID, not by UID as the duty, route and towing tables are.
        List<Map<String, String>> scans = server.store().find("valsad.societyScans", "URID", "105");
        assertEquals("42", scans.get(0).get("SID"));
        assertTrue(scans.get(0).get("Time").compareTo("13") > 0);   // sent in the afternoon, on the 24-hour clock
    }
}
