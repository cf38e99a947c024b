/*
 * Drives the Surat towing screens under Robolectric against the replacement server. towingOnDuty
 * logs in officer 101, stores a started duty row, waits until the dashboard has put DutyStatus
 * Start into UserData, and then opens the add screen from the towing tile. The first test sends a
 * plate and checks the stored row, drops that vehicle at a yard and opens the day's history. The
 * second checks each validation toast and that no row is added or changed when one fires. Toasts
 * and server rows are polled with waitFor because replies arrive on other threads.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import e.cop.master.R;

/** Towing duty: a towed vehicle registered, taken to a drop location, and the day's history. */
@RunWith(RobolectricTestRunner.class)
public class SuratTowingTest extends SuratScreensBase {

    SE_Add_Towing_Vehicle towingOnDuty() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        server.store().insert("surat.dutytimes", row("UserDutyTimeDetailID", "9", "UID", "101", "Status", "Start"));
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        // The tile is tapped only after the duty status is in UserData, so the dashboard has
        // already handled the started duty row.
        waitFor(() -> "Start".equals(prefs("UserData").getString("DutyStatus", "")));
        dashboard.findViewById(R.id.llCheckToing).performClick();
        return follow(dashboard, SE_Add_Towing_Vehicle.class);
    }

    static void plate(SE_Add_Towing_Vehicle add, String region, String series, String letters, String number) {
        type(add, R.id.et_Region_Code, region);
        type(add, R.id.et_Series, series);
        type(add, R.id.et_Letter, letters);
        type(add, R.id.et_Number, number);
    }

    @Test
    public void towedVehicleIsRegisteredDroppedAndInTheDaysHistory() throws Exception {
        SE_Add_Towing_Vehicle add = towingOnDuty();
        // The plate parts are typed in lower case; the assertion below expects them upper-cased
        // and joined with hyphens: gj, 05, ab, 1111 give GJ-05-AB-1111.
        plate(add, "gj", "05", "ab", "1111");
        ((Spinner) add.findViewById(R.id.spn_Type)).setSelection(1);
        add.findViewById(R.id.btn_Submit).performClick();
        waitFor(() -> add.getString(R.string.msg_submit_success).equals(toast()));
        List<Map<String, String>> towed = server.store().rows("surat.towing");
        // The store already holds one towed row, so the row just sent is the last one; the same
        // index finds it again after the drop.
        Map<String, String> sent = towed.get(towed.size() - 1);
        assertEquals("GJ-05-AB-1111", sent.get("VehicleNo"));
        assertEquals("Bike", sent.get("VehicleType"));
        assertEquals("GJ05CR01", sent.get("CraneNo"));
        assertEquals("21", sent.get("PSID"));

        add.findViewById(R.id.btn_View).performClick();
        SE_View_Towing_Vehicle view = follow(add, SE_View_Towing_Vehicle.class);
        ListView vehicles = view.findViewById(R.id.lv_dropLocation);
        Spinner drops = view.findViewById(R.id.spn_dropLocation);
        // The drop spinner is waited on until it has its three entries; position 0 is the
        // unselected state, which the second test shows is answered with
        // spinner_select_droplocation.
        waitFor(() -> vehicles.getAdapter() != null && drops.getAdapter() != null && drops.getCount() == 3);
        // Two vehicles are listed: the stored row at index 0 and the one just sent.
        assertEquals(2, vehicles.getAdapter().getCount());
        // A fresh row view is built for position 1, the vehicle just sent, and its checkbox marks
        // that vehicle for the drop.
        View second = vehicles.getAdapter().getView(1, null, vehicles);
        ((CheckBox) second.findViewById(R.id.checkInput)).setChecked(true);
        drops.setSelection(1);
        view.findViewById(R.id.btn_dropTowingVehicle).performClick();
        waitFor(() -> view.getString(R.string.toast_successfully_updated).equals(toast()));
        Map<String, String> dropped = server.store().rows("surat.towing").get(towed.size() - 1);
        assertEquals("Dropped", dropped.get("Status"));
        assertEquals("Athwa Yard", dropped.get("DropLocationName"));
        assertEquals("101", dropped.get("DropUID"));
        // Only the checked vehicle changes; the first stored row is still Towed.
        assertEquals("Towed", server.store().rows("surat.towing").get(0).get("Status"));

        view.findViewById(R.id.btn_history).performClick();
        SE_View_Towing_Vehicle_History history = follow(view, SE_View_Towing_Vehicle_History.class);
        ListView days = history.findViewById(R.id.listToHistory);
        waitFor(() -> days.getAdapter() != null);
        assertEquals(1, days.getAdapter().getCount());
    }

    @Test
    public void plateFieldsTypeAndDropChoiceAreRequired() throws Exception {
        SE_Add_Towing_Vehicle add = towingOnDuty();
        // The letter part is left empty, so the plate check fires before the type check.
        plate(add, "gj", "05", "", "1111");
        add.findViewById(R.id.btn_Submit).performClick();
        assertEquals(add.getString(R.string.error_field_required), toast());
        // With a full plate and the type spinner left at its default, the type check fires next.
        plate(add, "gj", "05", "ab", "1111");
        add.findViewById(R.id.btn_Submit).performClick();
        assertEquals(add.getString(R.string.error_hint_type), toast());
        // Neither attempt sent anything: the store still holds only its one original row.
        assertEquals(1, server.store().rows("surat.towing").size());

        SE_View_Towing_Vehicle view = start(SE_View_Towing_Vehicle.class);
        Spinner drops = view.findViewById(R.id.spn_dropLocation);
        waitFor(() -> drops.getAdapter() != null && drops.getCount() == 3);
        // No drop location is chosen yet, so the screen asks for one.
        view.findViewById(R.id.btn_dropTowingVehicle).performClick();
        assertEquals(view.getString(R.string.spinner_select_droplocation), toast());
        drops.setSelection(2);
        // The list is loaded before the tap so the check runs against loaded vehicles, none of
        // them checked.
        waitFor(() -> ((ListView) view.findViewById(R.id.lv_dropLocation)).getAdapter() != null);
        view.findViewById(R.id.btn_dropTowingVehicle).performClick();
        assertEquals(view.getString(R.string.toast_atLeastOneDropLocationMandatory), toast());
        // Neither failed drop changed any stored row.
        assertTrue(server.store().rows("surat.towing").stream().allMatch(r -> "Towed".equals(r.get("Status"))));
    }
}
