/*
 * Shows the splash layout and logs some diagnostics: the app label and the enabled state of four
 * components in another package. After 1.5 seconds it routes the user. The delayed task resets two
 * fever-check flags in the UserData preferences and picks the next screen from the LoginData
 * preferences. That is SE_Login when not logged in, a route-setting screen chosen by whether TYPE
 * is SUPERUSER when isRouteSet is No, and SE_Dashboard otherwise. The single Handler field owns
 * that task, and onDestroy clears it so navigation does not fire after the activity is gone.
 */
package patrolling.SuratEcop;

import app.sellelor.ActivityHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class SE_Splash extends Activity {

    /**
     * Created while the activity is constructed on the main thread, so the posted task runs there
     * and can start activities.
     */
    private final Handler handler = new Handler();

    /**
     * An explicit enabled or disabled setting from the package manager decides the result. In the
     * default state the answer comes from the component's declared enabled flag, looked up as an
     * activity. A name that cannot be found counts as disabled.
     */
    public final boolean isComponentEnabled(String packageName, String className) {
        ComponentName component = new ComponentName(packageName, className);
        int state = getPackageManager().getComponentEnabledSetting(component);
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            try {
                return getPackageManager().getActivityInfo(component, 0).enabled;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_splash);

        Log.e("TAG", "onCreate:getPackageNameSurat " + getApplicationContext().getPackageName());
        SharedPreferences prefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Read once here and captured by the delayed task, so a login change during the next 1.5
        // seconds does not affect the routing.
        boolean isLoggedIn = prefs.getBoolean("isLoggedIn", false);


        String appLabel = (String) getPackageManager().getApplicationLabel(getApplicationInfo());
        Log.d("APKComponentCheck", "App Label = " + appLabel);


        String packageName = "e.cop.master";

        // These four checks only write log lines; their results play no part in the routing below.
        boolean isMainEnabled = isComponentEnabled(packageName, "e.cop.master");
        if (isMainEnabled) {
            Log.d("APKComponentCheck", "Main alias is enabled");
        } else {
            Log.d("APKComponentCheck", "Main alias is disabled");
        }

        boolean isSuratEnabled = isComponentEnabled(packageName, "e.cop.master.ECop_Select_CitySurat");
        if (isSuratEnabled) {
            Log.d("APKComponentCheck", "Surat alias is enabled");
        } else {
            Log.d("APKComponentCheck", "Surat alias is disabled");
        }

        boolean isRajkotEnabled = isComponentEnabled(packageName, "e.cop.master.ECop_Select_CityRajkot");
        if (isRajkotEnabled) {
            Log.d("APKComponentCheck", "Rajkot alias is enabled");
        } else {
            Log.d("APKComponentCheck", "Rajkot alias is disabled");
        }

        boolean isCityMainEnabled = isComponentEnabled(packageName, "e.cop.master.ECop_Select_CityMain");
        if (isCityMainEnabled) {
            Log.d("APKComponentCheck", "CityMain alias is enabled");
        } else {
            Log.d("APKComponentCheck", "CityMain alias is disabled");
        }

        // The try covers only posting the task; an exception thrown later inside run is not caught
        // here.
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences userPrefs = getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = userPrefs.edit();
                    editor.putString("isFeverCheck", "False");
                    editor.putString("isFeverCheckStop", "False");
                    // commit writes synchronously, so both flags are stored before the next screen
                    // starts.
                    editor.commit();

                    if (isLoggedIn) {//user is Logged In
                        // A missing TYPE reads as the empty string and takes the non-superuser
                        // branch.
                        if (prefs.getString("TYPE", "").equals("SUPERUSER")) {
                            // Compared ignoring case, so NO or no also lead to route setting; a
                            // missing key reads as empty and goes to the dashboard.
                            if (prefs.getString("isRouteSet", "").equalsIgnoreCase("No")) {
                                Intent setRoute = new Intent(SE_Splash.this, SE_SetRouteSuperUser.class);
                                setRoute.addFlags(setRoute.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(setRoute);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();
                            } else {
                                Intent dashboard = new Intent(SE_Splash.this, SE_Dashboard.class);
                                dashboard.addFlags(dashboard.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(dashboard);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();
                            }
                        } else {
                            if (prefs.getString("isRouteSet", "").equalsIgnoreCase("No")) {
                                Intent setRoute = new Intent(SE_Splash.this, SE_SetRoute.class);
                                setRoute.addFlags(setRoute.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(setRoute);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();
                            } else {
                                Intent dashboard = new Intent(SE_Splash.this, SE_Dashboard.class);
                                dashboard.addFlags(dashboard.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(dashboard);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();
                            }
                        }
                    } else {
                        // Unlike the other targets, the login screen is started without CLEAR_TOP.
                        Intent login = new Intent(SE_Splash.this, SE_Login.class);
                        startActivity(login);
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        finish();
                    }
                }
            }, 1500L);
        } catch (Exception e) {
            Log.v("Exception", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, which cancels
        // the delayed routing if the user leaves during the splash.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
