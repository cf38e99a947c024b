package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ValsadLoginTest extends ValsadTestBase {

    @Test
    public void loginOpensDashboard() throws Exception {
        VE_Splash splash = start(VE_Splash.class, new Intent(context(), VE_Splash.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        VE_Login login = start(VE_Login.class, next(splash));
        ((EditText) login.findViewById(R.id.editTextUsername)).setText("valsad1");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("pass123");
        login.findViewById(R.id.buttonLogin).performClick();
        VE_Dashboard dashboard = startedFrom(login, VE_Dashboard.class);
        assertEquals("101", context().getSharedPreferences("LoginData", 0).getString("UserId", ""));
    }
}
