package patrolling.RajkotEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import e.cop.master.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: log in from the module's start, and log out from the dashboard. */
public class LoginTest extends RajkotTest {

    @Test
    public void logsInFromTheSplashAndOutFromTheDashboard() {
        Activity login = startFromSplash();
        assertTrue(login instanceof RE_Login);
        type(login, R.id.input_email, "rk_pi");
        type(login, R.id.input_password, "pi123");
        click(login, R.id.btn_login);

        Intent started = waitForStart(login);
        assertEquals(RE_Dashboard.class.getName(), started.getComponent().getClassName());
        assertTrue(prefs("LoginData").getBoolean("isLoggedIn", false));
        assertEquals("101", prefs("LoginData").getString("UserId", ""));
        assertEquals("PI", prefs("LoginData").getString("USERROLE", ""));

        Activity dashboard = start(started);
        click(dashboard, R.id.btnLogout);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent out = waitForStart(dashboard);
        assertEquals(RE_Login.class.getName(), out.getComponent().getClassName());
        assertFalse(prefs("LoginData").getBoolean("isLoggedIn", true));
        assertEquals("False", server.store().find("rajkot.users", "UID", "101").get(0).get("LoginStatus"));
    }
}
