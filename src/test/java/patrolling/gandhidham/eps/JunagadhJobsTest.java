/*
 * Runs each Junagadh job from the screen an officer reaches it by, against the replacement server:
 * log in and out, the dashboard tiles, route setting, society and red alert check-ins, the
 * suspicion, vehicle check and summons add, list and detail screens, and the person, hotel and
 * bootlegger follow-ups. Each test first sets LoginData, through the login screen or loggedIn, and
 * the check-in and report tests set the officer's position with standAt. The helpers feed an 8 by
 * 8 bitmap back as the camera result, lay out RecyclerView rows so their views exist, close the
 * success alert, and open a screen through a tile's add or view dialog. Stored rows are polled
 * with await because replies come on other threads.
 */
package patrolling.gandhidham.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TimeZone;

import e.cop.master.Afternoon;

import maps.ShadowSupportMapFragment;
import maps.ShadowSupportMapFragment.StandInMap;

/** One test per job of the Junagadh module, from the screen the officer reaches it by. */
@RunWith(RobolectricTestRunner.class)
public class JunagadhJobsTest extends JunagadhScreens {

    /**
     * The bitmap goes under the "data" extra, where a camera capture without an output file
     * returns its thumbnail.
     */
    static Intent photo() {
        Intent data = new Intent();
        data.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return data;
    }

    /**
     * Mode 0 is MODE_PRIVATE; each call reads the live store, so the assertions see whatever the
     * screens have committed.
     */
    SharedPreferences login() {
        return app.getSharedPreferences("LoginData", 0);
    }

