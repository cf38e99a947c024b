/*
 * Walks the towing screens for a tow user with a started duty: the add form's two validation
 * toasts, a saved vehicle whose type comes from the spinner, assigning it a drop location, and its
 * history. A second test blanks the user's vehicle types on the server and checks that the add
 * form still opens, with a single spinner entry.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Towing from the dashboard: register a towed vehicle, assign its drop location, see the history. */
@RunWith(RobolectricTestRunner.class)
public class ValsadTowingTest extends ValsadTestBase {

    @Test
    public void towDropAndHistory() throws Exception {
        dutyStarted("103");
        VE_Dashboard dashboard = dashboardAs("valsadtow", "tow123");
        dashboard.findViewById(R.id.ll_TaskDashboard).performClick();
        VE_Add_Towing_Vehicle add = startedFrom(dashboard, VE_Add_Towing_Vehicle.class);

        add.findViewById(R.id.btnAdd).performClick();
        // With every field empty the form answers with invalid_detail.
        assertEquals(add.getString(R.string.invalid_detail), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etCode)).setText("GJ");
        ((EditText) add.findViewById(R.id.etRegNo)).setText("15");
        ((EditText) add.findViewById(R.id.etBrandName)).setText("CD");
        ((EditText) add.findViewById(R.id.etModelName)).setText("4321");
        add.findViewById(R.id.btnAdd).performClick();
        // With the text fields filled but the type spinner still on its first entry, the answer is
        // invalid_vehicle_detail, so that entry counts as no choice.
        assertEquals(add.getString(R.string.invalid_vehicle_detail), ShadowToast.getTextOfLatestToast());
        ((Spinner) add.findViewById(R.id.spinnerVehicleType)).setSelection(2);
        add.findViewById(R.id.btnAdd).performClick();
        // A successful add reopens the add screen, so the next steps use the new instance.
        VE_Add_Towing_Vehicle again = startedFrom(add, VE_Add_Towing_Vehicle.class);
        Map<String, String> towed = server.store().find("valsad.towing", "UID", "103").get(0);
        assertEquals("Car", towed.get("VehicleType"));

        again.findViewById(R.id.btnVieww).performClick();
        VE_View_Towing_Vehicle drop = startedFrom(again, VE_View_Towing_Vehicle.class);
        Spinner places = drop.findViewById(R.id.drop_location_spinner);
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 3);
        places.setSelection(1);
        // The towed vehicle is the list's only row; checking its box marks it for the chosen drop
        // place.
        View vehicle = listRow(drop.findViewById(R.id.vehicle_list), 1, 0);
        ((CheckBox) vehicle.findViewById(R.id.chk_Crane_Assign)).setChecked(true);
        drop.findViewById(R.id.submit_btn).performClick();
        // Submitting restarts the drop screen, but the old instance is still used for the history
        // button.
        startedFrom(drop, VE_View_Towing_Vehicle.class);
        assertEquals("Dropped", server.store().find("valsad.towing", "UID", "103").get(0).get("Status"));

        drop.findViewById(R.id.vehicle_history_btn).performClick();
        VE_View_Towing_Vehicle_History history = startedFrom(drop, VE_View_Towing_Vehicle_History.class);
        ListView list = history.findViewById(R.id.vehicle_vehicle_history_list);
        // Passes once the history list holds exactly one row; the view is made only to show that
        // position 0 exists.
        listRow(list, 1, 0);
    }

    @Test
    public void towingOpensWhenTheUserHasNoVehicleTypes() throws Exception {
        dutyStarted("103");
        // Blanking VehicleType in the users table leaves the user with no vehicle types before
        // login.
        server.store().update("valsad.users", "UID", "103", Map.of("VehicleType", ""));
        VE_Dashboard dashboard = dashboardAs("valsadtow", "tow123");
        dashboard.findViewById(R.id.ll_TaskDashboard).performClick();
        VE_Add_Towing_Vehicle add = startedFrom(dashboard, VE_Add_Towing_Vehicle.class);
        assertEquals(1, ((Spinner) add.findViewById(R.id.spinnerVehicleType)).getCount());
    }
}
