/*
 * A settings screen that inflates indicator_preferences and keeps the indicator service in step
 * with the stored values. onCreate loads the default SharedPreferences and starts the service if
 * the enabled flag is true or missing. onResume registers the change listener and onPause removes
 * it, so edits made while the screen is hidden are not acted on here. Starting and stopping both
 * go through IndicatorServiceControl.
 */
package indicator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import patrolling.gandhidham.eps.R;

public final class IndicatorSettingsFragment extends PreferenceFragment {
    public Context context;
    public SharedPreferences preferences;
    /**
     * Switching the enabled key starts or stops the service. Any other change, except
     * start-on-boot and the started flag, calls startIndicator again so that a fresh Intent
     * carries the new settings to the service. The started flag is excluded because startIndicator
     * and stopIndicator write it themselves, and reacting to it would feed back into this
     * listener.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            try {
                if (key.equals(PreferenceKeys.KEY_INDICATOR_ENABLED)) {
                    if (preferences.getBoolean(PreferenceKeys.KEY_INDICATOR_ENABLED, true)) {
                        startIndicator();
                    } else {
                        stopIndicator();
                    }
                } else if (!key.equals(PreferenceKeys.KEY_START_ON_BOOT) && !key.equals(PreferenceKeys.KEY_INDICATOR_STARTED)) {
                    startIndicator();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A failure is logged and not rethrown, so the listener that calls this method keeps running.
     */
    public final void startIndicator() {
        try {
            IndicatorServiceControl.startIndicator(context);
        } catch (Exception expt) {
            expt.printStackTrace();
        }
    }

    public final void stopIndicator() {
        try {
            IndicatorServiceControl.stopIndicator(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // add preferences resource to this fragment
        try {
            // context is set here, and onResume, which registers the listener that relies on it,
            // always runs after onCreate.
            context = getActivity();

            addPreferencesFromResource(R.xml.indicator_preferences);
            preferences = PreferenceManager.getDefaultSharedPreferences(context);

            // start indicator
            if (preferences.getBoolean(PreferenceKeys.KEY_INDICATOR_ENABLED, true))
                startIndicator();
        } catch (Exception expt) {
            expt.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        } catch (Exception expt) {
            expt.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        } catch (Exception expt) {
            expt.printStackTrace();
        }
    }
}