    @Test
    public void logInThenLogOut() throws Exception {
        JE_Login screen = follow(splash(), JE_Login.class);
        Spinner types = screen.findViewById(R.id.spinner_usr);
        // The type spinner is filled from the server reply, so the test waits for its three
        // entries before it picks position 1.
        await(() -> types.getCount() == 3);
        types.setSelection(1);
        ((EditText) screen.findViewById(R.id.et_uname)).setText("je.user");
        ((EditText) screen.findViewById(R.id.et_pass)).setText("pass123");
        click(screen, R.id.loginButton);
        // A fresh login has no route yet, so SetRoute opens and isRouteSet is No.
        follow(screen, SetRoute.class);
        assertEquals("101", login().getString("UserId", ""));
        assertEquals("No", login().getString("isRouteSet", ""));

        // With the route marked as set, the next splash goes straight to the dashboard.
        login().edit().putString("isRouteSet", "Yes").putString("RouteId", "201").putString("PSID", "11").commit();
        JE_Dashboard dashboard = follow(splash(), JE_Dashboard.class);
        click(dashboard, R.id.logoutlayout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this confirm dialog the negative button is the one that logs out: the test then
        // expects the login screen.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        follow(dashboard, JE_Login.class);
        // The default is true, so this passes only if isLoggedIn is still present and is false; a
        // removed key would fail.
        assertTrue(!login().getBoolean("isLoggedIn", true));
    }

    @Test
    public void dashboardTilesBannerAndMenu() throws Exception {
        loggedIn("101", "USER", "201", "11");
        JE_Dashboard dashboard = follow(splash(), JE_Dashboard.class);
        TextView scroll = dashboard.findViewById(R.id.livescrooltv);
        // The banner text comes from the server, so waiting on it means the dashboard's reply has
        // arrived.
        await(() -> scroll.getText().toString().equals("Junagadh Police: patrol your beat safely"));

        // Each tile is paired with the screen it should start.
        Object[][] tiles = {{R.id.socliststep, SocListFragment.class}, {R.id.setRoutestep, SetRoute.class},
                {R.id.rastrevisestep, RedAlert.class}, {R.id.mishingpersonstep, JE_ViewMissingPersonActivity.class},
                {R.id.hotelstep, JE_ViewHotelActivity.class}, {R.id.butlegerstep, JE_ViewButlegerActivity.class},
                {R.id.aboutlayout, AboutDevelopers.class}};
        for (Object[] tile : tiles) {
            // A new dashboard for each tile keeps getNextStartedActivity reading only that tap's
            // intent.
            JE_Dashboard screen = start(JE_Dashboard.class);
            click(screen, (Integer) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // These tiles open a dialog first; column 1 is the screen its add option starts, column 2
        // the one its view option starts.
        Object[][] dialogs = {{R.id.suspicionstep, JE_Add_Suspicustion.class, JE_View_Suspicustion.class},
                {R.id.vehiclecheckstep, JE_Add_Vehicle_Check.class, JE_View_Vehicle_Check.class},
                {R.id.swnstep, JE_Add_SWN.class, JE_View_SWN.class}};
        for (Object[] tile : dialogs) {
            for (int option : new int[]{R.id.add, R.id.view}) {
                JE_Dashboard screen = start(JE_Dashboard.class);
                click(screen, (Integer) tile[0]);
                ShadowDialog.getLatestDialog().findViewById(option).performClick();
                // For add the index is 1, for view 2.
                assertEquals(((Class<?>) tile[option == R.id.add ? 1 : 2]).getName(),
                        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
        click(dashboard, R.id.callhelpline);
        // The helpline tap is checked by the toast it shows, the control room number.
        assertEquals(app.getString(R.string.transport_control_room_number), ShadowToast.getTextOfLatestToast());

        click(dashboard, R.id.languagelayout);
        // Item 1 of the language list stores is_Gujarati; a new dashboard then shows Gujarati tile
        // text and title.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertTrue(login().getBoolean("is_Gujarati", false));
        JE_Dashboard gujarati = start(JE_Dashboard.class);
        TextView tile = (TextView) ((android.view.ViewGroup) gujarati.findViewById(R.id.socliststep)).getChildAt(0);
        assertEquals("સોસાયટી પેટ્રોલિંગ", tile.getText().toString());
        assertEquals("ડેશબોર્ડ", gujarati.getTitle().toString());
        click(gujarati, R.id.languagelayout);
        // Item 0 switches back, and the next dashboard shows the English title again.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("Dashboard", start(JE_Dashboard.class).getTitle().toString());
    }

    @Test
    public void beatsMapMarksTheSocietiesOfTheRoute() throws Exception {
        loggedIn("101", "USER", "201", "11");
        MapsActivity beats = start(MapsActivity.class);   // declared, but no screen opens it
        StandInMap map = ShadowSupportMapFragment.of(beats);
        // The route's two societies give two markers, in the order of the reply, and the camera is
        // centred on the first one's latitude.
        await(() -> map.markers.size() == 2);
        assertEquals("Shanti Society", map.markers.get(0).getTitle());
        assertEquals("Gokul Park", map.markers.get(1).getTitle());
        assertEquals(21.5222, map.camera.target.latitude, 1e-9);
    }

    @Test
    public void setRouteForUserAndSuperUser() throws Exception {
        // Empty route and station values make the splash open route setting for a USER.
        loggedIn("101", "USER", "", "");
        login().edit().putString("isRouteSet", "No").commit();
        SetRoute route = follow(splash(), SetRoute.class);
        // The bike switch decides the USERTYPE stored below, Bike.
        click(route, R.id.bikeSwitch);
        // one station and one route: both are chosen and the route is set without a tap
        follow(route, JE_Dashboard.class);
        assertEquals("201", login().getString("RouteId", ""));
        assertEquals("11", login().getString("PSID", ""));
        assertEquals("Bike", login().getString("USERTYPE", ""));
        // The route choice is also stored on the server, with the route id as RID.
        assertEquals("201", lastRow("userroutes").get("RID"));

        // A SUPERUSER with no route is sent to the super-user route screen.
        loggedIn("102", "SUPERUSER", "", "");
        login().edit().putString("isRouteSet", "No").commit();
        SetRouteSuperUser superRoute = follow(splash(), SetRouteSuperUser.class);
        click(superRoute, R.id.pcrVanIcon);
        Spinner stations = superRoute.findViewById(R.id.policeStationSpinner);
        // Stations come from the server; position 1 is picked only after both entries are in.
        await(() -> stations.getCount() == 2);
        stations.setSelection(1);
        click(superRoute, R.id.loadRoutesButton);
        Spinner routes = superRoute.findViewById(R.id.routesSpinner);
        await(() -> routes.getCount() == 2);
        routes.setSelection(1);
        // another station drops the routes loaded for the first, so none of them can be set for it
        stations.setSelection(0);
        // Changing the station clears the routes spinner, so no stale route stays selected.
        await(() -> routes.getSelectedItem() == null);
        stations.setSelection(1);
        click(superRoute, R.id.loadRoutesButton);
        // The routes are loaded again for the chosen station before one is picked.
        await(() -> routes.getAdapter() != null);
        routes.setSelection(1);
        click(superRoute, R.id.submitButton);
        follow(superRoute, JE_Dashboard.class);
        // The stored row carries the route picked for station position 1 and the super user's id
        // 102; PSID then reads 12.
        assertEquals("203", lastRow("superuserroutes").get("RID"));
        assertEquals("102", lastRow("superuserroutes").get("URID"));
        assertEquals("12", login().getString("PSID", ""));
    }

    @Test
    public void societyCheckInWithPhoto() throws Exception {
        loggedIn("101", "USER", "201", "11");
        // The position must be set before the screens that read the location start.
        standAt(21.5223, 70.4580);
        JE_Dashboard dashboard = follow(splash(), JE_Dashboard.class);
        click(dashboard, R.id.socliststep);
        SocListFragment list = follow(dashboard, SocListFragment.class);
        ListView societies = list.findViewById(R.id.societyListView);
        // the time spinner may report its first slot twice, so the society can come twice
        await(() -> !list.progressDialog.isShowing() && societies.getAdapter() != null && societies.getAdapter().getCount() >= 1
                && list.societyIds.stream().allMatch("301"::equals));
        shadowOf(societies).performItemClick(0);
        // Afternoon.set returns the previous default zone, which is put back as soon as the result
        // screen is built, so only that screen's time reading is affected and later tests keep the
        // usual zone.
        TimeZone zone = Afternoon.set();
        JE_Result result = follow(list, JE_Result.class);
        TimeZone.setDefault(zone);
        // The comparison is on strings: "14:05" and "13:30" both sort after "13", while "12:59"
        // does not.
        assertTrue(result.timeText.compareTo("13") > 0);   // the afternoon on the 24-hour clock
        assertEquals("Shanti Society", ((TextView) result.findViewById(R.id.scanCodeView)).getText().toString());
        click(result, R.id.captureButton);
        // The capture button starts the camera for a result, and receiveResult hands photo() to it
        // as if a picture was taken.
        Intent camera = shadowOf(result).getNextStartedActivityForResult().intent;
        shadowOf(result).receiveResult(camera, Activity.RESULT_OK, photo());
        // The photo reply leads straight to the scan being sent; no submit button is pressed.
        await(() -> server.store().rows("junagadh.scans").size() == 1);
        Map<String, String> scan = lastRow("scans");
        assertEquals("301", scan.get("SID"));
        // TimeID is the slot the society list was showing, its first one.
        assertEquals("1", scan.get("TimeID"));
        assertTrue(scan.get("FileName").endsWith(".png"));
        // The success alert's positive button takes the officer back to the society list.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(result, SocListFragment.class);
    }

    @Test
    public void redAlertCheckInWithPhotoAndRemark() throws Exception {
        loggedIn("101", "USER", "201", "11");
        standAt(21.5223, 70.4580);
        JE_Dashboard dashboard = follow(splash(), JE_Dashboard.class);
        click(dashboard, R.id.rastrevisestep);
        RedAlert alerts = follow(dashboard, RedAlert.class);
        ListView list = alerts.findViewById(R.id.alertList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        TimeZone zone = Afternoon.set();
        RedAlertResult result = follow(alerts, RedAlertResult.class);
        TimeZone.setDefault(zone);
        assertTrue(result.currentTime.compareTo("13") > 0);   // the afternoon on the 24-hour clock
        click(result, R.id.button_redAlert);
        Intent camera = shadowOf(result).getNextStartedActivityForResult().intent;
        shadowOf(result).receiveResult(camera, Activity.RESULT_OK, photo());
        // After the photo a remark dialog opens, and its send button stores the scan with the
        // remark as Description.
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.editText_remarksOfRedAlert)).setText("Gate locked, all quiet");
        remark.findViewById(R.id.button_send_remarks).performClick();
        await(() -> server.store().rows("junagadh.redalertscans").size() == 1);
        Map<String, String> scan = lastRow("redalertscans");
        assertEquals("401", scan.get("RedAlertID"));
        assertEquals("Gate locked, all quiet", scan.get("Description"));
    }

    /** Takes a photo where the screen offers gallery or camera first. */
    static void capture(Activity screen, int photoView, boolean chooser) {
        click(screen, photoView);
        if (chooser) {
            // Item 1 of the chooser is the camera option.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        }
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Some screens have the camera intent in the plain started queue as well; popping it keeps
        // a later follow from reading the camera intent instead of the next screen.
        if (camera.equals(shadowOf(screen).peekNextStartedActivity())) shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, photo());
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The row's view once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its visible rows;
        // without it findViewHolderForAdapterPosition gives null, as it also does for a row off
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void confirm() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Some alerts put their OK on the neutral button, so that one is used when the positive
        // button is missing or hidden.
        if (ok == null || ok.getVisibility() != View.VISIBLE) ok = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        ok.performClick();
    }

    <T extends Activity> T fromDashboardDialog(int tile, int option, Class<T> type) throws InterruptedException {
        // A new dashboard, so the dialog and the started intent belong to this call alone.
        JE_Dashboard dashboard = start(JE_Dashboard.class);
        click(dashboard, tile);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        return follow(dashboard, type);
    }

    @Test
    public void suspiciousPersonAddListDetails() throws Exception {
        loggedIn("101", "USER", "201", "11");
        standAt(21.5223, 70.4580);
        JE_Add_Suspicustion add = fromDashboardDialog(R.id.suspicionstep, R.id.add, JE_Add_Suspicustion.class);
        type(add, R.id.name_input_edit_text, "Nilesh Vaghela");
        type(add, R.id.phone_input_edit_text, "9427012345");
        type(add, R.id.description_input_edit_text, "Loitering near the ATM");
        ((RadioButton) add.findViewById(R.id.male_radio_btn)).setChecked(true);
        capture(add, R.id.profile_image, true);
        click(add, R.id.submit_btn);
        // The table already holds one row, so two rows mean this submit arrived.
        await(() -> server.store().rows("junagadh.suspicious").size() == 2);
        Map<String, String> row = lastRow("suspicious");
        assertEquals("101", row.get("UserID"));
        assertEquals("Male", row.get("Gender"));
        assertTrue(row.get("Photo").endsWith(".png"));
        confirm();
        follow(add, JE_Dashboard.class);

        JE_View_Suspicustion list = fromDashboardDialog(R.id.suspicionstep, R.id.view, JE_View_Suspicustion.class);
        RecyclerView rows = list.findViewById(R.id.suspicionList);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Position 1 is the entry just added; its details must show the typed name and
        // description.
        row(rows, 1).findViewById(R.id.ll_main).performClick();
        JE_View_Suspicustiion_Details details = follow(list, JE_View_Suspicustiion_Details.class);
        assertEquals("Nilesh Vaghela", ((TextView) details.findViewById(R.id.nameValue)).getText().toString());
        assertEquals("Loitering near the ATM", ((TextView) details.findViewById(R.id.descriptionValue)).getText().toString());
    }

    @Test
    public void vehicleCheckAddListDetails() throws Exception {
        loggedIn("101", "USER", "201", "11");
        standAt(21.5223, 70.4580);
        JE_Add_Vehicle_Check add = fromDashboardDialog(R.id.vehiclecheckstep, R.id.add, JE_Add_Vehicle_Check.class);
        type(add, R.id.nameField, "Jayesh Dave");
        type(add, R.id.mobileField, "9409098765");
        type(add, R.id.vehicleStateCodeField, "gj");
        type(add, R.id.vehicleDistrictCodeField, "11");
        type(add, R.id.vehicleSeriesField, "cd");
        type(add, R.id.vehicleNumberField, "4321");
        ((Spinner) add.findViewById(R.id.vehicleTypeSpinner)).setSelection(2);
        type(add, R.id.vehicleDescriptionField, "Licence checked");
        click(add, R.id.submitButton);
        // As with the suspicion job, one row is already stored before this submit.
        await(() -> server.store().rows("junagadh.vehiclechecks").size() == 2);
        Map<String, String> row = lastRow("vehiclechecks");
        // Lower-case parts gj, 11, cd, 4321 are stored upper-cased and hyphen-joined.
        assertEquals("GJ-11-CD-4321", row.get("VehicleNumber"));
        // Spinner position 2 is stored as Car.
        assertEquals("Car", row.get("VehicleType"));
        confirm();
        follow(add, JE_Dashboard.class);

        JE_View_Vehicle_Check list = fromDashboardDialog(R.id.vehiclecheckstep, R.id.view, JE_View_Vehicle_Check.class);
        RecyclerView rows = list.findViewById(R.id.vehicleChecks);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        row(rows, 1).findViewById(R.id.ll_main).performClick();
        JE_View_Vehicle_Check_Details details = follow(list, JE_View_Vehicle_Check_Details.class);
        assertEquals("GJ-11-CD-4321", ((TextView) details.findViewById(R.id.vehicleNumValue)).getText().toString());
    }

    @Test
    public void summonsWarrantNoticeAddListDetails() throws Exception {
        loggedIn("101", "USER", "201", "11");
        standAt(21.5223, 70.4580);
        JE_Add_SWN add = fromDashboardDialog(R.id.swnstep, R.id.add, JE_Add_SWN.class);
        ((Spinner) add.findViewById(R.id.type)).setSelection(2);
        type(add, R.id.name, "Bharat Chavda");
        type(add, R.id.number, "9510012345");
        type(add, R.id.address, "Bhavnath Road");
        // Choosing execute sets ExecutionStatus Execute; the remarks are typed after it.
        click(add, R.id.execute);
        type(add, R.id.remarks, "Warrant served");
        capture(add, R.id.photo, true);
        click(add, R.id.submit);
        await(() -> server.store().rows("junagadh.swn").size() == 2);
        Map<String, String> row = lastRow("swn");
        // Type spinner position 2 is stored as Warrant.
        assertEquals("Warrant", row.get("SWNType"));
        assertEquals("Execute", row.get("ExecutionStatus"));
        confirm();
        follow(add, JE_Dashboard.class);

        JE_View_SWN list = fromDashboardDialog(R.id.swnstep, R.id.view, JE_View_SWN.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // each load empties the lists when it starts and fills them when its reply comes
        await(() -> rows.getAdapter() != null && !list.dialog.isShowing() && rows.getAdapter().getItemCount() == 2);
        ((Spinner) list.findViewById(R.id.select_spin)).setSelection(2);
        // the spinner may report the same choice twice here, so a row can come twice
        await(() -> !list.dialog.isShowing() && !list.swntype.isEmpty() && rows.getAdapter().getItemCount() == list.swntype.size()
                && list.swntype.stream().allMatch("Warrant"::equals));
        // After filtering, row 0 is a Warrant row, and its details show the name typed above.
        row(rows, 0).findViewById(R.id.cv).performClick();
        JE_View_SWN_Details details = follow(list, JE_View_SWN_Details.class);
        assertEquals("Bharat Chavda", ((TextView) details.findViewById(R.id.name_text)).getText().toString());
    }

    @Test
    public void hsAndMcrPersonFollowUp() throws Exception {
        loggedIn("101", "USER", "201", "11");
        standAt(21.5223, 70.4580);
        JE_Dashboard dashboard = follow(splash(), JE_Dashboard.class);
        click(dashboard, R.id.mishingpersonstep);
        JE_ViewMissingPersonActivity list = follow(dashboard, JE_ViewMissingPersonActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Before filtering, the list waits for its two entries.
        await(() -> !list.progressDialog.isShowing() && list.mcrIds.size() == 2);
        ((Spinner) list.findViewById(R.id.typeSpinner)).setSelection(2);
        // the spinner may report the same choice twice here, so a row can come twice
        await(() -> !list.progressDialog.isShowing() && !list.mcrIds.isEmpty() && rows.getAdapter().getItemCount() == list.mcrIds.size()
                && list.mcrIds.stream().allMatch("702"::equals));
        row(rows, 0).findViewById(R.id.ll_container).performClick();
        JE_Add_PersonReportActivity report = follow(list, JE_Add_PersonReportActivity.class);
        // The person report offers gallery or camera first, so the chooser is used.
        capture(report, R.id.pickerImage, true);
        type(report, R.id.nameInput, "Seen at Dolatpara market");
        type(report, R.id.detailsInput, "Staying with relatives");
        click(report, R.id.submitButton);
        await(() -> server.store().rows("junagadh.mcrdetails").size() == 1);
        Map<String, String> row = lastRow("mcrdetails");
        assertEquals("702", row.get("MCRID"));
        // The text typed into nameInput is what the server stores as Address.
        assertEquals("Seen at Dolatpara market", row.get("Address"));
        confirm();
        follow(report, JE_ViewMissingPersonActivity.class);
    }

    @Test
    public void hotelCheck() throws Exception {
        loggedIn("101", "USER", "201", "11");
        standAt(21.5223, 70.4580);
        JE_Dashboard dashboard = follow(splash(), JE_Dashboard.class);
        click(dashboard, R.id.hotelstep);
        JE_ViewHotelActivity list = follow(dashboard, JE_ViewHotelActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.ll_container).performClick();
        JE_Add_HotelReportActivity report = follow(list, JE_Add_HotelReportActivity.class);
        type(report, R.id.edt_remarks, "Register checked");
        // The hotel screen opens the camera with no chooser.
        capture(report, R.id.imgview, false);
        click(report, R.id.btn_submit);
        await(() -> server.store().rows("junagadh.hotelvisits").size() == 1);
        // 601 is the id of the one hotel listed, carried from the list row to the stored visit.
        assertEquals("601", lastRow("hotelvisits").get("HotelID"));
        assertEquals("Register checked", lastRow("hotelvisits").get("Description"));
        confirm();
        follow(report, JE_ViewHotelActivity.class);
    }

    @Test
    public void bootleggerCheck() throws Exception {
        loggedIn("101", "USER", "201", "11");
        standAt(21.5223, 70.4580);
        JE_Dashboard dashboard = follow(splash(), JE_Dashboard.class);
        click(dashboard, R.id.butlegerstep);
        JE_ViewButlegerActivity list = follow(dashboard, JE_ViewButlegerActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.ll_container).performClick();
        JE_Add_ButlegerReportActivity report = follow(list, JE_Add_ButlegerReportActivity.class);
        type(report, R.id.descriptionInput, "No stock found");
        // As with the hotel, the bootlegger photo goes straight to the camera.
        capture(report, R.id.photoView, false);
        click(report, R.id.submitButton);
        await(() -> server.store().rows("junagadh.butlagarvisits").size() == 1);
        // The visit is stored against 501, the id of the one bootlegger listed.
        assertEquals("501", lastRow("butlagarvisits").get("ButlagarID"));
        confirm();
        follow(report, JE_ViewButlegerActivity.class);
    }
}
