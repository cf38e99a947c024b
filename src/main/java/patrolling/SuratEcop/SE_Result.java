/*
 * Screen that shows a scanned code, takes a camera photo and sends the scan to the server with the
 * photo, position and address, then returns to SE_SocListFragment. onCreate reads the ScanCode,
 * SID and TimeID extras and the LoginData preferences into fields, and starts a location-settings
 * check when GPS is off. onActivityResult turns the photo into Base64 and, after a connectivity
 * check, calls submitSuperUserScan or submitScanQrCode depending on the stored TYPE. Both submit
 * paths first refresh the location and address through fetchLocationAddress, then post the shared
 * fields and pick an alert by matching fixed ResponseMessage texts in the reply. The separate
 * submit button instead fetches the user's duty time, stores its detail ID in UserData and opens
 * SE_Dashboard, with progressDialog shown during each request.
 */
package patrolling.SuratEcop;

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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import com.google.gson.internal.LinkedTreeMap;

import app.sellelor.ActivityHelper;
import app.ui.ApiServiceFactory;
import toast.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import patrolling.AppLocationService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the Play services connection callbacks so onConnected can start fused location
 * updates, and LocationListener so those updates have a receiver.
 */
public class SE_Result extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, LocationListener {
    /**
     * Fused updates arrive here but are not stored; the coordinates sent with a scan come from
     * fetchLocationAddress instead.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Request code given to startResolutionForResult when the location-settings dialog opens; it
     * differs from REQUEST_IMAGE_CAPTURE (2) so the two results can be told apart in
     * onActivityResult.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1;
    public LocationManager gpsLocationManager;
    public GoogleApiClient googleApiClient;

    /**
     * Passed as the priority of both the fused update request and the settings-check request.
     */
    public static final int MAX_PRIORITY_CODE = 100;
    /**
     * Kept as a field so the anonymous callbacks can cast it back to Activity for the settings
     * dialog, and so createProgressDialog has a context.
     */
    public final Context activityContext = this;
    public TextView scanCodeText;
    public String scanCode;

    public String currentDate, currentTime;
    public String emptyText = "";
    public Button captureButton;
    public ImageView imagePreview;
    public static final String CAMERA_TAG = "Hello Camera";

    public static final int REQUEST_IMAGE_CAPTURE = 2;
    public String selectedImageUri;
    public Uri selectedImageUriValue;
    public final int originCode = 1;

    public Uri pendingImageUri;
    public LocationRequest locationRequest;

    public String[] permissionList = null;
    public final int retryLimit = 2;
    public LocationManager locationManager;

