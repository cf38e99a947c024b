/*
 * Drives the Rajkot login screen under Robolectric against the replacement server that RajkotTest
 * starts before each test. Each test enters through startFromSplash, types into the fields and
 * clicks, then checks three things: the intent that was started, the LoginData preferences and the
 * rows in the server's store. The first test carries the login on through the dashboard's language
 * buttons and the logout confirmation. The other tests cover an empty field with a wrong password
 * and the Gujarati switch, the officer option, and a stopped server.
 */
package patrolling.RajkotEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import e.cop.master.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Job 1: log in from the module's start, switch the dashboard's language, and log out from the dashboard. */
public class LoginTest extends RajkotTest {

    @Test
    public void logsInFromTheSplashAndOutFromTheDashboard() {
        // startFromSplash runs the splash for 1600 ms of looper time and then starts the screen it
        // opened; with no login stored, that screen is RE_Login.
        Activity login = startFromSplash();
        assertTrue(login instanceof RE_Login);
        type(login, R.id.input_email, "rk_user");
        type(login, R.id.input_password, "rajkot@101");
        click(login, R.id.btn_login);

        // The login reply comes back off the main thread, so waitForStart keeps polling until a
        // component intent has been started instead of reading the queue once.
        Intent started = waitForStart(login);
        // getToken() fails here (no Google servers): the screen logs it and goes on
        waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("Fetching FCM registration token failed")));
        assertEquals(RE_Dashboard.class.getName(), started.getComponent().getClassName());
        // These values come from the server's reply for this user: UserId 101 and role PSI.
        assertTrue(prefs("LoginData").getBoolean("isLoggedIn", false));
        assertEquals("101", prefs("LoginData").getString("UserId", ""));
        assertEquals("PSI", prefs("LoginData").getString("USERROLE", ""));

        // Each language click makes the dashboard start itself again. Starting a new instance from
        // the same intent lets the test read the labels under the language the last button stored.
        Activity dashboard = start(started);
        click(dashboard, R.id.btngujarati);
        Activity gujarati = start(started);
        assertEquals("મુલાકાતી પાસ", ((Button) gujarati.findViewById(R.id.btn_dashboard2)).getText().toString());
        click(gujarati, R.id.btnenglish);
        dashboard = start(started);
        // Back in English the same button reads Visitor Pass, which shows the English click
        // replaced the stored Gujarati choice.
        assertEquals("Visitor Pass", ((Button) dashboard.findViewById(R.id.btn_dashboard2)).getText().toString());
        click(dashboard, R.id.btnLogout);
        // In this confirmation dialog, the negative button is the one that goes ahead with the
        // logout.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent out = waitForStart(dashboard);
        assertEquals(RE_Login.class.getName(), out.getComponent().getClassName());
        assertFalse(prefs("LoginData").getBoolean("isLoggedIn", true));
        // Logging out also changes the server: the user's row in shared.users now holds
        // LoginStatus "0".
        assertEquals("0", server.store().find("shared.users", "UID", "101").get(0).get("LoginStatus"));
    }

    @Test
    public void asksForBothFieldsRefusesAWrongPasswordAndSwitchesToGujarati() {
        Activity login = startFromSplash();
        type(login, R.id.input_email, "rk_user");
        click(login, R.id.btn_login);
        // With only the name typed, the click shows the empty-field alert at once, with no
        // request. That is why no wait comes before this assertion.
        assertEquals(login.getString(R.string.msgEmptyText), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        type(login, R.id.input_password, "wrong");
        // The empty-field alert is kept here so the wait below can tell when a newer alert, the
        // server's refusal, has taken its place.
        AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
        click(login, R.id.btn_login);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != empty);
        assertEquals(login.getString(R.string.msgInvalid), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The default here is false, so the assertion passes only because the refused login never
        // set the flag.
        assertFalse(prefs("LoginData").getBoolean("isLoggedIn", false));

        click(login, R.id.btn_guj);
        assertTrue(prefs("LoginData").getBoolean("is_Gujarati", false));
        // RajkotTest resets is_Gujarati to false before every test. A login screen built after the
        // click therefore shows Gujarati only because this click stored the choice.
        Activity gujarati = Robolectric.buildActivity(RE_Login.class).setup().get();
        assertEquals("લૉગિન", ((Button) gujarati.findViewById(R.id.btn_login)).getText().toString());
    }

    @Test
    public void theOfficerOptionLogsInAsAnOfficer() {
        Activity login = startFromSplash();
        // The officer option changes what the login stores: CPOfficerID and LoginType Officer are
        // checked below in place of the user id and role.
        click(login, R.id.rbn_officer);
        type(login, R.id.input_email, "rk_cp");
        type(login, R.id.input_password, "cp123");
        click(login, R.id.btn_login);
        assertEquals(RE_Dashboard.class.getName(), waitForStart(login).getComponent().getClassName());
        assertEquals("201", prefs("LoginData").getString("CPOfficerID", ""));
        assertEquals("Officer", prefs("LoginData").getString("LoginType", ""));
    }

    @Test
    public void staysOnTheLoginScreenWhenTheServerIsDown() {
        Activity login = startFromSplash();
        // The server is stopped only after the splash has been followed, so the login request is
        // the only call that fails.
        server.stop();
        type(login, R.id.input_email, "rk_user");
        type(login, R.id.input_password, "rajkot@101");
        click(login, R.id.btn_login);
        // progressDialog is a field of RE_Login, and its closing marks that the failed request has
        // been handled.
        waitFor(() -> !((RE_Login) login).progressDialog.isShowing());
        // nextScreen skips intents that have no component and returns null when none is left, so
        // this shows the screen stayed where it was.
        assertNull(nextScreen(login));
        assertFalse(prefs("LoginData").getBoolean("isLoggedIn", false));
    }
}
