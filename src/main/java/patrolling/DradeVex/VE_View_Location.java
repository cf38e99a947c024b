/*
 * Shows the user's current and next duty locations for a chosen time slot, lets them record a scan
 * of the current location, and runs a fever check with a photo that starts a duty time. onCreate
 * binds the views and fills the slot spinner from the "TimeData" preference. It then calls
 * loadUserLocations, whose first row supplies the fields that submitScanQrCode posts. Screens and
 * calls share state through the "LoginData" and "UserData" shared preferences, such as
 * UserDutyTimeDetailID, TimeID, LocationEndStatus and Fever. The fever dialog, the camera result
 * and submitDutyTime share Fever_C, Fever_F, FeverStatus and photoBase64 as fields. A Google API
 * client is started only when GPS is off, to prompt the user to turn location on.
 */
package patrolling.DradeVex;

import app.handlepath.model.LateScanTableResponse;
import app.handlepath.model.FeverDutyTableResponse;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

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
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import patrolling.AppLocationService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.dradevex.ServiceFactory;
import app.sellelor.ActivityHelper;
import toast.ToastHelper;
import app.model.LateScanRecord;
import app.model.FeverDutyRecord;

/**
 * Implements View.OnClickListener for the submit button and GoogleApiClient.ConnectionCallbacks so
 * that onConnected can request fused updates once the client connects. It also implements the
 * platform LocationListener, whose callbacks here all have empty bodies.
 */
public class VE_View_Location extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, LocationListener {
    /**
     * Created in createProgressDialog. Each network loader shows it and its response and error
     * paths dismiss it, so it must exist before loadUserLocations, submitScanQrCode or
     * submitDutyTime run.
     */
    public Dialog progressDialog;
    /**
     * photoType and secondPhotoType hold the "PhotoType" column of the first and second location
     * rows. A photoType of "Yes" sends a tap on the current location to VE_Result2 instead of
     * submitting the scan directly.
     */
    public String userId, routeId,photoType = "",secondPhotoType = "";
    public TextView userNameText, officerNameText, dutyTypeText, locationText, endTimeText, locationTypeText, secondLocationText, secondEndTimeText, secondLocationTypeText;
    public LateScanTableResponse locationResponse;
    public Spinner timeSpinner;
    /**
     * Table rows parsed from a scan reply that matches neither of the two fixed messages; only the
     * first row is read.
     */
    public List<LateScanRecord> locationList;
    public ListView locationListView;
    public Button submitButton;
    public final Context context = this;
    /**
     * The selected time slot's id and label, passed as extras to VE_Result2; timeId is also saved
     * as the "TimeID" login preference.
     */
    public String timeId = "", timeLabel = "";
    /**
     * Parallel lists built from "TimeData": spinner row i shows timeLabels index i, and its id is
     * timeIds index i.
     */
    public ArrayList<String> timeLabels = new ArrayList<>();
    public ArrayList<String> timeIds = new ArrayList<>();
    /**
     * Parallel lists indexed by list-view position; loadUserLocations empties all three before
     * each fetch.
     */
    public ArrayList<String> locationIds = new ArrayList<>();
    public ArrayList<String> locationNames = new ArrayList<>();
    public ArrayList<String> locationTypes = new ArrayList<>();
    /**
     * Filled from the first location row. locationId, scanLocation, startTime, endTime and
     * locationType become LocationID, SCQRCode, LocationStartTime, LocationEndTime and
     * AttendanceType in the scan submission.
     */
    public String locationId = "", scanLocation = "",startTime = "", endTime = "",locationType = "";
    public GoogleApiClient googleApiClient;
    public FeverDutyTableResponse dutyTimeResponse;
    public List<FeverDutyRecord> dutyTimeList;
    /**
     * Set by showFeverCheckDialog from the stored reading and posted by submitDutyTime. Fever_C
     * and Fever_F keep their unit suffix, e.g. "37.5ºC".
     */
    public String Fever_C = "", Fever_F = "", FeverStatus = "";
    /**
     * Request code for the location-settings resolution dialog. onActivityResult acts only on
     * CAMERA_REQUEST, so the outcome of that dialog is not read there.
     */
    public static final int requestCheckSettings = 199;
    /**
     * Must match the literal 1 that the capture handler passes to startActivityForResult, or
     * onActivityResult ignores captured photos.
     */
    public final int CAMERA_REQUEST = 1;
    public Uri imageUri;
    public Button captureButton;
    /**
     * photoBase64 stays empty until a capture succeeds, and the fever dialog's submit button
     * refuses to go on while it is empty. latitudeText and longitudeText are the string forms
     * posted with a scan.
     */
    public String photoBase64,latitudeText,longitudeText,address;
    public String mediaType, mediaSource, mediaSourceLabel;
    public AppLocationService appLocationService;
    /**
     * Numeric copies of the last fix, passed to Geocoder; they stay at the field default 0.0 until
     * a fix is obtained.
     */
    public double latitude, longitude;

    /**
     * If fetchAddress never replaces these defaults, a scan posts Latitude and Longitude as "0.0"
     * and Address as "No Address".
     */
    public VE_View_Location() {
        photoBase64 = "";
        latitudeText = "0.0";
        longitudeText = "0.0";
        address = "No Address";
    }

