/*
 * Screen that records one red-alert patrol check and sends it to the server. onCreate takes the
 * scan code, society id and alert id from the launching intent, user data from the "LoginData"
 * preferences, a network-provider location fix with its geocoded address, and a date and time
 * stamp. The capture button opens the camera, and onActivityResult turns the returned thumbnail
 * into Base64 text. It then asks for a description, after which checkNetworkAndSubmit and
 * submitScanReport send every value in one call. The server reply is matched against four
 * messages, and each match shows a dialog that leads back to GE_RedAlert. When GPS is off, a Play
 * services client is connected to prompt the user to turn location on, and a first-run tutorial
 * points at the capture button until it has been dismissed once.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;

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
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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

import patrolling.AppLocationService;

import app.report.ApiServiceFactory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

/**
 * The activity is also the Google API connection callback, the fused-location listener and a
 * showcase listener, because connectLocationApi, onConnected, onDestroy and showTutorial all pass
 * `this` for those roles.
 */
public class GE_RedAlertResult extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, LocationListener, OnShowcaseEventListener {
    /**
     * Passed to setPriority in createLocationRequest; connectLocationApi uses the library's
     * LocationRequest.PRIORITY_HIGH_ACCURACY constant directly instead.
     */
    public static final int PRIORITY_HIGH_ACCURACY=100;
    /**
     * Both stay 0.0 unless onCreate gets a fix from AppLocationService, and the geocoder lookup in
     * onCreate runs with them either way.
     */
    public double latitude,longitude;
    public AppLocationService locationService;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public ShowcaseView showcaseView;
    //Buttons
    public Button confirmButton,captureButton;
    //TextViews
    public TextView scanCodeText;
    //Strings
    public String scanCode, loginUserId, routeId;
    //Media Info
    public String mediaType, sourceType, mediaSource;
    //Image Url
    public  Uri imageUri;
    /**
     * Request code for the camera intent; onActivityResult returns at once for any other code.
     */
    public static final int REQUEST_CAMERA = 100;
    public static final String CAMERA_LOG_TAG = "Hello Camera";
    //Image
    public ImageView imageView;
    public LocationManager locationManager;
    /**
     * Both are set once in onCreate and are sent unchanged with the report.
     */
    public String dateText, timeText;
    /**
     * Used when the location-settings resolution dialog is started.
     */
    public static final int REQUEST_LOCATION_SETTINGS = 1;
    //Bitmap
    public Bitmap capturedBitmap;
    /**
     * Built by initProgressDialog early in onCreate; it must exist before submitScanReport calls
     * show().
     */
    public Dialog progressDialog;
    public Uri photoUri;
    public final int captureRequestCode=1;
    public String[] permissions=null;
    public final int secondRequestCode=2;
    /**
     * Holds the Base64 text of the last captured photo; it stays empty until a photo is taken, and
     * a later cancelled capture does not clear it.
     */
    public String encodedImage="";
    /**
     * userId comes from LoginData, while societyId and redAlertId come from intent extras. A
     * missing extra is null, and submitScanReport's string concatenation sends it as the text
     * "null".
     */
    public String remark = "",userId = "",userName = "",societyId = "",imageStatus = "no Image",redAlertId = "";
    /**
     * These are the values sent when there is no fix. address becomes "" if the geocoder returns
     * no usable result, but stays "No Address" if the lookup throws IOException.
     */
    public String  latitudeText = "0.0",longitudeText = "0.0",address = "No Address";
    /**
     * Refers to this activity; the settings callback casts it back to Activity to start the
     * resolution dialog.
     */
    public final Context context=this;
    /**
     * Filled from the description dialog just before submitting.
     */
    public String description="";

