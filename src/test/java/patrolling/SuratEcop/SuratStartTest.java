/*
 * Tests the Surat module's entry: where the splash sends the user for each stored login state, and
 * how the login screen answers a valid, a wrong and an empty sign-in from a ReplacementServer. The
 * server starts once for the class, and its URL is put in the ecop.server system property before
 * any test runs. splashTarget builds the splash with AppCity set to Surat, idles the main looper
 * for 2 seconds and takes the intent it started. The login tests build SE_Login from that intent,
 * type and click sign-in through typeLogin, and poll with awaitStart until a screen starts or an
 * alert shows.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import e.cop.master.R;
import server.ReplacementServer;

/**
 * The Surat module from its start: the splash's routing (as the district picker starts it) and the
 * login against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SuratStartTest {

    /**
     * Shared by every test of the class: started once before them and stopped once after them.
     */
    static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start();
        // Set before any screen is built, so the app can read the server's address from this
        // property.
        System.setProperty("ecop.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Opens the app's private preferences file by name; the tests set and read LoginData and
     * UserData through it.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The screen the splash opens after its wait, started as the picker starts it. */
    static Intent splashTarget() {
        Context context = RuntimeEnvironment.getApplication();
        // AppCity must be Surat before the splash is built, as the district picker leaves it.
        prefs("UserData").edit().putString("AppCity", "Surat").commit();
        Intent intent = new Intent(context, SE_Splash.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity splash = Robolectric.buildActivity(SE_Splash.class, intent).setup().get();
        // Two seconds of looper time are given for the splash's wait, after which its started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Taking the intent removes it from the splash's queue; null comes back when nothing was
        // started.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Runs the main looper until the activity starts another screen or a dialog shows (10 s at most). */
    static Intent awaitStart(Activity activity) throws InterruptedException {
        // 200 rounds of idle plus a 50 ms sleep give about 10 s; the intent is only peeked, so it
        // stays queued, and null is returned both when an alert showed without a start and when
        // time ran out.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null || ShadowAlertDialog.getLatestAlertDialog() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void splashRoutesByTheStoredLogin() {
        // With no stored login the splash goes to the login screen.
        assertEquals(SE_Login.class.getName(), splashTarget().getComponent().getClassName());

        // Each step changes one LoginData key and runs the splash again: a logged-in USER without
        // a route goes to SE_SetRoute, a SUPERUSER to SE_SetRouteSuperUser, and with isRouteSet
        // Yes to the dashboard.
        prefs("LoginData").edit().putBoolean("isLoggedIn", true).putString("TYPE", "USER")
                .putString("isRouteSet", "No").commit();
        assertEquals(SE_SetRoute.class.getName(), splashTarget().getComponent().getClassName());

        prefs("LoginData").edit().putString("TYPE", "SUPERUSER").commit();
        assertEquals(SE_SetRouteSuperUser.class.getName(), splashTarget().getComponent().getClassName());

        prefs("LoginData").edit().putString("isRouteSet", "Yes").commit();
        assertEquals(SE_Dashboard.class.getName(), splashTarget().getComponent().getClassName());
        // Reaching the dashboard this way leaves isFeverCheck as False in UserData.
        assertEquals("False", prefs("UserData").getString("isFeverCheck", ""));
    }

    /**
     * Grants the location permissions, builds the login screen from the splash's intent, types
     * both fields, clicks sign-in and returns the screen so the caller can await its answer.
     */
    static SE_Login typeLogin(String user, String password) {
        // an officer who has allowed the app's permissions before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        SE_Login login = Robolectric.buildActivity(SE_Login.class, splashTarget()).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_signin).performClick();
        return login;
    }

    @Test
    public void logInStoresTheOfficerAndOpensTheDashboard() throws Exception {
        // The server is expected to accept surat.officer with patrol@101 as user 101, type ECop,
        // role PSI.
        SE_Login login = typeLogin("surat.officer", "patrol@101");
        Intent next = awaitStart(login);
        assertEquals(SE_Dashboard.class.getName(), next.getComponent().getClassName());
        // getToken() fails here (no Google servers): the screen logs it and goes on
        SuratTestBase.waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("Fetching FCM registration token failed")));
        // The login is stored in LoginData, including the password exactly as typed.
        SharedPreferences data = prefs("LoginData");
        assertTrue(data.getBoolean("isLoggedIn", false));
        assertEquals("101", data.getString("UserId", ""));
        assertEquals("ECop", data.getString("UserType", ""));
        assertEquals("PSI", data.getString("USERROLE", ""));
        assertEquals("patrol@101", data.getString("Password", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersRefusalAndStays() throws Exception {
        SE_Login login = typeLogin("surat.officer", "wrong");
        // A wrong password starts no screen; the alert holds the incorrect-user-or-password text
        // and isLoggedIn stays false.
        assertNull(awaitStart(login));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.errorUserOrPasswordIsIncorrect),
                shadowOf(dialog).getMessage().toString());
        assertTrue(!prefs("LoginData").getBoolean("isLoggedIn", false));
    }

    @Test
    public void emptyFieldsAskForBothWithoutACall() throws Exception {
        // Blank user and password give the errorUserOrPasswordNeeded alert and no next screen.
        SE_Login login = typeLogin("", "");
        assertNull(awaitStart(login));
        assertEquals(login.getString(R.string.errorUserOrPasswordNeeded),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
