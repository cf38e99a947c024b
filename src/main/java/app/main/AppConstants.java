/*
 * Holds shared static constants: two string keys, two integer request codes with distinct values,
 * a topic name and a preferences name.
 */
package app.main;

public class AppConstants {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final int REQUEST_CODE_1 = 100;
    public static final int REQUEST_CODE_2 = 101;

    public static final String TOPIC_GLOBAL = "global";

    public static final String SHARED_PREF_NAME = "ah_firebase";
}
