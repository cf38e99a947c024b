/*
 * Runs the red-alert photo report screen: it takes a scan code and IDs from the launching intent,
 * has the user take a camera photo and type a remark, then sends both with the user, place, date
 * and time to a remote service, and returns to RedAlert once the reply has been acknowledged.
 * onCreate must run first, because it builds the progress dialog and fills every field that
 * submitScanData reads. Location comes from a single network fix and a reverse geocode in
 * onCreate; if GPS is off, a Google API client is also built to prompt the user to turn it on. A
 * one-time showcase hint on the capture button is tracked in the ShowcaseData preferences.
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
import android.graphics.Color;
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;
import patrolling.AppLocationService;

/**
 * The connection callbacks let onConnected start fused location updates once the client built in
 * connectGoogleApi connects, and the LocationListener receives those updates; onLocationChanged
 * has an empty body, so the coordinates sent are the ones read in onCreate.
 */
public class RedAlertResult extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, LocationListener, OnShowcaseEventListener {
    /**
     * Set in onCreate from the network fix; with no fix both stay 0.0, and the geocoder is then
     * asked about 0.0, 0.0.
     */
    public double latitude;
    public double longitude;
    public AppLocationService appLocationService;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public static final int LOCATION_PRIORITY = 100;
    public Button actionButton, captureButton;
    public TextView scanCodeText;
    /**
     * scanCode holds the intent's "ScanCode" extra; it is shown on screen, sent to the server and,
     * on success, appended to the SavedRoutes preference.
     */
    public String scanCode, loginUserId, routeId, mediaType, captureSource, captureMode;
    /**
     * onActivityResult checks this code to recognise the camera result started by the capture
     * button.
     */
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 100;
    public Uri imageUri;
    public ImageView imageView;
    /**
     * Passed to startResolutionForResult when location settings need changing; onActivityResult
     * only acts on the image request code, so this result gets no handling here.
     */
    public static final int REQUEST_CODE_RESOLUTION = 1;
    public LocationManager locationManager;
    public String currentDate, currentTime;
    public Bitmap bitmap;
    public Uri photoUri;
    /**
     * Stays empty until the remark dialog accepts non-empty text, which is stored here just before
     * the request is sent.
     */
    public String description = "";
    public static final String HELLO_CAMERA_TEXT = "Hello Camera";
    public final int scanMode = 1;
    public String[] permissionList = null;
    public final int pendingMode = 2;
    /**
     * imageBase64 remains empty until a photo is captured and encoded in onActivityResult.
     */
    public String imageBase64 = "", extraText = "";
    public Dialog progressDialog;
    /**
     * These defaults are what gets sent when a step fails: with no network fix, latitudeText and
     * longitudeText stay "0.0"; if the geocoder throws IOException, address stays "No Address"; if
     * it returns no result, address becomes "".
     */
    public String userId = "", userName = "", societyId = "", imageStatus = "no Image", redAlertId = "", latitudeText = "0.0", longitudeText = "0.0", address = "No Address";
    /**
     * Kept so the settings callback can cast it to Activity for startResolutionForResult.
     */
    public final Context activityContext = this;
    public ShowcaseView showcaseView;

    /**
     * Gives the anonymous Retrofit callback access to progressDialog, which initProgressDialog
     * must have created first.
     */
    public static Dialog getProgressDialog(RedAlertResult activity) {
        return activity.progressDialog;
    }

