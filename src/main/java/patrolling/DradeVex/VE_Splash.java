/*
 * Shows a splash layout, then after 1.5 seconds sends the user to the first screen that fits the
 * saved login state. onCreate reads the login flag from the "LoginData" preferences and posts a
 * delayed runnable on a Handler. The runnable resets two fever-check flags in "UserData", then
 * opens the login, route-setup or dashboard screen. onDestroy clears the handler's queue so a
 * splash closed early never launches the next screen.
 */
package patrolling.DradeVex;

import app.sellelor.ActivityHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class VE_Splash extends Activity
{
    /**
     * Kept as a field so onDestroy can remove the pending runnable.
     */
    private Handler handler;
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.splash);
        final SharedPreferences prefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Read once before the delay; the runnable uses this captured value, while TYPE and
        // isRouteSet are read from prefs only when it runs.
        final boolean isloggedin = prefs.getBoolean("isLoggedIn", false);
        try {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both fever-check flags are reset to the string "False" on every launch
                    // before routing, whichever screen comes next.
                    final SharedPreferences.Editor editor = VE_Splash.this.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                    editor.putString("isFeverCheck", "False");
                    editor.putString("isFeverCheckStop", "False");
                    // commit writes synchronously, so the flags are stored before the next
                    // activity is started.
                    editor.commit();
                    if (isloggedin) {
                        // A "SUPERUSER" goes to the super-user route screen when isRouteSet is
                        // "No" in any letter case; otherwise, including a missing value that
                        // defaults to "", to the dashboard.
                        if (prefs.getString("TYPE", "").equals("SUPERUSER")) {
                            if (prefs.getString("isRouteSet", "").equalsIgnoreCase("No")) {
                                final Intent intent = new Intent(VE_Splash.this, VE_SetRouteSuperUser.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                VE_Splash.this.startActivity(intent);
                                VE_Splash.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                VE_Splash.this.finish();
                            }
                            else {
                                final Intent intent = new Intent(VE_Splash.this, VE_Dashboard.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                VE_Splash.this.startActivity(intent);
                                VE_Splash.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                VE_Splash.this.finish();
                            }
                        }
                        else if (prefs.getString("isRouteSet", "").equalsIgnoreCase("No")) {
                            final Intent intent = new Intent(VE_Splash.this, VE_SetRoute.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            VE_Splash.this.startActivity(intent);
                            VE_Splash.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            VE_Splash.this.finish();
                        }
                        else {
                            final Intent intent = new Intent(VE_Splash.this, VE_Dashboard.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            VE_Splash.this.startActivity(intent);
                            VE_Splash.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            VE_Splash.this.finish();
                        }
                    }
                    else {
                        // Not logged in: the login screen is started without CLEAR_TOP, unlike the
                        // other branches.
                        final Intent i = new Intent(VE_Splash.this, VE_Login.class);
                        VE_Splash.this.startActivity(i);
                        VE_Splash.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        VE_Splash.this.finish();
                    }
                }
            }, 1500L);
        }
        catch (Exception e) {
            Log.v("Exception", e.getMessage());
        }
    }

    @Override
    protected void onDestroy()
    {
        if (handler != null) {
            // Passing null removes every pending callback and message, including the routing
            // runnable.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
