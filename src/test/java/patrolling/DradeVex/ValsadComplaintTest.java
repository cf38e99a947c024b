/*
 * Drives one complaint through its whole life, from the dashboard's crime tile to a solved record
 * on the server. Accepting a row on VE_View_All_Crime opens VE_View_Accepted_Crime. Marking it
 * reached reopens that same screen class, and the Solved button on the new instance leads to
 * VE_Solve_Complaint. The test ends by reading the stored complaint back from the server's store.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A complaint from VE_Dashboard: accepted on VE_View_All_Crime, reached on VE_View_Accepted_Crime, solved on VE_Solve_Complaint. */
@RunWith(RobolectricTestRunner.class)
public class ValsadComplaintTest extends ValsadTestBase {

    @Test
    public void acceptReachAndSolve() throws Exception {
        // User 101 (the id valsad1 gets at login) needs a started duty before the complaint flow
        // can begin.
        dutyStarted("101");
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_ViewCrime).performClick();
        VE_View_All_Crime all = startedFrom(dashboard, VE_View_All_Crime.class);
        listRow(all.findViewById(R.id.crime_list), 1, 0).findViewById(R.id.llAccept).performClick();
        // The confirming answer sits on the negative button, as it does on the other confirmation
        // dialogs in these tests.
        answer(DialogInterface.BUTTON_NEGATIVE);

        VE_View_Accepted_Crime accepted = startedFrom(all, VE_View_Accepted_Crime.class);
        listRow(accepted.findViewById(R.id.crimelistview), 2, 0).findViewById(R.id.llReached).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // After Reached is confirmed, a fresh VE_View_Accepted_Crime is opened from the old one,
        // and the Solved button is on that new instance.
        VE_View_Accepted_Crime reached = startedFrom(accepted, VE_View_Accepted_Crime.class);
        listRow(reached.findViewById(R.id.crimelistview), 2, 0).findViewById(R.id.llSolved).performClick();

        VE_Solve_Complaint solve = startedFrom(reached, VE_Solve_Complaint.class);
        solve.findViewById(R.id.btnSubmit).performClick();
        // Submitting with the spinner left untouched gives the status error and keeps the screen
        // open.
        assertEquals(solve.getString(R.string.statusSelectionError), ShadowToast.getTextOfLatestToast());
        ((Spinner) solve.findViewById(R.id.spinnerStatus)).setSelection(1);
        ((EditText) solve.findViewById(R.id.etSolvedDescription)).setText("Bicycle found and returned");
        solve.findViewById(R.id.btnSubmit).performClick();
        // A successful solve goes back to the full crime list rather than to the accepted list.
        startedFrom(solve, VE_View_All_Crime.class);

        // FinalStatus is the fixed word "Solved", while Status holds the app's lbl_Solved text, so
        // the two fields are checked differently.
        Map<String, String> crime = server.store().find("valsad.crimes", "CrimeDetailID", "61").get(0);
        assertEquals("Solved", crime.get("FinalStatus"));
        assertEquals(solve.getString(R.string.lbl_Solved), crime.get("Status"));
        assertEquals("Bicycle found and returned", crime.get("SolvedDescription"));
    }
}
