package patrolling.JamnagarEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/** What the Jamnagar tests share: the replacement server, and going through the screens as a user does. */
abstract class JamScreens {

    ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        // Robolectric's stand-in Spinner.setSelection calls the listener itself and then lets the
        // real one report the same pick once more (a slot or area loaded twice, the late reply
        // refilling the list): spinners report once, as on Android.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // what Jam_Login asks for on its first start, granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        server = ReplacementServer.start();
        System.setProperty("ecop.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("ecop.server");
        System.clearProperty("robolectric.useRealSpinnerSelection");
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (server replies arrive from Retrofit's threads). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Waits until the screen opens another, checks which, and starts it as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Jam_Login openLogin() {
        Jam_Splash splash = Robolectric.buildActivity(Jam_Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return next(splash, Jam_Login.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** Picks the item that reads text, as a tap on it would. */
    static void select(AdapterView<?> view, String text) {
        await(() -> indexOf(view, text) >= 0);
        view.setSelection(indexOf(view, text));
        idle();
    }

    static int indexOf(AdapterView<?> view, String text) {
        Adapter adapter = view.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Fills the login screen (vehicle icon, user type, credentials) and taps Login. */
    static void logIn(Jam_Login login, int vehicleIcon, String userType, String username, String password) {
        click(login, vehicleIcon);
        select(login.spinner_user_type, userType);
        type(login, R.id.username, username);
        type(login, R.id.password, password);
        click(login, R.id.login);
    }

    /** From the splash, a PI on a motor cycle logged in: the dashboard. */
    static Jam_Dashboard dashboardAsPi() {
        Jam_Login login = openLogin();
        logIn(login, R.id.motorCycleIcon, "PI", "pi_jam", "pi@123");
        return next(login, Jam_Dashboard.class);
    }
}
