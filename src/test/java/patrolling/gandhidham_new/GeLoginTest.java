/*
 * Tests logging in and out on the new Gandhidham screens. It covers a constable's session and its
 * logout from the dashboard menu, and a wrong password that keeps the login screen open with an
 * alert and sends the password as a form field.
 */
package patrolling.gandhidham_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Test;

/** Job 1: logging in and out. */
public class GeLoginTest extends GeTestBase {

    @Test
    public void logsInThenOutFromTheDashboardMenu() {
        GE_Dashboard dashboard = constableOnDuty();
        SharedPreferences login = prefs("LoginData");
        // These values are what the login stored for user 101 with the Constable role.
        assertTrue(login.getBoolean("isLoggedIn", false));
        assertEquals("101", login.getString("UserId", ""));
        assertEquals("Constable", login.getString("USERROLE", ""));
        assertEquals("Ramesh Patel", login.getString("OFFICERNAME", ""));

        click(dashboard, R.id.menu_button);
        click(dashboard, R.id.logout);
        // The negative button of the logout alert is the one that goes on to the login screen.
        press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        next(dashboard, GE_Login.class);
        // Read with a default of true, so only a stored false passes.
        assertFalse(login.getBoolean("isLoggedIn", true));
    }

    @Test
    public void wrongPasswordKeepsTheLoginScreenWithItsAlert() {
        GE_Login screen = login("User", "ge_constable", "wrong");
        waitFor("the alert", () -> latestAlert() != null && latestAlert().isShowing());
        assertFalse(prefs("LoginData").getBoolean("isLoggedIn", false));
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());

        // the password travels in a form body, not in the address
        String[] sent = new String[2];
        // Records the Content-Type header and the Password field of the next Login_User2 request
        // on the server's thread, polled below by waitFor.
        server.on("patrol.example/Patrol_WebService.asmx", "Login_User2", r -> {
            sent[0] = r.header("Content-Type");
            sent[1] = r.param("Password");
            return null;
        });
        // The fields still hold the wrong password, so this click repeats the failed login.
        click(screen, R.id.loginbtn);
        waitFor("the login", () -> sent[1] != null);
        assertTrue(String.valueOf(sent[0]).startsWith("application/x-www-form-urlencoded"));
        assertEquals("wrong", sent[1]);
    }
}
