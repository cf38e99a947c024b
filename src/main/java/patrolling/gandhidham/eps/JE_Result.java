/*
 * Records a patrol check-in: it shows a scanned code, takes a camera photo and then sends the
 * code, the photo, the location, the address, the date and the time to a server. onCreate reads
 * the code and IDs from the launching intent and the LoginData preferences, takes a
 * network-provider fix and reverse-geocodes it, and may start a Play services check that asks for
 * GPS to be turned on. The capture button opens the camera, and onActivityResult Base64-encodes
 * the returned thumbnail and sends it at once on one of two paths, picked by the stored TYPE
 * value. Each path first checks connectivity, then calls its endpoint and matches the reply text
 * against four known messages; a successful insert appends the code to the stored SavedRoutes
 * string. Every result dialog's OK button, the back key and the home button start SocListFragment
 * with FLAG_ACTIVITY_CLEAR_TOP and finish this screen.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;
import app.main.ApiServiceFactory;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import patrolling.AppLocationService;

/**
 * Implements ConnectionCallbacks and LocationListener so that requestLocationSettings can register
 * this activity on the GoogleApiClient and onConnected can request fused updates to it. The
 * class's own showcase callbacks have empty bodies; the listener that stores the tutorial flag is
 * the anonymous one set in showShowcase.
 */
public class JE_Result extends AppCompatActivity  implements GoogleApiClient.ConnectionCallbacks,LocationListener, OnShowcaseEventListener  {
    public ImageView photoView;
    public Button captureButton,confirmButton;
    public Dialog progressDialog;
    public String routeId;
    public final int defaultCode = 1;
    public String [] thumbnails = null ;
    public AppLocationService appLocationService;
    public LocationManager locationManager,gpsLocationManager;
    public static final int REQUEST_RESOLVE_SETTINGS = 1;
    public final int defaultLevel = 2;
    public static final String HELLO_CAMERA_TAG = "Hello Camera";
    /**
     * Built only by requestLocationSettings, which runs only when the GPS provider is off, so it
     * stays null on most openings; onDestroy checks for null before it touches it.
     */
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public Bitmap photoBitmap;
    /**
     * latitude and longitude stay 0.0 when the network-provider fix in onCreate is null, and the
     * geocoder lookup then runs with those values.
     */
    public double longitude;
    public double latitude;
    /**
     * Holds the Base64 text of the captured photo; it is empty until a photo comes back, and the
     * submit check in onActivityResult needs it to be non-empty.
     */
    public String encodedString = "";
    public String user = "";
    public String intentUserName ="";
    /**
     * Filled from the LoginData "UserId" entry, and it is the user ID sent as the first argument
     * of both service calls.
     */
    public String loginUserId = "";
    public String userName = "";
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public String mediaType;
    public String mediaSource;
    public ShowcaseView showcaseView;

    public String sectionId = "" ;
    public String userId;
    public String timeId = "" ;
    public String mobileNo = "" ;
    public String imageSource;
    /**
     * The same object as this activity; the settings-resolution callback casts it to Activity, and
     * the dialog code uses it to look up strings.
     */
    public final Context context = this;
    public TextView scanCodeView;
    public String scanCode;
    /**
     * These strings, not the double fields, are what the server receives and what the "invalid"
     * dialog shows; they stay "0.0" when there is no fix.
     */
    public String latitudeText = "0.0";
    public String longitudeText = "0.0";
    /**
     * Static accessor that the Retrofit callbacks use to reach this activity's progress dialog and
     * dismiss it.
     */
    public static Dialog getProgressDialog(JE_Result activity) {
        return activity.progressDialog;
    }
    public String downloadUrl;
    public String grpId;
    /**
     * Keeps "No Address" when the geocoder throws IOException, becomes "" when the lookup gives no
     * usable first result, and otherwise holds the first address line.
     */
    public String address="No Address";
    public Uri imageUri;
    public String selectedImagePath;
    public String path;
    public String selectedUserName;
    public String selectedImage="no Image";
    /**
     * timeText and dateText are set once in onCreate and reused unchanged by whichever submit path
     * runs.
     */
    public String timeText;
    public String dateText;



