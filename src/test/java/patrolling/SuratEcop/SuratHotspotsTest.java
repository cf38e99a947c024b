/*
 * Opens SE_Crime_Hotspots from a dashboard tile while a duty is started. The same screen lists
 * crime hotspots (llDemo tile) or vital installations (llValuableArea tile). The first test takes
 * attendance on a hotspot with a typed remark extended by speech, and checks the row sent to the
 * server and the success message. The second checks that the vital list holds only its one item.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import e.cop.master.R;

/** Crime hotspots and vital installations (SE_Crime_Hotspots) with their attendance and the speech button. */
@RunWith(RobolectricTestRunner.class)
public class SuratHotspotsTest extends SuratTestBase {

    SE_Crime_Hotspots open(int tile) throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        server.store().insert("surat.dutytimes", Map.of("UserDutyTimeDetailID", "1", "UID", "101", "Status", "Start"));
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        // The tile is clicked only after the dashboard has stored DutyStatus "Start", so the click
        // sees the started duty seeded above.
        waitFor(() -> "Start".equals(prefs("UserData").getString("DutyStatus", "")));
        dashboard.findViewById(tile).performClick();
        return follow(dashboard, SE_Crime_Hotspots.class);
    }

    @Test
    public void hotspotAttendanceTakesADictatedRemark() throws Exception {
        SE_Crime_Hotspots hotspots = open(R.id.llDemo);
        // The hotspot tile records the list's type in CrimeType before opening the screen.
        assertEquals("Crime Hotspot", prefs("UserData").getString("CrimeType", ""));
        RecyclerView list = hotspots.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());   // Athwa's one hotspot

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        Dialog popup = dialogWith(R.id.et_reason);
        ((EditText) popup.findViewById(R.id.et_reason)).setText("Checked");
        // The mic starts a speech recognition request; the test answers it with one recognised
        // phrase in EXTRA_RESULTS.
        popup.findViewById(R.id.iv_mic).performClick();
        Intent speech = shadowOf(hotspots).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> heard = new ArrayList<>(List.of("all quiet"));
        shadowOf(hotspots).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        // The heard text is appended to what was typed, with one space: "Checked" plus "all
        // quiet".
        assertEquals("Checked all quiet", ((EditText) popup.findViewById(R.id.et_reason)).getText().toString());

        popup.findViewById(R.id.txt_ok).performClick();
        waitFor(() -> !server.store().rows("surat.vitalattendance").isEmpty());
        Map<String, String> attendance = server.store().rows("surat.vitalattendance").get(0);
        // 601 is the one seeded hotspot's ID, and the remark is the combined typed and spoken
        // text.
        assertEquals("601", attendance.get("CrimeVitalLocationID"));
        assertEquals("Checked all quiet", attendance.get("Remarks"));
        assertEquals("101", attendance.get("UID"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(hotspots.getString(R.string.tvalertsuccess),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void vitalInstallationsListOnlyTheirType() throws Exception {
        SE_Crime_Hotspots vital = open(R.id.llValuableArea);
        RecyclerView list = vital.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // The adapter can be set before the first row is laid out, so a second wait is needed for
        // the view holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        String title = ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txt_id)).getText().toString();
        // The row title ends with 602, the vital installation's ID, which differs from the
        // hotspot's 601.
        assertEquals(true, title.endsWith("602"));
    }
}
