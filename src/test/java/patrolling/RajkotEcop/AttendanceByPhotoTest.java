/*
 * Checks attendance by photo for a duty without fixed societies. The helper logs in user 104,
 * makes sure a started duty row exists, and opens the patrol screen from the dashboard in the
 * afternoon. The test captures a photo, waits for the result dialog, checks the stored scan and
 * returns to the dashboard with Done. It then reopens the screen and stops the duty through the
 * confirm dialog, and the server row turns to "Stop".
 */
package patrolling.RajkotEcop;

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
import android.widget.TextView;

import e.cop.master.Afternoon;
import e.cop.master.R;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: a duty without fixed societies: attendance by photo where the officer is, then stop duty. */
public class AttendanceByPhotoTest extends RajkotTest {

    private Activity attendanceScreen() {
        loggedIn("104", "rk_bike", "USER", "Constable", "Suresh Vaghela", "F104");
        // The row is added only when missing, because the test opens the screen twice and the stop
        // check reads the first row.
        if (server.store().find("shared.dutytimes", "UID", "104").isEmpty()) {
            server.store().insert("shared.dutytimes", Map.of("UserDutyTimeDetailID", "5104", "UID", "104", "DutyStatus", "Start"));
        }
        Activity dashboard = startFromSplash();
        click(dashboard, R.id.button_view_patroling);
        // Afternoon.set returns the previous default zone, which is restored right after the
        // screen opens, so only the screen's start sees the afternoon.
        TimeZone zone = Afternoon.set();
        Activity screen = next(dashboard);
        TimeZone.setDefault(zone);
        assertTrue(screen instanceof RE_Result2);
        return screen;
    }

    @Test
    public void setsAttendanceByPhotoAndStopsTheDuty() {
        Activity screen = attendanceScreen();
        // A text comparison: "15:30" sorts above "13" because '5' is after '3', and "13:05" does
        // too because it is longer.
        assertTrue(((RE_Result2) screen).timeString.compareTo("13") > 0);   // opened in the afternoon, on the 24-hour clock
        // The earlier dialog is kept so the wait can tell the result dialog from it.
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, R.id.commoncaptre);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, data);
        // The new dialog must also hold changingTxt, the view of the result dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.changingTxt) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.statusverified), ((TextView) result.findViewById(R.id.changingTxt)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.followUp1).getVisibility());
        List<Map<String, String>> scans = server.store().find("rajkot.scans", "UID", "104");
        // A photo attendance is stored as a scan whose society name is "Attendance".
        assertEquals("Attendance", scans.get(0).get("SocietyName"));
        result.findViewById(R.id.btn_done).performClick();
        assertEquals(RE_Dashboard.class.getName(), nextScreen(screen).getComponent().getClassName());

        Activity again = attendanceScreen();
        click(again, R.id.dutyTest);
        // Stop duty asks for confirmation; here the negative button is the one that stops.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(RE_Dashboard.class.getName(), waitForStart(again).getComponent().getClassName());
        assertEquals("Stop", server.store().find("shared.dutytimes", "UID", "104").get(0).get("DutyStatus"));
    }
}
