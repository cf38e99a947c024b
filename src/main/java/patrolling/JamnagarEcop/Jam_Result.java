/*
 * Captures a photo of the patrolling user at a location chosen on Jam_Soc_List_Activity and posts
 * it to a server endpoint picked by the stored user type, together with coordinates, a geocoded
 * address line, the date and time, and values saved at login. onCreate fills the instance fields
 * that every request reads. The capture button opens the camera, and onActivityResult turns the
 * returned thumbnail into Base64 text and starts the first post through checkNetworkAndSend and
 * sendScanData. When that reply contains "SuccessFully Inserted", checkNetworkAndSendTemp and
 * sendTempScanData post the same values to a matching TEMP_ endpoint, and only that second success
 * appends the location name to SavedRoutes and returns to the list. Replies are told apart by
 * substring, and both posts share the single progressDialog field that their callbacks dismiss.
 */
package patrolling.JamnagarEcop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import app.patrol.ApiServiceFactory;
import app.patrol.WebServiceConfig;
import patrolling.AppLocationService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements LocationListener so that onLocationChanged can rebuild the address field from a new
 * fix; the send calls read address2 and the text coordinates, not that field.
 */
public class Jam_Result extends Activity implements LocationListener
{
	
	public LocationManager locationManager;
    
	public LocationManager locationManagerAlt;
	  public String bestProvider;
	  /**
	   * Numeric copies of latitudeText and longitudeText, used by the Geocoder lookup in onCreate
	   * that fills address2; both stay 0.0 when no network fix was available.
	   */
	  public double latitude;
	  public double longitude;
	 public AppLocationService locationService;    // AppLocationService class object
	 /**
	  * Multi-line address joined by resolveAddress or onLocationChanged; it is kept separate from
	  * address2, which is the value actually sent.
	  */
	 public String address = "";

 public TextView socNameView;
 /**
  * These fields carry the request body. latitudeText and longitudeText start at "0.0" and are sent
  * as-is when no network location exists. encodedImage stays empty until a photo is taken.
  * address2 holds only the first address line.
  */
 public String  encodedImage = "",serviceUrl = "",userId = "", userName = "",socName,socId,currentDate,currentTime,imageType,officerId, routeId,latitudeText = "0.0", longitudeText = "0.0", address2= "",imageSourceName,imageSourceLabel;
 public Button  captureButton;

 public String policeStationId="";
public Bitmap  capturedBitmap;
 	/**
 	 * Recreated by each send method before its request; the callbacks reach it through
 	 * getProgressDialog, so they dismiss whichever dialog was created most recently.
 	 */
 	public ProgressDialog progressDialog;
	public Uri imageUri;
	/**
	 * Supplies serviceUrl, copied into the field of the same name in onCreate.
	 */
	public WebServiceConfig webServiceConfig = new WebServiceConfig();

	/**
	 * Collects everything the later posts need: the date and time strings, the location name and
	 * id from the launching intent, login values, and a network location with its addresses. Every
	 * step after the status task and the UserData read sits in one try block, so an exception at
	 * any step skips the steps after it and leaves those fields at their defaults.
	 */
	@Override
	@RequiresApi(api = Build.VERSION_CODES.N)
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Clears the static flag on Jam_Soc_List_Activity each time this screen is created.
		Jam_Soc_List_Activity.locationEnabled=false;
		setContentView(R.layout.jam_result);

