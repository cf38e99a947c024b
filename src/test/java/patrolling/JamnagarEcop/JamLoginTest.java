/*
 * Covers logging in to Jamnagar from the splash. A PI reaches the dashboard and logs out, super
 * users and home guards go to duty setup first, and the splash routes by the LoginData keys that
 * login writes. The last test checks the form's messages for missing choices and a wrong password,
 * that the password goes in a form body, and that a failed request only dismisses the progress
 * dialog. Every check reads LoginData, UserData or the server's user table.
 */
package patrolling.JamnagarEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 0 and 1: the splash, logging in with vehicle and user type, routed by role, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class JamLoginTest extends JamScreens {

    @Test
    public void piLogsInFromTheSplashToTheDashboardAndLogsOut() {
        Jam_Dashboard dashboard = dashboardAsPi();
        assertEquals("301", prefs("LoginData").getString("UserId", ""));
        assertEquals("1", prefs("LoginData").getString("PoliceStationID", ""));
        assertEquals("City A Division", prefs("LoginData").getString("PoliceStationName", ""));
        assertEquals("Motor Cycle", prefs("UserData").getString("USERS", ""));

        // Logout asks first, and here the negative button is the one that confirms it.
        click(dashboard, R.id.logoutButton);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next(dashboard, Jam_Login.class);
        // Logout clears isLoggedIn and UserId locally and sets the server's LoggedIn to the string
        // false.
        assertFalse(prefs("LoginData").getBoolean("isLoggedIn", true));
        assertEquals("", prefs("LoginData").getString("UserId", "x"));
        assertEquals("false", server.store().find("jamnagar.users", "ID", "301").get(0).get("LoggedIn"));
    }

    @Test
    public void splashRoutesByTheLoginKeysThatLoginWrites() {
        openLogin();

        // isLoggedIn with UserType SP and no isSetRoute sends the splash to super-user route
        // setup.
        prefs("LoginData").edit().putBoolean("isLoggedIn", true).putString("UserType", "SP").commit();
        Jam_Splash splash = Robolectric.buildActivity(Jam_Splash.class).setup().get();
        // Idles 1.5 s of looper time for the splash's delay before its next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Jam_SetRouteSuperUserAfterLogin.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // isSetRoute holds the string True, not a boolean; once it is set, the same SP login goes
        // straight to the dashboard.
        prefs("LoginData").edit().putString("isSetRoute", "True").commit();
        splash = Robolectric.buildActivity(Jam_Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Jam_Dashboard.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void superUsersAndUnassignedHomeGuardsSetTheirDutyFirst() {
        Jam_Login login = openLogin();
        logIn(login, R.id.pcrVanIcon, "SP", "sp_jam", "sp@123");
        next(login, Jam_SetRouteSuperUserAfterLogin.class);
        assertEquals("101", prefs("LoginData").getString("UserId", ""));
        // Route setup is still pending, so isSetRoute stays empty.
        assertEquals("", prefs("LoginData").getString("isSetRoute", ""));

        // Clearing LoginData keeps the SP login from steering the next one.
        prefs("LoginData").edit().clear().commit();
        login = openLogin();
        logIn(login, R.id.regularIcon, "HOMEGUARD", "hg_jam", "hg@123");
        next(login, Jam_SetRouteSuperUserAfterLogin.class);
        assertEquals("601", prefs("LoginData").getString("UserId", ""));
    }

    @Test
    public void wrongPasswordAndMissingChoicesKeepTheUserOnTheLoginScreen() {
        Jam_Login login = openLogin();
        click(login, R.id.login);
        // Missing choices are reported in order: first the vehicle icon, then the user type.
        assertEquals("Please Select User", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        click(login, R.id.motorCycleIcon);
        click(login, R.id.login);
        assertEquals("Please Select User Type", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        logIn(login, R.id.motorCycleIcon, "PI", "pi_jam", "wrong");
        await(() -> "Username or Password is Wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password shows a toast, starts no screen and leaves the user logged out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!prefs("LoginData").getBoolean("isLoggedIn", false));

        // the password travels in a form body, not in the address
        String[] sent = new String[2];
        // The handler records the content type and the Password parameter of the Login_USER
        // request.
        server.on("patrol-service.example/Patrol_WebService.asmx", "Login_USER", r -> {
            sent[0] = r.header("Content-Type");
            sent[1] = r.param("Password");
            return null;
        });
        type(login, R.id.password, "pi@123");
        click(login, R.id.login);
        // Waits until the progress dialog is gone too, so the request has finished before the
        // asserts run.
        await(() -> sent[1] != null && !login.progressDialog.isShowing());
        assertTrue(String.valueOf(sent[0]).startsWith("application/x-www-form-urlencoded"));
        assertEquals("pi@123", sent[1]);

        // no server to answer: the request fails and only the progress dialog goes
        server.stop();
        type(login, R.id.password, "pi@123");
        click(login, R.id.login);
        await(() -> !login.progressDialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!prefs("LoginData").getBoolean("isLoggedIn", false));
    }
}
