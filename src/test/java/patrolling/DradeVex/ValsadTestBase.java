package patrolling.DradeVex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/** Starts the replacement server and points the app's address setting at it. */
public abstract class ValsadTestBase {
    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        System.setProperty("ecop.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ecop.server");
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void login(String uid, String type, String routeSet) {
        context().getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit()
                .putBoolean("isLoggedIn", true).putString("UserId", uid).putString("TYPE", type)
                .putString("isRouteSet", routeSet).commit();
    }

    /** The screen the activity started last, or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
