/*
 * Marks attendance at a vital installation. The duty must be started and the route set first. The
 * dashboard tile opens the station's list, and a tap on a row opens a remark dialog. Its button
 * sends the attendance, and the stored row carries the location id and the remark.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

/** Vital installations of the station (VE_Crime_Hotspots) and the attendance at one, with a remark. */
@RunWith(RobolectricTestRunner.class)
public class ValsadHotspotTest extends ValsadTestBase {

    @Test
    public void vitalInstallationAttendance() throws Exception {
        // Attendance needs user 101's duty started and route 21 set before the list is usable.
        dutyStarted("101");
        routeSet("101", "21");
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_vitalInstallation).performClick();
        VE_Crime_Hotspots vitals = startedFrom(dashboard, VE_Crime_Hotspots.class);
        // The tap goes to hotspot_item_layout inside the row, which opens the remark dialog.
        row(vitals.findViewById(R.id.RecyclerView_list), 1, 0).findViewById(R.id.hotspot_item_layout).performClick();
        Dialog remark = dialogWith(R.id.mark_att_btn);
        ((EditText) remark.findViewById(R.id.reason_field)).setText("Gate locked, all well");
        remark.findViewById(R.id.mark_att_btn).performClick();
        // The success dialog comes after the server answers, so it is awaited.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(vitals.getString(R.string.successful_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        List<Map<String, String>> attendance = server.store().find("valsad.vitalAttendance", "UID", "101");
        // The chosen row maps to location 52 in the seeded data, and the typed remark is stored
        // unchanged.
        assertEquals("52", attendance.get(0).get("CrimeVitalLocationID"));
        assertEquals("Gate locked, all well", attendance.get(0).get("Remarks"));
    }
}
