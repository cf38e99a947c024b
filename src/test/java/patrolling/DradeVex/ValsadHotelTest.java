/*
 * Checks hotel visits from the dashboard's hotel tile. A tap on a hotel row opens a report screen
 * showing that hotel's name. The report refuses submission until it has a description, then until
 * it has a photo. On success, the saved report is tied back to the hotel through HotelID. The
 * second test deletes the hotel on the server after the screen has opened, so sending fails and
 * the screen stays open.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Hotel checks: the station's hotels (VE_ViewHotelActivity) and a check report (VE_Add_HotelReportActivity). */
@RunWith(RobolectricTestRunner.class)
public class ValsadHotelTest extends ValsadTestBase {

    @Test
    public void reportOnAHotel() throws Exception {
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_Hotel).performClick();
        VE_ViewHotelActivity hotels = startedFrom(dashboard, VE_ViewHotelActivity.class);
        // The click goes on the row's item_layout child, which is where the tap handler sits.
        row(hotels.findViewById(R.id.hotellistview), 2, 0).findViewById(R.id.item_layout).performClick();

        VE_Add_HotelReportActivity report = startedFrom(hotels, VE_Add_HotelReportActivity.class);
        // The displayed name is kept so it can be compared later with the server's hotel found by
        // the report's HotelID.
        String hotel = ((TextView) report.findViewById(R.id.sc_text)).getText().toString();
        report.findViewById(R.id.submit_button).performClick();
        // The description is checked before the photo, so an empty form gets the description
        // message first.
        assertEquals(report.getString(R.string.enter_description), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.description_input_edittext)).setText("Register checked");
        report.findViewById(R.id.submit_button).performClick();
        assertEquals(report.getString(R.string.select_photo), ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.select_photo_view).performClick();
        ValsadDutyTest.takePhoto(report);
        report.findViewById(R.id.submit_button).performClick();
        // Sending finishes later, so the test waits for the confirmation dialog to exist.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(report.getString(R.string.report_send_successfully), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // OK on the confirmation returns to the hotel list.
        startedFrom(report, VE_ViewHotelActivity.class);

        Map<String, String> saved = server.store().rows("valsad.hotelReports").get(0);
        // The report stores only HotelID; looking that id up in valsad.hotels must give back the
        // name shown on the report screen.
        assertEquals(hotel, server.store().find("valsad.hotels", "HotelID", saved.get("HotelID")).get(0).get("HotelName"));
        assertEquals("Register checked", saved.get("Description"));
    }

    /** A hotel the server no longer knows: the report is refused and the screen stays. */
    @Test
    public void refusedReportStaysOnScreen() throws Exception {
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_Hotel).performClick();
        VE_ViewHotelActivity hotels = startedFrom(dashboard, VE_ViewHotelActivity.class);
        row(hotels.findViewById(R.id.hotellistview), 2, 0).findViewById(R.id.item_layout).performClick();
        VE_Add_HotelReportActivity report = startedFrom(hotels, VE_Add_HotelReportActivity.class);
        // Removing the hotel by its displayed name makes the server refuse the report that is sent
        // next.
        server.store().delete("valsad.hotels", "HotelName", ((TextView) report.findViewById(R.id.sc_text)).getText().toString());

        ((EditText) report.findViewById(R.id.description_input_edittext)).setText("Register checked");
        report.findViewById(R.id.select_photo_view).performClick();
        ValsadDutyTest.takePhoto(report);
        report.findViewById(R.id.submit_button).performClick();
        // The failure is shown only as the literal toast "Data not Send", so that text is what the
        // test waits for.
        waitFor(() -> "Data not Send".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
        // No report row was written.
        assertEquals(0, server.store().rows("valsad.hotelReports").size());
    }
}
