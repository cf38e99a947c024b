/*
 * Checks the Junagadh screens' rules and failure paths against the replacement server. The shared
 * helpers seed a session in the "LoginData" preferences, start screens and follow the ones they
 * open. Each test either drives the real login through the splash and login screen, or writes a
 * ready session with loggedIn and starts a later screen directly. It then asserts on dialogs,
 * toasts, stored preferences and the rows in the server's store. Replies come from the server's
 * own thread, so every check that depends on one goes through await rather than a single looper
 * idle.
 */
package patrolling.gandhidham.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ReplacementServer;

/** The rules and error paths the Junagadh jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class JunagadhRulesTest extends JunagadhScreens {

    /**
     * The same preferences file, opened in private mode, that loggedIn writes and the screens
     * read, so tests can assert on what a login or logout stored.
     */
    SharedPreferences login() {
        return app.getSharedPreferences("LoginData", 0);
    }

    /**
     * Goes from the splash to the login screen and waits for the user-type spinner to hold its
     * three entries before selecting one by index. It then fills both fields and clicks, but does
     * not wait for the reply, so callers follow the next screen or await an alert.
     */
    JE_Login loginAs(String user, String password, int type) throws Exception {
        JE_Login screen = follow(splash(), JE_Login.class);
        Spinner types = screen.findViewById(R.id.spinner_usr);
        await(() -> types.getCount() == 3);
        types.setSelection(type);
        ((EditText) screen.findViewById(R.id.et_uname)).setText(user);
        ((EditText) screen.findViewById(R.id.et_pass)).setText(password);
        click(screen, R.id.loginButton);
        return screen;
    }

    @Test
    public void roleIsMatchedCaseInsensitivelyAtLoginButExactlyAfterwards() throws Exception {
        // the service answers this account's type as "SuperUser"
        follow(loginAs("je.mixed", "mixed123", 2), SetRouteSuperUser.class);
        // The type is stored exactly as the service returned it, with no change of case.
        assertEquals("SuperUser", login().getString("TYPE", ""));
        // back at the start the stored type is not "SUPERUSER", so the ordinary route screen opens
        follow(splash(), SetRoute.class);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        JE_Login screen = loginAs("je.user", "wrong", 1);
        // Both checks are needed: the latest dialog may be an earlier one, or an alert that is not
        // yet showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.err_invalid_pwd),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // No started activity means the refusal kept the user on this screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(false, login().getBoolean("isLoggedIn", false));

        // the password travels in a form body, not in the address
        String[] sent = new String[2];
        // The handler runs on the server's thread and only records the request, so the test polls
        // with await until the password field has been seen.
        server.on("patrol-portal.example/WebService.asmx", "Login_User2", r -> {
            sent[0] = r.header("Content-Type");
            sent[1] = r.param("Password");
            return null;
        });
        // The fields still hold the earlier entries, so this click resends the same login.
        click(screen, R.id.loginButton);
        await(() -> sent[1] != null);
        // String.valueOf turns a missing header into "null", so the assertion fails instead of
        // throwing.
        assertTrue(String.valueOf(sent[0]).startsWith("application/x-www-form-urlencoded"));
        assertEquals("wrong", sent[1]);
    }

    @Test
    public void superUserReportsCarryTheSuperUserId() throws Exception {
        // A session for super user 102 on route 202 in station 12; the location fix below gives
        // the add screen coordinates to send.
        loggedIn("102", "SUPERUSER", "202", "12");
        standAt(21.5223, 70.4580);
        JE_Dashboard dashboard = start(JE_Dashboard.class);
        click(dashboard, R.id.suspicionstep);
        // The add button lives in the dialog that the suspicion step opens, not in the dashboard
        // layout.
        ShadowDialog.getLatestDialog().findViewById(R.id.add).performClick();
        JE_Add_Suspicustion add = follow(dashboard, JE_Add_Suspicustion.class);
        ((EditText) add.findViewById(R.id.name_input_edit_text)).setText("Paresh Makwana");
        ((EditText) add.findViewById(R.id.phone_input_edit_text)).setText("9099012345");
        click(add, R.id.submit_btn);
        // The store holds one seeded suspicious row, as the ten-digit test shows, so a count of
        // two means this report arrived; lastRow then reads it.
        await(() -> server.store().rows("junagadh.suspicious").size() == 2);
        Map<String, String> row = lastRow("suspicious");
        // For a super user the report leaves UserID empty and puts the session's id under
        // SuperUserID.
        assertEquals("", row.get("UserID"));
        assertEquals("102", row.get("SuperUserID"));
        assertEquals("SUPERUSER", row.get("UserType"));
    }

    @Test
    public void mobileNumberMustHaveTenDigits() throws Exception {
        loggedIn("101", "USER", "201", "11");
        JE_Dashboard dashboard = start(JE_Dashboard.class);
        click(dashboard, R.id.suspicionstep);
        ShadowDialog.getLatestDialog().findViewById(R.id.add).performClick();
        JE_Add_Suspicustion add = follow(dashboard, JE_Add_Suspicustion.class);
        ((EditText) add.findViewById(R.id.name_input_edit_text)).setText("Paresh Makwana");
        ((EditText) add.findViewById(R.id.phone_input_edit_text)).setText("909901234");
        click(add, R.id.submit_btn);
        // The toast can be read right after the click because click idles the main looper and no
        // server reply is involved.
        assertEquals(app.getString(R.string.phone_invalid), ShadowToast.getTextOfLatestToast());
        // Still only the seeded row, so nothing was sent.
        assertEquals(1, server.store().rows("junagadh.suspicious").size());
    }

    @Test
    public void routeSetAgainTheSameDayIsUpdated() throws Exception {
        for (int time = 0; time < 2; time++) {
            // Rewriting the session on each pass resets USERTYPE to "Bike", and the next line
            // resets isRouteSet to "No", so the splash sends both passes to the route screen.
            loggedIn("101", "USER", "", "");
            login().edit().putString("isRouteSet", "No").commit();
            SetRoute route = follow(splash(), SetRoute.class);
            click(route, R.id.fixSwitch);
            follow(route, JE_Dashboard.class);
        }
        // the second reply is "SuccessFully Updated": one row for the day, and the session still has its route
        assertEquals(1, server.store().rows("junagadh.userroutes").size());
        assertEquals("Yes", login().getString("isRouteSet", ""));
        // Since loggedIn wrote "Bike" before each pass, "Fix" here can only come from the route
        // screen after the second set.
        assertEquals("Fix", login().getString("USERTYPE", ""));
    }

    @Test
    public void userWithoutPoliceStationMayChangeLogin() throws Exception {
        // User 104 has no route or station in the session, and the bike choice brings up the alert
        // handled below.
        loggedIn("104", "USER", "", "");
        login().edit().putString("isRouteSet", "No").commit();
        SetRoute route = follow(splash(), SetRoute.class);
        click(route, R.id.bikeSwitch);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog button posted before the visibility check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View changeLogin = route.findViewById(R.id.changeLogin);
        assertEquals(View.VISIBLE, changeLogin.getVisibility());
        changeLogin.performClick();
        follow(route, JE_Login.class);
        // The default of true makes the check fail if the key was removed instead of set to false.
        assertEquals(false, login().getBoolean("isLoggedIn", true));
    }

    @Test
    public void redAlertsOfAnotherTypeOrSwitchedOffShowNone() throws Exception {
        // the super users' only alert is switched off
        loggedIn("102", "SUPERUSER", "202", "12");
        RedAlert alerts = start(RedAlert.class);
        // Waits for the load to finish, so a null adapter means no list was built rather than one
        // that has not yet arrived.
        await(() -> !alerts.loadingDialog.isShowing());
        ListView list = alerts.findViewById(R.id.alertList);
        assertNull(list.getAdapter());
    }

    @Test
    public void serverDownLeavesTheLoginScreenOpen() throws Exception {
        JE_Login screen = follow(splash(), JE_Login.class);
        Spinner types = screen.findViewById(R.id.spinner_usr);
        await(() -> types.getCount() == 3);
        // Stopped only after the spinner filled, so the user types still came from the live server
        // and only the login request fails.
        server.stop();
        types.setSelection(1);
        ((EditText) screen.findViewById(R.id.et_uname)).setText("je.user");
        ((EditText) screen.findViewById(R.id.et_pass)).setText("pass123");
        click(screen, R.id.loginButton);
        // the failure callback closes the progress dialog; nothing is stored and no screen opens
        await(() -> !screen.progressDialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(false, login().getBoolean("isLoggedIn", false));
        // A fresh server, since the @After hook stops whatever the field holds.
        server = ReplacementServer.start();
    }

    @Test
    public void checkInWithoutALocationFixIsOutOfRange() throws Exception {
        // no location provider gives a fix: the screen sends 0.0, 0.0 and the service refuses it
        loggedIn("101", "USER", "201", "11");
        // The extras name the society, its id and the time slot for the result screen.
        Intent intent = new Intent(app, JE_Result.class)
                .putExtra("ScanCode", "Shanti Society").putExtra("SID", "301").putExtra("TimeID", "1");
        JE_Result result = start(JE_Result.class, intent);
        // Called directly to report the location-settings request as resolved, without any
        // settings dialog.
        result.onActivityResult(JE_Result.REQUEST_RESOLVE_SETTINGS, Activity.RESULT_OK, null);   // location turned on
        click(result, R.id.captureButton);
        // The capture button starts an activity for a result, which the test answers with an 8 by
        // 8 bitmap under the "data" extra.
        Intent camera = shadowOf(result).getNextStartedActivityForResult().intent;
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(result).receiveResult(camera, Activity.RESULT_OK, data);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The message is the invalid-code text followed by a new line and the two coordinates
        // sent, both 0.0 here because no fix exists.
        assertEquals(app.getString(R.string.text_invalid_qr_code) + "\n0.0 - 0.0",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // No scan row was stored for the refused check-in.
        assertEquals(0, server.store().rows("junagadh.scans").size());
    }
}
