/*
 * Exercises the add, list and detail screens behind the dashboard's suspicious-person,
 * vehicle-check and hotel tiles against the server's store. The dashboard helper logs in user 101,
 * opens the dashboard, clicks a tile and, for a non-zero option ID, clicks that option in the
 * latest dialog: ll_screenshot leads to an add form and ll_app to a list. Add tests fill the form
 * with type and photo, submit, wait through reply, and read the newest row of the store table.
 * List tests wait through row for an exact row count before opening a row's detail screen, and
 * refused forms are checked through the latest toast and unchanged table sizes.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import e.cop.master.R;

/** Suspicious persons, vehicle checks and hotel checks, from the dashboard's tiles. */
@RunWith(RobolectricTestRunner.class)
public class SuratRecordsTest extends SuratScreensBase {

    /**
     * Always logs in as user 101 with type ECop and role PSI; option 0 means the tile is expected
     * to start its screen without a dialog, as the hotel tile does.
     */
    SE_Dashboard dashboard(int tile, int option) {
        loggedIn("101", "USER", "ECop", "PSI");
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        dashboard.findViewById(tile).performClick();
        if (option != 0) {
            // The option is clicked in whichever dialog is latest, which the tile click is
            // expected to have shown.
            ShadowDialog.getLatestDialog().findViewById(option).performClick();
        }
        return dashboard;
    }

    @Test
    public void suspiciousPersonIsReportedWithPhotoThenListedAndOpened() throws Exception {
        SE_Add_Suspicustion add = follow(dashboard(R.id.llDhaba, R.id.ll_screenshot), SE_Add_Suspicustion.class);
        type(add, R.id.nameEditText, "Tall man in red cap");
        type(add, R.id.phoneEditText, "9876512345");
        type(add, R.id.descriptionEditText, "Asking about the ATM");
        ((RadioButton) add.findViewById(R.id.maleButton)).setChecked(true);
        // photo clicks the image view and answers the camera request with an 8 by 8 bitmap, which
        // is why the sent Photo column is not empty.
        photo(add, R.id.photoView);
        add.findViewById(R.id.submitButton).performClick();
        // reply waits until an alert is showing and returns its message, here the success text.
        assertEquals(add.getString(R.string.report_submitted_successfully), reply());
        List<Map<String, String>> rows = server.store().rows("surat.suspicious");
        // The last row of the table is taken as the report just sent.
        Map<String, String> sent = rows.get(rows.size() - 1);
        assertEquals("101", sent.get("UserID"));
        assertEquals("9876512345", sent.get("PhoneNo"));
        // The checked male radio button is sent as the Gender text Male.
        assertEquals("Male", sent.get("Gender"));
        assertFalse(sent.get("Photo").isEmpty());

        // The list comes through the same tile's ll_app option; row waits for exactly 2 rows, lays
        // the list out at 1080 by 1920 so holders exist, and takes position 1 as the new report.
        SE_View_Suspicustion list = follow(dashboard(R.id.llDhaba, R.id.ll_app), SE_View_Suspicustion.class);
        RecyclerView rows2 = list.findViewById(R.id.suspicionRecyclerView);
        row(rows2, 2, 1).findViewById(R.id.recordContainer).performClick();
        SE_View_Suspicustiion_Details detail = follow(list, SE_View_Suspicustiion_Details.class);
        assertEquals("Tall man in red cap", ((TextView) detail.findViewById(R.id.tvSuspiciousName)).getText().toString());
        assertEquals("Asking about the ATM", ((TextView) detail.findViewById(R.id.tvSuspiciousDescription)).getText().toString());
    }