    /**
     * Creating location request object
     */
    private LocationRequest createLocationRequest() {
        // Builds the request that onConnected uses: updates every 10 seconds, no more often than
        // every 5 seconds, at high accuracy.
        LocationRequest mLocationRequest = new LocationRequest();
        try {
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mLocationRequest;
    }

    /**
     * Method to connect with the google api
     */
    private void connectGoogleApi() {
        // Runs only while googleApiClient is null, so repeated calls build and connect one client
        // at most; connect() is asynchronous and ends in onConnected.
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
                googleApiClient.connect();

                // A separate request (30 second interval, 5 second fastest) serves only the
                // settings check below; the updates themselves use createLocationRequest.
                LocationRequest mLocationRequest = LocationRequest.create();
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                mLocationRequest.setInterval(30 * 1000);
                mLocationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(mLocationRequest);

                // Asks for the enable-location dialog to be shown whenever the check finds that
                // location needs changing.
                builder.setAlwaysShow(true);

                // Check whether location settings are satisfied
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                // The settings result arrives asynchronously; only RESOLUTION_REQUIRED leads to
                // any action, while SUCCESS and SETTINGS_CHANGE_UNAVAILABLE fall through without
                // prompting.
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult locationSettingsResult) {
                        final Status status = locationSettingsResult.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings can be fixed by showing the user a dialog.
                                try {
                                    // Ask to turn on GPS
                                    status.startResolutionForResult((Activity) activityContext, REQUEST_CODE_RESOLUTION);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                // Location settings cannot be fixed, so no dialog is shown.
                                break;
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sends only when an active network exists and reports both available and connected; otherwise
     * it shows a toast and sends nothing. The remark dialog is already closed by then, so trying
     * again means capturing a new photo.
     */
    public void checkNetworkAndSubmit(boolean scanCode) {
        final ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null) {
            // connected to the internet
            if (activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                submitScanData();
            } else {
                Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog, then reads the role and officer name from LoginData and sends
     * every value as a string. Because each value is joined to "", a null field goes out as the
     * text "null"; for example, a launch without a RedAlertID extra sends "null" as the alert ID.
     */
    public void submitScanData() {
        progressDialog.show();
        SharedPreferences sharedPrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String userRole = sharedPrefs.getString("USERROLE", "");
        SharedPreferences loginPrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String officerName = loginPrefs.getString("OFFICERNAME", "");
        ApiServiceFactory.createService()
                .Set_Scan_QRCode_AlertUser("" + userId + "", "" + societyId + "",
                        "" + scanCode + "", "" + imageBase64 + "",
                        "" + description + "", "" + officerName + "",
                        "no", "" + address + "", "" + latitudeText + "", "" + longitudeText + "", "" + currentDate + "", "" + currentTime + "",
                        "" + redAlertId + "", "" + userRole + "", new Callback<Object>() {
                    @Override
                    public void failure(RetrofitError error) {
                        // On a network or server error, the progress dialog is dismissed and a
                        // message is shown.
                        getProgressDialog(RedAlertResult.this).dismiss();
                        Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(Object object, Response response) {
                        try {
                            // "Data Not Found" means there is no scheduled alert for this code; OK
                            // returns to RedAlert and clears any screens above it.
                            if (object.toString().contains("{ResponseMessage=Data Not Found}")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(RedAlertResult.this).create();
                                alertDialog.setTitle(getString(R.string.information));
                                alertDialog.setMessage(getString(R.string.notScheduledRedAlert));
                                alertDialog.setIcon(R.drawable.ic_alert_icon);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                        Intent intent = new Intent(RedAlertResult.this, RedAlert.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alertDialog.show();
                            } else if (object.toString().contains("{ResponseMessage=SuccessFully Inserted}")) {

                                // Records the code locally after a successful insert. For example,
                                // SavedRoutes "" with scanCode " A12 " becomes "A12 0 ", and a
                                // later code B7 makes it "A12 0 B7 0 ". commit writes the change
                                // synchronously before the dialog is shown.
                                SharedPreferences mSharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                                String savedRoutes = mSharedPreferences.getString("SavedRoutes", "");
                                String updatedSavedRoutes = savedRoutes + scanCode.trim() + " 0 ";
                                SharedPreferences.Editor editor = mSharedPreferences.edit();
                                editor.putString("SavedRoutes", updatedSavedRoutes);
                                editor.commit();

                                AlertDialog alertDialog = new AlertDialog.Builder(RedAlertResult.this).create();
                                alertDialog.setTitle(getString(R.string.information));
                                alertDialog.setMessage(getString(R.string.successScaned));
                                alertDialog.setIcon(R.drawable.done);
                                // Touches outside these dialogs do not close them, so the only way
                                // out is the OK button, which goes back to RedAlert and finishes
                                // this screen.
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(RedAlertResult.this, RedAlert.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alertDialog.show();
                            } else if (object.toString().contains("{ResponseMessage=invalid}")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(RedAlertResult.this).create();
                                alertDialog.setTitle(getString(R.string.information));
                                // Adds the coordinates that were sent to the message; with no fix
                                // it reads "0.0 - 0.0".
                                alertDialog.setMessage(getString(R.string.notSetAcceptableRange) + "\n" + latitudeText + " - " + longitudeText);
                                alertDialog.setIcon(R.drawable.ic_alert_icon);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                        Intent intent = new Intent(RedAlertResult.this, RedAlert.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alertDialog.show();

                            }else if (object.toString().contains("{ResponseMessage=Record Already Inserted}")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(RedAlertResult.this).create();
                                alertDialog.setTitle(getString(R.string.information));
                                alertDialog.setMessage(getString(R.string.errorInsert));
                                alertDialog.setIcon(R.drawable.ic_alert_icon);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                        Intent intent = new Intent(RedAlertResult.this, RedAlert.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alertDialog.show();

                            }
                            // Runs after whichever dialog was built, so the progress spinner goes
                            // away behind it.
                            getProgressDialog(RedAlertResult.this).dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows the showcase hint until it has been dismissed once
     */
    public void showShowcase() {
        // Places the showcase's end button at the bottom right of its parent.
        RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tempParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tempParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The hint points at the capture button, which is the same view onCreate wires to the
        // camera.
        ViewTarget showcaseTarget=new ViewTarget(R.id.button_redAlert,RedAlertResult.this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aab\u0acb\u0a9f\u0acb \u0aaa\u0abe\u0aa1\u0ac0 \u0ab9\u0abe\u0a9c\u0ab0\u0ac0 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(RedAlertResult.this)
                .replaceEndButton(R.layout.button_blue_layout)
                .build();
        showcaseView.setButtonPosition(tempParams);
        // On hide, writes "true" under RedAlertResult in ShowcaseData; onCreate reads that key and
        // stops showing the hint from then on.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView sv) {
                SharedPreferences mSharedPreferences = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                mEditor.putString("RedAlertResult", "true");
                mEditor.commit();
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
        });

    }

    /**
     * These are the activity's own showcase callbacks, given to the builder, and none of them
     * acts; the hint is saved as seen only in the listener set inside showShowcase.
     */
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
     * Must run before submitScanData, which shows this dialog without checking it.
     * requestWindowFeature comes before setContentView because Android refuses window features
     * after content has been added.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.abc_progressbar);
    }


    /**
     * Returns true only when the GPS provider is off, after starting connectGoogleApi. It returns
     * false when GPS is on or the check throws. With GPS already on, no Google client is built and
     * no fused updates are requested. onCreate ignores the return value.
     */
    public boolean requestGpsIfDisabled() {
        boolean returnType = false;

        // Getting LocationManager object from System Service LOCATION_SERVICE
        try {
            LocationManager manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                connectGoogleApi();
                return true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnType;
    }

    /**
     * Only the image request code is handled; the location-settings resolution result falls
     * through without effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                imageUri = data.getData();
                try {
                    // With no output URI in the capture intent, the camera returns a small bitmap
                    // under the "data" extra, and that bitmap is what gets encoded and shown.
                    Bitmap capturedBitmap = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality of 100 has no effect. Base64.DEFAULT wraps
                    // the text in lines, so the string sent contains newline characters.
                    capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    imageBase64 = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    mediaType = "Image";
                    captureSource = "Gallery";
                    captureMode = "Gallery";

                    imageView.setImageBitmap(capturedBitmap);

                    // Opens the remark dialog right after capture; the description can only be
                    // sent from here, and sending is what triggers submission.
                    final Dialog remarkDialog = new Dialog(this);
                    remarkDialog.setCanceledOnTouchOutside(false);
                    remarkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    remarkDialog.setContentView(R.layout.popup_remark_submit);
                    final EditText editText = remarkDialog.findViewById(R.id.editText_remarksOfRedAlert);
                    Button sendDescription = remarkDialog.findViewById(R.id.button_send_remarks);
                    sendDescription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty text leaves the dialog open with an error toast, so nothing is
                            // sent without a description.
                            if (editText.getText().length() == 0) {
                                ToastHelper.show(RedAlertResult.this,"Enter Description", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            } else {
                                // The remark dialog is closed before the request runs, so the
                                // description is sent once.
                                remarkDialog.dismiss();
                                description = editText.getText().toString();
                                checkNetworkAndSubmit(true);
                            }
                        }
                    });
                    remarkDialog.show();
                    // The width is set after show() so the dialog spans the full screen width.
                    remarkDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // User cancelled the image capture
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                // Image capture failed, advise user
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Goes back to RedAlert with CLEAR_TOP and finishes, rather than popping the back stack; the
     * home arrow takes the same path.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), RedAlert.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Requests fused updates only if fine or coarse location permission has been granted; without
     * either it returns without asking for permission.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationRequest request = createLocationRequest();
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Updates are removed only while the client is connected, before disconnect; if
     * connectGoogleApi never ran, there is nothing to release.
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
     * The order matters: the layout and views come before the showcase and listeners,
     * initProgressDialog comes before any submission, and the intent extras, preferences and
     * location are read before the user can press send.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_red_alert_result);
        getSupportActionBar().setTitle(getString(R.string.redAlert));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initProgressDialog();
        actionButton = findViewById(2131296449);
        captureButton = findViewById(R.id.button_redAlert);
        scanCodeText = findViewById(R.id.textView_rfiHint);
        imageView = findViewById(R.id.imageView_remark);

        // Show the showcase hint until it has been dismissed once
        SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        String tutorialSeen = sharedPreferences.getString("RedAlertResult", "");
        if (!tutorialSeen.equals("true")) {
            showShowcase();
        }
        // ActivityNotFoundException covers devices with no app that handles ACTION_IMAGE_CAPTURE;
        // the toast is the only response.
        captureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    startActivityForResult(takePictureIntent, REQUEST_CODE_IMAGE_CAPTURE);

                } catch (ActivityNotFoundException e) {
                    // display an error message
                    String errorMessage = "Whoops - your device doesn't support capturing images!";
                    Toast toast = Toast.makeText(RedAlertResult.this, errorMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        requestGpsIfDisabled();
        Calendar newCalendar = Calendar.getInstance();
        // The pattern ends in a space, so the date string sent to the server ends with a trailing
        // space.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy ");
        currentDate = dateFormat.format(newCalendar.getTime());
        Calendar newTime = Calendar.getInstance();
        // "HH" is the 24-hour clock, so 14:30 is sent as "14:30".
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        currentTime = timeFormat.format(newTime.getTime());

        // Missing extras come back as null; submitScanData would then send them as "null".
        scanCode = getIntent().getStringExtra("ScanCode");
        societyId = getIntent().getStringExtra("RedAlertSocietyID");
        redAlertId = getIntent().getStringExtra("RedAlertID");
        scanCodeText.setText(scanCode);
        getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // userId and loginUserId both come from "UserId" in LoginData; routeId defaults to "0"
        // when unset.
        SharedPreferences preferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        userId = preferences.getString("UserId", "");
        userName = preferences.getString("USERNAME", "");
        SharedPreferences pref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        loginUserId = pref.getString("UserId", "");
        routeId = pref.getString("RouteId", "0");

        // Takes one network-provider fix at screen start; later updates do not replace these
        // coordinates.
        appLocationService = new AppLocationService(RedAlertResult.this);
        Location location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            latitudeText = "" + latitude;
            longitudeText = "" + longitude;
        }
        Geocoder geocoder;
        List<android.location.Address> addressList;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Asks for one address at the coordinates, including 0.0, 0.0 when there was no fix.
            // Only the first address line is kept; the other getters' results are thrown away.
            addressList = geocoder.getFromLocation(latitude, longitude, 1);
            try {
                address = addressList.get(0).getAddressLine(0);
                addressList.get(0).getLocality();
                addressList.get(0).getAdminArea();
                addressList.get(0).getCountryName();
                addressList.get(0).getPostalCode();
                addressList.get(0).getFeatureName();
            } catch (Exception e) {
                // An empty result list makes get(0) throw, which lands here and sets address to
                // "".
                address = "";
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The home arrow goes through onBackPressed; true is returned for every item, so no menu
     * selection is passed on.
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
}
