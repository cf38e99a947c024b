/*
 * Exercises the suspicious-person screens reached from the dashboard's suspicion card dialog. It
 * opens an empty list first, then an add form whose phone check rejects a five-digit number, then
 * the list again showing the new entry. The first visit must end in the no-data toast, and the
 * later list must hold exactly one row.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Suspicious persons from the dashboard's dialog: add one (VE_Add_Suspicustion), then the list (VE_View_Suspicustion). */
@RunWith(RobolectricTestRunner.class)
public class ValsadSuspiciousTest extends ValsadTestBase {

    @Test
    public void addThenList() throws Exception {
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_SuspicionCard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_viewSuspiscustion).performClick();
        VE_View_Suspicustion none = startedFrom(dashboard, VE_View_Suspicustion.class);
        // An empty list shows a toast and no rows, so the test waits for that toast's text instead
        // of for an adapter.
        waitFor(() -> none.getString(R.string.no_data_found).equals(ShadowToast.getTextOfLatestToast()));

        dashboard.findViewById(R.id.ll_SuspicionCard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_addSuspicustion).performClick();
        VE_Add_Suspicustion add = startedFrom(dashboard, VE_Add_Suspicustion.class);
        ((EditText) add.findViewById(R.id.nameEditText)).setText("Unknown man");
        ((EditText) add.findViewById(R.id.phoneEditText)).setText("12345");
        add.findViewById(R.id.submitButton).performClick();
        // The toast is checked right after the click with no wait, so the phone check runs before
        // any request goes out.
        assertEquals(add.getString(R.string.enter_valid_number), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.phoneEditText)).setText("9000011111");
        ((EditText) add.findViewById(R.id.descriptionEditText)).setText("Loitering near ATM");
        add.findViewById(R.id.submitButton).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(add.getString(R.string.report_send_successfully), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog starts a fresh dashboard, and the second visit to the list
        // uses that one.
        VE_Dashboard back = startedFrom(add, VE_Dashboard.class);

        back.findViewById(R.id.ll_SuspicionCard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_viewSuspiscustion).performClick();
        VE_View_Suspicustion list = startedFrom(back, VE_View_Suspicustion.class);
        // row waits for exactly one item, the entry just added, and reads the name at position 0.
        TextView name = row(list.findViewById(R.id.recyclerView), 1, 0).findViewById(R.id.name);
        assertEquals("Unknown man", name.getText().toString());
    }
}
