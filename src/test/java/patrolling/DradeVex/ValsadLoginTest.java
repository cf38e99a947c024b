/*
 * Covers the login screen. It opens in Gujarati and can be switched to English, which recreates
 * it, so the test picks up the new instance from current. A valid login reaches the dashboard and
 * stores the user id. The dashboard's logout confirmation returns to the login screen and clears
 * isLoggedIn. The second test checks the refusals for an empty password and a wrong password.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** VE_Login from VE_Splash: language switch, login to VE_Dashboard and logout; the refusals. */
@RunWith(RobolectricTestRunner.class)
public class ValsadLoginTest extends ValsadTestBase {

    /**
     * Reads the message of whichever alert dialog was shown last.
     */
    private static String shownMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void switchToEnglishLogInAndLogOut() throws Exception {
        VE_Login gujarati = loginScreen();
        assertEquals("લૉગિન", ((Button) gujarati.findViewById(R.id.buttonLogin)).getText().toString());
        gujarati.findViewById(R.id.tv_English_login).performClick();
        // The language switch recreates the screen, so the main looper is run before reading
        // current.
        shadowOf(Looper.getMainLooper()).idle();
        VE_Login login = (VE_Login) current;
        assertEquals("Login", ((Button) login.findViewById(R.id.buttonLogin)).getText().toString());

        type(login, "valsad1", "pass123");
        VE_Dashboard dashboard = startedFrom(login, VE_Dashboard.class);
        // getToken() fails here (no Google servers): the screen logs it and goes on
        waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("Fetching FCM registration token failed")));
        // The valsad1 account is stored as UserId 101, the id the other tests use for its duty.
        assertEquals("101", context().getSharedPreferences("LoginData", 0).getString("UserId", ""));

        dashboard.findViewById(R.id.ll_Logout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The logout dialog puts "Yes" on the negative button, so pressing negative confirms.
        assertEquals("Yes", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        startedFrom(dashboard, VE_Login.class);
        // The default of true means a missing key would fail the check; only an explicit false
        // passes.
        assertFalse(context().getSharedPreferences("LoginData", 0).getBoolean("isLoggedIn", true));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        VE_Login login = loginScreen();
        type(login, "valsad1", "");
        // An empty password is refused at once, before any network call, so no wait is needed.
        assertEquals("કૃપા કરીને યુઝરનેમ અને પાસવર્ડ લખો", shownMessage());
        type(login, "valsad1", "wrong");
        // A wrong password needs the server's answer, so the test waits for the message.
        waitFor(() -> shownMessage().equals("ખોટું યુઝરનેમ અથવા પાસવર્ડ"));
        assertFalse(context().getSharedPreferences("LoginData", 0).getBoolean("isLoggedIn", false));
    }
}
