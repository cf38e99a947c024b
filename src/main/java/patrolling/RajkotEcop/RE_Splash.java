/*
 * A splash screen that waits 1.5 s and then routes by the login state stored in LoginData. Users
 * who are not logged in go to RE_Login. Logged-in users whose "isRouteSet" is "No" (any case) go
 * to route setup, which is RE_SetRouteSuperUser for superusers and RE_SetRoute for everyone else.
 * Every other user goes to RE_Dashboard. onStop cancels the delayed task and onRestart posts it
 * again, so coming back restarts the full delay, and the splash finishes itself after routing.
 */
package patrolling.RajkotEcop;

import app.sellelor.ActivityHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class RE_Splash extends Activity {

    /**
     * Kept as fields so onStop and onRestart can cancel and re-post the same task.
     */
    private Handler splashHandler;
    private Runnable splashRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(RE_Splash.this);
        setContentView(R.layout.re_splash_layout);

        final SharedPreferences prefs=getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Read once in onCreate and captured by the runnable, so a re-posted run uses this value
        // even if the preference changed later.
        final boolean isLoggedIn=prefs.getBoolean("isLoggedIn", false);
        try
        {
            splashHandler = new Handler();
            splashRunnable = new Runnable() {
                @Override
                public void run() {
                    if(isLoggedIn){

                        if(prefs.getString("TYPE", "").equals("SUPERUSER")){

                            // A missing "isRouteSet" reads as "", which is not "No", so the user
                            // goes to RE_Dashboard.
                            if(prefs.getString("isRouteSet", "").equalsIgnoreCase("No")){
                                Intent intent = new Intent(RE_Splash.this, RE_SetRouteSuperUser.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();
                            }

                            else
                            {
                                Intent intent = new Intent(RE_Splash.this, RE_Dashboard.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();
                            }

                        }
                        else
                        {
                            if(prefs.getString("isRouteSet", "").equalsIgnoreCase("No")){
                                Intent intent = new Intent(RE_Splash.this, RE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();
                            }

                            else
                            {
                                Intent intent = new Intent(RE_Splash.this, RE_Dashboard.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();
                            }

                        }


                    }
                    else
                    {
                        // Unlike the logged-in branches, this intent sets no CLEAR_TOP flag.
                        Intent intent = new Intent(RE_Splash.this, RE_Login.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                        finish();
                    }
                }
            };
            // The Handler is created on the main thread in onCreate, so the routing runs on the UI
            // thread after 1500 ms.
            splashHandler.postDelayed(splashRunnable, 1500);

        }
        catch (Exception ex)
        {
            Log.v("Exception",ex.getMessage());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-posts with the full 1500 ms delay; the guard skips the case where the try block
        // failed before both fields were set.
        if (splashHandler != null && splashRunnable != null) {
            splashHandler.postDelayed(splashRunnable, 1500);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (splashHandler != null && splashRunnable != null) {
            // Stops the routing from firing while the splash is not visible.
            splashHandler.removeCallbacks(splashRunnable);
        }
    }
}
