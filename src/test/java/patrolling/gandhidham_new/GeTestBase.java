package patrolling.gandhidham_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/**
 * Runs the Gandhidham screens as the app does: the replacement server on loopback with the address
 * setting pointing at it, the screens started from GE_Splash and from the intents they send, the
 * views clicked and typed into.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GeTestBase {

    protected ReplacementServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Robolectric's stand-in Spinner.setSelection calls the listener itself and then lets the
        // real one report the same pick once more: every screen here reloads its list per report
        // into shared row lists, so two replies got appended. Spinners report once, as on Android.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = ReplacementServer.start();
        System.setProperty("ecop.server", server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ecop.server");
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server's replies arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen starts another one, and starts that one. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = nextIntent(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    protected static Intent nextIntent(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(from.getClass().getSimpleName() + " to start a screen",
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!view.performClick()) {
            fail("nothing handles a click on " + activity.getResources().getResourceEntryName(id));
        }
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((android.widget.TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks the spinner entry showing the text. */
    protected static void choose(Spinner spinner, String text) {
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equals(text)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        fail("no " + text + " in the spinner");
    }

    protected static List<String> items(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            out.add(item instanceof Map ? String.valueOf(((Map<?, ?>) item).get("Name")) : String.valueOf(item));
        }
        return out;
    }

    /** Lays out a list and clicks its row at the position, as a tap on it would. */
    protected static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("no row " + position);
        }
        clickable(holder.itemView).performClick();
        idle();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return view instanceof android.view.ViewGroup ? null : view;
    }

    protected static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The device's position (network provider), as the location service reports it. */
    protected void at(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** The camera app's answer to the screen's last photo request. */
    protected static void photoTaken(Activity activity) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        result.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    protected List<Map<String, String>> rows(String table) {
        return server.store().rows("gandhidham." + table);
    }

    // ---- the way in, as the district picker starts the module

    protected Activity fromSplash() {
        GE_Splash splash = Robolectric.buildActivity(GE_Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return start(nextIntent(splash));
    }

    /** Splash, login with the user type, user name and password. */
    protected GE_Login login(String type, String user, String password) {
        GE_Login login = (GE_Login) fromSplash();
        Spinner types = login.findViewById(R.id.spinnerusertype);
        waitFor("the user types", () -> types.getAdapter() != null && types.getAdapter().getCount() > 1);
        choose(types, type);
        type(login, R.id.etuser, user);
        type(login, R.id.password, password);
        click(login, R.id.loginbtn);
        return login;
    }

    /** Logs the constable in and sets the bike route of Sector 1: the dashboard follows. */
    protected GE_Dashboard constableOnDuty() {
        GE_SetRoute setRoute = next(login("User", "ge_constable", "gdm101"), GE_SetRoute.class);
        click(setRoute, R.id.ge_set_route_user_type_bike);
        Spinner routes = setRoute.findViewById(R.id.ge_set_route_route_spinner);
        waitFor("the routes", () -> routes.getAdapter() != null);
        choose(routes, "Sector 1 - Bike");
        click(setRoute, R.id.ge_set_route_submitRoute);
        return next(setRoute, GE_Dashboard.class);
    }
}
