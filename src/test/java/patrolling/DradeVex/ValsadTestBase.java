/*
 * Holds the shared setup for the Valsad screen tests: each test gets its own server, and every
 * listed runtime permission is granted up front. The helpers drive screens the way a user would.
 * They start an activity with Robolectric, wait by idling the main looper while background replies
 * arrive, catch the next screen an activity starts and set it up, and find dialogs or list rows
 * once their data is in. Seed helpers write rows straight into the server's store so a test can
 * begin mid-duty.
 */
package patrolling.DradeVex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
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
    /**
     * Fresh for each test: it is started in startServer and stopped in stopServer, so the instance
     * helpers that use it work only inside a test.
     */
    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        System.setProperty("ecop.server", server.url());
        // Granting every permission up front keeps runtime permission prompts from stopping the
        // screens under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Records each activity as it is created, so current points at the newest screen whether
        // the test or the app started it.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                current = activity;
            }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** The screen created last (a screen that recreates itself is a new one). */
    protected static Activity current;

    static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS};

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test from reaching the address of a server that has
        // stopped.
        System.clearProperty("ecop.server");
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds, for at most 30 s (replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 30 s deadline is wall-clock time; each pass idles 100 ms of looper time and sleeps
        // 20 ms so that threads waiting for replies can post back.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so one that turns true on the last
        // pass still succeeds instead of timing out.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the returned screen is ready for clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void login(String uid, String type, String routeSet) {
        // commit() writes synchronously, so a screen started right after sees the login;
        // isRouteSet is a string such as Yes or No, not a boolean.
        context().getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit()
                .putBoolean("isLoggedIn", true).putString("UserId", uid).putString("TYPE", type)
                .putString("isRouteSet", routeSet).commit();
    }

    /** Idles until the activity starts a screen of the given class; returns that screen, set up. */
    protected static <T extends Activity> T startedFrom(Activity from, Class<T> type) throws InterruptedException {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Drains the started intents in order and drops any of another class, such as a
            // different screen; a dropped intent is consumed and cannot be matched later.
            while (found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        // The found intent is replayed into a new activity, because Robolectric records a start
        // without running it.
        return start(type, found[0]);
    }

    protected static VE_Login loginScreen() {
        VE_Splash splash = start(VE_Splash.class, new Intent(context(), VE_Splash.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // With no stored login the splash starts VE_Login, and its intent is reused here.
        return start(VE_Login.class, next(splash));
    }

    protected static void type(VE_Login login, String user, String password) {
        ((EditText) login.findViewById(R.id.editTextUsername)).setText(user);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.buttonLogin).performClick();
    }

    /** Logs in on VE_Login from VE_Splash; returns VE_Dashboard once its banner has loaded. */
    protected static VE_Dashboard dashboardAs(String user, String password) throws InterruptedException {
        VE_Login login = loginScreen();
        type(login, user, password);
        VE_Dashboard dashboard = startedFrom(login, VE_Dashboard.class);
        // PoliceStationDetail in UserData shows that the banner's reply has arrived; returning
        // earlier would let tests click tiles before the dashboard knows the duty state.
        waitFor(() -> !userData().getString("PoliceStationDetail", "").isEmpty());
        return dashboard;
    }

    /** The last shown dialog that holds the view (dialogs stack: progress, then content). */
    protected static android.app.Dialog dialogWith(int viewId) throws InterruptedException {
        final android.app.Dialog[] found = new android.app.Dialog[1];
        waitFor(() -> {
            java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            // Searches from the newest dialog back and takes the first one still showing that
            // holds the view, so a progress dialog shown earlier is skipped.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the list to hold the rows, lays it out and returns the row's view. */
    protected static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int rows, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // A RecyclerView makes no view holders until it is measured and laid out, so it gets a
        // fixed 1080 by 4000 pixel size first.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // findViewHolderForAdapterPosition gives null for a position that was not laid out, so
        // this throws NullPointerException in that case.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row view a ListView's adapter makes for the position (with its click listeners). */
    protected static android.view.View listRow(android.widget.ListView list, int rows, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        // Calls the adapter directly with no view to reuse, so the row is newly made and not
        // attached to the ListView.
        return list.getAdapter().getView(position, null, list);
    }

    /** Clicks the button of the last shown AppCompat alert dialog. */
    protected static void answer(int which) {
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    /** A duty the user started earlier (the banner then reports it as started). */
    protected void dutyStarted(String uid) {
        java.util.Map<String, String> duty = new java.util.LinkedHashMap<>();
        // The duty id is 7 followed by the user id, for example 7101 for user 101.
        duty.put("UserDutyTimeDetailID", "7" + uid);
        duty.put("UID", uid);
        duty.put("Status", "Start");
        server.store().insert("valsad.duties", duty);
    }

    /** The route the user chose earlier. */
    protected void routeSet(String uid, String rid) {
        java.util.Map<String, String> route = new java.util.LinkedHashMap<>();
        route.put("UID", uid);
        route.put("RID", rid);
        route.put("PSID", "11");
        server.store().insert("valsad.routeAssignments", route);
    }

    protected static SharedPreferences userData() {
        return context().getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    protected static SharedPreferences loginData() {
        return context().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
    }

    /** The screen the activity started last, or null. */
    protected static Intent next(Activity activity) {
        // Pops the intent from Robolectric's queue, so a second call returns the next start or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
