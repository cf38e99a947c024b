package patrolling.RajkotEcop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;

/**
 * The Rajkot tests' frame: the replacement server with its data, the address setting pointed at it,
 * and the app's screens started and followed as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RajkotTest {

    protected ReplacementServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        System.setProperty("ecop.server", server.url());
        app = RuntimeEnvironment.getApplication();
        prefs("LoginData").edit().putBoolean("is_Gujarati", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ecop.server");
    }

    protected SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The preferences RE_Login leaves for the user with this id (as after a login). */
    protected void loggedIn(String uid, String userName, String type, String role, String officer, String faceId) {
        prefs("LoginData").edit().putString("UserId", uid).putBoolean("isLoggedIn", true).putString("USERNAME", userName)
                .putString("TYPE", type).putString("USERROLE", role).putString("OFFICERNAME", officer)
                .putString("UserUniqueFaceID", faceId).putString("LoginType", "Normal").putString("Password", "x").commit();
    }

    /** The user's route for today as the route screens store it (shared.routesettings, read by the banner). */
    protected void routeToday(String uid, String rid, String psid, String dutyType) {
        Map<String, String> setting = new LinkedHashMap<>();
        setting.put("UserRouteID", uid);
        setting.put("UID", uid);
        setting.put("RID", rid);
        setting.put("PSID", psid);
        setting.put("DutyType", dutyType);
        setting.put("Date", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
        server.store().insert("shared.routesettings", setting);
    }

    /** Starts the module as the district picker does (RE_Splash, CLEAR_TOP) and follows the screen it opens. */
    protected Activity startFromSplash() {
        // screens started earlier and not followed are dropped (the started-screen queue is the app's)
        while (shadowOf(app).getNextStartedActivity() != null) {
            // dropped
        }
        Intent intent = new Intent(app, RE_Splash.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity splash = Robolectric.buildActivity(RE_Splash.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return next(splash);
    }

    /** The screen that this one started last, started in turn (the next one's network calls answered). */
    protected Activity next(Activity from) {
        Intent intent = nextScreen(from);
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main thread's work until the screens' loading dialogs have closed (their replies handled). */
    protected void settle() {
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        } while (loading() && System.currentTimeMillis() < end);
    }

    /** Whether a dialog with a progress bar (the screens' loading dialogs) is showing. */
    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && hasProgressBar(dialog.getWindow().getDecorView())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasProgressBar(View view) {
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasProgressBar(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the screen to start another one and returns the intent. */
    protected Intent waitForStart(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextScreen(from)) != null);
        return started[0];
    }

    /** The next screen of the app this one started (permission requests and the like passed over). */
    protected Intent nextScreen(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