    /**
     * The text forms are what the submit requests send; they stay "0.0" and the doubles stay 0
     * until fetchLocationAddress obtains a fix.
     */
    public String latitudeText = "0.0", longitudeText = "0.0";
    public double latitude, longitude;
    /**
     * Sent as the address parameter; it keeps "No Address" if geocoding throws IOException before
     * any lookup has succeeded, and becomes empty when the lookup returns no usable entry.
     */
    public String address = "No Address";
    public Bitmap capturedBitmap;
    /**
     * Base64 of the captured photo; onActivityResult submits only once this is non-empty.
     */
    public String imageBase64 = "";
    public String imageType, imageSource, imageSourceLabel;
    public String pendingStatusText, pendingRemarkText = "", pendingRouteText, pendingDutyText, pendingSidText, pendingAddressText = "", pendingTypeText = "no Image";
    /**
     * loginUserId is filled from the LoginData preferences and sid from the SID intent extra in
     * onCreate, and both are sent with every scan.
     */
    public String loginUserId = "", userName = "", sid = "";
    public String timeId = "";
    public String userId, routeId;
    /**
     * Shared busy dialog, built once in onCreate and shown at the start of each request method.
     */
    public Dialog progressDialog;
    public AppLocationService locationService;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);

        setContentView(R.layout.activity_se_result);

        // Must run before any request method calls progressDialog.show(), since those methods
        // assume the dialog exists.
        createProgressDialog();
        getSupportActionBar().setTitle(getString(R.string.string_achar_punai_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        captureButton = findViewById(R.id.bt_Capture);
        scanCodeText = findViewById(R.id.id_scanCode);
        imagePreview = findViewById(R.id.image_Preview);

        // ACTION_IMAGE_CAPTURE is started without an output location, so the camera app returns
        // only a small thumbnail Bitmap in the data extra, which onActivityResult reads.
        captureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                } catch (ActivityNotFoundException anfe) {
                    //show an error message
                    String errorMessage = "Whoops - your device doesn't support capturing images!";
                    Toast toast = Toast.makeText(SE_Result.this, errorMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        // This button does not send the scan again; after confirmation it only refreshes duty time
        // and moves to the dashboard.
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SE_Result.this);
                builder.setTitle(getString(R.string.string_achar_punai_imagesubmit_alertTitle));
                // The Yes label sits in the negative button slot and Cancel in the positive slot,
                // so the confirming action is this negative callback.
                builder.setNegativeButton(getString(R.string.string_yes_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the confirmation first keeps it from overlapping the busy dialog
                        // that the duty-time request shows.
                        dialog.dismiss();
                        checkNetworkForDutyTime(true);
                    }
                });

                builder.setPositiveButton(getString(R.string.string_cancel_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

        // Starts the location-settings prompt when GPS is off; its boolean result is not needed
        // here.
        ensureGpsEnabled();
        Calendar calender = Calendar.getInstance();
        // The pattern ends in a space, so currentDate carries a trailing space into the super-user
        // request.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "dd-MM-yyyy ");
        currentDate = simpleDateFormat.format(calender.getTime());

        Calendar calender1 = Calendar.getInstance();
        // "HH" is the 24-hour clock, so 1 PM formats as "13:00".
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
                "HH:mm");
        currentTime = simpleDateFormat2.format(calender1.getTime());

        // Extras supplied by the launching screen; a missing one is null, and the "" + prefix in
        // the requests then sends the text "null".
        scanCode = getIntent().getStringExtra("ScanCode");
        sid = getIntent().getStringExtra("SID");
        timeId = getIntent().getStringExtra("TimeID");

        scanCodeText.setText(scanCode);

        // userId and loginUserId both read the UserId key of the same LoginData file, so they
        // always hold equal values; routeId falls back to "0" when no route is stored.
        SharedPreferences sp = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        loginUserId = sp.getString("UserId", "");

        userName = sp.getString("USERNAME", "");
        SharedPreferences sp1 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        userId = sp1.getString("UserId", "");
        routeId = sp1.getString("RouteId", "0");

    }


    /**
     * Builds the request that onConnected uses for continuous updates: an interval of 10000 ms (10
     * s), while accepting updates as often as every 5000 ms (5 s).
     */
    private LocationRequest createLocationRequest() {

        LocationRequest mLocationRequest = new LocationRequest();
        try {
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(MAX_PRIORITY_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLocationRequest;
    }

    /**
     * Builds and connects the Play services client only on the first call, while googleApiClient
     * is null, then asks the settings API whether the device meets a request with a 30 s interval
     * and a 5 s fastest interval. connect() returns at once; onConnected later starts fused
     * updates.
     */
    private void connectAndCheckLocationSettings() {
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

                // This local request is used only for the settings check and shadows the
                // locationRequest field.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(MAX_PRIORITY_CODE);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);

                // Shows the enable-location dialog without an option to refuse permanently.
                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        // Only RESOLUTION_REQUIRED acts: it opens the system dialog, whose result
                        // returns to onActivityResult with REQUEST_CHECK_SETTINGS; SUCCESS and
                        // SETTINGS_CHANGE_UNAVAILABLE leave things as they are.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Ask the user to turn location on
                                try {
                                    // The cast holds because activityContext is this activity.
                                    status.startResolutionForResult((Activity) activityContext, REQUEST_CHECK_SETTINGS);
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


    /**
     * Returns true only when the GPS provider is off and the settings check was started; it
     * returns false when GPS is already on or when reading the provider throws.
     */
    public boolean ensureGpsEnabled() {
        try {
            LocationManager gpsManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!gpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                connectAndCheckLocationSettings();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads a fix from AppLocationService using the network provider, then reverse-geocodes it
     * into the address field. Each submit method calls it right before building its request, so
     * the request sends whatever this leaves in the fields.
     */
    public void fetchLocationAddress() {
        locationService = new AppLocationService(this);

        Location gpsLocation = locationService
                .getLocation(LocationManager.NETWORK_PROVIDER);


        // Without a fix the previous coordinates stay; on first use that means "0.0" text and 0
        // doubles, and those are geocoded and sent.
        if (gpsLocation != null) {
            latitudeText = gpsLocation.getLatitude() + "";
            longitudeText = gpsLocation.getLongitude() + "";
            // The doubles are parsed back from the text so both forms hold the same value.
            latitude = Double.parseDouble(latitudeText);
            longitude = Double.parseDouble(longitudeText);
        }

        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(this, Locale.getDefault());


        try {

            // Asks for at most one matching address.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);

        } catch (IOException e) {

            e.printStackTrace();
            // On IOException the address keeps its previous value, "No Address" if no lookup has
            // succeeded before.
            return;
        }
        try {

            // Only the first address line reaches the address field; an empty or null result list
            // throws here, and the catch then sets address to empty.
            address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
        } catch (Exception e) {
            address = "";
            e.printStackTrace();
        }
    }

    /**
     * Calls submitSuperUserScan only when an active network exists and reports both available and
     * connected; no network and a disconnected network show the same toast.
     */
    public void checkNetworkForSuperUserScan(boolean cancelable) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.isAvailable() && info.isConnected()) {
                submitSuperUserScan();
            } else {
                Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Like submitScanQrCode, refreshes the location fields first and sends them.
     */
    public void submitSuperUserScan() {

        // The dialog goes up before fetchLocationAddress, so it is visible during the geocoder
        // lookup; success and failure both close it.
        progressDialog.show();
        fetchLocationAddress();
        String USER_TRANS_TYPE_PreferenceKey = "USER_TRANS_TYPE";
        String PSID_PreferenceKey = "PSID";
        String OFFICERNAME_PreferenceKey = "OFFICERNAME";
        String UserUniqueFaceID_PreferenceKey = "UserUniqueFaceID";

        // All four values come from the LoginData file; a missing key is sent as an empty string.
        SharedPreferences sp = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String USER_TRANS_TYPE = sp.getString(USER_TRANS_TYPE_PreferenceKey, "");


        SharedPreferences sp1 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String PSID = sp1.getString(PSID_PreferenceKey, "");


        SharedPreferences sp2 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String OFFICERNAME = sp2.getString(OFFICERNAME_PreferenceKey, "");


        SharedPreferences sp3 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String UserUniqueFaceID = sp3.getString(UserUniqueFaceID_PreferenceKey, "");


        // Arguments are positional and must follow the order of the service method's declaration;
        // the sixth is sent empty. The "" prefix turns each null field into the text "null"
        // instead of a null parameter.
        ApiServiceFactory.createService().SET_SCAN_QRCODEFOR_SUPERUSER_NEW("" + loginUserId, "" + sid, "" + scanCode, ""+imageBase64, "" + OFFICERNAME, "", "" + address, ""+latitudeText, ""+longitudeText, ""+currentDate, ""+currentTime, "" + timeId, "" + PSID, "" + USER_TRANS_TYPE, "" + UserUniqueFaceID, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    // The reply arrives as a Gson map or list, so its toString looks like
                    // {ResponseMessage=SuccessFully Inserted}; each branch tests for one exact,
                    // case-sensitive message with contains. A reply matching none of the four
                    // leaves the user on this screen with only the busy dialog closed.
                    if (result.toString().contains("{ResponseMessage=" + "Data Not Found" + "}")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE_Result.this);
                        final AlertDialog alert = builder.create();
                        alert.setTitle("Send Data");
                        alert.setMessage("Unable to set attendance");
                        alert.setIcon(R.drawable.ic_cancel_black_24dp);
                        alert.setCanceledOnTouchOutside(false);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // CLEAR_TOP removes activities above an existing
                                // SE_SocListFragment in the task, and finish() removes this one,
                                // so Back does not return here.
                                Intent i = new Intent(SE_Result.this, SE_SocListFragment.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        });
                        alert.show();
                    } else if (result.toString().contains("{ResponseMessage=" + "SuccessFully Inserted" + "}")) {
                        SharedPreferences sp = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                        String SavedRoutes = sp.getString("SavedRoutes", "");
                        // Appends the trimmed code plus " 0 " to a space-separated list: with
                        // SavedRoutes "A1 0 " and scanCode " B2", the stored value becomes "A1 0
                        // B2 0 ". commit writes synchronously, so the list is saved before the
                        // alert appears.
                        SavedRoutes = SavedRoutes + scanCode.trim() + " 0 ";

                        SharedPreferences.Editor spe = sp.edit();
                        spe.putString("SavedRoutes", SavedRoutes);
                        spe.commit();
                        AlertDialog.Builder builder = new AlertDialog.Builder(SE_Result.this);
                        final AlertDialog alert = builder.create();
                        alert.setTitle(getString(R.string.string_failure_title));
                        alert.setMessage(getString(R.string.string_achar_punai_submit_success));
                        alert.setIcon(R.drawable.ic_done_white_24dp);
                        alert.setCanceledOnTouchOutside(false);
                        alert.setButton(getString(R.string.string_ok_text), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(SE_Result.this, SE_SocListFragment.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        });
                        alert.show();
                    } else if (result.toString().contains("{ResponseMessage=" + "invalid" + "}")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SE_Result.this);
                        final AlertDialog alert = builder.create();
                        alert.setTitle(getString(R.string.string_failure_title));
                        // Adds the coordinates that were sent to the message; when no fix was
                        // obtained this reads "0.0 - 0.0".
                        alert.setMessage(getString(R.string.string_attendence_failure_access_error_message) + "\n" + latitudeText + " - " + longitudeText);
                        alert.setIcon(R.drawable.ic_cancel_black_24dp);
                        alert.setCanceledOnTouchOutside(false);
                        alert.setButton(getString(R.string.string_ok_text), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent i = new Intent(SE_Result.this, SE_SocListFragment.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();

                            }
                        });
                        alert.show();
                    } else if (result.toString().contains("{ResponseMessage=" + "Record Already Inserted" + "}")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SE_Result.this);
                        final AlertDialog alert = builder.create();
                        alert.setTitle(getString(R.string.string_failure_title));
                        alert.setMessage(getString(R.string.string_attendence_faliure_duplicate_message));
                        alert.setIcon(R.drawable.ic_cancel_black_24dp);
                        alert.setCanceledOnTouchOutside(false);
                        alert.setButton(getString(R.string.string_ok_text), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent i = new Intent(SE_Result.this, SE_SocListFragment.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();

                            }
                        });
                        alert.show();
                    }
                    // Reached after whichever branch ran, including when none matched, because
                    // each alert is only shown, not waited on.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError e) {

                // Network or HTTP errors close the busy dialog and keep the user on this screen,
                // where a new capture submits again.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Same connectivity gate as checkNetworkForSuperUserScan, but it leads to submitScanQrCode.
     */
    public void checkNetworkForScan(boolean cancelable) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.isAvailable() && info.isConnected()) {
                submitScanQrCode();
            } else {
                Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Regular-user submission: refreshes the location, reads values from LoginData and UserData,
     * posts them with the photo, and handles the same four reply messages as the super-user path.
     */
    public void submitScanQrCode() {

        progressDialog.show();
        fetchLocationAddress();

        String USER_TRANS_TYPE_PreferenceKey = "USER_TRANS_TYPE";
        String TYPE_PreferenceKey = "UserType";
        String PSID_PreferenceKey = "PSID";
        String OFFICERNAME_PreferenceKey = "OFFICERNAME";
        String UserDetailIDPreferanceKey = "UserDutyTimeDetailID";
        String  UserUniqueFaceID_PreferenceKey = "UserUniqueFaceID";
        SharedPreferences sp = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String USER_TRANS_TYPE = sp.getString(USER_TRANS_TYPE_PreferenceKey, "");
        SharedPreferences sp1 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String TYPE = sp1.getString(TYPE_PreferenceKey, "");

        SharedPreferences sp2 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String RouteId = sp2.getString("RouteId", "");

        SharedPreferences sp3 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String PSID = sp3.getString(PSID_PreferenceKey, "");

        SharedPreferences sp4 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String OFFICERNAME = sp4.getString(OFFICERNAME_PreferenceKey, "");

        // DutyType and UserDutyTimeDetailID come from the UserData file, which
        // fetchDutyTimeAndOpenDashboard writes; the other values come from LoginData, where a
        // missing key yields "".
        SharedPreferences sp6 = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String DutyType = sp6.getString("DutyType", "");

        SharedPreferences sp5 = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String UserUniqueFaceID = sp5.getString(UserUniqueFaceID_PreferenceKey, "");

        SharedPreferences sp7 = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String UserDutyTimeDetailID = sp7.getString(UserDetailIDPreferanceKey, "");

        // UserDutyTimeDetailID fills the last seven string parameters, and the seventh and
        // eleventh arguments are sent empty; the order must follow the declared service method.
        ApiServiceFactory.createService().setScanQRCodeNew_2("" + loginUserId, "" + TYPE, "" + DutyType, ""+RouteId, ""+sid, "" + PSID, "", ""+scanCode, ""+imageBase64, "" + OFFICERNAME, "", "" + address, ""+latitudeText, ""+longitudeText, "" + UserUniqueFaceID, "" + UserDutyTimeDetailID,
                "" + UserDutyTimeDetailID, "" + UserDutyTimeDetailID, "" + UserDutyTimeDetailID, "" + UserDutyTimeDetailID, "" + UserDutyTimeDetailID, "" + UserDutyTimeDetailID, new Callback<Object>() {
                    @Override
                    public void success(Object result, Response response) {
                        try {
                            // The text tested here is "Data Not Found", while the duty-time reply
                            // is tested for "No Data Found"; each is matched literally.
                            if (result.toString().contains("{ResponseMessage=" + "Data Not Found" + "}")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SE_Result.this);
                                final AlertDialog alert = builder.create();
                                alert.setTitle(getString(R.string.string_failure_title));
                                alert.setMessage(getString(R.string.string_failure_message));
                                alert.setIcon(R.drawable.ic_cancel_black_24dp);
                                alert.setCanceledOnTouchOutside(false);
                                alert.setButton(getString(R.string.string_ok_text), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent i = new Intent(SE_Result.this, SE_SocListFragment.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();

                                    }
                                });
                                alert.show();
                            } else if (result.toString().contains("{ResponseMessage=" + "SuccessFully Inserted" + "}")) {
                                SharedPreferences sp = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                                String SavedRoutes = sp.getString("SavedRoutes", "");
                                // Same saved-route list update as in the super-user path,
                                // committed before the success alert.
                                SavedRoutes = SavedRoutes + scanCode.trim() + " 0 ";

                                SharedPreferences.Editor spe = sp.edit();
                                spe.putString("SavedRoutes", SavedRoutes);
                                spe.commit();

                                AlertDialog.Builder builder = new AlertDialog.Builder(SE_Result.this);
                                final AlertDialog alert = builder.create();
                                alert.setTitle(getString(R.string.string_failure_title));
                                alert.setMessage(getString(R.string.string_achar_punai_submit_success));
                                alert.setIcon(R.drawable.ic_done_white_24dp);
                                alert.setCanceledOnTouchOutside(false);
                                alert.setButton(getString(R.string.string_ok_text), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(SE_Result.this, SE_SocListFragment.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();

                                    }
                                });
                                alert.show();

                            } else if (result.toString().contains("{ResponseMessage=" + "invalid" + "}")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SE_Result.this);
                                final AlertDialog alert = builder.create();
                                alert.setTitle(getString(R.string.string_failure_title));
                                alert.setMessage(getString(R.string.string_attendence_failure_access_error_message) + "\n" + latitudeText + " - " + longitudeText);
                                alert.setIcon(R.drawable.ic_cancel_black_24dp);
                                alert.setCanceledOnTouchOutside(false);
                                alert.setButton(getString(R.string.string_ok_text), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent i = new Intent(SE_Result.this, SE_SocListFragment.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();

                                    }
                                });
                                alert.show();
                            } else if (result.toString().contains("{ResponseMessage=" + "Record Already Inserted" + "}")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SE_Result.this);
                                final AlertDialog alert = builder.create();
                                alert.setTitle(getString(R.string.string_failure_title));
                                alert.setMessage(getString(R.string.string_attendence_faliure_duplicate_message));
                                alert.setIcon(R.drawable.ic_cancel_black_24dp);
                                alert.setCanceledOnTouchOutside(false);
                                alert.setButton(getString(R.string.string_ok_text), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent i = new Intent(SE_Result.this, SE_SocListFragment.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();

                                    }
                                });
                                alert.show();
                            }
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Logs the error, then closes the dialog; the request is not retried.
                        error.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Asks the server for the logged-in user's duty time with only the user ID filled in, stores
     * the returned detail ID in UserData and opens SE_Dashboard. submitScanQrCode later reads the
     * stored ID.
     */
    public void fetchDutyTimeAndOpenDashboard() {

        progressDialog.show();
        String UserId_PreferenceKey = "UserId";
        SharedPreferences sp = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String UserId = sp.getString(UserId_PreferenceKey, "");

        ApiServiceFactory.createService().setUserDutyTimeNew("" + UserId, "", "" + "", "", new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    // A "No Data Found" reply clears the duty keys, including DutyStatus, and
                    // keeps the user on this screen.
                    if (result.toString().contains("{ResponseMessage=" + "No Data Found" + "}")) {
                        SharedPreferences sp1 = getSharedPreferences("UserData", MODE_PRIVATE);
                        SharedPreferences.Editor spe = sp1.edit();
                        spe.putString("UserDutyTimeDetailID", "");
                        spe.putString("DutyStatus", "");
                        spe.putString("BackgroundService", "");
                        spe.putString("BackgroundService1Hour", "");
                        spe.commit();
                    } else {

                        // Any other reply is treated as a map holding a Table list; an empty Table
                        // or a missing key throws, and the catch then closes the dialog and shows
                        // the failure toast.
                        LinkedTreeMap<String, Object> firstMap = (LinkedTreeMap<String, Object>) result;
                        List<LinkedTreeMap<String, Object>> Table = (List<LinkedTreeMap<String, Object>>) firstMap.get("Table");
                        LinkedTreeMap<String, Object> subMap = Table.get(0);

                        // When the value's text is "null", the stored detail ID is cleared instead
                        // of saved.
                        if (subMap.get("UserDutyTimeDetailID").toString().equals("null")) {
                            SharedPreferences sp = getSharedPreferences("UserData", MODE_PRIVATE);
                            SharedPreferences.Editor spe = sp.edit();
                            spe.putString("UserDutyTimeDetailID", "");
                            spe.putString("BackgroundService", "");
                            spe.putString("BackgroundService1Hour", "");
                            spe.commit();

                        } else {
                            SharedPreferences sp = getSharedPreferences("UserData", MODE_PRIVATE);
                            SharedPreferences.Editor spe = sp.edit();
                            // Gson parses JSON numbers in an untyped map as Double, so an ID of 57
                            // reads "57.0"; splitting on the escaped dot keeps "57". A string ID
                            // without a dot is stored unchanged.
                            spe.putString("UserDutyTimeDetailID", subMap.get("UserDutyTimeDetailID").toString().split("\\.")[0]);
                            spe.putString("BackgroundService", "");
                            spe.putString("BackgroundService1Hour", "");
                            spe.commit();

                        }
                        // Navigation happens only in this data branch; the "No Data Found" branch
                        // leaves the user here.
                        Intent i = new Intent(getApplicationContext(), SE_Dashboard.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        // Uses the application context, so the toast still shows after finish()
                        // has closed this activity.
                        ToastHelper.show(getApplicationContext(), getString(R.string.string_success_message), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.string_failure_message), Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures only close the dialog and show the user no message.
            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Connectivity gate for the duty-time request: it proceeds only when the active network is
     * both available and connected.
     */
    public void checkNetworkForDutyTime(boolean cancelable) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.isAvailable() && info.isConnected()) {
                fetchDutyTimeAndOpenDashboard();
            } else {
                Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back always goes to SE_SocListFragment, clearing activities above it, rather than to
     * whatever opened this screen.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), SE_SocListFragment.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the Up arrow acts; returning true for every item marks all of them as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }


    /**
     * Runs once the client from connectAndCheckLocationSettings connects. Updates start if fine or
     * coarse location is granted; with neither, it returns silently without asking for permission.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        try {
            LocationRequest mLocationRequest = createLocationRequest();
            if (ContextCompat.checkSelfPermission(SE_Result.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(SE_Result.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                return;
            }

            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                    mLocationRequest, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    protected void onDestroy() {
        // The client is null when GPS was already on at start, because it is only built when
        // ensureGpsEnabled finds GPS off.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    private void createProgressDialog() {
        // requestWindowFeature is called before setContentView, as Android requires features to be
        // requested before content is added; the transparent background lets only the layout's own
        // content show.
        progressDialog = new Dialog(activityContext);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progressdialog);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the camera request code is handled in this method.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                selectedImageUriValue = data.getData();
                try {
                    // Camera thumbnail is sent as a Base64 PNG
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT
                    // inserts a line break every 76 characters, and those breaks are part of the
                    // string sent.
                    photo.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream .toByteArray();
                    imageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);


                    imageType = "Image";
                    imageSource = "Gallery";
                    imageSourceLabel = "Gallery";

                    imagePreview.setImageBitmap(photo);

                    // Capturing a photo submits right away; a null scanCode throws here, and the
                    // catch only logs it, so nothing is sent.
                    if(scanCode.length()>0 && imageBase64.length()>0) {
                        String TYPE_PreferenceKey = "TYPE";
                        SharedPreferences shPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                        String TYPE = shPreferences.getString(TYPE_PreferenceKey, "");

                        // The branch reads the TYPE key, while submitScanQrCode sends the UserType
                        // key; only the exact value SUPERUSER selects the super-user endpoint, and
                        // a missing key ("") goes to the regular one.
                        if (TYPE.toString().equals("SUPERUSER")) {

                            checkNetworkForSuperUserScan(true);
                        } else {
                            checkNetworkForScan(true);
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"Please Upload Your Picture First to Continue!!!",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                // Any result code other than OK or CANCELED lands here, and nothing is sent.
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