    /**
     * Builds the request that onConnected passes to the fused location API: updates about every 10
     * s, none sooner than 5 s apart, at high accuracy. It is separate from the request inside
     * requestLocationSettings, which asks for 30 s and is only used for the settings check.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        try {
            // Sets the desired interval for active location updates. This interval is
            // inexact. You may not receive updates at all if no location sources are available, or
            // you may receive them slower than requested. You may also receive updates faster than
            // requested if other applications are requesting location at a faster interval.
            locationRequest.setInterval(10000);
            // Sets the fastest rate for active location updates. This interval is exact, and your
            // application will never receive updates faster than this value.
            locationRequest.setFastestInterval(5 * 1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return locationRequest;
    }
    /**
     * Sets up the screen in a fixed order: the layout first so that findViewById finds the views,
     * then the progress dialog so that a submit can show it, then the views, the tutorial, the
     * capture handler, the GPS check, the timestamps, the intent extras, the preferences and
     * finally the location and address.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        // The findViewById calls below return null unless this layout has been set first.
        setContentView(R.layout.activity_je_scan_result);
        // Created here so that both submit paths can call progressDialog.show() without a null
        // check.
        initProgressDialog();
        getSupportActionBar().setTitle(getString(R.string.attendance_result_actionbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        confirmButton = (Button) findViewById(R.id.confirmButton);
        captureButton = (Button) findViewById(R.id.captureButton);
        scanCodeView = (TextView)findViewById(R.id.scanCodeView);
        photoView = (ImageView) findViewById(R.id.photoView);

        // The tutorial appears on every opening until its hide callback stores "true" under
        // "ResultPage"; any other stored value, including the "" default, shows it again.
        SharedPreferences showcasePrefs = getSharedPreferences(
                "ShowcaseData", Context.MODE_PRIVATE);
       String tutorialSeen= showcasePrefs.getString("ResultPage", "");//"" is the default value.
        if(tutorialSeen.equals("true")) {

        }else{
            showShowcase();
        }


        // Tapping capture only opens the camera; sending happens later, in onActivityResult, when
        // the photo returns.
        captureButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            // REQUEST_IMAGE (100) marks this request so that onActivityResult
                            // handles its result; results with any other request code are ignored
                            // there.
                            startActivityForResult(takePictureIntent, REQUEST_IMAGE);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(JE_Result.this,
                                    "Whoops - your device doesn't support capturing images!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );


        // The return value is not used; when GPS is off this call starts the settings request as a
        // side effect.
        isGpsEnabled();

        Calendar cal = Calendar.getInstance();
        // The pattern ends in a space, so the date text sent to the server carries a trailing
        // space after the year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy ");
        dateText = dateFormat.format(cal.getTime());

        // A second Calendar instance is read for the time, so the date and the time come from two
        // separate reads of the clock.
        Calendar now = Calendar.getInstance();
        // "HH" is the 24-hour clock, so 14:30 is sent as "14:30". Date and time are taken when the
        // screen opens, not when the scan is submitted.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        timeText = timeFormat.format(now.getTime());

        // Each extra is null when the launching intent did not include it; the "" prefixes in the
        // service calls then send the text "null".
        scanCode = getIntent().getStringExtra("ScanCode");
        sectionId = getIntent().getStringExtra("SID");
        timeId = getIntent().getStringExtra("TimeID");

        scanCodeView.setText(scanCode);
        // loginUserId and userName come from the same LoginData file that is read again below for
        // userId and routeId; loginUserId and userId both hold the "UserId" entry.
        SharedPreferences loginPrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        loginUserId = loginPrefs.getString("UserId", "");
        userName = loginPrefs.getString("USERNAME", "");

        SharedPreferences routePrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        userId = routePrefs.getString("UserId","");
        // routeId falls back to "0" when no route is stored.
        routeId = routePrefs.getString("RouteId","0");

        // A null location from this provider leaves the coordinates at their defaults of 0.0 and
        // "0.0".
        appLocationService = new AppLocationService(
                JE_Result.this);

        Location location = appLocationService
                .getLocation(LocationManager.NETWORK_PROVIDER);

        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The fix is turned into text and then parsed back, so the double fields and the
            // strings that are sent hold the same value.
            latitudeText = ""+latitude;
            longitudeText = ""+longitude;

            this.latitude = Double.parseDouble(latitudeText);
            this.longitude = Double.parseDouble(longitudeText);

        }

        Geocoder geocoder;
        List<Address> addresses;
        // Uses the device's default locale, so the address line comes back in that locale's
        // language.
        geocoder = new Geocoder(JE_Result.this, Locale.getDefault());



        try {
            // Asks for at most one result for the current coordinates.
            addresses = geocoder.getFromLocation(latitude,longitude, 1);
            try {
                // get(0) throws when the result list is empty, and the inner catch then sets
                // address to "". Only the address line is kept; the other fields read here are not
                // used.
                String   addressLine = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
                address = addressLine;
            }catch (Exception ex){
                address = "";

                ex.printStackTrace();
            }
        } catch (IOException e) {
            // On IOException, for example when the geocoder service cannot be reached, address
            // keeps its "No Address" default.
            e.printStackTrace();
        }


    }
    /**
     * Does not return to the previous screen; it starts SocListFragment with CLEAR_TOP, which
     * removes the activities above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), SocListFragment.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
    /**
     * Request code for the camera intent; onActivityResult checks for it before reading the photo.
     */
    public static final int REQUEST_IMAGE = 100;
    public Uri galleryUri;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only camera results are handled; the settings dialog started with request code 1 returns
        // here and nothing is done with it.
        if (requestCode == REQUEST_IMAGE) {

            if (resultCode == RESULT_OK) {

               galleryUri= data.getData();
               try {
                   Bundle extras = data.getExtras();
                   // With no output URI given, ACTION_IMAGE_CAPTURE returns a small thumbnail
                   // bitmap in the "data" extra, so the full-size photo is never sent.
                   Bitmap imageBitmap = (Bitmap) extras.get("data");
                   ByteArrayOutputStream bao = new ByteArrayOutputStream();
                   // PNG is lossless, so the quality value of 100 has no effect; Base64.DEFAULT
                   // then wraps the encoded text into lines, and the line breaks are sent as part
                   // of the string.
                   imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
                   encodedString = android.util.Base64.encodeToString(bao.toByteArray(), android.util.Base64.DEFAULT);
                   mediaType = "Image";
                   mediaSource = "Gallery";
                   imageSource = "Gallery";
                   photoView.setImageBitmap(imageBitmap);

                   // The scan is submitted as soon as a photo comes back; there is no separate
                   // confirm step. If the ScanCode extra was missing, scanCode is null and this
                   // check throws. The catch below shows a toast and nothing is sent.
                   if (scanCode.length() > 0 && encodedString.length()> 0){

                       // TYPE chooses the endpoint: exactly "SUPERUSER" uses the superuser call,
                       // and any other value, including the "" default, uses the regular call.
                       SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                       String attType = sharedPreferences.getString("TYPE","").toString();

                       if(attType.equals("SUPERUSER")){
                           submitScanWithNetworkCheck(true);
                       }else {
                           submitScanAfterNetworkCheck(true);
                       }
                   }else{
                       // Reached when the scan code or the encoded photo is empty; the photo stays
                       // on screen but nothing is sent.
                       Toast.makeText(getApplicationContext(), "Please Upload Your Picture First to Continue!!!", Toast.LENGTH_SHORT).show();
                   }
               }catch (Exception ex){
                   ex.printStackTrace();
                   Toast.makeText(getApplicationContext(),
                           "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                           .show();
               }

            } else if (resultCode == RESULT_CANCELED) {


                // user cancelled image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();

            } else {


                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();

            }
        }
    }
    /**
     * Builds the client only once. connect() runs asynchronously, and onConnected then requests
     * location updates. The settings check is sent on the same client, and only a
     * RESOLUTION_REQUIRED status leads to any action: the system dialog for turning location on,
     * started with request code 1. Any other status is left unhandled.
     */
    private void requestLocationSettings() {

        try {
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {

                            }
                        }).build();
                // The client connects in the background; onConnected runs later, once the
                // connection is up.
                googleApiClient.connect();

                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);


                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);

                // Shows the system location dialog without an option to decline it permanently.
                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> pendingResult =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                pendingResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {

                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().

                            try {
                                // The cast holds because context is this activity; the user's
                                // choice comes back to onActivityResult with request code 1.
                                status.startResolutionForResult((Activity) context, 1);
                            } catch (IntentSender.SendIntentException e) {

                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Requests fused updates only when fine or coarse location is granted; with neither permission
     * it does nothing and does not ask for permission.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationRequest locationRequest = createLocationRequest();

            // request location update
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
                // no location permission granted
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * removeLocationUpdates needs a connected client, so it is guarded by isConnected, while
     * disconnect runs whenever a client exists.
     */
    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }



    /**
     * The boolean parameter is not read. With no active, connected network the user sees a toast,
     * and because sending only starts from onActivityResult, a new photo has to be taken to try
     * again.
     */
    public void submitScanWithNetworkCheck(boolean networkCheck){

        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
           submitSuperUserScan();

        }else{
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The superuser send. It reads USERTYPE, PSID and OFFICERNAME; the local userName hides the
     * field, so the officer name is sent, not the USERNAME entry. The sixth argument is "" here
     * but "no" in submitScan, and this is the only difference in the arguments of the two calls.
     */
    public void submitSuperUserScan(){

        progressDialog.show();

        String simpleUserType  =  getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERTYPE", "");
        String psId  =  getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PSID", "");
        String userName  =  getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("OFFICERNAME", "");


            // Every argument is prefixed with "", so a null field such as a missing sectionId is
            // sent as the text "null" instead of failing.
            ApiServiceFactory.createService().SET_SCAN_QRCODEFOR_SUPERUSER_NEW(""+loginUserId,""+sectionId,
                    "" + scanCode,""+encodedString,
                    ""+userName,""+"", ""+address,
                    ""+latitudeText,""+longitudeText,
                    ""+dateText, ""+timeText,""+timeId, "" +psId,
                    "" +simpleUserType, new Callback<Object>() {
                        @Override
                        public void success(Object result, Response response) {

                            try {
                                // The reply is matched by substring against text in the
                                // {ResponseMessage=...} form of the deserialized object; a reply
                                // that matches none of the four messages shows no dialog, closes
                                // the progress dialog and leaves the user on this screen.
                                String responseData = result.toString();
                                if (responseData.contains("{ResponseMessage=Data Not Found}")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            JE_Result.this).create();

                                    // Setting Dialog Title
                                    alertDialog.setTitle("Send Data");

                                    // Setting Dialog Message
                                    alertDialog.setMessage("Unable to set attendance");

                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.failed);

                                    // A tap outside does not close the dialog, but the back key
                                    // can still close it without leaving the screen, because
                                    // setCancelable is not changed.
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    // Setting OK Button
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                            Intent intent = new Intent(JE_Result.this,  SocListFragment.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });

                                    // Showing Alert Message
                                    alertDialog.show();
                                } else if(responseData.contains("{ResponseMessage=SuccessFully Inserted}")) {
                                    SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                                    String records = sharedPreferences.getString("SavedRoutes", "");
                                    // Appends the trimmed code and " 0 " to the stored string. For
                                    // example, "" with the code " R12 " becomes "R12 0 ", and a
                                    // later "R7" makes it "R12 0 R7 0 ". Sending the same code
                                    // twice stores it twice.
                                    String savedRoutes = records + scanCode.trim() + " 0 ";
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    edit.putString("SavedRoutes", savedRoutes);
                                    // commit writes to storage before the dialog appears, so the
                                    // list is saved even if the user never taps OK.
                                    edit.commit();


                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            JE_Result.this).create();

                                    // Setting Dialog Title
                                    alertDialog.setTitle(context.getString(R.string.text_task));

                                    // Setting Dialog Message
                                    alertDialog.setMessage(context.getString(R.string.text_attendance_set));

                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.done1);

                                    alertDialog.setCanceledOnTouchOutside(false);
                                    // Setting OK Button
                                    alertDialog.setButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // This OK handler does not call dismiss first, unlike
                                            // the failure dialogs; finish() ends the screen either
                                            // way.
                                            Intent intent = new Intent(JE_Result.this, SocListFragment.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });

                                    // Showing Alert Message
                                    alertDialog.show();
                                } else if (responseData.contains("{ResponseMessage=invalid}")){

                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            JE_Result.this).create();

                                    // Setting Dialog Title
                                    alertDialog.setTitle(context.getString(R.string.text_task));
                                    // Setting Dialog Message
                                    alertDialog.setMessage(context.getString(R.string.text_invalid_qr_code)+"\n"+latitudeText +" - "+longitudeText);
                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.failed);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    // Setting OK Button
                                    alertDialog.setButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(JE_Result.this, SocListFragment.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                                    // Showing Alert Message
                                    alertDialog.show();
                                }

                                else if (responseData.contains("{ResponseMessage=Record Already Inserted}")){

                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            JE_Result.this).create();

                                    // Setting Dialog Title
                                    alertDialog.setTitle(context.getString(R.string.text_task));
                                    // Setting Dialog Message
                                    alertDialog.setMessage(context.getString(R.string.text_qr_code_already_scanned));
                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.failed);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    // Setting OK Button
                                    alertDialog.setButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(JE_Result.this, SocListFragment.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                                    // Showing Alert Message
                                    alertDialog.show();
                                }
                                // Runs after whichever dialog was shown; if an exception is thrown
                                // inside a branch, control jumps to the catch and this dismiss is
                                // skipped.
                                getProgressDialog(JE_Result.this).dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // On a network or server error the progress dialog closes with a
                            // message, and the user stays on this screen.
                            getProgressDialog(JE_Result.this).dismiss();
                            // Covers network, HTTP and conversion errors; the photo stays shown,
                            // and a new capture is needed to send again.
                            Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
                        }
                    });
    }

    /**
     * Same check as submitScanWithNetworkCheck, but on success it calls the regular submitScan;
     * the boolean parameter is not read here either.
     */
    public void submitScanAfterNetworkCheck(boolean networkCheck){

        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            submitScan();

        }else{
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The regular send. It reads the same three LoginData entries and calls SET_SCAN_QRCODE_NEW
     * with "no" as the sixth argument; the reply handling matches the superuser path, except that
     * the "Data Not Found" dialog uses string resources instead of fixed text.
     */
    public void submitScan(){

        progressDialog.show();

        String simpleUserType  =  getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERTYPE", "");
        String psId  =  getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PSID", "");
        String userName  =  getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("OFFICERNAME", "");


            // As in the superuser call, the "" prefixes turn any null value into the text "null".
            ApiServiceFactory.createService().SET_SCAN_QRCODE_NEW(""+loginUserId,""+sectionId,
                    "" + scanCode,""+encodedString,
                    ""+userName,""+"no", ""+address,
                    ""+latitudeText,""+longitudeText,
                    ""+dateText, ""+timeText,""+timeId, "" +psId,
                    "" +simpleUserType, new Callback<Object>() {
                        @Override
                        public void success(Object result, Response response) {

                            try {
                                // The same four substring checks as the superuser path; a reply
                                // matching none of them shows no dialog.
                                String responseData = result.toString();
                                if (responseData.contains("{ResponseMessage=Data Not Found}")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            JE_Result.this).create();

                                    // Setting Dialog Title
                                    alertDialog.setTitle(getString(R.string.text_task));

                                    // Setting Dialog Message
                                    alertDialog.setMessage(getString(R.string.text_data_not_found));

                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.failed);

                                    alertDialog.setCanceledOnTouchOutside(false);
                                    // Setting OK Button
                                    alertDialog.setButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                            Intent intent = new Intent(JE_Result.this,  SocListFragment.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });

                                    // Showing Alert Message
                                    alertDialog.show();
                                } else if(responseData.contains("{ResponseMessage=SuccessFully Inserted}")) {
                                    SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                                    String records = sharedPreferences.getString("SavedRoutes", "");
                                    // Builds the same space-separated record as the superuser
                                    // path: the trimmed code followed by " 0 ".
                                    String savedRoutes = records + scanCode.trim() + " 0 ";
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    edit.putString("SavedRoutes", savedRoutes);
                                    edit.commit();


                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            JE_Result.this).create();

                                    // Setting Dialog Title
                                    alertDialog.setTitle(context.getString(R.string.text_task));

                                    // Setting Dialog Message
                                    alertDialog.setMessage(context.getString(R.string.text_attendance_set));

                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.done1);

                                    alertDialog.setCanceledOnTouchOutside(false);
                                    // Setting OK Button
                                    alertDialog.setButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent(JE_Result.this, SocListFragment.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });

                                    // Showing Alert Message
                                    alertDialog.show();
                                } else if (responseData.contains("{ResponseMessage=invalid}")){

                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            JE_Result.this).create();

                                    // Setting Dialog Title
                                    alertDialog.setTitle(context.getString(R.string.text_task));
                                    // Setting Dialog Message
                                    alertDialog.setMessage(context.getString(R.string.text_invalid_qr_code)+"\n"+latitudeText +" - "+longitudeText);
                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.failed);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    // Setting OK Button
                                    alertDialog.setButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(JE_Result.this, SocListFragment.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                                    // Showing Alert Message
                                    alertDialog.show();
                                }

                                else if (responseData.contains("{ResponseMessage=Record Already Inserted}")){

                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            JE_Result.this).create();

                                    // Setting Dialog Title
                                    alertDialog.setTitle(context.getString(R.string.text_task));
                                    // Setting Dialog Message
                                    alertDialog.setMessage(context.getString(R.string.text_qr_code_already_scanned));
                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.failed);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    // Setting OK Button
                                    alertDialog.setButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(JE_Result.this, SocListFragment.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                                    // Showing Alert Message
                                    alertDialog.show();
                                }
                                // Skipped when a branch above throws, as in the superuser path.
                                getProgressDialog(JE_Result.this).dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // As in the superuser call, an error closes the progress dialog and
                            // shows a message.
                            getProgressDialog(JE_Result.this).dismiss();
                            // The user stays on this screen with the captured photo still shown.
                            Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
                        }
                    });
    }
    /**
     * Returns true for every item, so no menu item reaches the default handling; the home arrow
     * goes through onBackPressed and therefore to SocListFragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
    /**
     * Highlights the capture button and puts the tutorial's end button at the bottom right. The
     * builder registers this activity as a listener, and the anonymous listener set afterwards is
     * the one that stores the flag that stops the tutorial from showing again.
     */
    public void showShowcase(){
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The target is found by view ID, so the capture button must already be in the layout,
        // which onCreate ensures by calling setContentView before showShowcase.
        ViewTarget viewTarget=new ViewTarget(R.id.captureButton,JE_Result.this);



        showcaseView=new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(viewTarget)
                .setContentText("અહીં ક્લિક કરી ફોટો પાડી પેટ્રોલિંગ કરવાની રહેશે.").setStyle(2131886380)
                .setShowcaseEventListener(JE_Result.this)
                .replaceEndButton(R.layout.showcase_layout).build();

        // The layout rules above set where the end button appears: aligned to the bottom and right
        // edges of its parent.
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences myPrefs = getSharedPreferences("ShowcaseData",Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = myPrefs.edit();
                // Stores the flag that onCreate reads, so the tutorial is skipped from the next
                // opening on; commit writes it right away.
                prefsEditor.putString("ResultPage", "true");
                prefsEditor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });



    }
    /**
     * requestWindowFeature has to run before setContentView, because Android rejects window
     * features once content has been added.
     */
    public void initProgressDialog(){
        progressDialog = new Dialog(this);
        // The transparent background leaves only the custom layout visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside does not close it; in the submit paths it is closed only by the Retrofit
        // callbacks.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.activity_je_progress_dialog);
    }
    // Returns true when GPS is off and the location settings dialog has been requested.
    public boolean isGpsEnabled() {

       try {
           LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);

           // getting GPS status
           if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
               // Only the GPS provider counts: with network location on and GPS off, the settings
               // request still starts.
               requestLocationSettings();
               return true;
           }
       }catch (Exception ex){
           ex.printStackTrace();
       }

        // Returned when GPS is on, and also when getting the manager or checking the provider
        // throws, in which case no settings request is made.
        return false;
    }
    /**
     * This and the three callbacks below have empty bodies; the anonymous listener in showShowcase
     * stores the "ResultPage" flag.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }
}