    /**
     * Builds and connects the client only once; the null check turns later calls into no-ops. In
     * the same pass it asks the settings API whether high-accuracy updates every 30 s (fastest 5
     * s) are possible. If the answer is RESOLUTION_REQUIRED, it opens the system dialog that lets
     * the user turn location on. Any exception is printed and swallowed.
     */
    private void connectGoogleApiClient() {
        try {
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                            // Connection failures are ignored; neither a retry nor a message
                            // follows.
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {

                            }
                        }).build();
                // connect() returns before the connection completes; onConnected is invoked later.
                googleApiClient.connect();

                LocationRequest locationRequest = LocationRequest.create();
                // This request serves only the settings check below; the updates actually
                // requested in onConnected use createLocationRequest instead.
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);

                // With setAlwaysShow(true) the resolution dialog offers a plain yes/no choice
                // without a "never" option.
                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {

                        final Status status = result.getStatus();
                        // No other status code triggers any action, so SUCCESS and
                        // SETTINGS_CHANGE_UNAVAILABLE both fall through silently.
                        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                            try {
                                status.startResolutionForResult(VE_View_Location.this, requestCheckSettings);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update parameters for the fused provider used in onConnected: a 10 s interval, 5 s fastest
     * and high accuracy. These differ from the 30 s/5 s request used only for the settings check.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        try {
            long ANDROID_UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
            locationRequest.setInterval(ANDROID_UPDATE_INTERVAL_IN_MILLISECONDS);
            long ANDROID_FASTEST_INTERVAL_IN_MILLISECONDS = 5000;
            locationRequest.setFastestInterval(ANDROID_FASTEST_INTERVAL_IN_MILLISECONDS);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationRequest;
    }

    /**
     * Must run after setContentView and before anything that writes to these views, such as the
     * texts set in onCreate or the callbacks of loadUserLocations.
     */
    public void bindViews() {
        locationListView = findViewById(R.id.locationListView);
        submitButton = findViewById(R.id.submitButton);
        userNameText = findViewById(R.id.userNameText);
        officerNameText = findViewById(R.id.officerNameText);
        dutyTypeText = findViewById(R.id.dutyTypeText);
        timeSpinner = findViewById(R.id.timeSpinner);
        locationText = findViewById(R.id.locationText);
        endTimeText = findViewById(R.id.endTimeText);
        locationTypeText = findViewById(R.id.locationTypeText);
        secondLocationText = findViewById(R.id.secondLocationText);
        secondEndTimeText = findViewById(R.id.secondEndTimeText);
        secondLocationTypeText = findViewById(R.id.secondLocationTypeText);


        submitButton.setOnClickListener(this);
    }

    /**
     * Fetches the user's location rows for the saved RouteId and UserDutyTimeDetailID through the
     * Retrofit service and shows the first two. The result comes in Gson's generic map form, so
     * numbers arrive as doubles and missing values print as "null" through String.valueOf. Row 0
     * fills the current-location panel and the scan fields. Row 1 fills the next-location panel
     * and decides LocationEndStatus.
     */
    public void loadUserLocations() {
        // Shown before the request goes out; the success and failure callbacks both dismiss it.
        progressDialog.show();
        locationIds.clear();
        locationNames.clear();
        locationTypes.clear();
        SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String UserDutyTimeDetailID = userPrefs.getString("UserDutyTimeDetailID", "");
        SharedPreferences loginPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
        String RouteId = loginPrefs.getString("RouteId", "");

        // Appending "" turns a null id into the text "null" instead of passing null. userId is set
        // in onCreate, which must run first.
        ServiceFactory.createService().getUserLocationDetailNew(userId + "",RouteId + "",UserDutyTimeDetailID + "", new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                        // The map's toString form, {ResponseMessage=No Data Found}, marks an empty
                        // result. Both panels are hidden and LocationEndStatus is cleared, so a
                        // later scan posts it empty.
                        if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                            SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                            SharedPreferences.Editor editor = userPrefs.edit();
                            editor.putString("LocationEndStatus", "");
                            editor.commit();

                            View myLayout = findViewById(R.id.rl3PC);
                            myLayout.setVisibility(View.GONE);
                            View rl30C = findViewById(R.id.rl3OC);
                            rl30C.setVisibility(View.GONE);
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {

                            LinkedTreeMap<?, ?> dataResponse = (LinkedTreeMap<?, ?>) result;
                            // The rows sit under the "Table" key. A missing key gives null, so
                            // both row reads below throw and their catch blocks run.
                            List<LinkedTreeMap<?, ?>> treeList = (List<LinkedTreeMap<?, ?>>) dataResponse.get("Table");
                            try {
                                // An empty table throws IndexOutOfBoundsException here, and the
                                // catch hides the current-location panel.
                                LinkedTreeMap<?, ?> firstRow = treeList.get(0);
                                View myLayout = findViewById(R.id.rl3PC);
                                myLayout.setVisibility(View.VISIBLE);

                                // Gson reads the id as a double, so 12 arrives as "12.0";
                                // splitting on the dot keeps "12". A missing id throws and lands
                                // in the catch.
                                locationId = firstRow.get("LocationID").toString().split("\\.")[0];
                                locationType = String.valueOf(firstRow.get("LocationType"));
                                startTime = String.valueOf(firstRow.get("StartTime"));
                                endTime = String.valueOf(firstRow.get("EndTime"));
                                // String.valueOf of a missing value yields "null". These checks
                                // therefore keep the previous text when a column is empty.
                                if (!String.valueOf(firstRow.get("Location")).equals("null")) {
                                    scanLocation = String.valueOf(firstRow.get("Location"));
                                    locationText.setText(scanLocation);
                                }

                                if (!String.valueOf(firstRow.get("EndTime")).equals("null")) {
                                    endTimeText.setText(String.valueOf(firstRow.get("EndTime")));
                                }
                                if (!String.valueOf(firstRow.get("LocationType")).equals("null")) {
                                    locationTypeText.setText(String.valueOf(firstRow.get("LocationType")));
                                    // Only the value "Hold" shows the type label; any other type
                                    // hides it.
                                    if (String.valueOf(firstRow.get("LocationType")).equals("Hold"))  {
                                        locationTypeText.setVisibility(View.VISIBLE);
                                    } else {
                                        locationTypeText.setVisibility(View.GONE);
                                    }
                                }
                                // Read by the panel's click handler: "Yes" routes the scan through
                                // VE_Result2, and any other value submits it here.
                                photoType = String.valueOf(firstRow.get("PhotoType"));
                            } catch (Exception ex) {
                                View myLayout = findViewById(R.id.rl3PC);
                                myLayout.setVisibility(View.GONE);
                                ex.printStackTrace();
                            }

                            try {
                                // Fewer than two rows make this throw. The catch then records
                                // LocationEndStatus "End", since no location follows the current
                                // one, and hides the next-location panel.
                                LinkedTreeMap<?, ?> secondRow = treeList.get(1);
                                View rl30C = findViewById(R.id.rl3OC);
                                rl30C.setVisibility(View.VISIBLE);
                                // A second row exists, so LocationEndStatus is cleared;
                                // submitScanQrCode posts whatever value this block leaves.
                                SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                                SharedPreferences.Editor editor = userPrefs.edit();
                                editor.putString("LocationEndStatus", "");
                                editor.commit();

                                // The same "null" guard as for row 0 keeps old text when the
                                // second row lacks a column.
                                if (!String.valueOf(secondRow.get("Location")).equals("null")) {
                                    secondLocationText.setText(String.valueOf(secondRow.get("Location")));
                                }

                                if (!String.valueOf(secondRow.get("EndTime")).equals("null")) {
                                    secondEndTimeText.setText(String.valueOf(secondRow.get("EndTime")));
                                }
                                if (!String.valueOf(secondRow.get("LocationType")).equals("null")) {
                                    secondLocationTypeText.setText(String.valueOf(secondRow.get("LocationType")));
                                    if (String.valueOf(secondRow.get("LocationType")).equals("Hold")) {
                                        secondLocationTypeText.setVisibility(View.VISIBLE);
                                    } else {
                                        secondLocationTypeText.setVisibility(View.GONE);
                                    }
                                }
                                secondPhotoType = String.valueOf(secondRow.get("PhotoType"));

                            } catch (Exception ex) {
                                SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                                SharedPreferences.Editor editor = userPrefs.edit();
                                editor.putString("LocationEndStatus", "End");
                                editor.commit();
                                View rl30C = findViewById(R.id.rl3OC);
                                rl30C.setVisibility(View.GONE);
                                ex.printStackTrace();
                            }

                            progressDialog.dismiss();
                        }

                        progressDialog.dismiss();
                } catch (Exception ex) {
                    // Failures outside the row handling, such as a result that is not a map, only
                    // dismiss the progress dialog.
                    progressDialog.dismiss();
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Network and server errors only close the progress dialog; the user sees no
                // message.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Checks the active network first. If there is none, or it is not both available and
     * connected, a toast is shown instead of fetching.
     */
    public void loadLocationsIfOnline(boolean status) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
            Toast.makeText(VE_View_Location.this, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            loadUserLocations();
        }
    }


    /**
     * Refreshes latitude, longitude and address for a scan. It asks AppLocationService for a fix
     * from the "passive" provider; without a fix the previous coordinates stay, starting at 0.0.
     * Geocoder then looks up one address for those coordinates on the calling thread before
     * submitScanQrCode builds its request.
     */
    public void fetchAddress()
    {
        appLocationService = new AppLocationService(VE_View_Location.this);
        String provider = "passive";
        Location location = appLocationService.getLocation(provider);
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // Both forms are kept: the strings are posted, and the doubles go to Geocoder.
            latitudeText = "" + lat;
            longitudeText = "" + lng;
            latitude = Double.parseDouble(latitudeText);
            longitude = Double.parseDouble(longitudeText);
        }
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // An IOException returns early and leaves address as it was, which is "No Address" at
            // first.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            // An empty result list throws here and the catch sets address to "". Only the first
            // address line is used in the request.
            address = addresses.get(0).getAddressLine(0);
            String locality = addresses.get(0).getLocality();
            String adminArea = addresses.get(0).getAdminArea();
            String countryName = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String featureName = addresses.get(0).getFeatureName();
        } catch (Exception e) {
            address = "";
            e.printStackTrace();
        }
    }

    /**
     * The same connectivity gate as loadLocationsIfOnline, in front of submitScanQrCode.
     */
    public void submitScanIfOnline(boolean status) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            submitScanQrCode();
        }
    }

    /**
     * Posts a scan of the current location as form fields. Identity values come from the
     * "LoginData" and "UserData" preferences and the location fields from the row loaded by
     * loadUserLocations. Coordinates come from fetchAddress, which runs first so that they are
     * current. SID, FileName, Remark, SkipStatus and strSkipLocation are sent empty. The JSON
     * reply is compared as a whole string with two fixed messages before it is parsed as a table.
     */
    public void submitScanQrCode() {
        progressDialog.show();
        fetchAddress();

        SharedPreferences loginPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
        String UID = loginPrefs.getString("UserId", "");
        String UserType = loginPrefs.getString("USER_TRANS_TYPE", "");
        // The second read replaces the first, so UserType carries the "UserType" preference.
        UserType = loginPrefs.getString("UserType", "");
        String RID = loginPrefs.getString("RouteId", "");
        String SID = "";
        String PSID = loginPrefs.getString("PSID", "");
        String OfficerName = loginPrefs.getString("OFFICERNAME", "");

        SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String DutyType = userPrefs.getString("DutyType", "");
        String UserUniqueFaceID = loginPrefs.getString("UserUniqueFaceID", "");
        String UserDutyTimeDetailID = userPrefs.getString("UserDutyTimeDetailID", "");

        String SkipStatus = "";
        String SkipLocation = "";

        SharedPreferences endStatusPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        // Set by loadUserLocations: "End" when no second location row exists, and empty otherwise.
        String LocationEndStatus = endStatusPrefs.getString("LocationEndStatus", "");



        AndroidNetworking.post("http://patrol-api.example/Service.asmx/setScanQRCodeNew_2")


                .addBodyParameter("UID", UID)
                .addBodyParameter("UserType", UserType)
                .addBodyParameter("DutyType", DutyType)
                .addBodyParameter("RID", RID)
                .addBodyParameter("SID", SID)
                .addBodyParameter("PSID", PSID)
                .addBodyParameter("LocationID", locationId)
                .addBodyParameter("SCQRCode", scanLocation)
                .addBodyParameter("FileName", "")
                .addBodyParameter("OfficerName", OfficerName)
                .addBodyParameter("Remark", "")
                .addBodyParameter("Address", address)
                .addBodyParameter("Latitude", latitudeText)
                .addBodyParameter("Longitude", longitudeText)
                .addBodyParameter("UserUniqueFaceID", UserUniqueFaceID)
                .addBodyParameter("UserDutyTimeDetailID", UserDutyTimeDetailID)
                .addBodyParameter("LocationStartTime", startTime)
                .addBodyParameter("LocationEndTime", endTime)
                .addBodyParameter("AttendanceType", locationType)
                .addBodyParameter("SkipStatus", SkipStatus)
                .addBodyParameter("strSkipLocation", SkipLocation)
                .addBodyParameter("LocationEndStatus", LocationEndStatus)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The comparison is exact, so any extra field or different spacing
                            // skips this branch and falls through to table parsing.
                            if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(VE_View_Location.this).create();
                                //Setting Dialog Title
                                alertDialog.setTitle(getString(R.string.error));
                                //Setting Dialog Message
                                alertDialog.setMessage(getString(R.string.scan_qr_fail));
                                //Setting Icon to Dialog
                                alertDialog.setIcon(R.drawable.ic_errors);
                                //Setting CANCELABLE
                                alertDialog.setCanceledOnTouchOutside(false);
                                //Setting OK Button
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    // Starting this activity again with CLEAR_TOP and finishing
                                    // the current one reloads the screen and its location rows
                                    // from scratch.
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent i = new Intent(getApplicationContext(), VE_View_Location.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();
                                    }
                                });

                                alertDialog.show();
                            } else if (response.toString().equals("{\"ResponseMessage\":\"SuccessFully Inserted\"}")) {
                                // On success the scanned location is appended to "SavedRoutes" as
                                // the trimmed name, a space, 0 and a space. Scanning "Gate 1" adds
                                // "Gate 1 0 " to whatever was already stored.
                                SharedPreferences loginPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
                                String savedRoutes = loginPrefs.getString("SavedRoutes", "");
                                savedRoutes += (scanLocation.trim() + " " + 0 + " ");
                                SharedPreferences.Editor editor = loginPrefs.edit();
                                editor.putString("SavedRoutes", savedRoutes);
                                editor.commit();

                                AlertDialog alertDialog = new AlertDialog.Builder(VE_View_Location.this).create();
                                //Setting Dialog Title
                                alertDialog.setTitle(getString(R.string.success));
                                //Setting Dialog Message
                                alertDialog.setMessage(getString(R.string.scan_qr_success));
                                //Setting Icon to Dialog
                                alertDialog.setIcon(R.drawable.check_circle);
                                //Setting CANCELABLE
                                alertDialog.setCanceledOnTouchOutside(false);
                                //Setting OK Button
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(getApplicationContext(), VE_View_Location.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();
                                    }
                                });

                                alertDialog.show();

                            } else {
                                // Any other reply is read as a table. Its first row supplies the
                                // message, verification state, scan time and late minutes that a
                                // custom dialog shows.
                                Gson gson = new Gson();
                                locationResponse = gson.fromJson(response.toString(), LateScanTableResponse.class);
                                locationList = locationResponse.getTable();
                                // An empty table or a missing field throws inside this try, so no
                                // dialog appears; the progress dialog is still dismissed below.
                                try {
                                    String StrMsg = locationList.get(0).getMessage();
                                    String StrUserVerify = locationList.get(0).getUserVerify();
                                    String StrScanTime = locationList.get(0).getScanTime();
                                    String StrLateMinute = locationList.get(0).getLateMinute();

                                // The dialog cannot be cancelled, so leaving it goes only through
                                // the two buttons, and both reload this screen.
                                final Dialog dialog = new Dialog(VE_View_Location.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(false);
                                dialog.setContentView(R.layout.dialog_encroachment);

                                TextView txtScanMsg = (TextView) dialog.findViewById(R.id.txtEncroachMsg);
                                TextView txtVerifiedStatus = (TextView) dialog.findViewById(R.id.txtVerifiedStatus);
                                TextView txtScanTime = (TextView) dialog.findViewById(R.id.txtTime);
                                TextView txtLateTime = (TextView) dialog.findViewById(R.id.txtLateTime);
                                ImageView iconImg = (ImageView) dialog.findViewById(R.id.iconImg);

                                View dialogButtonOk = dialog.findViewById(R.id.dialogButtonOk);
                                // both buttons reload this screen
                                dialogButtonOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent i = new Intent(getApplicationContext(), VE_View_Location.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();
                                    }
                                });

                                View dialogClose = dialog.findViewById(R.id.dialogClose);
                                dialogClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent i = new Intent(getApplicationContext(), VE_View_Location.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();
                                    }
                                });

                                // Only the exact message "SuccessFully Inserted" counts as
                                // success; any other message shows the failure text and icon.
                                if (StrMsg.equals("SuccessFully Inserted")) {
                                    iconImg.setImageResource(R.drawable.check_circle);
                                    txtScanMsg.setText(getString(R.string.scan_qr_success));
                                } else {
                                    txtScanMsg.setText(getString(R.string.scan_qr_fail));
                                    iconImg.setImageResource(R.drawable.ic_errors);

                                }

                                // The verification row shows only for "Verified" (green text) or
                                // "Doubt" (orange text); "null", empty or any other value hides
                                // it.
                                if (StrUserVerify.equals("null") || StrUserVerify.equals("")) {

                                    dialog.findViewById(R.id.verifyStatusLL).setVisibility(View.GONE);
                                } else {
                                    if (StrUserVerify.equals("Verified")) {
                                        dialog.findViewById(R.id.verifyStatusLL).setVisibility(View.VISIBLE);

                                        txtVerifiedStatus.setTextColor(ContextCompat.getColor(context, R.color.Verified_Green));
                                        txtVerifiedStatus.setText(getString(R.string.user_verify));
                                    } else if (StrUserVerify.equals("Doubt")) {
                                        dialog.findViewById(R.id.verifyStatusLL).setVisibility(View.VISIBLE);

                                        txtVerifiedStatus.setTextColor(ContextCompat.getColor(context, R.color.DoubtOrange));
                                        txtVerifiedStatus.setText(getString(R.string.user_not_verify));
                                    } else {

                                        dialog.findViewById(R.id.verifyStatusLL).setVisibility(View.GONE);
                                    }
                                }

                                // The scan time row is hidden when the value is "null" or empty
                                // and otherwise shows the server text unchanged.
                                if (StrScanTime.equals("null") || StrScanTime.equals("")) {

                                    dialog.findViewById(R.id.timeLL).setVisibility(View.GONE);
                                } else {
                                    txtScanTime.setText(StrScanTime);
                                    dialog.findViewById(R.id.timeLL).setVisibility(View.VISIBLE);
                                }

                                if (StrLateMinute.equals("null") || StrLateMinute.equals("")) {

                                    dialog.findViewById(R.id.lateLL).setVisibility(View.GONE);
                                } else {
                                    // Keeps the whole-minute part, so "12.0" becomes "12".
                                    StrLateMinute = StrLateMinute.split("\\.")[0];
                                    txtLateTime.setText(StrLateMinute);
                                    dialog.findViewById(R.id.lateLL).setVisibility(View.VISIBLE);
                                }

                                dialog.show();
                                // The window is sized after show() so that the dialog spans the
                                // full width and wraps its height.
                                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // Reached by every branch that does not throw, including both alert
                            // branches.
                            progressDialog.dismiss();
                        } catch (Exception ex) {
                            progressDialog.dismiss();
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Request errors are only logged; the user sees the progress dialog close
                        // with no message.
                        progressDialog.dismiss();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                    }
                });
    }

    /**
     * Posts the fever reading and photo to start a duty time. Whatever the reply, Fever is cleared
     * and isFeverCheckStop is set to "False" first, so the fever dialog will not reopen by itself
     * and a new reading is needed next time. A "No Data Found" reply clears the duty identifiers.
     * Any other reply stores the first table row's UserDutyTimeDetailID, or clears it when it is
     * "null", and sends the user to VE_Dashboard.
     */
    public void submitDutyTime() {
        progressDialog.show();
        try {
            SharedPreferences loginPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
            String loginUserId = loginPrefs.getString("UserId", "");

            // Fever_C, Fever_F, FeverStatus and photoBase64 must already be set by
            // showFeverCheckDialog and onActivityResult; the dialog's submit button checks the
            // reading and the photo before this runs.
            AndroidNetworking.post("http://patrol-api.example/Service.asmx/setUserDutyTimeNew_2")
                    .addBodyParameter("UID", loginUserId)
                    .addBodyParameter("Fever_C", Fever_C)
                    .addBodyParameter("Fever_F", Fever_F)
                    .addBodyParameter("FeverStatus", FeverStatus)
                    .addBodyParameter("Photo", photoBase64)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // These resets happen before the reply is examined, so they apply
                                // to every parsed reply.
                                SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                                SharedPreferences.Editor editor = userPrefs.edit();
                                editor.putString("Fever", "");
                                editor.putString("isFeverCheckStop", "False");
                                editor.commit();

                                // This branch also clears DutyStatus and stays on this screen,
                                // while the other branch leaves DutyStatus as it is and moves to
                                // the dashboard.
                                if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    SharedPreferences dutyPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                                    SharedPreferences.Editor dutyEditor = dutyPrefs.edit();
                                    dutyEditor.putString("UserDutyTimeDetailID", "");
                                    dutyEditor.putString("DutyStatus", "");
                                    dutyEditor.putString("BackgroundService", "");
                                    dutyEditor.putString("BackgroundService1Hour", "");
                                    dutyEditor.commit();

                                } else {
                                    Gson gson = new Gson();
                                    dutyTimeResponse = gson.fromJson(response.toString(), FeverDutyTableResponse.class);
                                    dutyTimeList = dutyTimeResponse.getTable();

                                    // The id arrives as the text "null" when the server has none,
                                    // which clears the stored id. Any other value is saved, and
                                    // loadUserLocations sends it with its next fetch.
                                    if (dutyTimeList.get(0).getUserDutyTimeDetailId().equals("null")) {
                                        SharedPreferences dutyPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                                        SharedPreferences.Editor dutyEditor = dutyPrefs.edit();
                                        dutyEditor.putString("UserDutyTimeDetailID", "");
                                        dutyEditor.putString("BackgroundService", "");
                                        dutyEditor.putString("BackgroundService1Hour", "");
                                        dutyEditor.commit();


                                    } else {
                                        SharedPreferences dutyPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                                        SharedPreferences.Editor dutyEditor = dutyPrefs.edit();
                                        dutyEditor.putString("UserDutyTimeDetailID", dutyTimeList.get(0).getUserDutyTimeDetailId().toString());

                                        dutyEditor.putString("BackgroundService", "");
                                        dutyEditor.putString("BackgroundService1Hour", "");
                                        dutyEditor.commit();

                                    }
                                    Intent i = new Intent(getApplicationContext(), VE_Dashboard.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                    ToastHelper.show(getApplicationContext(), getString(R.string.duty_your_success), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                }
                                progressDialog.dismiss();
                            } catch (Exception ex) {
                                progressDialog.dismiss();
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            progressDialog.dismiss();
                            anError.printStackTrace();
                            Log.d("Data", "" + anError);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Connectivity gate in front of submitDutyTime, reached from the fever dialog's submit button.
     */
    public void submitDutyTimeIfOnline(boolean status) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            submitDutyTime();
        }
    }

    /**
     * Builds the fever-check dialog from the "Fever" preference. It lowers the stored reading by
     * 1.0 °C and 1.5 °F, shows the result and sets Fever_C, Fever_F and FeverStatus. It also wires
     * buttons for photo capture, submit, dismissing, and leaving for VE_FeverCheck. Capture and
     * submit both refuse to act while no reading is stored.
     */
    public void showFeverCheckDialog() {
        final Dialog feverDialog = new Dialog(this);
        feverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feverDialog.setCancelable(false);
        feverDialog.setContentView(R.layout.ve_dialog_fever_check_location);

        TextView txtFever = (TextView) feverDialog.findViewById(R.id.txtFever);
        TextView txtYesNo = (TextView) feverDialog.findViewById(R.id.txtYesNo);
        TextView txtFeverStatus = (TextView) feverDialog.findViewById(R.id.txtFeverStatus);
        // Kept in a field so that onActivityResult can relabel and recolour it once a photo
        // arrives.
        captureButton = feverDialog.findViewById(R.id.captureButton);
        txtFeverStatus.setText(getString(R.string.check));

        Button submitDialogButton = (Button) feverDialog.findViewById(R.id.submitDialogButton);
        submitDialogButton.setText(getString(R.string.submit));

        View closeButton = feverDialog.findViewById(R.id.closeButton);
        // Leaving for the fever-check screen first records isStartStop as "Stop".
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                SharedPreferences.Editor editor = userPrefs.edit();
                editor.putString("isStartStop", "Stop");
                editor.commit();
                Intent i = new Intent(getApplicationContext(), VE_FeverCheck.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        // A photo may be taken only after a reading exists; the capture result arrives in
        // onActivityResult under request code 1.
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                if (userPrefs.getString("Fever", "").equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.do_not_fever_check), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                } else {
                    try {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePictureIntent, 1);

                    } catch (ActivityNotFoundException anfe) {
                            //display an error message
                            String errorMessage = "Whoops - your device doesn't support capturing images!";
                            Toast toast = Toast.makeText(VE_View_Location.this, errorMessage, Toast.LENGTH_SHORT);
                            toast.show();
                    }
                }
            }
        });

        try {
            SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
            // With no reading the result block is hidden, and Fever_C, Fever_F and FeverStatus
            // keep their previous values.
            if (userPrefs.getString("Fever", "").equals("")) {
                feverDialog.findViewById(R.id.feverResultLl).setVisibility(View.GONE);

            } else {
                feverDialog.findViewById(R.id.feverResultLl).setVisibility(View.VISIBLE);

                SharedPreferences feverPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                String fever = feverPrefs.getString("Fever", "");
                // Example: "38.5ºC / 101.3°F" splits on "/" into "38.5ºC " and " 101.3°F". Cutting
                // the unit suffixes leaves "38.5" and " 101.3", and parseDouble ignores the
                // surrounding spaces. A stored value without "/" throws here, and the outer catch
                // leaves the result block visible with no values filled in.
                String celsiusPart = fever.split("/")[0];
                String fahrenheitPart = fever.split("/")[1];
                String[] celsiusSplit = celsiusPart.split("\u00baC ");
                String[] fahrenheitSplit = fahrenheitPart.split("\u00b0F");

                String StrCelsius = celsiusSplit[0];
                String StrFahrenheit = fahrenheitSplit[0];
                double CelsiusValue = Double.parseDouble(StrCelsius);
                double FahrenheitValue = Double.parseDouble(StrFahrenheit);
                // After the offsets the example values become 37.5 and 99.8, and the text shown is
                // "37.5ºC / 99.8°F".
                CelsiusValue = CelsiusValue - 1.0;
                FahrenheitValue = FahrenheitValue - 1.5;

                txtFever.setText(CelsiusValue + "\u00baC / " + FahrenheitValue + "\u00b0F");

                // Splitting the shown text on " / " keeps the units, giving Fever_C "37.5ºC" and
                // Fever_F "99.8°F" in the example.
                Fever_C = txtFever.getText().toString().split(" / ")[0];
                Fever_F = txtFever.getText().toString().split(" / ")[1];


                if (!userPrefs.getString("Fever", "").equals("")) {
                    try {
                        // Either adjusted value at or above its limit, 38.0 °C or 100.4 °F, marks
                        // a fever. In the example both are below their limits, so FeverStatus is
                        // "No".
                        if ((CelsiusValue >= 38.0) || (FahrenheitValue >= 100.4)) {
                            FeverStatus = "Yes";
                            txtYesNo.setText("Yes");
                            Log.e("Fever", "Yes");
                        }
                        else {
                            FeverStatus = "No";
                            txtYesNo.setText("No");
                            Log.e("Fever", "No");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    txtYesNo.setText("");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Submit needs both a reading and a photo; only then does it close the dialog and post
        // through submitDutyTimeIfOnline.
        submitDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                if (userPrefs.getString("Fever", "").equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.do_not_fever_check), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (photoBase64.equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.select_photo), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    feverDialog.dismiss();
                    submitDutyTimeIfOnline(true);
                }
            }
        });

        // Dismissing with No or with the close icon sets isFeverCheckStop to "False", so onCreate
        // will not open the dialog automatically next time.
        View dialogButtonNo = feverDialog.findViewById(R.id.dialogButtonNo);// if button is clicked, close the custom dialog
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                SharedPreferences.Editor editor = userPrefs.edit();
                editor.putString("isFeverCheckStop", "False");
                editor.commit();
                feverDialog.dismiss();

            }
        });

        View dialogClose = feverDialog.findViewById(R.id.dialogClose);// if button is clicked, close the custom dialog
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                SharedPreferences.Editor editor = userPrefs.edit();
                editor.putString("isFeverCheckStop", "False");
                editor.commit();
                feverDialog.dismiss();
            }
        });

        feverDialog.show();
    }

    /**
     * Must run before any loader calls show(). requestWindowFeature has to precede setContentView,
     * which the platform requires for window features.
     */
    public void createProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.loading_progress);
    }

    /**
     * Returns true only when GPS is off, after starting the client and its settings prompt. It
     * returns false when GPS is on or the check throws; onCreate ignores the result.
     */
    public boolean ensureGpsEnabled() {
        try {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // When GPS is already on, no Google API client is created, and onConnected never runs.
            boolean gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsStatus) {
                connectGoogleApiClient();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request is handled here; the location-settings result under code 199
        // goes only to the superclass.
        if (requestCode == CAMERA_REQUEST)
        {
            if (resultCode == RESULT_OK)
            {
                imageUri = data.getData();

                try {
                    // Without an output URI the camera returns a small thumbnail bitmap in the
                    // "data" extra; that thumbnail is what gets uploaded.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument has no effect. The bytes are then
                    // Base64-encoded with DEFAULT flags, which break the output into lines.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] image = stream.toByteArray();

                    photoBase64 =  Base64.encodeToString(image, Base64.DEFAULT);
                    // The changed button tells the user that the submit check on photoBase64 will
                    // now pass.
                    captureButton.setText(getString(R.string.photo_selected));
                    captureButton.setBackgroundResource(R.drawable.custom_button_green);

                    mediaType = "Image";
                    mediaSource = "Gallery";
                    mediaSourceLabel = "Gallery";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (resultCode == RESULT_CANCELED) {
                // Cancelling leaves any earlier photoBase64 in place, so a previous capture still
                // counts.
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back always goes to VE_Dashboard, clearing activities above it, instead of returning to
     * whatever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), VE_Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitButton:
                break;
        }
    }

    /**
     * Once the client connects, requests fused updates every 10 s, but only if fine or coarse
     * location permission is already granted; nothing here asks for permission. Each fix is
     * forwarded to this activity's onLocationChanged, whose body is empty, so scan coordinates
     * come from fetchAddress instead.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationRequest request = createLocationRequest();
            if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                PendingResult<Status> result = LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, new com.google.android.gms.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        VE_View_Location.this.onLocationChanged(location);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Setup order matters: the layout must be set before bindViews, and createProgressDialog must
     * run before loadLocationsIfOnline shows the dialog. The user and route ids are read from
     * "LoginData" before the fetch, which uses userId. The fever dialog opens automatically when
     * isFeverCheckStop is "True".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.ve_view_location);
        createProgressDialog();
        getSupportActionBar().setTitle(R.string.location_information);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bindViews();
        ensureGpsEnabled();

        SharedPreferences loginPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
        userId = loginPrefs.getString("UserId", "");
        routeId = loginPrefs.getString("RouteId", "");

        userNameText.setText(getString(R.string.label_user_name) + " " + loginPrefs.getString("USERNAME", ""));
        officerNameText.setText(getString(R.string.officer_name) + " " + loginPrefs.getString("OFFICERNAME", "") + "\n" + getString(R.string.signature) + " " + loginPrefs.getString("USERROLE", ""));
        SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String DutyType = userPrefs.getString("DutyType", "");
        dutyTypeText.setText(getString(R.string.duty_type) + " " + DutyType);
        submitButton.setEnabled(false);

        if (userPrefs.getString("isFeverCheckStop", "").equals("True")) {
            showFeverCheckDialog();
        }

        // The skip-point entry is shown only to users whose UserType is "ECop".
        if (loginPrefs.getString("UserType", "").equals("ECop")) {
            findViewById(R.id.rlSkipPoint).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rlSkipPoint).setVisibility(View.GONE);
        }

        // Opens VE_Result2 for the tapped row, using the parallel name and id lists plus the
        // currently selected slot.
        locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent i = new Intent(VE_View_Location.this, VE_Result2.class);
                i.putExtra("Location", locationNames.get(position));
                i.putExtra("LocationID", locationIds.get(position));
                i.putExtra("Time", timeLabel);
                i.putExtra("TimeID", timeId);
                startActivity(i);
            }
        });

        // Tapping the current location opens VE_Result2 with the row's details when photoType is
        // "Yes". Otherwise it asks for confirmation and submits the scan directly. The "yes" label
        // sits on the negative button and the "cancel" label on the positive one.
        findViewById(R.id.rl3PC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoType.equals("Yes")) {
                    Intent i = new Intent(VE_View_Location.this, VE_Result2.class);
                    i.putExtra("Location", scanLocation);
                    i.putExtra("LocationID", locationId);
                    i.putExtra("LocationStartTime", startTime);
                    i.putExtra("LocationEndTime", endTime);
                    i.putExtra("LocationType", locationType);
                    i.putExtra("Time", timeLabel);
                    i.putExtra("TimeID", timeId);
                    startActivity(i);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(VE_View_Location.this);
                    alertDialog.setTitle(getString(R.string.barcode_scanning));
                    alertDialog.setNegativeButton(getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    submitScanIfOnline(true);
                                }
                            });
                    alertDialog.setPositiveButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        });

        // The next location cannot be scanned from here; tapping it only shows an error toast.
        findViewById(R.id.rl3OC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastHelper.show(getApplicationContext(), getString(R.string.scan_offline_location), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
            }
        });


        // Lets the user open the fever dialog by hand, whatever isFeverCheckStop holds.
        findViewById(R.id.rl5P).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFeverCheckDialog();
            }
        });

        // Replaces this screen with the skip-point screen.
        findViewById(R.id.rlSkipPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(VE_View_Location.this, VE_View_Skip_Point.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        // Builds the slot spinner from "TimeData", whose entries are separated by "@" and written
        // as id~label. "3~Morning@4~Evening" gives ids [3, 4] and labels [Morning, Evening]. The
        // spinner then selects the entry whose id equals the saved TimeID, or index 0 when none
        // matches.
        try {
            // Time spinner
            SharedPreferences timePrefs = getSharedPreferences("UserData", MODE_PRIVATE);
            // The text "null" skips parsing, so timeIds stays empty and the get(0) below throws;
            // the catch then leaves timeId empty and TimeID unchanged. An empty or missing value
            // yields one entry without "~", which also ends in the catch.
            if (!timePrefs.getString("TimeData", "").equals("null")) {
                String timeData = timePrefs.getString("TimeData", "");
                String[] timeEntries = timeData.split("@");

                for (int i = 0; i < timeEntries.length; i++) {
                    String entryTimeId = timeEntries[i].split("~")[0];
                    String entryTimeLabel = timeEntries[i].split("~")[1];
                    timeIds.add(entryTimeId);
                    timeLabels.add(entryTimeLabel);
                }

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_time, timeLabels);
                timeSpinner.setAdapter(spinnerArrayAdapter);

                // Each id that does not match resets the selection to 0, and the first match
                // selects its index and stops the loop.
                for (int i = 0; i < timeIds.size(); i++) {
                    if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("TimeID", "").equals(timeIds.get(i).toString())) {
                        timeSpinner.setSelection(i);
                        break;
                    } else {
                        timeSpinner.setSelection(0);
                    }
                }
            }
            // These take the first entry whatever the selection made above, and TimeID is
            // overwritten with it. The spinner listener replaces both when it reports a selection.
            timeId = timeIds.get(0);
            timeLabel = timeLabels.get(0);

            SharedPreferences timeIdPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
            SharedPreferences.Editor timeIdEditor = timeIdPrefs.edit();
            timeIdEditor.putString("TimeID", timeId);
            timeIdEditor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Loads the location rows once at start; the spinner listener runs the same load again on
        // each selection.
        loadLocationsIfOnline(true);

        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Each selection stores its id as TimeID, shows that id in a toast and reloads
                    // the locations.
                    timeId = timeIds.get(position);
                    timeLabel = timeLabels.get(position);

                    SharedPreferences loginPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
                    SharedPreferences.Editor editor = loginPrefs.edit();
                    editor.putString("TimeID", timeId);
                    editor.commit();
                    Toast.makeText(context, timeId, Toast.LENGTH_SHORT).show();
                    loadLocationsIfOnline(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Returns true for every item, which marks each one as handled here; only the home arrow does
     * anything, and it acts as a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Disconnects the client if ensureGpsEnabled created one; when GPS was on at start, the field
     * is still null.
     */
    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int i, Bundle bundle) {

    }

    /**
     * Static accessor for a given instance's progress dialog; it is null until that instance's
     * onCreate has run createProgressDialog.
     */
    public static Dialog getProgressDialog(VE_View_Location activity) {
        return activity.progressDialog;
    }
}
