package app.sellelor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Called by every screen in onCreate, before setContentView: puts the screen in the language that
 * the language switches chose. They write "is_Gujarati" to the "LoginData" preferences and
 * recreate the screen; Gujarati is the default, as the screens that read the choice assume. The
 * report screens read the same choice as "is_English", so that key is kept in step.
 */
public class ActivityHelper {

    public static void init(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        boolean gujarati = prefs.getBoolean("is_Gujarati", !prefs.getBoolean("is_English", false));
        if (prefs.getBoolean("is_English", false) == gujarati) {
            prefs.edit().putBoolean("is_English", !gujarati).apply();
        }

        Locale locale = new Locale(gujarati ? "gu" : "en");
        Locale.setDefault(locale);
        setLocale(activity.getResources(), locale);
        setLocale(activity.getApplicationContext().getResources(), locale);
    }

    private static void setLocale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
