/*
 * Records a check on a listed person. Tapping a row on VE_ViewMissingPersonActivity opens the
 * report screen, which refuses submission until it has a photo, then until it has an address. The
 * address is filled by answering the screen's speech request. After the success dialog the list
 * reopens, and its message view leads to the list of checked persons.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Record persons: the station's HS list, a check report with photo, then the checked list. */
@RunWith(RobolectricTestRunner.class)
public class ValsadPersonTest extends ValsadTestBase {

    @Test
    public void checkAPersonAndSeeItChecked() throws Exception {
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_MissingPerson).performClick();
        VE_ViewMissingPersonActivity persons = startedFrom(dashboard, VE_ViewMissingPersonActivity.class);
        // The tap goes to item1layout inside the first row, which opens the report screen.
        row(persons.findViewById(R.id.recyclerView), 1, 0).findViewById(R.id.item1layout).performClick();

        VE_Add_PersonReportActivity report = startedFrom(persons, VE_Add_PersonReportActivity.class);
        report.findViewById(R.id.btnsubmit).performClick();
        // The image is checked first, so an empty form gets the photo message.
        assertEquals(report.getString(R.string.pleaseaddimage), ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.capturedImageView).performClick();
        ValsadDutyTest.takePhoto(report);
        report.findViewById(R.id.btnsubmit).performClick();
        // With a photo present, the next guard is the visiting address.
        assertEquals(report.getString(R.string.visitingaddress), ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.aspeak).performClick();   // the address is dictated
        // The dictation tap starts an activity whose result is faked here instead of running
        // speech input.
        android.content.Intent speech = shadowOf(report).getNextStartedActivity();
        // The address text is returned under the "result_key" extra, the key the report screen
        // reads it from.
        shadowOf(report).receiveResult(speech, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("result_key", "Abrama, near temple"));
        ((EditText) report.findViewById(R.id.etdescription)).setText("Found at home");
        report.findViewById(R.id.btnsubmit).performClick();
        // The confirmation dialog appears only after sending, so it is awaited.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(report.getString(R.string.personlostdataadded), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        VE_ViewMissingPersonActivity again = startedFrom(report, VE_ViewMissingPersonActivity.class);
        // The check stored for record 81 holds the dictated address, so the speech result reached
        // the sent data.
        Map<String, String> check = server.store().find("valsad.personChecks", "MCRID", "81").get(0);
        assertEquals("Abrama, near temple", check.get("Address"));

        // The message view on the reopened list opens the checked-persons screen.
        again.findViewById(R.id.tvErrorMessageMCR).performClick();
        VE_ViewCheckedMissingPersonActivity checked = startedFrom(again, VE_ViewCheckedMissingPersonActivity.class);
        // The checked list has a row to show once the check above is stored.
        row(checked.findViewById(R.id.rv), 1, 0);
    }
}
