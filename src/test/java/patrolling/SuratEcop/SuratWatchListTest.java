package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import e.cop.master.R;
import maps.ShadowSupportMapFragment;
import maps.ShadowSupportMapFragment.StandInMap;

/** The criminal and other-place watch lists of the officer and the check report of one person or place. */
@RunWith(RobolectricTestRunner.class)
public class SuratWatchListTest extends SuratScreensBase {

    SE_ViewMissingPersonActivity criminals() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        // The list is opened only after the dashboard's reply has filled CriminalType, so the tile
        // does not act on an empty value.
        waitFor(() -> !prefs("UserData").getString("CriminalType", "").isEmpty());
        dashboard.findViewById(R.id.llMissingPerson).performClick();
        return follow(dashboard, SE_ViewMissingPersonActivity.class);
    }

    /** Takes the photo, marks the person present, gives the address and sends the report. */
    static void report(SE_Add_PersonReportActivity report, String address) throws Exception {
        photo(report, R.id.imgCapture);
        report.findViewById(R.id.radioPresent).performClick();
        type(report, R.id.edtPersonAddress, address);
        report.findViewById(R.id.btnSubmit).performClick();
        // reply() must equal the tvalertsuccess text before the alert's positive button is
        // pressed.
        assertEquals(report.getString(R.string.tvalertsuccess), reply());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void assignedCriminalIsCheckedThenListedAmongTheCheckedOnes() throws Exception {
        SE_ViewMissingPersonActivity list = criminals();
        RecyclerView rows = list.findViewById(R.id.recycler_list);
        row(rows, 1, 0).findViewById(R.id.ButtonRESPORT).performClick();
        SE_Add_PersonReportActivity report = follow(list, SE_Add_PersonReportActivity.class);
        assertEquals("Bhavesh alias Bhuro", ((TextView) report.findViewById(R.id.txtName)).getText().toString());
        report(report, "Umra Village, at home");
        // The table starts empty in this test, so row 0 is this report.
        Map<String, String> sent = server.store().rows("surat.mcrdetails").get(0);
        // 901 and 801 are the person's ids from the list row; the third test passes the same ids
        // as extras to reach the report directly.
        assertEquals("901", sent.get("MCRID"));
        assertEquals("801", sent.get("UserAssignMCRDetailID"));
        assertEquals("Criminal", sent.get("CriminalType"));
        assertEquals("Present", sent.get("AbsentPresentStatus"));
        assertEquals("101", sent.get("UserID"));
        // Closing the success alert is expected to take the screen back to the criminal list.
        follow(report, SE_ViewMissingPersonActivity.class);

        // Reopened after the report, the list has no adapter because the one assigned criminal is
        // already checked today, and a dialog with btnOK is shown instead.
        SE_ViewMissingPersonActivity again = criminals();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOK) != null);
        assertEquals(null, ((RecyclerView) again.findViewById(R.id.recycler_list)).getAdapter());  // all checked today
        // The favorite button switches to the checked list; the name is compared with endsWith
        // because the row text has something in front of it.
        again.findViewById(R.id.btn_favorite).performClick();
        TextView name = row(again.findViewById(R.id.recycler_list), 1, 0).findViewById(R.id.txt_name);
        assertTrue(name.getText().toString().endsWith("Bhavesh alias Bhuro"));
    }

    @Test
    public void otherPlaceOfTheListGetsItsCheckReport() throws Exception {
        SE_ViewMissingPersonActivity criminals = criminals();
        row(criminals.findViewById(R.id.recycler_list), 1, 0);   // the list first, or both replies fill the map
        criminals.findViewById(R.id.btn_map).performClick();
        StandInMap criminalsMap = ShadowSupportMapFragment.of(criminals);
        waitFor(() -> criminalsMap.markers.size() == 1);
        // A marker title joins the name and the photo file name with "~~~".
        assertEquals("Bhavesh alias Bhuro~~~m1.png", criminalsMap.markers.get(0).getTitle());
        // The camera is centred on the one criminal's latitude.
        assertEquals(21.18, criminalsMap.camera.target.latitude, 1e-9);
        criminals.findViewById(R.id.btn_checked_list).performClick();
        SE_ViewCheckedMissingPersonActivity places = follow(criminals, SE_ViewCheckedMissingPersonActivity.class);
        row(places.findViewById(R.id.sntcView), 1, 0);
        // The assigned tab puts the one other place on the map; its title ends in "null", the
        // value its photo field gives.
        places.findViewById(R.id.tab_assigned_button).performClick();
        StandInMap placesMap = ShadowSupportMapFragment.of(places);
        waitFor(() -> placesMap.markers.size() == 1);
        assertEquals("Co-operative Bank ATM~~~null", placesMap.markers.get(0).getTitle());
        // Back on the all tab, the row's report layout opens the report for that place.
        places.findViewById(R.id.tab_all_button).performClick();
        RecyclerView rows = places.findViewById(R.id.sntcView);
        row(rows, 1, 0).findViewById(R.id.reportLayout).performClick();
        SE_Add_PersonReportActivity report = follow(places, SE_Add_PersonReportActivity.class);
        report(report, "Athwa Gate");
        List<Map<String, String>> sent = server.store().rows("surat.mcrdetails");
        // A place report is stored with CriminalType Other, against the place's id 902.
        assertEquals("902", sent.get(0).get("MCRID"));
        assertEquals("Other", sent.get(0).get("CriminalType"));
        follow(report, SE_ViewCheckedMissingPersonActivity.class);
    }

    @Test
    public void reportNeedsAPhotoAndAnAddress() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        // The report screen is started directly with the extras the lists pass, including the
        // string "null" as Photo.
        SE_Add_PersonReportActivity report = startWith(SE_Add_PersonReportActivity.class, "PersonID", "901",
                "UserAssignMCRDetailID", "801", "Name", "Bhavesh alias Bhuro", "Photo", "null", "From", "Criminal");
        // With no photo the first check fires: select_or_capture.
        report.findViewById(R.id.btnSubmit).performClick();
        assertEquals(report.getString(R.string.select_or_capture), toast());
        photo(report, R.id.imgCapture);
        // With a photo but no address and no presence chosen, the address check fires next.
        report.findViewById(R.id.btnSubmit).performClick();
        assertEquals(report.getString(R.string.enter_address), toast());
        // Neither failed submit reached the server.
        assertTrue(server.store().rows("surat.mcrdetails").isEmpty());
    }
}
