/*
 * Drives the dashboard's place tiles as a logged-in constable on the Sector 1 bike route. Each
 * test opens the first row of a list, fills in and submits that row's report screen, then reads
 * the table the test server stored it in. The helpers are meant to run in order: row waits for a
 * list of an exact size and returns the intent its first row starts, and sent waits for the reply
 * dialog after a submit and confirms it. Assertions compare the intent's extras with the columns
 * of the stored row.
 */
package patrolling.gandhidham_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Map;

/** Jobs 9 to 11: HS and MCR persons, hotels and bootleggers of the route, each with its check report. */
public class GePlacesTest extends GeTestBase {

    /**
     * Waits until the adapter reports exactly count rows, so a list with more or fewer rows ends
     * in the 30-second timeout. Then it lays out the list, clicks row 0 and returns the intent
     * that click sent without starting it, so the caller can read its extras first.
     */
    static Intent row(Activity list, int id, int count) {
        RecyclerView rows = list.findViewById(id);
        waitFor("the list", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        clickRow(rows, 0);
        return nextIntent(list);
    }

    /**
     * Called right after a submit click: waits for the newest AlertDialog to be showing, then
     * presses its positive button.
     */
    static void sent() {
        try {
            waitFor("the reply", () -> latestAlert() != null && latestAlert().isShowing());
        } catch (AssertionError e) {
            // The latest toast's text is added to the failure, so a screen that answered with a
            // toast instead of a dialog shows that text in the test output.
            throw new AssertionError("no reply; last toast: " + toast(), e);
        }
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void historySheeterOfTheRouteGetsAFollowUpReport() {
        GE_Dashboard dashboard = constableOnDuty();
        click(dashboard, R.id.missing_person_layout);
        GE_ViewMissingPersonActivity list = next(dashboard, GE_ViewMissingPersonActivity.class);
        RecyclerView everyone = list.findViewById(R.id.recyclerView);
        // The unfiltered list must first reach two entries, so the HS pick below is shown to
        // narrow it, here to the single row that row waits for.
        waitFor("the persons of every type", () -> everyone.getAdapter() != null && everyone.getAdapter().getItemCount() == 2);
        choose(list.findViewById(R.id.type_spinner), "HS");
        Intent open = row(list, R.id.recyclerView, 1);
        // The same id must come back as MCRID in the stored detail row checked below.
        assertEquals("71", open.getStringExtra("PersonID"));
        GE_Add_PersonReportActivity report = start(open);
        click(report, R.id.imgAddMissPersonImage);
        // Tapping the image view opens a dialog, and its item 1 must be the one that starts the
        // photo request. Otherwise photoTaken finds no pending request and fails.
        shadowOf(latestAlert()).clickOnItem(1);
        photoTaken(report);
        // The field with id edtAddMissPersonName carries the address here, which is stored in the
        // Address column.
        type(report, R.id.edtAddMissPersonName, "Sector 1 market");
        type(report, R.id.edtAddPersonRemarks, "Living at the same address");
        click(report, R.id.butAddPersonSubmit);
        sent();
        // rows reads the server's gandhidham.mcrdetail table, and the test expects its report to
        // be the first row.
        Map<String, String> detail = rows("mcrdetail").get(0);
        assertEquals("71", detail.get("MCRID"));
        assertEquals("Sector 1 market", detail.get("Address"));
        // Once the reply is confirmed, the report screen must start GE_ViewMissingPersonActivity,
        // because next asserts the started intent names that class.
        next(report, GE_ViewMissingPersonActivity.class);
    }

    @Test
    public void hotelOfTheRouteIsCheckedWithRemarksAndPhoto() {
        GE_Dashboard dashboard = constableOnDuty();
        click(dashboard, R.id.hotel_layout);
        GE_ViewHotelActivity list = next(dashboard, GE_ViewHotelActivity.class);
        // The hotel list must hold exactly two rows. The first is checked, and its HotelID extra
        // is compared with the stored visit.
        Intent open = row(list, R.id.hotelList, 2);
        GE_Add_HotelReportActivity check = start(open);
        // The text typed into the field with id input is stored as the visit's Description.
        type(check, R.id.input, "Register checked, 12 guests");
        click(check, R.id.photo_cp);
        photoTaken(check);
        click(check, R.id.submit_sup_details_cp);
        sent();
        Map<String, String> visit = rows("hotelattendance").get(0);
        assertEquals(open.getStringExtra("HotelID"), visit.get("HotelID"));
        assertEquals("Register checked, 12 guests", visit.get("Description"));
    }

    @Test
    public void hotelSearchWithoutMatchSaysSo() {
        GE_Dashboard dashboard = constableOnDuty();
        click(dashboard, R.id.hotel_layout);
        GE_ViewHotelActivity list = next(dashboard, GE_ViewHotelActivity.class);
        RecyclerView rows = list.findViewById(R.id.hotelList);
        // Only waits for an adapter to be set, not for a row count, so the search does not start
        // before the list screen has set up its list.
        waitFor("the list", () -> rows.getAdapter() != null);
        AutoCompleteTextView search = list.findViewById(R.id.edittext_dt_from);
        search.setText("Taj");
        // The search is fired the way the keyboard's search key would fire it: an editor action on
        // the field with id edittext_dt_from.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Passes only once the latest toast equals the no_data_found string, so a toast with other
        // text, or no toast, ends in the timeout.
        waitFor("the no-data toast", () -> list.getString(R.string.no_data_found).equals(toast()));
    }

    @Test
    public void bootleggerOfTheRouteIsCheckedWithDescriptionAndPhoto() {
        GE_Dashboard dashboard = constableOnDuty();
        click(dashboard, R.id.butleger_layout);
        GE_ViewButlegerActivity list = next(dashboard, GE_ViewButlegerActivity.class);
        Intent open = row(list, R.id.rv_butlagar_list, 2);
        // Row views exist only after clickRow's layout pass inside row, so child 0 is the first
        // row. Its mobile and address lines must read as the bullet string followed by the value.
        View first = ((RecyclerView) list.findViewById(R.id.rv_butlagar_list)).getChildAt(0);
        assertEquals(list.getString(R.string.bullet5) + "9825011111", ((TextView) first.findViewById(R.id.mob)).getText().toString());
        assertEquals(list.getString(R.string.bullet6) + "Plot 14, Sector 1", ((TextView) first.findViewById(R.id.ex)).getText().toString());
        GE_Add_ButlegerReportActivity check = start(open);
        type(check, R.id.input_grant_report, "Not at home, family present");
        click(check, R.id.ambulance_image);
        photoTaken(check);
        click(check, R.id.btn_submit);
        sent();
        Map<String, String> visit = rows("butlagarattendance").get(0);
        // The extra is named ButlegerID and the stored column ButlagarID, and the test pairs them
        // as they are spelt.
        assertEquals(open.getStringExtra("ButlegerID"), visit.get("ButlagarID"));
        // The photo comes from photoTaken's bitmap, and only the .png ending of the stored value
        // is asserted.
        assertTrue(visit.get("Photo").endsWith(".png"));
    }
}
