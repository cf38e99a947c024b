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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** One test per job of the Junagadh module, from the screen the officer reaches it by. */
@RunWith(RobolectricTestRunner.class)
public class JunagadhJobsTest extends JunagadhScreens {

    static Intent photo() {
        Intent data = new Intent();
        data.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return data;
    }

    SharedPreferences login() {
        return app.getSharedPreferences("LoginData", 0);
    }

    @Test
    public void logInThenLogOut() throws Exception {
        JE_Login screen = follow(splash(), JE_Login.class);
        Spinner types = screen.findViewById(R.id.spinner_usr);
        await(() -> types.getCount() == 3);
        types.setSelection(1);
        ((EditText) screen.findViewById(R.id.et_uname)).setText("je.user");
        ((EditText) screen.findViewById(R.id.et_pass)).setText("pass123");
        click(screen, R.id.loginButton);
        follow(screen, SetRoute.class);
        assertEquals("101", login().getString("UserId", ""));
        assertEquals("No", login().getString("isRouteSet", ""));

        login().edit().putString("isRouteSet", "Yes").putString("RouteId", "201").putString("PSID", "11").commit();
        JE_Dashboard dashboard = follow(splash(), JE_Dashboard.class);
        click(dashboard, R.id.logoutlayout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        follow(dashboard, JE_Login.class);
        assertTrue(!login().getBoolean("isLoggedIn", true));
    }

    @Test
    public void dashboardTilesBannerAndMenu() throws Exception {
        loggedIn("101", "USER", "201", "11");
        JE_Dashboard dashboard = follow(splash(), JE_Dashboard.class);
        TextView scroll = dashboard.findViewById(R.id.livescrooltv);
        await(() -> scroll.getText().toString().equals("Junagadh Police: patrol your beat safely"));

        Object[][] tiles = {{R.id.socliststep, SocListFragment.class}, {R.id.setRoutestep, SetRoute.class},
                {R.id.rastrevisestep, RedAlert.class}, {R.id.mishingpersonstep, JE_ViewMissingPersonActivity.class},
                {R.id.hotelstep, JE_ViewHotelActivity.class}, {R.id.butlegerstep, JE_ViewButlegerActivity.class},
                {R.id.aboutlayout, AboutDevelopers.class}};
        for (Object[] tile : tiles) {
            JE_Dashboard screen = start(JE_Dashboard.class);
            click(screen, (Integer) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        Object[][] dialogs = {{R.id.suspicionstep, JE_Add_Suspicustion.class, JE_View_Suspicustion.class},
                {R.id.vehiclecheckstep, JE_Add_Vehicle_Check.class, JE_View_Vehicle_Check.class},
                {R.id.swnstep, JE_Add_SWN.class, JE_View_SWN.class}};
        for (Object[] tile : dialogs) {
            for (int option : new int[]{R.id.add, R.id.view}) {
                JE_Dashboard screen = start(JE_Dashboard.class);
                click(screen, (Integer) tile[0]);
                ShadowDialog.getLatestDialog().findViewById(option).performClick();
                assertEquals(((Class<?>) tile[option == R.id.add ? 1 : 2]).getName(),
                        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
        click(dashboard, R.id.callhelpline);
        assertEquals(app.getString(R.string.transport_control_room_number), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setRouteForUserAndSuperUser() throws Exception {
        loggedIn("101", "USER", "", "");
        login().edit().putString("isRouteSet", "No").commit();
        SetRoute route = follow(splash(), SetRoute.class);
        click(route, R.id.bikeSwitch);
        // one station and one route: both are chosen and the route is set without a tap
        follow(route, JE_Dashboard.class);
        assertEquals("201", login().getString("RouteId", ""));
        assertEquals("11", login().getString("PSID", ""));
        assertEquals("Bike", login().getString("USERTYPE", ""));
        assertEquals("201", lastRow("userroutes").get("RID"));

        loggedIn("102", "SUPERUSER", "", "");
        login().edit().putString("isRouteSet", "No").commit();
        SetRouteSuperUser superRoute = follow(splash(), SetRouteSuperUser.class);
        click(superRoute, R.id.pcrVanIcon);
        Spinner stations = superRoute.findViewById(R.id.policeStationSpinner);
        await(() -> stations.getCount() == 2);
        stations.setSelection(1);
        click(superRoute, R.id.loadRoutesButton);
        Spinner routes = superRoute.findViewById(R.id.routesSpinner);
        await(() -> routes.getCount() == 2);
        routes.setSelection(1);
        click(superRoute, R.id.submitButton);
        follow(superRoute, JE_Dashboard.class);
        assertEquals("203", lastRow("superuserroutes").get("RID"));
        assertEquals("102", lastRow("superuserroutes").get("URID"));
        assertEquals("12", login().getString("PSID", ""));
    }

    @Test
    public void societyCheckInWithPhoto() throws Exception {
        loggedIn("101", "USER", "201", "11");
        standAt(21.5223, 70.4580);
        JE_Dashboard dashboard = follow(splash(), JE_Dashboard.class);
        click(dashboard, R.id.socliststep);
        SocListFragment list = follow(dashboard, SocListFragment.class);
        ListView societies = list.findViewById(R.id.societyListView);
        await(() -> societies.getAdapter() != null && societies.getAdapter().getCount() == 1);
        shadowOf(societies).performItemClick(0);
        JE_Result result = follow(list, JE_Result.class);
        assertEquals("Shanti Society", ((TextView) result.findViewById(R.id.scanCodeView)).getText().toString());
        click(result, R.id.captureButton);
        Intent camera = shadowOf(result).getNextStartedActivityForResult().intent;
        shadowOf(result).receiveResult(camera, Activity.RESULT_OK, photo());
        await(() -> server.store().rows("junagadh.scans").size() == 1);
        Map<String, String> scan = lastRow("scans");
        assertEquals("301", scan.get("SID"));
        assertEquals("1", scan.get("TimeID"));
        assertTrue(scan.get("FileName").endsWith(".png"));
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
        RedAlertResult result = follow(alerts, RedAlertResult.class);
        click(result, R.id.button_redAlert);
        Intent camera = shadowOf(result).getNextStartedActivityForResult().intent;
        shadowOf(result).receiveResult(camera, Activity.RESULT_OK, photo());
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.editText_remarksOfRedAlert)).setText("Gate locked, all quiet");
        remark.findViewById(R.id.button_send_remarks).performClick();
        await(() -> server.store().rows("junagadh.redalertscans").size() == 1);
        Map<String, String> scan = lastRow("redalertscans");
        assertEquals("401", scan.get("RedAlertID"));
        assertEquals("Gate locked, all quiet", scan.get("Description"));
    }
}
