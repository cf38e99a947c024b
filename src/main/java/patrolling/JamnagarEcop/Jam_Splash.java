/*
 * Reads the login flag from the LoginData preferences once in onCreate. It then posts one delayed
 * Runnable on a Handler bound to the main thread; the Runnable starts one next screen and finishes
 * the splash. The isSetRoute value is read only when the Runnable fires, so it reflects what is
 * stored 1.5 s later. onDestroy empties the Handler's queue, so leaving the splash before the
 * delay ends cancels the navigation.
 */
package patrolling.JamnagarEcop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

/**
 * Launch screen. After 1.5 s it routes by the login state that Jam_Login writes: a logged-out
 * user goes to Jam_Login, a logged-in user whose duty is not set yet (isSetRoute not "True", as
 * Jam_Login leaves it for SP, DYSP, Other and unassigned home guards) to
 * Jam_SetRouteSuperUserAfterLogin, everyone else to Jam_Dashboard.
 */
public class Jam_Splash extends Activity {
    /**
     * Kept as a field so onDestroy can cancel the pending Runnable.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jam_splash_layout);

        final SharedPreferences prefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // A missing key counts as logged out.
        final boolean isLoggedIn = prefs.getBoolean("isLoggedIn", false);
        try
        {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isLoggedIn){

                        // The comparison is case-sensitive, and a missing key gives "", which
                        // sends the user to the route setup screen.
                        if(prefs.getString("isSetRoute", "").equals("True")){
                            Intent intent = new Intent(Jam_Splash.this, Jam_Dashboard.class);
                            // If the target already runs in this task, CLEAR_TOP closes the
                            // screens above it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            finish();
                        }
                        else
                        {
                            Intent intent = new Intent(Jam_Splash.this, Jam_SetRouteSuperUserAfterLogin.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            finish();
                        }

                    }
                    else
                    {
                        Intent intent = new Intent(Jam_Splash.this, Jam_Login.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        finish();
                    }
                }
            }, 1500);

        }
        catch (Exception ex)
        {
            // The exception is only logged; nothing has been scheduled then, so the splash stays
            // on screen.
            Log.v("Exception", ex.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null drops every pending callback and message, so no screen starts after the
            // splash is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
