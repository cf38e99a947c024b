package patrolling.SuratEcop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/** The replacement server for each test, and the stored login the Surat screens read. */
public abstract class SuratTestBase {

    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        System.setProperty("ecop.server", server.url());
        prefs("UserData").edit().putString("AppCity", "Surat").commit();
    }

    @After
    public void stopServer() throws InterruptedException {
        // calls the screens sent last get their replies before the server goes, so that none is
        // left waiting on a closed connection (the network stand-in's client serves every test)
        Thread.sleep(500);
        server.stop();
        System.clearProperty("ecop.server");
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** What SE_Login stores for a signed-in officer of the data file. */
    static void loggedIn(String uid, String type, String userType, String role) {
        prefs("LoginData").edit().putBoolean("isLoggedIn", true).putString("UserId", uid).putString("TYPE", type)
                .putString("UserType", userType).putString("USERROLE", role).putString("isRouteSet", "Yes").commit();
    }

    /** Idles the main looper until the condition holds (replies arrive on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 20 s of the app's clock, and on a loaded machine up to 30 s of real time for replies.
        long end = System.currentTimeMillis() + 30000;
        for (int i = 0; !condition.getAsBoolean() && (i < 200 || System.currentTimeMillis() < end); i++) {
            if (i < 200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The class name of the screen the activity started, once it has started one. */
    static String nextScreen(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The last dialog shown that holds a view of the id. */
    static android.app.Dialog dialogWith(int id) {
        android.app.Dialog found = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** Starts the screen the activity started, with the intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity activity, Class<T> expected) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
