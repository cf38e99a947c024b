/*
 * Exercises the camera system's vehicle-log screens, which are reached from the dashboard's camera
 * icon. signedInToCameras stores the officer's camera credentials and a kept push token so the
 * dashboard can sign in to that system, then waits for the options dialog. Each test follows one
 * path from that dialog: the log list to the image pager, the daily tracking list to a vehicle's
 * details, or the search screen with its pickers, paging and validation toasts. search and pick
 * prepare the search screen, and findPager locates the image pager by walking the view tree.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import e.cop.master.R;
import e.cop.master.StartApp;

/** The camera system's vehicle logs, after the dashboard's login to that system. */
@RunWith(RobolectricTestRunner.class)
public class SuratCameraLogsTest extends SuratScreensBase {

    /**
     * The prefs and the push token are set before the dashboard starts, because the dashboard
     * attempts the camera login only once it has a token. The wait looks for ll_log so that it
     * returns only when the camera options dialog is the latest one showing.
     */
    SE_Dashboard signedInToCameras() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        prefs("LoginData").edit().putString("USERNAME", "surat.officer").putString("Password", "patrol@101").commit();
        // The dashboard logs in to the cameras once it has a push token: this phone registered for push before,
        // so firebase-messaging finds the token it kept (there are no Google servers here to hand a new one).
        StartApp.keptPushToken(RuntimeEnvironment.getApplication(), "device-1");
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        dashboard.findViewById(R.id.ivCopeye).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_log) != null);
        return dashboard;
    }

    @Test
    public void loggedVehiclesOfTheCheckPostsOpenTheirImages() throws Exception {
        SE_Dashboard dashboard = signedInToCameras();
        // A successful camera login leaves its flag and the admin id from the server's reply in
        // LoginData.
        assertEquals("True", prefs("LoginData").getString("CopeyeIsLogin", ""));
        assertEquals("A1", prefs("LoginData").getString("CopeyeAdminId", ""));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_log).performClick();
        SE_Copeye_View_Vehicle_Logs logs = follow(dashboard, SE_Copeye_View_Vehicle_Logs.class);
        RecyclerView rows = logs.findViewById(R.id.recyclerView);
        // The expected count is read from the server's stored rows, so the test follows whatever
        // logs the store was seeded with.
        int count = server.store().rows("surat.vehiclelogs").size();
        try {
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= count);   // and a loading row
        } catch (AssertionError e) {
            // Rethrowing with the latest toast puts the screen's own error message into the
            // failure; otherwise the failure would only say that the wait timed out.
            throw new AssertionError("no logs; last toast: " + toast(), e);
        }
        // Clicking the first row's container opens the big-image screen for that log.
        row(rows, rows.getAdapter().getItemCount(), 0).findViewById(R.id.container).performClick();
        SE_Copeye_View_Big_Image image = follow(logs, SE_Copeye_View_Big_Image.class);
        ViewPager pager = findPager(image);
        // The pager has two pages, matching the two image file names (full and plate) that each
        // stored log carries.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void dailyTrackingListOpensAVehiclesDetails() throws Exception {
        SE_Dashboard dashboard = signedInToCameras();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_tracking).performClick();
        SE_Copeye_VehicleTrackingListDetailsActivity list = follow(dashboard, SE_Copeye_VehicleTrackingListDetailsActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // With no logs for the current day the screen hides its list, so the test waits for GONE
        // before changing the day.
        waitFor(() -> rows.getVisibility() == android.view.View.GONE);   // nothing logged today
        ((TextView) list.findViewById(R.id.tv_date)).setText("01-01-2026");
        list.findViewById(R.id.tv_search).performClick();
        // The row click starts an activity whose ALImageList extra holds full image URLs built
        // from the stored file names. The test inspects that intent instead of following it.
        row(rows, server.store().rows("surat.vehiclelogs").size(), 0).findViewById(R.id.container).performClick();
        assertEquals("[http://203.0.113.10:9925/Images/f1.jpg, http://203.0.113.10:9925/Images/p1.jpg]",
                String.valueOf(shadowOf(list).getNextStartedActivity().getSerializableExtra("ALImageList")));
        // findViewHolderForAdapterPosition works here because row() has already laid out position
        // 0. The details area opens a separate screen that shows the vehicle number in
        // ownerNameText.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detailsLayout).performClick();
        SE_Copeye_VehicleDetailsActivity detail = follow(list, SE_Copeye_VehicleDetailsActivity.class);
        assertEquals("GJ05AB1234", ((TextView) detail.findViewById(R.id.ownerNameText)).getText().toString());
    }

    /**
     * Signs in, opens the log list and taps its search button, returning the search screen ready
     * for input.
     */
    SE_Copeye_SearchActivity search() throws Exception {
        SE_Dashboard dashboard = signedInToCameras();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_log).performClick();
        SE_Copeye_View_Vehicle_Logs logs = follow(dashboard, SE_Copeye_View_Vehicle_Logs.class);
        logs.findViewById(R.id.btnSearch).performClick();
        return follow(logs, SE_Copeye_SearchActivity.class);
    }

    /** Picks the day and the time in the screen's date and time pickers. */
    static void pick(SE_Copeye_SearchActivity search, int button, int day, int hour, int minute) {
        search.findViewById(button).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 0, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date listener run and open the time dialog, so the
        // following getLatestDialog returns that time dialog.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the time listener write the chosen date and time into the screen's
        // text view before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFindsAVehicleByNumberWithinTheTimeGiven() throws Exception {
        SE_Copeye_SearchActivity search = search();
        type(search, R.id.searchEditText, "GJ05AB");
        pick(search, R.id.startDate, 1, 0, 0);
        pick(search, R.id.endDate, 1, 23, 59);
        // Picking 23:59 produces an end text with seconds set to 59, so the whole last minute
        // falls inside the search window.
        assertEquals("01-01-2026 23:59:59", ((TextView) search.findViewById(R.id.endDateText)).getText().toString());
        search.findViewById(R.id.searchButton).performClick();
        RecyclerView rows = search.findViewById(R.id.singleVehicleDetailsRecyclerView);
        TextView title = row(rows, 1, 0).findViewById(R.id.titleText);
        assertEquals("GJ05AB1234", title.getText().toString());
    }

    @Test
    public void scrollingToTheNextPageKeepsEveryVehicleOfTheFirst() throws Exception {
        // Adds 58 logs, ids 3 to 60, with vehicle numbers GJ05AB5003 to GJ05AB5060, all on the
        // same day and check post. Together with the seeded GJ05AB1234 that makes 59 matches for
        // the search, more than one page.
        for (int id = 3; id <= 60; id++) {
            server.store().insert("surat.vehiclelogs", row("report_id", "" + id, "vrn", "GJ05AB" + (5000 + id),
                    "check_post_id", "1", "check_post_name", "Kamrej Toll", "direction", "IN", "date", "01-01-2026 10:15",
                    "time_stamp", "1767262500", "full_image", "f1.jpg", "plate_image", "p1.jpg"));
        }
        SE_Copeye_SearchActivity search = search();
        type(search, R.id.searchEditText, "GJ05AB");
        pick(search, R.id.startDate, 1, 0, 0);
        pick(search, R.id.endDate, 1, 23, 59);
        search.findViewById(R.id.searchButton).performClick();
        RecyclerView rows = search.findViewById(R.id.singleVehicleDetailsRecyclerView);
        // The first response fills 50 rows; scrolling far past the end makes the list request the
        // next page, after which all 59 are expected.
        row(rows, 50, 0);   // the first page
        rows.scrollBy(0, 100000);
        row(rows, 59, 0);
        rows.scrollToPosition(49);   // the first page's last vehicle
        // With the seeded vehicle at position 0 and ids 3 to 51 after it, position 49 holds
        // GJ05AB5051. Any reload or reordering while the second page is appended would put another
        // number here.
        TextView last = row(rows, 59, 49).findViewById(R.id.titleText);
        assertEquals("GJ05AB5051", last.getText().toString());
    }

    @Test
    public void searchOutsideTheLoggedTimesFindsNothingAndTimesMustLieInThePast() throws Exception {
        SE_Copeye_SearchActivity search = search();
        pick(search, R.id.startDate, 2, 0, 0);
        search.findViewById(R.id.searchButton).performClick();   // to now: no vehicle logged since
        // The not-found toast appears only after the server replies, so the test polls for it.
        waitFor(() -> search.getString(R.string.search_not_found).equals(toast()));

        // The end is now before the start, which the screen rejects before sending anything.
        pick(search, R.id.endDate, 1, 23, 59);
        search.findViewById(R.id.searchButton).performClick();
        // No wait is needed, because this validation runs before any request and the toast is
        // already shown.
        assertEquals(search.getString(R.string.start_date_time_validation), toast());
        ((TextView) search.findViewById(R.id.startDateText)).setText("01-01-2026 00:00:00");
        ((TextView) search.findViewById(R.id.endDateText)).setText("01-01-2999 00:00:00");
        // An end far in the future gets its own toast, so a search cannot end after the current
        // time.
        search.findViewById(R.id.searchButton).performClick();
        assertEquals(search.getString(R.string.end_back_date_time_validation), toast());
    }

    /**
     * Walks the view tree breadth-first from the content root and returns the first ViewPager it
     * meets; a screen without one fails the test with an AssertionError.
     */
    static ViewPager findPager(android.app.Activity screen) {
        android.view.View root = screen.findViewById(android.R.id.content);
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof ViewPager) {
                return (ViewPager) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no pager");
    }
}
