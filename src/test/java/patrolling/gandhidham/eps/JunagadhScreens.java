/*
 * Sets up what the Junagadh tests share. Before each test it starts a fresh replacement server and
 * puts its address in the "ecop.server" system property, marks the showcase tours as seen, sets
 * English as the language and grants the runtime permissions; after each test the server stops and
 * the property is cleared. Helpers seed a location fix or a logged-in session, start activities,
 * and follow the intent one screen starts by starting it as a new activity. await is the one place
 * that lets server replies arrive, by alternating looper idling with short real sleeps.
 */
package patrolling.gandhidham.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/**
 * What the Junagadh tests share: the replacement server, the preferences a device has after the
 * tours were seen once, and following the screens the app starts.
 */
public abstract class JunagadhScreens {
    /**
     * Keys written to the "ShowcaseData" preferences as the string "true", one per screen tour.
     */
    static final String[] TOURS = {"LoginPage", "DashboardPage", "SetRoute", "SetRouteSuper", "SocietyList", "ResultPage",
            "RedAlert", "RedAlertResult", "AddSuspicutionPage", "ViewSuspicution", "SuspicutionDetails", "AddVehicle",
            "ViewVehicleCheck", "VehicleDetails", "Addswn", "Viewswn", "SWNDetails", "ViewMissingPerson", "AddMissingPerson",
            "ViewHotel", "AddHotel", "ViewButlegar", "AddButlegar"};

    /**
     * Replaced for each test in startServer; a test that stops it must put a started one back for
     * stopServer.
     */
    ReplacementServer server;
    Application app;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        // Set before any activity starts and cleared in stopServer, so no test sees an older
        // server's address.
        System.setProperty("ecop.server", server.url());
        app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor tours = app.getSharedPreferences("ShowcaseData", 0).edit();
        for (String tour : TOURS) tours.putString(tour, "true");
        tours.commit();
        app.getSharedPreferences("LoginData", 0).edit().putBoolean("is_Gujarati", false).commit();
        // Granting these up front lets permission checks pass without any request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ecop.server");
    }

    /** A device standing at the given place, as the network provider reports it. */
    void standAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are switched on, but only the network provider gets a last known
        // location.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    /** The session a login leaves, with the route set for the day. */
    void loggedIn(String uid, String type, String routeId, String psid) {
        // Written with commit, so the values are stored before the next screen reads them;
        // USERTYPE is always "Bike" and isRouteSet always "Yes".
        app.getSharedPreferences("LoginData", 0).edit()
                .putBoolean("isLoggedIn", true).putString("UserId", uid).putString("TYPE", type)
                .putString("USERNAME", "officer").putString("USERROLE", "Constable").putString("OFFICERNAME", "R. Patel")
                .putString("isRouteSet", "Yes").putString("RouteId", routeId).putString("PSID", psid)
                .putString("USERTYPE", "Bike").commit();
    }

    /** Runs the main looper until the condition holds (replies arrive from the server's thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The 30-second deadline runs on the wall clock, while each idle advances the looper's
        // clock by 100 ms.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is first checked after one idle, never before.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // A real sleep gives the server's thread time to answer.
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views can be
        // clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The splash as the district picker starts it. */
    JE_Splash splash() {
        return start(JE_Splash.class);
    }

    /** Waits until the activity starts a screen of the given class, and starts it. */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Peeking leaves the intent in place; it is read here only to learn that one exists.
        await(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null);
        // This takes the intent off the queue, so a second follow on the same activity waits for a
        // newer one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // The intent's text is the failure message; an intent without a component compares null to
        // the class name and fails.
        assertEquals(intent.toString(), type.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return start(type, intent);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Runs what the click posted to the main thread; replies from the server still need await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Map<String, String> lastRow(String table) {
        // Reads the "junagadh." table of that name and returns the last row of the list, which the
        // super-user test uses as the newest report; an empty table throws.
        java.util.List<Map<String, String>> rows = server.store().rows("junagadh." + table);
        return rows.get(rows.size() - 1);
    }
}
