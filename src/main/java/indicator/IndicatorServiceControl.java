/*
 * Starts and stops the indicator service and records the running state in the default
 * SharedPreferences under KEY_INDICATOR_STARTED. Settings reach the service as Intent extras
 * copied from those preferences.
 */
package indicator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

import patrolling.gandhidham.eps.settings.IndicatorService;

public final class IndicatorServiceControl {
    /**
     * Copies every Boolean and String preference into an extra under the same key. Values of other
     * types, such as ints or string sets, are left out.
     */
    public static Intent buildServiceIntent(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        Intent serviceIntent = new Intent(context, IndicatorService.class);
        Map<String, ?> preferenceMap = preferences.getAll();
        for (Map.Entry<String, ?> entry : preferenceMap.entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                serviceIntent.putExtra(entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
            } else if (entry.getValue() instanceof String) {
                serviceIntent.putExtra(entry.getKey(), (String) entry.getValue());
            }
        }

        return serviceIntent;
    }

    public static void startIndicator(Context context) {
        // The intent is built before the started flag is written, so an indicatorStarted extra, if
        // present, carries the previous value. apply writes asynchronously.
        context.startService(buildServiceIntent(context));
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PreferenceKeys.KEY_INDICATOR_STARTED, true)
                .apply();
    }

    public static void stopIndicator(Context context) {
        // The stop intent carries no extras, because only the component is needed to stop the
        // service.
        context.stopService(new Intent(context, IndicatorService.class));
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PreferenceKeys.KEY_INDICATOR_STARTED, false)
                .apply();
    }
}
