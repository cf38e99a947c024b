package e.cop.master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ReplacementServer;

/**
 * Starts the replacement server (stubs/server) and points the app's address setting at it, then
 * starts the app under Robolectric as a launcher would and prints what each screen shows, following
 * the screens it opens by itself. Not part of the test run: README.md gives the command.
 * -Dactivity=NAME starts that activity of the manifest instead of the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        System.out.println("== replacement server: " + server.url());
        try {
            startApp();
        } finally {
            server.stop();
        }
    }

    private static void startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        keptPushToken(context, "start-phone");
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("the manifest has no launcher yet: give -Dactivity=NAME");
            }
        } else {
            intent = new Intent().setClassName(context, name);
        }
        int screens = Integer.getInteger("screens", 3);
        for (int i = 0; i < screens && intent != null; i++) {
            Activity activity = start(context, intent);
            intent = nextScreen(activity);
        }
    }

    /**
     * The host's part: a phone that registered for push before, whose token firebase-messaging kept (no Google
     * Play services here to hand a new one) and getToken() returns at once; Surat's camera login needs it.
     */
    public static void keptPushToken(Context context, String token) {
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|104729000001|*", "{\"token\":\"" + token + "\",\"appVersion\":\"1\",\"timestamp\":"
                        + System.currentTimeMillis() + "}").commit();
    }

    /** The next screen the activity opened; intents naming no screen (a permission request) are passed over. */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    private static Activity start(Context context, Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        ActivityInfo info = context.getPackageManager().getActivityInfo(component, 0);
        String className = info.targetActivity != null ? info.targetActivity : info.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("== " + className + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String kind = view.getClass().getSimpleName();
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println(kind + ": [" + edit.getText() + "] hint " + edit.getHint());
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            String state = view instanceof Checkable ? (((Checkable) view).isChecked() ? " (on)" : " (off)") : "";
            if (text.getText().length() > 0 || view.isClickable()) {
                System.out.println(kind + ": " + text.getText() + state);
            }
        } else if (view instanceof Spinner) {
            System.out.println(kind + ": " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof ImageView && view.isClickable()) {
            System.out.println(kind + " (tappable)");
        }
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