    @Test
    public void vehicleCheckIsReportedThenListedWithItsDetails() throws Exception {
        SE_Add_Vehicle_Check add = follow(dashboard(R.id.llCheckVehicle, R.id.ll_screenshot), SE_Add_Vehicle_Check.class);
        type(add, R.id.name_input, "Nilesh Shah");
        type(add, R.id.phone_input, "9876523456");
        // The four plate parts are typed in lower case; the sent VehicleNumber GJ-05-KL-4321 shows
        // them upper-cased and joined by hyphens.
        type(add, R.id.vehicle_number_part1_input, "gj");
        type(add, R.id.vehicle_number_part2_input, "05");
        type(add, R.id.vehicle_number_part3_input, "kl");
        type(add, R.id.vehicle_number_part4_input, "4321");
        Spinner types = add.findViewById(R.id.vehicle_type_spinner);
        // Position 1 is chosen, and that item's text is what VehicleType must hold.
        types.setSelection(1);
        photo(add, R.id.photo_image);
        add.findViewById(R.id.submit_button).performClick();
        // The reply's message is not checked here; the call waits for the alert before the store
        // is read.
        reply();
        List<Map<String, String>> rows = server.store().rows("surat.vehiclechecks");
        Map<String, String> sent = rows.get(rows.size() - 1);
        assertEquals("GJ-05-KL-4321", sent.get("VehicleNumber"));
        assertEquals(types.getItemAtPosition(1).toString(), sent.get("VehicleType"));
        assertEquals("101", sent.get("UserID"));

        SE_View_Vehicle_Check list = follow(dashboard(R.id.llCheckVehicle, R.id.ll_app), SE_View_Vehicle_Check.class);
        RecyclerView checks = list.findViewById(R.id.vehicle_check_list_recycler_view);
        row(checks, 2, 1).findViewById(R.id.recordContainer).performClick();
        SE_View_Vehicle_Check_Details detail = follow(list, SE_View_Vehicle_Check_Details.class);
        assertEquals("GJ-05-KL-4321", ((TextView) detail.findViewById(R.id.vehicle_number)).getText().toString());
        assertEquals("Nilesh Shah", ((TextView) detail.findViewById(R.id.vehicle_owner_name)).getText().toString());
        ImageView photo = detail.findViewById(R.id.vehicle_check_details_photo);   // the uploaded photo, fetched back
        // The photo is fetched back after the detail screen is built, so the test waits until the
        // image view holds a BitmapDrawable.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void superUserListsHisOwnSuspiciousPersonsAndVehicleChecks() throws Exception {
        // User 102 is a SUPERUSER with role ACP, so the dialogs are clicked by hand; the dashboard
        // helper would log in as user 101.
        loggedIn("102", "SUPERUSER", "ECop", "ACP");
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        dashboard.findViewById(R.id.llDhaba).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_app).performClick();
        SE_View_Suspicustion persons = follow(dashboard, SE_View_Suspicustion.class);
        // His suspicious-person list must hold exactly 1 row, named Man with a parcel; for vehicle
        // checks only a single row is awaited.
        TextView name = row(persons.findViewById(R.id.suspicionRecyclerView), 1, 0).findViewById(R.id.name);
        assertEquals("Man with a parcel", name.getText().toString());
        dashboard.findViewById(R.id.llCheckVehicle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_app).performClick();
        SE_View_Vehicle_Check checks = follow(dashboard, SE_View_Vehicle_Check.class);
        row(checks.findViewById(R.id.vehicle_check_list_recycler_view), 1, 0);
    }

    @Test
    public void hotelOfTheStationGetsACheckReport() throws Exception {
        SE_ViewHotelActivity hotels = follow(dashboard(R.id.llViewHotel, 0), SE_ViewHotelActivity.class);
        RecyclerView list = hotels.findViewById(R.id.rvCrimes);
        // The hotel list must show as many rows as surat.hotels holds before row 0, Hotel Surya
        // with ID 701, is opened.
        int count = server.store().rows("surat.hotels").size();
        row(list, count, 0).findViewById(R.id.hotel_item_layout).performClick();
        SE_Add_HotelReportActivity report = follow(hotels, SE_Add_HotelReportActivity.class);
        assertEquals("Hotel Surya", ((TextView) report.findViewById(R.id.hotel_name_text)).getText().toString());
        type(report, R.id.description_edit, "Register checked, two guests");
        photo(report, R.id.photo_image);
        report.findViewById(R.id.submit_button).performClick();
        reply();
        // Row 0 of surat.hotelattendance is read as this report, carrying the hotel ID from the
        // list and the typed description.
        Map<String, String> sent = server.store().rows("surat.hotelattendance").get(0);
        assertEquals("701", sent.get("HotelID"));
        assertEquals("101", sent.get("UserID"));
        assertEquals("Register checked, two guests", sent.get("Description"));
    }

    @Test
    public void formsStopAtAMissingNameOrAPhoneNotOfTenDigits() throws Exception {
        SE_Add_Suspicustion add = follow(dashboard(R.id.llDhaba, R.id.ll_screenshot), SE_Add_Suspicustion.class);
        // An empty form stops at the name toast; with a name, the five-digit phone then stops at
        // the invalid-number toast.
        add.findViewById(R.id.submitButton).performClick();
        assertEquals(add.getString(R.string.please_enter_name), toast());
        type(add, R.id.nameEditText, "Someone");
        type(add, R.id.phoneEditText, "98765");
        add.findViewById(R.id.submitButton).performClick();
        assertEquals(add.getString(R.string.contact_number_invalid_msg), toast());

        SE_Add_Vehicle_Check check = follow(dashboard(R.id.llCheckVehicle, R.id.ll_screenshot), SE_Add_Vehicle_Check.class);
        type(check, R.id.name_input, "Someone");
        // Eleven digits fail the ten-digit rule on the vehicle form, which answers with its own
        // valid_phone message.
        type(check, R.id.phone_input, "98765432101");
        check.findViewById(R.id.submit_button).performClick();
        assertEquals(check.getString(R.string.valid_phone), toast());

        // Both tables hold 2 rows after the refused submits, the count the test expects when no
        // form of it has been sent.
        assertEquals(2, server.store().rows("surat.suspicious").size());
        assertEquals(2, server.store().rows("surat.vehiclechecks").size());
    }

    @Test
    public void hotelReportNeedsADescriptionAndAPhoto() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        // startWith opens the report screen directly with the HotelID and Name extras, without
        // going through the list.
        SE_Add_HotelReportActivity report = startWith(SE_Add_HotelReportActivity.class, "HotelID", "701", "Name", "Hotel Surya");
        report.findViewById(R.id.submit_button).performClick();
        // The checks run in order, description first and then the photo, and neither refusal
        // writes a hotel attendance row.
        assertEquals(report.getString(R.string.enter_description), toast());
        type(report, R.id.description_edit, "Checked");
        report.findViewById(R.id.submit_button).performClick();
        assertEquals(report.getString(R.string.capture_picture), toast());
        assertTrue(server.store().rows("surat.hotelattendance").isEmpty());
    }
}
