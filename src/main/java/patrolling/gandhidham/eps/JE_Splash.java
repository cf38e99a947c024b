/*
 * Splash screen that waits one second and then routes the user by the saved login state in the
 * "LoginData" preferences. Logged-out users go to JE_Login. Logged-in users go to a route-setting
 * screen while "isRouteSet" is "No", and to JE_Dashboard otherwise. The delayed jump is posted on
 * a Handler in onCreate, and onDestroy drops any pending post, so a splash closed early starts
 * nothing.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class JE_Splash extends Activity
{
	public String splashTitle,splashSubtitle;
	private Handler handler;
	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		ActivityHelper.init(this); 
		setContentView(R.layout.activity_je_splash);
		final SharedPreferences prefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
		// isLoggedIn is read once here, while TYPE and isRouteSet are read only when the delayed
		// task runs; a missing flag counts as logged out.
		final boolean isLoggedIn = prefs.getBoolean("isLoggedIn", false);
		try
		{
			handler = new Handler();
			handler.postDelayed(new Runnable() 
			{
				@Override
				public void run()
				{
					if(isLoggedIn)
					{
						// TYPE must equal "SUPERUSER" exactly, case included; any other or missing
						// type takes the regular route screen below.
						if(prefs.getString("TYPE", "").equals("SUPERUSER"))
						{
							// Only "No", in any case, sends the user to set a route; a missing key
							// reads as "" and goes straight to the dashboard.
							if(prefs.getString("isRouteSet", "").equalsIgnoreCase("No"))
							{	 
								Intent routeIntent=new Intent(JE_Splash.this,SetRouteSuperUser.class);
								routeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(routeIntent);
								overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
								finish();
							}
							else
							{
								Intent dashboardIntent=new Intent(JE_Splash.this,JE_Dashboard.class);
								dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(dashboardIntent);
								overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
								finish();
							}
						}
						else 
						{
						    if(prefs.getString("isRouteSet", "").equalsIgnoreCase("No"))
							{
								Intent routeIntent=new Intent(JE_Splash.this,SetRoute.class);
								routeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(routeIntent);
								overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
								finish();	
							}
							else
							{
								Intent dashboardIntent=new Intent(JE_Splash.this,JE_Dashboard.class);
								dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(dashboardIntent);
								overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
								finish();
							}
						}
					}
					else 
					{
						Intent loginIntent=new Intent(JE_Splash.this,JE_Login.class);
						startActivity(loginIntent);
						overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
						finish();
					}
				}
			}, 1000);
		}
		catch(Exception ex)
		{
			Log.v("Exception", ex.getMessage());
		}
	}

	@Override
	protected void onDestroy()
	{
		if (handler != null)
		{
			// Dropping the pending task keeps it from starting a screen after this one is
			// destroyed.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
