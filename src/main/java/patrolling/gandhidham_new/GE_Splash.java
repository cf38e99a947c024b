/*
 * Splash screen that waits one second and then routes by the saved login state. Logged-out users
 * go to GE_Login. Logged-in users go to a route-setting screen when isRouteSet is "No"
 * (case-insensitive), and to GE_Dashboard otherwise. Super users (TYPE SUPERUSER) get
 * GE_SetRouteSuperUser instead of GE_SetRoute. onDestroy cancels the delayed task.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class GE_Splash extends Activity {

	public String pendingTag, pendingMessage;
	/**
	 * Kept in a field so onDestroy can remove the pending routing task.
	 */
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.init(this);
		setContentView(R.layout.splash);

		final SharedPreferences prefs = getSharedPreferences("LoginData",
				MODE_PRIVATE);
		// Read once, before the delay; TYPE and isRouteSet are read from prefs only when the task
		// runs.
		final boolean isLoggedIn = prefs.getBoolean("isLoggedIn", false);

		try {
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// If user is not logged in, it will go to login screen
					if (isLoggedIn) {
						if(prefs.getString("TYPE", "").equals("SUPERUSER")){
							// Any value other than "No", including a missing one, counts as a set
							// route and leads to the dashboard.
							if(prefs.getString("isRouteSet","")
									.equalsIgnoreCase("No")){
								Intent routeIntent = new Intent(GE_Splash.this,
										GE_SetRouteSuperUser.class);
								routeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(routeIntent);
								GE_Splash.this
										.overridePendingTransition(
												android.R.anim.slide_in_left,
												android.R.anim.slide_out_right);
								finish();
							}else{
								Intent dashboardIntent = new Intent(GE_Splash.this,
										GE_Dashboard.class);
								dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(dashboardIntent);
								GE_Splash.this
										.overridePendingTransition(
												android.R.anim.slide_in_left,
												android.R.anim.slide_out_right);
								finish();
							}
						}else {

							if (prefs.getString("isRouteSet", "")
									.equalsIgnoreCase("No")) {
								Intent routeIntent = new Intent(GE_Splash.this,
										GE_SetRoute.class);
								routeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(routeIntent);
								GE_Splash.this
										.overridePendingTransition(
												android.R.anim.slide_in_left,
												android.R.anim.slide_out_right);
								finish();
							} else {
								Intent dashboardIntent = new Intent(GE_Splash.this,
										GE_Dashboard.class);
								dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(dashboardIntent);
								GE_Splash.this
										.overridePendingTransition(
												android.R.anim.slide_in_left,
												android.R.anim.slide_out_right);
								finish();
							}
						}
					} else {
						Intent loginIntent = new Intent(GE_Splash.this,
								GE_Login.class);
						startActivity(loginIntent);
						GE_Splash.this.overridePendingTransition(
								android.R.anim.slide_in_left,
								android.R.anim.slide_out_right);
						finish();
					}
				}
			}, 1000);
		} catch (Exception e) {
			Log.v("Exception", e.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// A null token removes every pending callback and message on this handler, including
			// the one-second routing task, so leaving the splash early does not open another
			// screen.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
