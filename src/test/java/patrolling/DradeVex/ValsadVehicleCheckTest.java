/*
 * Covers vehicle checks from the dashboard card's dialog, whose add and view entries carry the
 * same view ids as the suspicion dialog's. The add form is driven through its name and phone
 * checks, then saved with a lowercase plate, which the details screen shows in upper case joined
 * by hyphens.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

/** Vehicle checks from the dashboard's dialog: add one (VE_Add_Vehicle_Check), then list and details. */
@RunWith(RobolectricTestRunner.class)
public class ValsadVehicleCheckTest extends ValsadTestBase {

    /**
     * Types a value into the EditText with that id on any screen.
     */
    private static void text(android.app.Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void addListAndDetails() throws Exception {
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_VehicleCheckCard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_addSuspicustion).performClick();
        VE_Add_Vehicle_Check add = startedFrom(dashboard, VE_Add_Vehicle_Check.class);

        add.findViewById(R.id.vehicle_check_btn).performClick();
        // With the name empty, the name check fails first, so name_error comes before any phone
        // message.
        assertEquals(add.getString(R.string.name_error), ShadowToast.getTextOfLatestToast());
        text(add, R.id.vehicle_name_et, "Kiran Shah");
        text(add, R.id.vehicle_phone_et, "98765");
        add.findViewById(R.id.vehicle_check_btn).performClick();
        assertEquals(add.getString(R.string.enter_valid_number), ShadowToast.getTextOfLatestToast());
        text(add, R.id.vehicle_phone_et, "9876543210");
        text(add, R.id.vehicle_state_code_et, "gj");
        text(add, R.id.vehicle_district_code_et, "15");
        text(add, R.id.vehicle_serial_edt, "ab");
        text(add, R.id.vehicle_no_edt, "1234");
        add.findViewById(R.id.vehicle_check_btn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The success dialog carries the vedioupload_txt string; the test only compares it with
        // the resource.
        assertEquals(add.getString(R.string.vedioupload_txt), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        VE_Dashboard back = startedFrom(add, VE_Dashboard.class);

        back.findViewById(R.id.ll_VehicleCheckCard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_viewSuspiscustion).performClick();
        VE_View_Vehicle_Check list = startedFrom(back, VE_View_Vehicle_Check.class);
        // Clicks the row's recordContainer once the list holds exactly the one saved check.
        row(list.findViewById(R.id.recyclerView), 1, 0).findViewById(R.id.recordContainer).performClick();
        VE_View_Vehicle_Check_Details details = startedFrom(list, VE_View_Vehicle_Check_Details.class);
        // The inputs gj, 15, ab and 1234 come back as GJ-15-AB-1234.
        assertEquals("GJ-15-AB-1234", ((TextView) details.findViewById(R.id.vehicleNumberText)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.nameText)).getText().toString().contains("Kiran Shah"));
    }
}
