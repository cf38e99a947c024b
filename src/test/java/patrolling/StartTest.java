/*
 * Tests the launcher's district picker and the push-message services; none of these tests uses the
 * replacement server. launch resolves the launcher intent to the targetActivity of whichever alias
 * is enabled now, so each launch follows from the previous choice. Choosing a city stores AppCity
 * in UserData, disables the Main alias and enables only that city's ECop_Select_City alias. It
 * then starts the city's splash and finishes the picker. deliver sends a message the way Google
 * Play services does, starts the messaging service the library asks for, and returns notification
 * 1005. opens checks which screen that notification leads to for the stored AppCity.
 */
package patrolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import patrolling.DradeVex.VE_Splash;
import patrolling.JamnagarEcop.Jam_Splash;
import patrolling.RajkotEcop.RE_Dashboard;
import patrolling.RajkotEcop.RE_Splash;
import patrolling.SuratEcop.SE_Dashboard;
import patrolling.SuratEcop.SE_Splash;
import patrolling.gandhidham.eps.JE_Splash;
import patrolling.gandhidham_new.GE_Splash;

/** The app's start: the launcher's district picker, its aliases, and the push-message services. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * CITIES and SPLASHES are parallel lists: the city at index c goes with the splash at index c.
     * Spinner position c + 1 selects that city, since position 0 is the placeholder. Rajkot, for
     * example, is index 3, spinner position 4 and RE_Splash.
     */
    private static final List<String> CITIES =
            Arrays.asList("Junagadh", "Jamnagar", "Gandhidham", "Rajkot", "Surat", "Valsad");
    private static final List<Class<?>> SPLASHES = Arrays.asList(
            JE_Splash.class, Jam_Splash.class, GE_Splash.class, RE_Splash.class, SE_Splash.class, VE_Splash.class);

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * idle moves the main looper's clock two seconds ahead, so work posted with a delay inside
     * that window runs as well.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Starts what the launcher would start now: the enabled alias's target activity. */
    private static Activity launch() throws Exception {
        // The launch intent names an alias, not a class. Its ActivityInfo gives targetActivity,
        // the class that is actually built.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        ActivityInfo info = context().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.targetActivity);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Reads the enabled setting of the alias whose name is e.cop.master.ECop_Select_City followed
     * by the city, for example ECop_Select_CityRajkot. An alias that was never changed reports
     * COMPONENT_ENABLED_STATE_DEFAULT.
     */
    private static int aliasState(String city) {
        return context().getPackageManager().getComponentEnabledSetting(
                new ComponentName(context(), "e.cop.master.ECop_Select_City" + city));
    }

    /**
     * Returns null while no city has been stored.
     */
    private static String appCity() {
        return context().getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("AppCity", null);
    }

    /**
     * Searches depth-first for the first visible ShowcaseView and returns null when there is none.
     * Hidden views are skipped, so a dismissed step no longer counts.
     */
    private static ShowcaseView showcase(View view) {
        if (view instanceof ShowcaseView && view.getVisibility() == View.VISIBLE) {
            return (ShowcaseView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ShowcaseView found = showcase(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Dismisses the tour step on screen with its own button. */
    private static void nextTourStep(Activity activity) {
        ShowcaseView step = showcase(activity.getWindow().getDecorView());
        Button end = null;
        // The loop keeps the last Button child it finds. If the step has no Button, end stays null
        // and the click below throws.
        for (int i = 0; i < step.getChildCount(); i++) {
            if (step.getChildAt(i) instanceof Button) {
                end = (Button) step.getChildAt(i);
            }
        }
        end.performClick();
        idle();
    }

    /**
     * The looper is idled after the selection so the spinner's listener has run before the button
     * reads the choice.
     */
    private static void choose(Activity activity, int spinnerId, int buttonId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle();
        activity.findViewById(buttonId).performClick();
        idle();
    }

    @Test
    public void firstLaunchTourThenEachCityOpensItsSplashAndKeepsOnlyItsAlias() throws Exception {
        // Before the first launch, the Main alias is still in its manifest default state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, aliasState("Main"));
        Activity picker = launch();
        // The launcher's alias targets the gandhidham.eps picker, not the top-level
        // ECop_Select_City.
        assertEquals(patrolling.gandhidham.eps.ECop_Select_City.class, picker.getClass());
        // The tour has two steps. After the first, SelectDistrict is still empty. After the
        // second, it reads "true" and no visible showcase remains.
        nextTourStep(picker);
        assertEquals("", context().getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("SelectDistrict", ""));
        nextTourStep(picker);
        assertNull(showcase(picker.getWindow().getDecorView()));
        assertEquals("true", context().getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("SelectDistrict", ""));

        for (int c = 0; c < CITIES.size(); c++) {
            // UserData is cleared each round so the picker does not go straight on to a stored
            // city. The picker is built directly, because after the first choice Main is disabled
            // and launch would resolve to another alias.
            context().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit().clear().commit();
            Activity activity = Robolectric.buildActivity(patrolling.gandhidham.eps.ECop_Select_City.class).setup().get();
            idle();
            // c + 1 skips the placeholder at position 0.
            choose(activity, R.id.cityspinner, R.id.ConfirmButton, c + 1);
            String city = CITIES.get(c);
            assertEquals(city, appCity());
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState("Main"));
            for (String other : CITIES) {
                // The message carries city/other so that a failure names the pair that went wrong.
                assertEquals(city + "/" + other, other.equals(city) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState(other));
            }
            // The splash started is the one at the city's index in SPLASHES, and the picker
            // finishes itself.
            assertEquals(SPLASHES.get(c).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void laterLaunchGoesStraightToTheStoredCitysSplash() throws Exception {
        Activity first = launch();
        // Gandhidham is index 2, so this selects spinner position 3.
        choose(first, R.id.cityspinner, R.id.ConfirmButton, CITIES.indexOf("Gandhidham") + 1);
        // This takes the first picker's splash intent off the started-activity queue, so the read
        // on the later activity sees only that launch's intent.
        shadowOf(first).getNextStartedActivity();

        // The second launch resolves to the now-enabled Gandhidham alias. That picker finds
        // AppCity, starts GE_Splash and finishes without waiting for a choice.
        Activity later = launch();
        Intent next = shadowOf(later).getNextStartedActivity();
        assertEquals(GE_Splash.class.getName(), next.getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void placeholderIsRefusedWithItsToast() throws Exception {
        Activity picker = launch();
        // Position 0 is the placeholder. It only shows the toast: nothing is started, the picker
        // stays open, no AppCity is stored and Main stays in its default state.
        choose(picker, R.id.cityspinner, R.id.ConfirmButton, 0);
        assertEquals(picker.getString(R.string.pleast_select_any_module), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
        assertNull(appCity());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, aliasState("Main"));
    }

    @Test
    public void topLevelPickerChoosesRajkotOrSurat() {
        // The top-level picker in the patrolling package has its own views, citySpinner and
        // selectButton, and lists only Rajkot and Surat at positions 1 and 2. 1 - c is the index
        // of the other city.
        String[] cities = {"Rajkot", "Surat"};
        Class<?>[] splashes = {RE_Splash.class, SE_Splash.class};
        for (int c = 0; c < cities.length; c++) {
            context().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit().clear().commit();
            ECop_Select_City picker = Robolectric.buildActivity(ECop_Select_City.class).setup().get();
            idle();
            choose(picker, R.id.citySpinner, R.id.selectButton, c + 1);
            assertEquals(cities[c], appCity());
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState("Main"));
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState(cities[c]));
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState(cities[1 - c]));
            assertEquals(splashes[c].getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Makes up to 300 rounds of a 2 s idle and a 100 ms sleep, and returns the first non-null
     * value. About 30 s of real time pass before it fails, as its message says, while the looper
     * clock moves 600 s.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            T found = value.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing came in 30 s");
    }

    /**
     * Hands a message over as Google Play services does: a broadcast to the library's receiver, whose
     * extras are the message's keys. The library keeps the message and asks for its messaging service with
     * an intent of action com.google.firebase.MESSAGING_EVENT, which the test starts, as the system would,
     * on the given service. Returns the notification shown.
     */
    private static Notification deliver(Class<? extends FirebaseMessagingService> service, boolean appInForeground,
                                        String... keysAndValues) throws InterruptedException {
        // The process list is set so that a check of the app's importance sees it as foreground or
        // cached, depending on appInForeground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context().getPackageName(), android.os.Process.myPid(), new String[]{context().getPackageName()});
        process.importance = appInForeground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications are cancelled first, so the await below can only find the one this
        // delivery posts.
        manager.cancelAll();
        // The broadcast is addressed by class name to the library's receiver, with the RECEIVE
        // action that Google Play services uses.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setClassName(context(), "com.google.firebase.iid.FirebaseInstanceIdReceiver")
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        // The arguments are read in key and value pairs. An odd count makes keysAndValues[i + 1]
        // throw on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        context().sendBroadcast(message);
        // The library asks for its service through startService, which Robolectric queues without
        // running anything. That is why the test builds and starts the service itself on the next
        // line.
        Intent start = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals("com.google.firebase.MESSAGING_EVENT", start.getAction());
        // startCommand is called with flags 0 and startId 1, as for the first start of the
        // service.
        Robolectric.buildService(service, start).create().startCommand(0, 1);
        // 1005 is the id under which these services post their notification; the await fails if
        // none has been posted within the time limit.
        return await(() -> shadowOf(manager).getNotification(1005));
    }

    private static String opens(Notification notification) {
        // A content intent made from several intents holds a back stack, and the last one is the
        // screen the tap ends on.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1].getComponent().getClassName();
    }

    @Test
    public void pushMessageIsShownAndOpensTheStoredCitysScreen() throws InterruptedException {
        context().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit().putString("AppCity", "Surat").commit();
        // The keys with the gcm.notification. prefix make this a notification message, sent while
        // the app is in front. The Surat service, with Surat stored, opens SE_Dashboard.
        Notification shown = deliver(patrolling.SuratEcop.Notification.MyFirebaseMessagingService.class, true,
                "gcm.notification.e", "1", "gcm.notification.title", "Night round",
                "gcm.notification.body", "Reach the point by 10");
        assertEquals("Night round", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Reach the point by 10", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SE_Dashboard.class.getName(), opens(shown));

        context().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit().putString("AppCity", "Rajkot").commit();
        // Plain title and body keys make a data-only message, sent with the app in the background.
        // The gandhidham.eps service, with Rajkot stored, opens RE_Dashboard.
        shown = deliver(patrolling.gandhidham.eps.MyFirebaseMessagingService.class, false,
                "title", "Red alert", "body", "Reach the point by 10");
        assertEquals("Red alert", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(RE_Dashboard.class.getName(), opens(shown));

        // a message with data only while the app is open
        shown = deliver(patrolling.SuratEcop.Notification.MyFirebaseMessagingService.class, true,
                "title", "Red alert", "body", "Reach the point by 10");
        // The Surat service shows a data-only message while the app is open, taking its title from
        // the plain key.
        assertEquals("Red alert", shown.extras.getString(Notification.EXTRA_TITLE));

        // a city that the service has no screen for opens the app as its launcher does
        context().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit().putString("AppCity", "Junagadh").commit();
        // Junagadh is a city this service has no screen for. The notification then opens the
        // launcher's target class, as the assertion checks.
        shown = deliver(patrolling.gandhidham.eps.MyFirebaseMessagingService.class, false,
                "title", "Red alert", "body", "Reach the point by 10");
        assertEquals(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName())
                .getComponent().getClassName(), opens(shown));
    }
}
