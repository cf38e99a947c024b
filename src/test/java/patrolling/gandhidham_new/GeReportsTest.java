/*
 * Covers the three dashboard tiles that open a two-entry add/view menu. A test adds a report
 * through the add entry, confirms the server's reply dialog and checks the stored row. Most tests
 * then return to the dashboard and use the view entry to find the report in a list and on its
 * detail screen. fromMenu, sent and details run in that order, and each waits on the base class's
 * looper loop. One test logs in as a super user, and one checks a refusal made before any request
 * is sent.
 */
package patrolling.gandhidham_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Jobs 6 to 8: suspicious persons, vehicle checks and summons/warrants/notices: add, list, details. */
public class GeReportsTest extends GeTestBase {

    /** Opens the tile's add/view menu and picks one of its two entries. */
    static <T extends Activity> T fromMenu(GE_Dashboard dashboard, int tile, int entry, Class<T> screen) {
        // The tile click opens a dialog, not a screen. getLatestDialog returns that dialog, and
        // clicking the entry view inside it is what starts the screen that next then awaits and
        // checks.
        click(dashboard, tile);
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return next(dashboard, screen);
    }

    /**
     * Waits up to 30 seconds for the newest AlertDialog to show, then presses its positive button.
     * Unlike GePlacesTest.sent, a timeout here reports no toast text.
     */
    static void sent(Activity screen) {
        waitFor("the reply", () -> latestAlert() != null && latestAlert().isShowing());
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Waits for at least one row, not an exact count, then clicks row 0. It starts the screen that
     * click sends and fails if that screen's class is not the one given.
     */
    static <T extends Activity> T details(Activity list, int id, Class<T> screen) {
        RecyclerView rows = list.findViewById(id);
        waitFor("the list", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        clickRow(rows, 0);
        return next(list, screen);
    }

    /**
     * Casts the view to TextView, so the id must name a TextView or a subclass. Callers only test
     * whether the text contains a value, not whether it equals it.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void suspiciousPersonIsReportedListedAndShown() {
        GE_Dashboard dashboard = constableOnDuty();
        GE_Add_Suspicustion add = fromMenu(dashboard, R.id.suspicion_layout, R.id.add_layout, GE_Add_Suspicustion.class);
        type(add, R.id.txt_Name, "Mukesh Gadhvi");
        type(add, R.id.txt_Mobile, "9898012345");
        type(add, R.id.txt_Description, "Waiting near the ATM at night");
        click(add, R.id.btn_Save);
        sent(add);
        Map<String, String> report = rows("suspicious").get(0);
        // A constable's report carries 101 in UserID and an empty SuperUserID; the super-user test
        // below expects the reverse.
        assertEquals("101", report.get("UserID"));
        assertEquals("", report.get("SuperUserID"));

        // Confirming the reply makes the add screen start a new dashboard, and the test uses that
        // dashboard for the view entry.
        dashboard = next(add, GE_Dashboard.class);
        GE_View_Suspicustion list = fromMenu(dashboard, R.id.suspicion_layout, R.id.view_layout, GE_View_Suspicustion.class);
        GE_View_Suspicustiion_Details shown = details(list, R.id.recycleview, GE_View_Suspicustiion_Details.class);
        assertTrue(text(shown, R.id.podcst_name).contains("Mukesh Gadhvi"));
        assertTrue(text(shown, R.id.podcst_mob).contains("9898012345"));
    }

    @Test
    public void superUserReportsUnderItsOwnIdAndSeesItsConstablesReports() {
        // Seeds one constable report before login, so the super user's list can be shown to hold
        // both that row and its own new one.
        server.store().insert("gandhidham.suspicious", Map.of("SuspiciousID", "1", "UserID", "101", "SuperUserID", "",
                "Name", "Seen by the constable", "PhoneNo", "9000000001", "Gender", "Male", "Photo", "null", "Description", "x"));
        // A super user lands on GE_SetRouteSuperUser, not GE_SetRoute. There it picks the bike
        // type, then saves whatever the station spinner and the route spinner select first. The
        // route spinner is awaited only after the station has been saved.
        GE_SetRouteSuperUser setRoute = next(login("SUPERUSER", "ge_psi", "gdm201"), GE_SetRouteSuperUser.class);
        click(setRoute, R.id.si_bike);
        Spinner stations = setRoute.findViewById(R.id.sp_policeStation);
        waitFor("the police stations", () -> stations.getAdapter() != null);
        click(setRoute, R.id.bt_savePoliceStation);
        Spinner routes = setRoute.findViewById(R.id.sp_route);
        waitFor("the routes", () -> routes.getAdapter() != null);
        click(setRoute, R.id.bt_saveRoute);
        GE_Dashboard dashboard = next(setRoute, GE_Dashboard.class);

        GE_Add_Suspicustion add = fromMenu(dashboard, R.id.suspicion_layout, R.id.add_layout, GE_Add_Suspicustion.class);
        type(add, R.id.txt_Name, "Seen by the PSI");
        type(add, R.id.txt_Mobile, "9000000002");
        click(add, R.id.btn_Save);
        sent(add);
        // Index 1 because the seeded row comes first. The super user's own report has an empty
        // UserID and 201 in SuperUserID.
        Map<String, String> report = rows("suspicious").get(1);
        assertEquals("", report.get("UserID"));
        assertEquals("201", report.get("SuperUserID"));

        dashboard = next(add, GE_Dashboard.class);
        GE_View_Suspicustion list = fromMenu(dashboard, R.id.suspicion_layout, R.id.view_layout, GE_View_Suspicustion.class);
        RecyclerView rows = list.findViewById(R.id.recycleview);
        waitFor("the list", () -> rows.getAdapter() != null);
        // The count is read once, right after the adapter appears and without waiting for it. Both
        // the seeded constable row and the super user's row must already be in the adapter when it
        // is set.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void shortMobileNumberIsRefusedBeforeSending() {
        GE_Add_Suspicustion add = fromMenu(constableOnDuty(), R.id.suspicion_layout, R.id.add_layout, GE_Add_Suspicustion.class);
        type(add, R.id.txt_Name, "Someone");
        // Five digits must make the screen show str_EnterMobileCorrect as a toast during the click
        // itself. The empty suspicious table then shows that no request reached the server.
        type(add, R.id.txt_Mobile, "98980");
        click(add, R.id.btn_Save);
        assertEquals(add.getString(R.string.str_EnterMobileCorrect), toast());
        assertTrue(rows("suspicious").isEmpty());
    }

    @Test
    public void vehicleCheckIsRecordedListedAndShown() {
        GE_Dashboard dashboard = constableOnDuty();
        GE_Add_Vehicle_Check add = fromMenu(dashboard, R.id.vehicle_check_layout, R.id.add_layout, GE_Add_Vehicle_Check.class);
        type(add, R.id.nameEdit, "Harish Soni");
        type(add, R.id.mobileEdit, "9825098250");
        // The plate parts are typed in lower case. The stored VehicleNumber GJ-12-AB-4321 requires
        // the screen to upper-case them and join them with hyphens in the order state, district,
        // series, number.
        type(add, R.id.stateCodeEdit, "gj");
        type(add, R.id.districtCodeEdit, "12");
        type(add, R.id.seriesEdit, "ab");
        type(add, R.id.numberEdit, "4321");
        choose(add.findViewById(R.id.vehicleTypeSpinner), "Truck");
        click(add, R.id.submitButton);
        sent(add);
        Map<String, String> check = rows("vehiclechecks").get(0);
        assertEquals("GJ-12-AB-4321", check.get("VehicleNumber"));
        assertEquals("Truck", check.get("VehicleType"));

        dashboard = next(add, GE_Dashboard.class);
        GE_View_Vehicle_Check list = fromMenu(dashboard, R.id.vehicle_check_layout, R.id.view_layout, GE_View_Vehicle_Check.class);
        GE_View_Vehicle_Check_Details shown = details(list, R.id.recyclerView, GE_View_Vehicle_Check_Details.class);
        assertTrue(text(shown, R.id.vehicleNumber).contains("GJ-12-AB-4321"));
    }

    @Test
    public void summonsIsServedListedByTypeAndShown() {
        GE_Dashboard dashboard = constableOnDuty();
        GE_Add_SWN add = fromMenu(dashboard, R.id.swn_layout, R.id.add_layout, GE_Add_SWN.class);
        choose(add.findViewById(R.id.spinner_swn_type), "Summons");
        type(add, R.id.edt_name, "Bharat Maheshwari");
        type(add, R.id.edt_mobile_no, "9426094260");
        type(add, R.id.edt_extra, "Sector 7, Gandhidham");
        // The radio button with id rdb_execute is expected to store Execute as ExecutionStatus, as
        // checked below.
        add.findViewById(R.id.rdb_execute).performClick();
        type(add, R.id.edt_remark, "Handed over in person");
        click(add, R.id.btn_submit);
        sent(add);
        Map<String, String> swn = rows("swn").get(0);
        assertEquals("Summons", swn.get("SWNType"));
        assertEquals("Execute", swn.get("ExecutionStatus"));

        dashboard = next(add, GE_Dashboard.class);
        GE_View_SWN list = fromMenu(dashboard, R.id.swn_layout, R.id.view_layout, GE_View_SWN.class);
        // A Warrant filter must first give the No_Data_Found toast, since the one report added is
        // a summons. Switching back to Summons must then fill the list again with the served row,
        // which details opens.
        choose(list.findViewById(R.id.spinner), "Warrant");
        waitFor("the no-data toast", () -> list.getString(R.string.No_Data_Found).equals(toast()));
        choose(list.findViewById(R.id.spinner), "Summons");
        GE_View_SWN_Details shown = details(list, R.id.recyclerView, GE_View_SWN_Details.class);
        assertTrue(text(shown, R.id.name).contains("Bharat Maheshwari"));
        assertTrue(text(shown, R.id.reason).contains("Handed over in person"));
    }
}