    /**
     * Builds the request used for actual updates in onConnected: at most one update every 10 s
     * normally, and never faster than every 5 s.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        try {
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(PRIORITY_HIGH_ACCURACY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLocationRequest;
    }
    //-----------------------------Requesting Location----------------------------------------------
    private void connectLocationApi() {
        // The null check builds and connects the client only once per activity, so later calls do
        // nothing and do not repeat the settings check.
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
                // connect() is asynchronous; onConnected runs later, while the settings check
                // below is queued right away.
                googleApiClient.connect();

                // Request a high accuracy and show the settings dialog box automatically
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30000);
                locationRequest.setFastestInterval(5000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

                // Asks Play services to show the enable-location dialog directly when settings
                // need changing.
                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                break;
                            // The system dialog started here reports back through onActivityResult
                            // under REQUEST_LOCATION_SETTINGS (1), which that method ignores, so
                            // the user's choice is not acted on in this class.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    status.startResolutionForResult((Activity) context, REQUEST_LOCATION_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                break;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationRequest locationRequest = createLocationRequest();
            // Updates are requested if either fine or coarse location is granted. If both are
            // denied the method just returns, and no permission is asked for here.
            if (ContextCompat.checkSelfPermission(GE_RedAlertResult.this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(GE_RedAlertResult.this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Updates are delivered to this activity's onLocationChanged until onDestroy removes
            // them.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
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
     * Sends only when an active network is both available and connected. Otherwise a toast is
     * shown and nothing is sent. The photo and description stay in their fields, but the
     * description dialog has already closed.
     */
    public void checkNetworkAndSubmit(boolean debug){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            submitScanReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
    //Submit The Report to Server
    public void submitScanReport(){
        // The spinner is shown before the call and closed in failure(), or in success() after the
        // reply has been checked.
        progressDialog.show();
        // Role and officer name are read from LoginData at submit time, not in onCreate.
        String userRole = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERROLE", "");
        String officerName = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("OFFICERNAME", "");
        // Each argument is concatenated with "" so that a null value is sent as "null". The
        // seventh argument is the fixed text "no". The order must match the service method's
        // parameters.
        ApiServiceFactory.createApiService().Set_Scan_QRCode_AlertUser(userId+"",societyId+"",scanCode+"",encodedImage+"",description+"",officerName+"","no",address+"",latitudeText+"",longitudeText+"",dateText+"",timeText+"",redAlertId+"",userRole+"", new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    // The reply is matched by substring on its toString() form, so the text must
                    // appear with exactly these braces and equals signs. A reply that matches none
                    // of the four only closes the spinner and leaves the user on this screen.
                    if(result.toString().contains("{ResponseMessage=Data Not Found}")){
                        AlertDialog alertDialog = new AlertDialog.Builder(GE_RedAlertResult.this).create();
                        alertDialog.setTitle(GE_RedAlertResult.this.getString(R.string.alert_title));
                        alertDialog.setMessage(GE_RedAlertResult.this.getString(R.string.alert_society_not_available));
                        alertDialog.setIcon(R.drawable.icon_red_pin);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(GE_RedAlertResult.this.getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // CLEAR_TOP reuses an existing GE_RedAlert in the back stack and
                                // drops the activities above it; finish() then removes this screen
                                // as well.
                                Intent intent = new Intent(GE_RedAlertResult.this,GE_RedAlert.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                        alertDialog.show();
                    }
                    else if(result.toString().contains("{ResponseMessage=SuccessFully Inserted}")){
                        SharedPreferences loginPrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                        String savedRoutes = loginPrefs.getString("SavedRoutes", "");
                        // Appends "<trimmed scan code> 0 " to the stored list; for example "A1 0 "
                        // plus scan code "B2" gives "A1 0 B2 0 ". A null scanCode throws here, and
                        // the catch below then skips closing the spinner.
                        String route = scanCode.trim()+ " " + 0 + " ";
                        String allRoutes = savedRoutes + route;
                        SharedPreferences.Editor loginEditor = loginPrefs.edit();
                        loginEditor.putString("SavedRoutes", allRoutes);
                        // commit() writes synchronously, so the route is saved before the success
                        // dialog appears.
                        loginEditor.commit();
                        AlertDialog alertDialog = new AlertDialog.Builder(GE_RedAlertResult.this).create();
                        alertDialog.setTitle(GE_RedAlertResult.this.getString(R.string.alert_title));
                        alertDialog.setMessage(GE_RedAlertResult.this.getString(R.string.alert_success_color_code_scan));
                        alertDialog.setIcon(R.drawable.icon_success);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(GE_RedAlertResult.this.getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent=new Intent(GE_RedAlertResult.this,GE_RedAlert.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                        alertDialog.show();
                    }
                    else if(result.toString().contains("{ResponseMessage=invalid}")){
                        AlertDialog alertDialog = new AlertDialog.Builder(GE_RedAlertResult.this).create();
                        alertDialog.setTitle(GE_RedAlertResult.this.getString(R.string.alert_title));
                        // The coordinates sent are shown under the message, for example "12.5 -
                        // 77.25", or "0.0 - 0.0" when onCreate got no fix.
                        alertDialog.setMessage(GE_RedAlertResult.this.getString(R.string.alert_out_of_range) + "\n" + latitudeText + " - " + longitudeText);
                        alertDialog.setIcon(R.drawable.icon_red_pin);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(GE_RedAlertResult.this.getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(GE_RedAlertResult.this, GE_RedAlert.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                        alertDialog.show();
                    }
                    else if(result.toString().contains("{ResponseMessage=Record Already Inserted}")){
                        AlertDialog alertDialog = new AlertDialog.Builder(GE_RedAlertResult.this).create();
                        alertDialog.setTitle(GE_RedAlertResult.this.getString(R.string.alert_title));
                        alertDialog.setMessage(GE_RedAlertResult.this.getString(R.string.alert_already_inserted));
                        alertDialog.setIcon(R.drawable.icon_red_pin);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(GE_RedAlertResult.this.getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(GE_RedAlertResult.this, GE_RedAlert.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                        alertDialog.show();
                    }
                    // Reached after any branch, or after none matched. An exception in a branch
                    // jumps to the catch and leaves the spinner open.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // On failure the spinner is closed and a message is shown. The user stays on
                // this screen.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void showTutorial(){
        // Places the tutorial's end button at the bottom right of the screen.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The highlight targets the capture button, so that view must exist in the layout set in
        // onCreate.
        ViewTarget target = new ViewTarget(R.id.capture_image, GE_RedAlertResult.this);
        showcaseView = new ShowcaseView.Builder(GE_RedAlertResult.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં ક્લિક કરી ફોટો પાડી હાજરી કરવાની રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme)
                .setShowcaseEventListener(GE_RedAlertResult.this)
                .replaceEndButton(R.layout.layout_button_got_it)
                .build();
        showcaseView.setButtonPosition(lps);
        // This anonymous listener is the one that records the dismissal; the activity's own
        // showcase methods below have empty bodies.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Storing "true" under "RedAlertResult" makes the check in onCreate skip the
                // tutorial on later visits.
                SharedPreferences shared = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString("RedAlertResult", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }
        });
    }
    //Initializes Progress Dialog
    public void initProgressDialog() {
        // No title, transparent background, and no cancel on outside touch. requestWindowFeature
        // must run before setContentView, or Android rejects the call.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progressbar_rotate);
    }
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * Returns true only when the GPS provider is off and the location client has been started. It
     * returns false when GPS is on or when an exception is caught.
     */
    public boolean requestLocationIfGpsOff(){
        try {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            } else {
                connectLocationApi();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    //Result of Image Capture
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera's result is handled here; the location-settings dialog answers under
        // its own code.
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // No output Uri is given to the camera intent, so the camera returns only a small
                // thumbnail in the "data" extra. That thumbnail is what gets encoded. A null
                // intent throws and is caught below.
                imageUri = data.getData();
                try {
                    final Bitmap photo = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 is ignored. Base64.DEFAULT inserts
                    // line breaks into the encoded text.
                    photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);

                    mediaType = "Image";
                    sourceType = "Gallery";
                    mediaSource = "Gallery";

                    imageView.setImageBitmap(photo);

                    // A new description dialog is built for each successful capture. It cannot be
                    // dismissed by an outside touch, so the user must submit to close it.
                    final Dialog descriptionDialog=new Dialog(this);
                    descriptionDialog.setCanceledOnTouchOutside(false);
                    descriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    descriptionDialog.setContentView(R.layout.dialog_description);
                    final EditText descriptionInput= (EditText) descriptionDialog.findViewById(R.id.edt_description);
                    Button submitButton= (Button) descriptionDialog.findViewById(R.id.btn_submit_description);
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty field shows an error toast and keeps the dialog open; text
                            // made only of spaces counts as non-empty.
                            if (descriptionInput.getText().length() == 0) {
                                ToastHelper.show(GE_RedAlertResult.this,"Enter Description", Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                            }
                            else{
                                descriptionDialog.dismiss();
                                description = descriptionInput.getText().toString();
                                // The description dialog is closed before the request is sent.
                                checkNetworkAndSubmit(true);
                            }
                        }
                    });
                    descriptionDialog.show();
                    // The size is set after show() so that the dialog spans the screen width.
                    descriptionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled capture leaves any earlier encodedImage and description in place.
            Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBackPressed() {
        {
            // Back always opens GE_RedAlert with CLEAR_TOP and finishes this screen, rather than
            // simply popping it.
            Intent intent=new Intent(getApplicationContext(), GE_RedAlert.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Updates are removed only while the client is connected, because removal needs a live
        // connection; disconnect runs in either case.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before the layout is set.
        ActivityHelper.init(this);
        setContentView(R.layout.activity_ge_red_alert_result);
        getSupportActionBar().setTitle(getString(R.string.heading_geo_fencing));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before anything can call submitScanReport, which calls show() on this dialog.
        initProgressDialog();

        confirmButton=(Button)findViewById(R.id.btn_Confirm);
        captureButton=(Button)findViewById(R.id.capture_image);
        scanCodeText=(TextView)findViewById(R.id.txt_scan_code);
        imageView=(ImageView)findViewById(R.id.city_image);
        SharedPreferences shared = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
        String tutorialSeen = (shared.getString("RedAlertResult", ""));
        // The tutorial shows unless the stored flag is exactly "true", so it also shows on first
        // run, when the default "" is returned.
        if(!tutorialSeen.equals("true")) {
            showTutorial();
        }
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open the camera
                try {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                } catch (ActivityNotFoundException anfe) {
                    //display error state to the user
                    Toast.makeText(GE_RedAlertResult.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The settings prompt, if any, runs asynchronously while the rest of onCreate continues.
        requestLocationIfGpsOff();
        Calendar dateCalendar = Calendar.getInstance();
        // The trailing space and the HH:mm pattern are sent exactly as produced. HH is the 24-hour
        // clock, so 14:05 stays "14:05". Both values are fixed when the screen opens, not when the
        // report is submitted.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy ");
        dateText= df.format(dateCalendar.getTime());
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        timeText = simpleDateFormat.format(calendar.getTime());
        // Each of these extras is null if the launching intent did not supply it.
        scanCode=getIntent().getStringExtra("ScanCode");
        societyId=getIntent().getStringExtra("RedAlertSocietyID");
        redAlertId=getIntent().getStringExtra("RedAlertID");
        scanCodeText.setText(scanCode);
        SharedPreferences shared1 = getSharedPreferences("LoginData", MODE_PRIVATE);
        SharedPreferences loginPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
        userId = (loginPrefs.getString("UserId", ""));
        userName = (loginPrefs.getString("USERNAME", ""));
        SharedPreferences routePrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
        loginUserId = (routePrefs.getString("UserId", ""));
        // Falls back to "0" when no route id is stored.
        routeId = (routePrefs.getString("RouteId", "0"));
        locationService = new AppLocationService(GE_RedAlertResult.this);
        // A single network-provider fix is taken; if it is null, latitude and longitude stay 0.0
        // and the text fields stay "0.0".
        Location location = locationService.getLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            latitudeText =(latitude+"");
            longitudeText =(longitude+"");
        }
        Geocoder gcd = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // getFromLocation is a blocking call made here during onCreate. It asks for at most
            // one result and uses 0.0, 0.0 when there was no fix.
            addresses = gcd.getFromLocation(latitude, longitude, 1);
            try {
                // Only the first address line is kept. A null or empty list makes get(0) throw, so
                // address becomes "".
                address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalcode = addresses.get(0).getPostalCode();
                String featureName = addresses.get(0).getFeatureName();
            } catch (Exception e) {
                address = "";
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow follows the same path as back. The method returns true for
        // every item, marking each one as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }
}
