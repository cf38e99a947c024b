/*
 * Holds the preference key names shared by the settings screen, the service control and the
 * notification. KEY_INDICATOR_SPEED_TO_SHOW and the three notification keys must stay equal to the
 * literal strings that IndicatorNotification.applySettings reads from its Bundle.
 */
package indicator;

public final class PreferenceKeys {
    public static final String KEY_INDICATOR_ENABLED = "indicatorEnabled";
    public static final String KEY_START_ON_BOOT = "startOnBoot";
    public static final String KEY_INDICATOR_STARTED = "indicatorStarted";

    public static final String KEY_INDICATOR_SPEED_UNIT = "indicatorSpeedUnit";
    public static final String KEY_INDICATOR_SPEED_TO_SHOW = "indicatorSpeedToShow";

    public static final String KEY_NOTIFICATION_PRIORITY = "notificationPriority";
    public static final String KEY_NOTIFICATION_ON_LOCK_SCREEN = "notificationOnLockScreen";
    public static final String KEY_SHOW_SETTINGS_BUTTON = "showSettingsButton";
}
