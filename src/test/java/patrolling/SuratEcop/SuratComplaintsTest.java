/*
 * Takes a complaint from the dashboard through accepted, reached and solved. After each step it
 * reads the server's stored crime row to confirm the change. The row, confirm and crime helpers
 * build a list row, press the adapter's confirming button and fetch a stored complaint by id. A
 * second test checks that an officer whose list comes back empty gets no adapter at all.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import e.cop.master.R;

/** Complaints: all, accept, reached, solved (SE_View_All_Crime, SE_View_Accepted_Crime, SE_Solve_Complaint). */
@RunWith(RobolectricTestRunner.class)
public class SuratComplaintsTest extends SuratTestBase {

    /**
     * Has the adapter build the row at that position without a recycled view, so the test can
     * reach the row's buttons without the list being laid out.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The adapter's "Yes" (an AppCompat alert). */
    static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /**
     * Returns the first stored row whose CrimeDetailID matches; if no row matches, get(0) throws.
     */
    static Map<String, String> crime(SuratTestBase test, String id) {
        return test.server.store().find("surat.crimes", "CrimeDetailID", id).get(0);
    }

    @Test
    public void complaintIsAcceptedReachedAndSolved() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        // Stores a started duty for officer 101. The test then waits until the dashboard has
        // copied that status into UserData before opening complaints.
        server.store().insert("surat.dutytimes", Map.of("UserDutyTimeDetailID", "1", "UID", "101", "Status", "Start"));
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        waitFor(() -> "Start".equals(prefs("UserData").getString("DutyStatus", "")));
        dashboard.findViewById(R.id.llTrackVehicle).performClick();
        SE_View_All_Crime all = follow(dashboard, SE_View_All_Crime.class);
        ListView allList = all.findViewById(R.id.listView_crime);
        waitFor(() -> allList.getAdapter() != null);
        // The count comes from the complaints the test server holds for this officer.
        assertEquals(2, allList.getAdapter().getCount());

        row(allList, 0).findViewById(R.id.btnReached).performClick();   // accept 401
        confirm();
        SE_View_Accepted_Crime accepted = follow(all, SE_View_Accepted_Crime.class);
        // Accepting sets the final status to Pending and leaves Status for the later reached step.
        assertEquals("Pending", crime(this, "401").get("FinalStatus"));
        ListView acceptedList = accepted.findViewById(R.id.lv_ViewCrime);
        waitFor(() -> acceptedList.getAdapter() != null);
        assertEquals(2, acceptedList.getAdapter().getCount());
        View first = row(acceptedList, 0);
        // Before the complaint is reached, its row offers only the reached action; the solve
        // button stays hidden until Status is Reached.
        assertEquals(View.VISIBLE, first.findViewById(R.id.reached_crime).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.solve_complain).getVisibility());

        first.findViewById(R.id.reached_crime).performClick();
        confirm();
        // Marking the complaint reached opens the accepted list again as a new activity, so the
        // variable is reassigned and its list is looked up again.
        accepted = follow(accepted, SE_View_Accepted_Crime.class);
        assertEquals("Reached", crime(this, "401").get("Status"));
        ListView reachedList = accepted.findViewById(R.id.lv_ViewCrime);
        waitFor(() -> reachedList.getAdapter() != null);
        View reached = row(reachedList, 0);
        assertEquals(View.VISIBLE, reached.findViewById(R.id.solve_complain).getVisibility());

        reached.findViewById(R.id.solve_complain).performClick();
        SE_Solve_Complaint solve = follow(accepted, SE_Solve_Complaint.class);
        solve.findViewById(R.id.submit_btn).performClick();   // no status chosen: nothing sent
        // Status is still Reached, which shows that the empty submit changed nothing in the store.
        assertEquals("Reached", crime(this, "401").get("Status"));
        ((Spinner) solve.findViewById(R.id.status_sp)).setSelection(1);
        ((EditText) solve.findViewById(R.id.description_tv)).setText("Chain recovered");
        // With spinner index 1 and a description set, the submit records FinalStatus Solved and
        // the typed text, and the app goes back to the all-complaints list.
        solve.findViewById(R.id.submit_btn).performClick();
        assertEquals(SE_View_All_Crime.class.getName(), nextScreen(solve));
        assertEquals("Solved", crime(this, "401").get("FinalStatus"));
        assertEquals("Chain recovered", crime(this, "401").get("SolvedDescription"));
    }

    @Test
    public void noComplaintsLeaveTheListEmpty() throws Exception {
        loggedIn("103", "USER", "ECop", "PC");
        SE_View_All_Crime all = start(SE_View_All_Crime.class);
        // The test waits for the screen's own progress dialog to close, so the null-adapter check
        // follows the server's answer.
        waitFor(() -> !all.dialog.isShowing());
        assertTrue(((ListView) all.findViewById(R.id.listView_crime)).getAdapter() == null);
    }
}