		// updateRequired stays false until the task reports back. handle() runs only when the result
		// says an update is required.
		new status.StatusTask(this).setListener(new status.StatusTask.StatusListener() {

		    @Override
		    public void onResult(status.StatusTask.StatusResult result) {

		        updateRequired = result.isOnline();

		        if (updateRequired) {
		            result.handle();
		        }

		    }

		}).execute();
		
		
		// usersData comes from a separate preferences file, UserData, and defaults to empty; it is
		// the last value passed in every send call.
		SharedPreferences pref = getSharedPreferences("UserData", Context.MODE_PRIVATE);
		usersData = pref.getString("USERS","");   
		try
		{

		captureButton=(Button)findViewById(R.id.button1);

		socNameView=(TextView)findViewById(R.id.socName);
		photoView = (ImageView) findViewById(R.id.photo);



		// The camera intent carries no output URI, so the camera app returns a small bitmap in the
		// "data" extra, which onActivityResult reads. ActivityNotFoundException is thrown when no
		// app on the device handles ACTION_IMAGE_CAPTURE.
		captureButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
					try
					 {

					Intent takePictureIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(takePictureIntent,
							CAMERA_REQUEST_CODE);

				} catch (ActivityNotFoundException e)
				{
					Toast toast = Toast
							.makeText(
									Jam_Result.this,
									"Whoops - your device doesn't support capturing images!",
									Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});
		backButton=(ImageView)findViewById(R.id.back);
		// Returns to the list the same way onBackPressed does: CLEAR_TOP removes the activities
		// above it, and finish closes this screen.
		backButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent mainIntent=new Intent(getApplicationContext(),Jam_Soc_List_Activity.class);
				 mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 startActivity(mainIntent);
				 finish();
			}
		});
		Calendar c = Calendar.getInstance();

		 // The pattern gives a two-digit day and month and a four-digit year separated by hyphens,
		 // plus a trailing space; currentDate is sent with that space included.
		 SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy ");

		String formattedDate = df.format(c.getTime());
		currentDate=formattedDate;
		 Log.i("dateeeee",""+currentDate.toString());
		Calendar c1 = Calendar.getInstance();
		// A 24-hour clock with minutes, so 2:05 pm becomes "14:05".
		SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
		String formattedTime = df1.format(c1.getTime());
		currentTime=formattedTime;
		Log.i("dateeeee",""+currentTime.toString());
		// Both values come from the launching intent. socName is sent with every post and is also
		// the text appended to SavedRoutes after a successful second post.
		socName=getIntent().getStringExtra("SocName");
		socId=getIntent().getStringExtra("SocId");
		socNameView.setText(socName);
		SharedPreferences pref1 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
		 serviceUrl=webServiceConfig.serviceUrl;
		 SharedPreferences pref2 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
		 // Read from the LoginData file with an empty default, so a missing login value is sent as
		 // an empty string rather than null.
		 userId = pref2.getString("UserId", "");
		
		 userName=pref2.getString("USERNAME", "");
		 policeStationId=pref2.getString("PoliceStationID", "");
		 Log.i("Jam_Login Data",userId);
		locationService=new AppLocationService(Jam_Result.this);
		// Takes a location from AppLocationService for the network provider only. When it is null,
		// the settings dialog is offered and the coordinates keep their "0.0" and 0.0 defaults.
		Location nwLocation=locationService.getLocation(LocationManager.NETWORK_PROVIDER);
		 if(nwLocation!=null)
		 {
			 double lat = nwLocation.getLatitude();
		     double lon = nwLocation.getLongitude();
		     // The double is turned into text and then parsed back, so the text form sent to the
		     // server and the numeric form used for geocoding hold the same value, for example
		     // "22.47" and 22.47.
		     latitudeText=""+lat;
		     longitudeText=""+lon;
		     latitude = Double.parseDouble(latitudeText);
		     longitude = Double.parseDouble(longitudeText);
		     Log.i("Latitude and Longitude",""+latitudeText+" "+longitudeText);
		     // Fills the multi-line address field; address2 is filled separately below.
		     resolveAddress(lat,lon);


		 }else{
			 showLocationSettingsDialog("NETWORK");
		 }
		 SharedPreferences pref5 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
		 // officerId reads the same UserId key as userId, so the two hold the same value.
		 officerId = pref5.getString("UserId", "");
		 routeId=pref5.getString("RouteId","0");
		 
		 


		// Uses the device's default locale, unlike resolveAddress, which uses English. Only the
		// first line of the first result becomes address2, the address string sent with each post.
		// Without a network fix, the lookup runs on 0.0, 0.0.
		Geocoder gcd = new Geocoder(this, Locale.getDefault());
		try
		{
			List<Address> addresses =gcd.getFromLocation(latitude,longitude,1);
			Address firstAddress = addresses.get(0);
			address2 = firstAddress.getAddressLine(0);
		} catch (IOException e)
		{
			// On a geocoder IOException, address2 stays at its empty default and the posts send an
			// empty address.
			e.printStackTrace();
		}
		 
		
		
     }
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Shown when either post's reply contains "Record Already Inserted". Touching outside does not
	 * close it, and OK returns to the list with CLEAR_TOP and finishes this screen.
	 */
	public final void showAttendanceExistsDialog() {
		AlertDialog ald = new AlertDialog.Builder(this).create();
		     ald.setTitle("Jamnagar e-cop");  //set alertdialog title
		     ald.setMessage("Attendance already exist"); //set alertdialog message
		     ald.setIcon(R.drawable.police_badge);
		     ald.setCanceledOnTouchOutside(false);
		     ald.setButton("OK", new DialogInterface.OnClickListener() { //set alertdialog button and listener. this listener will be called when click on ok button
		          public void onClick(DialogInterface dialog, int which) {
		        	  Intent socListIntent=new Intent(Jam_Result.this,Jam_Soc_List_Activity.class);
						socListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 
						startActivity(socListIntent); 
	               Jam_Result.this.finish();
		          }
		}); 
		     ald.show(); // to show the dialog 
	}

	/**
	 * Gives the anonymous callbacks the current value of the field at the moment they run, not the
	 * dialog that was showing when their request started.
	 */
	public static ProgressDialog getProgressDialog(Jam_Result activity) {
		return activity.progressDialog;
	}
	/**
	 * Shown when either post's reply contains "invalid"; it behaves exactly like the attendance
	 * dialog apart from its message.
	 */
	public final void showOutOfRangeDialog() {
		AlertDialog ald = new AlertDialog.Builder(this).create();
		     ald.setTitle("Jamnagar e-cop");  //set alertdialog title
		     ald.setMessage("You are not in range"); //set alertdialog message
		     ald.setIcon(R.drawable.police_badge);
		     ald.setCanceledOnTouchOutside(false);
		     ald.setButton("OK", new DialogInterface.OnClickListener() { //set alertdialog button and listener. this listener will be called when click on ok button
		          public void onClick(DialogInterface dialog, int which) {
		        	  Intent socListIntent=new Intent(Jam_Result.this,Jam_Soc_List_Activity.class);
						socListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(socListIntent); 
		        	  Jam_Result.this.finish();
		          }
		      
		     }); 
		     ald.show(); // to show the dialog 
		}
	public String usersData="";
	 /**
	  * Set from the status task's isOnline result in onCreate.
	  */
	 public boolean updateRequired = false;
	 /**
	  * Matched in onActivityResult to recognise the camera result; no other request code is
	  * handled there.
	  */
	 public final int CAMERA_REQUEST_CODE=1;
	 public final int GALLERY_REQUEST_CODE=2;
	 public ImageView backButton,photoView;
	 /**
	  * Replaces the default back behaviour with an explicit return to the list that clears the
	  * activities above it.
	  */
	 @Override
		public void onBackPressed() {
		 Intent mainIntent=new Intent(getApplicationContext(),Jam_Soc_List_Activity.class);
		 mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(mainIntent);
		 finish();
	    }
	
	/**
	 * Static forwarders let the callback classes reach the dialogs through an explicit activity
	 * reference.
	 */
	public static void showOutOfRangeDialogFrom(Jam_Result activity) {
		activity.showOutOfRangeDialog();
	}

	public static void showAttendanceExistsDialogFrom(Jam_Result activity) {
		activity.showAttendanceExistsDialog();
	}
	/**
	 * Starts the first post only when an active network exists and reports itself both available
	 * and connected; otherwise only a toast is shown and nothing is sent.
	 */
	public void checkNetworkAndSend(boolean value)
	{
	    ConnectivityManager conMgr =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	    if (activeNetwork != null && activeNetwork.isAvailable()&& activeNetwork.isConnected())
	    {
	    	sendScanData();
	    }
	    else
	    {
	        // notify user you are not online
	    	Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later." , Toast.LENGTH_SHORT).show();
	    }

	}
	
	/**
	 * Shows a spinner, reads officerName, TimeID and UserType from LoginData, and picks one
	 * endpoint by user type. SP has its own endpoint; DYSP and Other share one; PI has its own;
	 * PSI and ASI share one; CONSTABLE and LR share one; HOMEGUARD has its own. Any other
	 * UserType, including the empty default, matches no branch and sends nothing. All six calls
	 * pass the same thirteen values in the same order.
	 */
	public final void sendScanData()
	{
		try{
		progressDialog = new ProgressDialog(Jam_Result.this);
		// requestWindowFeature comes before show because window features must be requested before
		// the dialog builds its content, and setContentView after show replaces the built-in
		// progress layout with dialog_progress_circular.
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.show();
		progressDialog.setContentView(R.layout.dialog_progress_circular);
		SharedPreferences pref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
		 String officerName = pref.getString("OFFICERNAME", "");
		 String timeId = pref.getString("TimeID", "");
		 SharedPreferences pref1 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
		 String usersType = pref1.getString("UserType", "");
		 
		 // String equals is case-sensitive, so "sp" or "Sp" would match none of the branches.
		 if(usersType.equals("SP"))
		 {

	         // Argument order: user id, location id, location name, Base64 photo, officer name, an
	         // empty string, the one-line address, latitude and longitude text, date, time, TimeID
	         // and usersData. The sendTempScanData calls repeat this same order.
	         ApiServiceFactory.createService().SET_SCAN_QRCODEFOR_SPUSER_2(userId,socId,socName,encodedImage,officerName,"",address2,latitudeText,longitudeText,currentDate,currentTime,timeId,usersData,new Callback<Object>() {
				@Override
				public void success(Object o, Response response) {
					try
					{
						   // The spinner is closed before the reply is examined, so any dialog
						   // shown next is not hidden behind it.
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }

						   // The reply is matched by substring of its toString. Success is tested
						   // first, so a reply containing both "SuccessFully Inserted" and
						   // "invalid" counts as success. A reply containing none of the three
						   // phrases gives no feedback here, unlike the second post, which shows
						   // "Please try again".
						   if (o.toString().contains("SuccessFully Inserted")) {
						    // The second post starts only after the first one reports success, and
						    // it runs its own network check first.
						    checkNetworkAndSendTemp(true);

						   }



						   else if(o.toString().contains("Record Already Inserted"))
						   {
						    showAttendanceExistsDialogFrom(Jam_Result.this);
						   }
						   else if(o.toString().contains("invalid"))
						   {
						    showOutOfRangeDialogFrom(Jam_Result.this);
						   }

					} catch (Exception e) {
						   // Any exception while handling the reply, such as a null reply object,
						   // still closes the spinner so the screen stays usable.
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }
						   e.printStackTrace();
						  }
				}

				// On failure the dialog is closed and a message is shown. The fields keep
				// their values, so a new capture sends both posts again.
				@Override
				public void failure(RetrofitError error) {
					if(getProgressDialog(Jam_Result.this).isShowing())
					   {
						getProgressDialog(Jam_Result.this).dismiss();
					   }
					Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
				}
	         });

		 }

		 else if(usersType.equals("DYSP")||usersType.equals("Other"))
		 {
			 
	         // DYSP and Other share this endpoint; the reply handling is the same as in the SP
	         // branch.
	         ApiServiceFactory.createService().SET_SCAN_QRCODEFOR_DYSPUSER_2(userId,socId,socName,encodedImage,officerName,"",address2,latitudeText,longitudeText,currentDate,currentTime,timeId,usersData,new Callback<Object>() {
				@Override
				public void success(Object o, Response response) {
					try
					{
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }

						   if (o.toString().contains("SuccessFully Inserted")) {
						    checkNetworkAndSendTemp(true);

						   }



						   else if(o.toString().contains("Record Already Inserted"))
						   {
						    showAttendanceExistsDialogFrom(Jam_Result.this);
						   }
						   else if(o.toString().contains("invalid"))
						   {
						    showOutOfRangeDialogFrom(Jam_Result.this);
						   }

					} catch (Exception e) {
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }
						   e.printStackTrace();
						  }
				}
				
				@Override
				public void failure(RetrofitError error) {
					if(getProgressDialog(Jam_Result.this).isShowing())
					   {
						getProgressDialog(Jam_Result.this).dismiss();
					   }
					Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
				}
	         });
			
		 }
		 
		 
		 else if(usersType.equals("PI"))
		 {
			
	         // PI endpoint, with reply handling identical to the SP branch.
	         ApiServiceFactory.createService().SET_SCAN_QRCODEFOR_PIUSER_2(userId,socId,socName,encodedImage,officerName,"",address2,latitudeText,longitudeText,currentDate,currentTime,timeId,usersData,new Callback<Object>() {
				@Override
				public void success(Object o, Response response) {
					try
					{
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }

						   if (o.toString().contains("SuccessFully Inserted")) {
						    checkNetworkAndSendTemp(true);

						   }



						   else if(o.toString().contains("Record Already Inserted"))
						   {
						    showAttendanceExistsDialogFrom(Jam_Result.this);
						   }
						   else if(o.toString().contains("invalid"))
						   {
						    showOutOfRangeDialogFrom(Jam_Result.this);
						   }

					} catch (Exception e) {
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }
						   e.printStackTrace();
						  }
				}
				@Override
				public void failure(RetrofitError error) {
					if(getProgressDialog(Jam_Result.this).isShowing())
					   {
						getProgressDialog(Jam_Result.this).dismiss();
					   }
					Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
				}
	         });
			
		 }
		 
		 
		 else if((usersType.equals("PSI")) || (usersType.equals("ASI")))
		 {
	         // PSI and ASI share this endpoint.
	         ApiServiceFactory.createService().SET_SCAN_QRCODEFOR_PSIUSER_2(userId,socId,socName,encodedImage,officerName,"",address2,latitudeText,longitudeText,currentDate,currentTime,timeId,usersData,new Callback<Object>() {
				@Override
				public void success(Object o, Response response) {
					try
					{
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }

						   if (o.toString().contains("SuccessFully Inserted")) {
						    checkNetworkAndSendTemp(true);

						   }



						   else if(o.toString().contains("Record Already Inserted"))
						   {
						    showAttendanceExistsDialogFrom(Jam_Result.this);
						   }
						   else if(o.toString().contains("invalid"))
						   {
						    showOutOfRangeDialogFrom(Jam_Result.this);
						   }

					} catch (Exception e) {
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }
						   e.printStackTrace();
						  }
				}

				@Override
				public void failure(RetrofitError error) {
					if(getProgressDialog(Jam_Result.this).isShowing())
					   {
						getProgressDialog(Jam_Result.this).dismiss();
					   }
					Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
				}
	         });
			 
		 }
		 
		 
		 else if((usersType.equals("CONSTABLE")) || (usersType.equals("LR")))
		 {
			 
	         // CONSTABLE and LR share this endpoint.
	         ApiServiceFactory.createService().SET_SCAN_QRCODEFOR_CONSTABLEUSER_2(userId,socId,socName,encodedImage,officerName,"",address2,latitudeText,longitudeText,currentDate,currentTime,timeId,usersData,new Callback<Object>() {
				@Override
				public void success(Object o, Response response) {try
				{
					   if(getProgressDialog(Jam_Result.this).isShowing())
					   {
					    getProgressDialog(Jam_Result.this).dismiss();
					   }

					   if (o.toString().contains("SuccessFully Inserted")) {
					    checkNetworkAndSendTemp(true);

					   }



					   else if(o.toString().contains("Record Already Inserted"))
					   {
					    showAttendanceExistsDialogFrom(Jam_Result.this);
					   }
					   else if(o.toString().contains("invalid"))
					   {
					    showOutOfRangeDialogFrom(Jam_Result.this);
					   }

				} catch (Exception e) {
					   if(getProgressDialog(Jam_Result.this).isShowing())
					   {
					    getProgressDialog(Jam_Result.this).dismiss();
					   }
					   e.printStackTrace();
					  }
				}

				@Override
				public void failure(RetrofitError error) {
					if(getProgressDialog(Jam_Result.this).isShowing())
					   {
						getProgressDialog(Jam_Result.this).dismiss();
					   }
					Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
				}
	         });
			 
		 }
		 
		 
		 else if(usersType.equals("HOMEGUARD"))
		 {
			 
	         // HOMEGUARD endpoint, the last user type handled; any other type falls through all
	         // branches without a request.
	         ApiServiceFactory.createService().SET_SCAN_QRCODEFOR_HOMEGUARDUSER_2(userId,socId,socName,encodedImage,officerName,"",address2,latitudeText,longitudeText,currentDate,currentTime,timeId,usersData,new Callback<Object>() {
				@Override
				public void success(Object o, Response response) {try
				{
					   if(getProgressDialog(Jam_Result.this).isShowing())
					   {
					    getProgressDialog(Jam_Result.this).dismiss();
					   }

					   if (o.toString().contains("SuccessFully Inserted")) {
					    checkNetworkAndSendTemp(true);

					   }



					   else if(o.toString().contains("Record Already Inserted"))
					   {
					    showAttendanceExistsDialogFrom(Jam_Result.this);
					   }
					   else if(o.toString().contains("invalid"))
					   {
					    showOutOfRangeDialogFrom(Jam_Result.this);
					   }

				} catch (Exception e) {
					   if(getProgressDialog(Jam_Result.this).isShowing())
					   {
					    getProgressDialog(Jam_Result.this).dismiss();
					   }
					   e.printStackTrace();
					  }
				}

				@Override
				public void failure(RetrofitError error) {
					if(getProgressDialog(Jam_Result.this).isShowing())
					   {
						getProgressDialog(Jam_Result.this).dismiss();
					   }
					Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
				}
	         });
			
		 }
	    
		
		}
	 	catch (Exception e)
		{
			e.printStackTrace();
		}
}

	/**
	 * Called from each success callback of sendScanData. It repeats the network check, because
	 * connectivity may have dropped between the two requests.
	 */
	public void checkNetworkAndSendTemp(boolean value)
	{
	    ConnectivityManager conMgr =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	    if (activeNetwork != null && activeNetwork.isAvailable()&& activeNetwork.isConnected())
	    {
	    	sendTempScanData();
	    }
	    else
	    {
	        // notify user you are not online
	    	Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later." , Toast.LENGTH_SHORT).show();
	    }

	}

	/**
	 * Mirrors sendScanData, with the same user-type branches and arguments, but posts to the TEMP_
	 * endpoints and finishes the flow. On success, the trimmed location name followed by " 0 " is
	 * appended to SavedRoutes and a success dialog leads back to the list. "invalid" is checked
	 * before "Record Already Inserted", the reverse of the first post, and any other reply shows
	 * "Please try again".
	 */
	public final void sendTempScanData() {
		try{
		progressDialog = new ProgressDialog(Jam_Result.this);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.show();
		progressDialog.setContentView(R.layout.dialog_progress_circular);
		SharedPreferences pref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
		 String officerName = pref.getString("OFFICERNAME", "");
		 String timeId = pref.getString("TimeID", "");
		 SharedPreferences pref1 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
		 String usersType = pref1.getString("UserType", "");
		 
		 if(usersType.equals("SP"))
		 {

	         ApiServiceFactory.createService().TEMP_SET_SCAN_QRCODEFOR_SPUSER_2(userId,socId,socName,encodedImage,officerName,"",address2,latitudeText,longitudeText,currentDate,currentTime,timeId,usersData,new Callback<Object>() {
				@Override
				public void success(Object o, Response response) {
					try
					{
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }

						   if (o.toString().contains("SuccessFully Inserted")) {
							    // Each success appends one entry to the stored string. Starting
							    // from "" with socName " Gate ", the result is "Gate 0 "; a later
							    // success for "Ward" gives "Gate 0 Ward 0 ". The same name is
							    // appended again if it succeeds twice.
							    SharedPreferences loginPrefs=getSharedPreferences("LoginData", Context.MODE_PRIVATE);
							     String savedRoutes=loginPrefs.getString("SavedRoutes", "");
							     String updatedRoutes=savedRoutes+socName.trim()+" 0 ";
							     SharedPreferences.Editor ed=loginPrefs.edit();
							     ed.putString("SavedRoutes", updatedRoutes);
							     // commit writes synchronously, so the updated SavedRoutes is
							     // stored before the success dialog can send the user back to the
							     // list.
							     ed.commit();
							     Log.i("Saved Data",""+updatedRoutes);

							    // Touching outside cannot close this dialog, so the only way on is
							    // OK, which clears back to the list and finishes this screen.
							    AlertDialog successDialog = new AlertDialog.Builder(Jam_Result.this).create();
							    successDialog.setTitle("Send Data"); //set alertdialog title
							    successDialog.setMessage("Your Data has been sent successfully"); //set alertdialog message
							    successDialog.setIcon(R.drawable.ok);
							    successDialog.setCanceledOnTouchOutside(false);
							    successDialog.setButton("OK", new DialogInterface.OnClickListener()
							    { //set alertdialog button and listener. this listener will be called when click on ok button
							       public void onClick(DialogInterface dialog, int which)
							       {
							        Intent socListIntent=new Intent(Jam_Result.this,Jam_Soc_List_Activity.class);
							   		socListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							   		startActivity(socListIntent); 
							    Jam_Result.this.finish();
							       }
							 });

							    successDialog.show();

						    		  
						   }
						   else if(o.toString().contains("invalid"))
						   {
						    // Because "invalid" is tested first here, a reply containing both
						    // phrases shows the out-of-range dialog, while the first post would
						    // show the attendance dialog for the same text.
						    showOutOfRangeDialogFrom(Jam_Result.this);
						   }
						   else if(o.toString().contains("Record Already Inserted"))
						   {
						    showAttendanceExistsDialogFrom(Jam_Result.this);
						   }
						   else
						   {
							    // Reached when the reply contains none of the three phrases; the
							    // screen stays open, and a new capture repeats both posts.
							    Toast.makeText(Jam_Result.this, "Please try again",
							      Toast.LENGTH_SHORT).show();
							   }

					} catch (Exception e) {
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }
						   e.printStackTrace();
						  }
				}
				

				@Override
				public void failure(RetrofitError error) {
					if(getProgressDialog(Jam_Result.this).isShowing())
					   {
						getProgressDialog(Jam_Result.this).dismiss();
					   }
					Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
				}
	         });

		 }

		 else if(usersType.equals("DYSP")||usersType.equals("Other"))
		 {
			 
	         // DYSP and Other share this TEMP_ endpoint.
	         ApiServiceFactory.createService().TEMP_SET_SCAN_QRCODEFOR_DYSPUSER_2(userId,socId,socName,encodedImage,officerName,"",address2,latitudeText,longitudeText,currentDate,currentTime,timeId,usersData,new Callback<Object>() {
				@Override
				public void success(Object o, Response response) {
					try
					{
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }

						   if (o.toString().contains("SuccessFully Inserted")) {
						    SharedPreferences loginPrefs=getSharedPreferences("LoginData", Context.MODE_PRIVATE);
						     String savedRoutes=loginPrefs.getString("SavedRoutes", "");
						     String updatedRoutes=savedRoutes+socName.trim()+" 0 ";
						     SharedPreferences.Editor ed=loginPrefs.edit();
						     ed.putString("SavedRoutes", updatedRoutes);
						     ed.commit();
						     Log.i("Saved Data",""+updatedRoutes);

						    AlertDialog successDialog = new AlertDialog.Builder(Jam_Result.this).create();
						    successDialog.setTitle("Send Data"); //set alertdialog title
						    successDialog.setMessage("Your Data has been sent successfully"); //set alertdialog message
						    successDialog.setIcon(R.drawable.ok);
						    successDialog.setCanceledOnTouchOutside(false);
						    successDialog.setButton("OK", new DialogInterface.OnClickListener()
						    { //set alertdialog button and listener. this listener will be called when click on ok button
						       public void onClick(DialogInterface dialog, int which)
						       {
						        Intent socListIntent=new Intent(Jam_Result.this,Jam_Soc_List_Activity.class);
						   		socListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						   		startActivity(socListIntent); 
						    Jam_Result.this.finish();
						       }
						 });

						    successDialog.show();

						   }
						   else if(o.toString().contains("invalid"))
						   {
						    showOutOfRangeDialogFrom(Jam_Result.this);
						   }
						   else if(o.toString().contains("Record Already Inserted"))
						   {
						    showAttendanceExistsDialogFrom(Jam_Result.this);
						   }
						   else
						   {
							    Toast.makeText(Jam_Result.this, "Please try again",
							      Toast.LENGTH_SHORT).show();
							   }

					} catch (Exception e) {
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }
						   e.printStackTrace();
						  }
				}
				@Override
				public void failure(RetrofitError error) {
					if(getProgressDialog(Jam_Result.this).isShowing())
					   {
						getProgressDialog(Jam_Result.this).dismiss();
					   }
					Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
				}
	         });
			
		 }
		 
		 
		 else if(usersType.equals("PI"))
		 {
			
	         // PI branch of the second post, with the same SavedRoutes update and dialogs as the
	         // SP branch.
	         ApiServiceFactory.createService().TEMP_SET_SCAN_QRCODEFOR_PIUSER_2(userId,socId,socName,encodedImage,officerName,"",address2,latitudeText,longitudeText,currentDate,currentTime,timeId,usersData,new Callback<Object>() {
				@Override
				public void success(Object o, Response response) {
					try
					{
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }

						   if (o.toString().contains("SuccessFully Inserted")) {
						    SharedPreferences loginPrefs=getSharedPreferences("LoginData", Context.MODE_PRIVATE);
						     String savedRoutes=loginPrefs.getString("SavedRoutes", "");
						     String updatedRoutes=savedRoutes+socName.trim()+" 0 ";
						     SharedPreferences.Editor ed=loginPrefs.edit();
						     ed.putString("SavedRoutes", updatedRoutes);
						     ed.commit();
						     Log.i("Saved Data",""+updatedRoutes);

						    AlertDialog successDialog = new AlertDialog.Builder(Jam_Result.this).create();
						    successDialog.setTitle("Send Data"); //set alertdialog title
						    successDialog.setMessage("Your Data has been sent successfully"); //set alertdialog message
						    successDialog.setIcon(R.drawable.ok);
						    successDialog.setCanceledOnTouchOutside(false);
						    successDialog.setButton("OK", new DialogInterface.OnClickListener()
						    { //set alertdialog button and listener. this listener will be called when click on ok button
						       public void onClick(DialogInterface dialog, int which)
						       {
						        Intent socListIntent=new Intent(Jam_Result.this,Jam_Soc_List_Activity.class);
						   		socListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						   		startActivity(socListIntent); 
						    Jam_Result.this.finish();
						       }
						 });

						    successDialog.show();

						   }
						   else if(o.toString().contains("invalid"))
						   {
						    showOutOfRangeDialogFrom(Jam_Result.this);
						   }
						   else if(o.toString().contains("Record Already Inserted"))
						   {
						    showAttendanceExistsDialogFrom(Jam_Result.this);
						   }
						   else
						   {
							    Toast.makeText(Jam_Result.this, "Please try again",
							      Toast.LENGTH_SHORT).show();
							   }

					} catch (Exception e) {
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }
						   e.printStackTrace();
						  }
				}
				@Override
				public void failure(RetrofitError error) {
					if(getProgressDialog(Jam_Result.this).isShowing())
					   {
						getProgressDialog(Jam_Result.this).dismiss();
					   }
					Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
				}
	         });
			
		 }
		 
		 
		 else if((usersType.equals("PSI")) || (usersType.equals("ASI")))
		 {
			
			 // PSI and ASI share this TEMP_ endpoint.
			 ApiServiceFactory.createService().TEMP_SET_SCAN_QRCODEFOR_PSIUSER_2(userId,socId,socName,encodedImage,officerName,"",address2,latitudeText,longitudeText,currentDate,currentTime,timeId,usersData,new Callback<Object>() {
    				@Override
    				public void success(Object o, Response response) {
    					try
    					{
    						   if(getProgressDialog(Jam_Result.this).isShowing())
    						   {
    						    getProgressDialog(Jam_Result.this).dismiss();
    						   }

    						   if (o.toString().contains("SuccessFully Inserted")) {
							    SharedPreferences loginPrefs=getSharedPreferences("LoginData", Context.MODE_PRIVATE);
							     String savedRoutes=loginPrefs.getString("SavedRoutes", "");
							     String updatedRoutes=savedRoutes+socName.trim()+" 0 ";
							     SharedPreferences.Editor ed=loginPrefs.edit();
							     ed.putString("SavedRoutes", updatedRoutes);
							     ed.commit();
							     Log.i("Saved Data",""+updatedRoutes);

							    AlertDialog successDialog = new AlertDialog.Builder(Jam_Result.this).create();
							    successDialog.setTitle("Send Data"); //set alertdialog title
							    successDialog.setMessage("Your Data has been sent_successfully"); //set alertdialog message
							    successDialog.setIcon(R.drawable.ok);
							    successDialog.setCanceledOnTouchOutside(false);
							    successDialog.setButton("OK", new DialogInterface.OnClickListener()
							    { //set alertdialog button and listener. this listener will be called when click on ok button
							       public void onClick(DialogInterface dialog, int which)
							       {
							        Intent socListIntent=new Intent(Jam_Result.this,Jam_Soc_List_Activity.class);
							   		socListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							   		startActivity(socListIntent); 
							    Jam_Result.this.finish();
							       }
							 });

							    successDialog.show();

    						   }
    						   else if(o.toString().contains("invalid"))
    						   {
    						    showOutOfRangeDialogFrom(Jam_Result.this);
    						   }
    						   else if(o.toString().contains("Record Already Inserted"))
    						   {
    						    showAttendanceExistsDialogFrom(Jam_Result.this);
    						   }
    						   else
    						   {
    							    Toast.makeText(Jam_Result.this, "Please try again",
    							      Toast.LENGTH_SHORT).show();
    							   }

    					} catch (Exception e) {
    						   if(getProgressDialog(Jam_Result.this).isShowing())
    						   {
    						    getProgressDialog(Jam_Result.this).dismiss();
    						   }
    						   e.printStackTrace();
    						  }
    				}
    				@Override
    				public void failure(RetrofitError error) {
    					if(getProgressDialog(Jam_Result.this).isShowing())
    					   {
    						getProgressDialog(Jam_Result.this).dismiss();
    					   }
    					Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
    				}
    	         });
			 
		 }
		 
		 
		 else if((usersType.equals("CONSTABLE")) || (usersType.equals("LR")))
		 {
			 
	         // CONSTABLE and LR share this TEMP_ endpoint.
	         ApiServiceFactory.createService().TEMP_SET_SCAN_QRCODEFOR_CONSTABLEUSER_2(userId,socId,socName,encodedImage,officerName,"",address2,latitudeText,longitudeText,currentDate,currentTime,timeId,usersData,new Callback<Object>() {
				@Override
				public void success(Object o, Response response) {
					try
					{
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }

						   if (o.toString().contains("SuccessFully Inserted")) {
						    SharedPreferences loginPrefs=getSharedPreferences("LoginData", Context.MODE_PRIVATE);
						     String savedRoutes=loginPrefs.getString("SavedRoutes", "");
						     String updatedRoutes=savedRoutes+socName.trim()+" 0 ";
						     SharedPreferences.Editor ed=loginPrefs.edit();
						     ed.putString("SavedRoutes", updatedRoutes);
						     ed.commit();
						     Log.i("Saved Data",""+updatedRoutes);

						    AlertDialog successDialog = new AlertDialog.Builder(Jam_Result.this).create();
						    successDialog.setTitle("Send Data"); //set alertdialog title
						    successDialog.setMessage("Your Data has been sent successfully"); //set alertdialog message
						    successDialog.setIcon(R.drawable.ok);
						    successDialog.setCanceledOnTouchOutside(false);
						    successDialog.setButton("OK", new DialogInterface.OnClickListener()
						    { //set alertdialog button and listener. this listener will be called when click on ok button
						       public void onClick(DialogInterface dialog, int which)
						       {
						        Intent socListIntent=new Intent(Jam_Result.this,Jam_Soc_List_Activity.class);
						   		socListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						   		startActivity(socListIntent); 
						    Jam_Result.this.finish();
						       }
						 });

						    successDialog.show();

						   }
						   else if(o.toString().contains("invalid"))
						   {
						    showOutOfRangeDialogFrom(Jam_Result.this);
						   }
						   else if(o.toString().contains("Record Already Inserted"))
						   {
						    showAttendanceExistsDialogFrom(Jam_Result.this);
						   }
						   else
						   {
							    Toast.makeText(Jam_Result.this, "Please try again",
							      Toast.LENGTH_SHORT).show();
							   }

					} catch (Exception e) {
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }
						   e.printStackTrace();
						  }
				}
				@Override
				public void failure(RetrofitError error) {
					if(getProgressDialog(Jam_Result.this).isShowing())
					   {
						getProgressDialog(Jam_Result.this).dismiss();
					   }
					Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
				}
	         });
			 
		 }
		 
		 
		 else if(usersType.equals("HOMEGUARD"))
		 {
			 
	         // HOMEGUARD branch of the second post, the last handled user type.
	         ApiServiceFactory.createService().TEMP_SET_SCAN_QRCODEFOR_HOMEGUARDUSER_2(userId,socId,socName,encodedImage,officerName,"",address2,latitudeText,longitudeText,currentDate,currentTime,timeId,usersData,new Callback<Object>() {
				@Override
				public void success(Object o, Response response) {
					try
					{
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }

						   if (o.toString().contains("SuccessFully Inserted")) {
						    SharedPreferences loginPrefs=getSharedPreferences("LoginData", Context.MODE_PRIVATE);
						     String savedRoutes=loginPrefs.getString("SavedRoutes", "");
						     String updatedRoutes=savedRoutes+socName.trim()+" 0 ";
						     SharedPreferences.Editor ed=loginPrefs.edit();
						     ed.putString("SavedRoutes", updatedRoutes);
						     ed.commit();
						     Log.i("Saved Data",""+updatedRoutes);

						    AlertDialog successDialog = new AlertDialog.Builder(Jam_Result.this).create();
						    successDialog.setTitle("Send Data"); //set alertdialog title
						    successDialog.setMessage("Your Data has been sent successfully"); //set alertdialog message
						    successDialog.setIcon(R.drawable.ok);
						    successDialog.setCanceledOnTouchOutside(false);
						    successDialog.setButton("OK", new DialogInterface.OnClickListener()
						    { //set alertdialog button and listener. this listener will be called when click on ok button
						       public void onClick(DialogInterface dialog, int which)
						       {
						        Intent socListIntent=new Intent(Jam_Result.this,Jam_Soc_List_Activity.class);
						   		socListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						   		startActivity(socListIntent); 
						    Jam_Result.this.finish();
						       }
						 });

						    successDialog.show();

						   }
						   else if(o.toString().contains("invalid"))
						   {
						    showOutOfRangeDialogFrom(Jam_Result.this);
						   }
						   else if(o.toString().contains("Record Already Inserted"))
						   {
						    showAttendanceExistsDialogFrom(Jam_Result.this);
						   }
						   else
						   {
							    Toast.makeText(Jam_Result.this, "Please try again",
							      Toast.LENGTH_SHORT).show();
							   }

					} catch (Exception e) {
						   if(getProgressDialog(Jam_Result.this).isShowing())
						   {
						    getProgressDialog(Jam_Result.this).dismiss();
						   }
						   e.printStackTrace();
						  }
				}
				@Override
				public void failure(RetrofitError error) {
					if(getProgressDialog(Jam_Result.this).isShowing())
					   {
						getProgressDialog(Jam_Result.this).dismiss();
					   }
					Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
				}
	         });
			
		 }
	    
		 
		}
	 	catch (Exception e)
		{
			e.printStackTrace();
		}
}

	/**
	 * Looks up at most one English-locale address and joins all of its lines with newlines,
	 * trimming the final one. Lines "12 Road" and "City" give "12 Road\nCity". A null or empty
	 * result, or an IOException, sets address to an empty string, so a stale value never survives
	 * a failed lookup.
	 */
	public void resolveAddress(double lat,double lon)
    {  

        List<Address> addresses = null;
        Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);

        try {
             addresses = geocoder.getFromLocation(lat, lon, 1);
             if(addresses != null && addresses.size()!=0)
             {               
                Address fetchedAddress = addresses.get(0);                 
                StringBuilder strAddress = new StringBuilder();
                String name=addresses.get(0).getAddressLine(0);
                // getMaxAddressLineIndex() is the last valid index, so include it
                for (int i=0; i<=fetchedAddress.getMaxAddressLineIndex(); i++) 
                {
                   strAddress.append(fetchedAddress.getAddressLine(i)).append("\n");
                }
                        
                address=strAddress.toString().trim();
                Log.i("Address",""+address);
             }
             else{
                 address="";
             }

        } catch (IOException e) {
                      address="";


        }
}
	
	
	
	
	
	/**
	 * Title and message are built from the provider text, so "NETWORK" gives the title "NETWORK
	 * SETTINGS". Settings opens the system location-source screen, and Cancel only closes the
	 * dialog.
	 */
	public void showLocationSettingsDialog(String provider)
	  {
	          AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	          alertDialog.setTitle(provider+" SETTINGS");
	          // Setting Dialog Message
	          alertDialog.setMessage(provider+" is not enabled! Want to go to settings menu?");  
	          // On pressing Settings button
	          alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog,int which) {
	                   Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	                   startActivity(intent);                                
	              }
	          });
	          alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int which) {
	               dialog.cancel();
	              }
	          });
	          alertDialog.show();
	  }
	
    
	/**
	 * Handles only the camera request. A successful capture immediately triggers the first post,
	 * so taking a photo is also the submit action. Cancelled and failed captures only show a
	 * toast.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{

		if (requestCode == CAMERA_REQUEST_CODE)
		{
				// The camera took a photo and returned it
			if(resultCode == RESULT_OK)
			{
				imageUri = data.getData();
				 try{
				  // The thumbnail comes from the "data" extra, which is only present because the
				  // capture intent set no output URI.
				  Bitmap bitmap = (Bitmap) data.getExtras().get("data");

				 ByteArrayOutputStream baos = new ByteArrayOutputStream();
				 // PNG is lossless, so the quality value of 100 has no effect on the output.
				 bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

				  byte[] imageBytes = baos.toByteArray();

				// Base64.DEFAULT wraps the output with line breaks, and the text is sent to the
				// server in that form.
				encodedImage = Base64.encodeToString(imageBytes,Base64.DEFAULT);
				imageType  = "Image"; 
				imageSourceLabel = "Gallery";
				imageSourceName = "Gallery"; 
				//Display the image in UI
				photoView.setImageBitmap(bitmap);
			
				
				
				
				
				// The post starts only when both the location name and the encoded image are
				// non-empty; either failing check shows the same toast.
				if(socName.length()>0)
				{
					if(encodedImage.length()>0)
					{
						checkNetworkAndSend(true);
					}
					else
					{


						Toast.makeText(getApplicationContext(), "Please Upload Your Picture First to Continue!!!", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					
					Toast.makeText(getApplicationContext(), "Please Upload Your Picture First to Continue!!!", Toast.LENGTH_SHORT).show();
				}
			
				
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// RESULT_CANCELED means the user backed out of the camera; any other non-OK code
				// is reported as a failed capture.
				if(resultCode == RESULT_CANCELED)
				{
				Toast.makeText(getApplicationContext(),
						"User cancelled image capture", Toast.LENGTH_SHORT).show();
		
			}
				else
				{
				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();

		}
	}
		}
	}
	
	/**
	 * Uses the same English-locale, all-lines joining as resolveAddress, but only rewrites
	 * address; the coordinate fields and address2 keep their values from onCreate.
	 */
	@Override
	public void onLocationChanged(Location location)  {

		Log.i("Latitude", ""+location.getLatitude());
		Log.i("Longitude", ""+location.getLongitude());


		  Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);

		  try {
				List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1); // at most one result

				if(addresses != null && addresses.size()!=0)
				{
					Address fetchedAddress = addresses.get(0);
					StringBuilder strAddress = new StringBuilder("");

					// getMaxAddressLineIndex() is the last valid index, so include it
					for (int i=0; i<=fetchedAddress.getMaxAddressLineIndex(); i++)
					{
						strAddress.append(fetchedAddress.getAddressLine(i)).append("\n");
					}

					address=strAddress.toString().trim();
					Log.i("Address",""+address);
				}
				else{
					address="";
				}

		  } catch (IOException e) {
				address="";
		  }

	
	}

	/**
	 * Both provider callbacks only log and do not change any state.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		Log.i("Enanbled","Location");
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.i("Enanbled","Location");
	}

	/**
	 * Status changes are ignored.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

}
