/*
 * Activity that records one patrol location entry and can also end the user's duty. When the
 * capture button is pressed, it either takes a camera thumbnail or skips the photo, depending on a
 * stored setting. It then reads a position, reverse-geocodes it to an address, and posts the entry
 * together with login and duty values from shared preferences. The server's reply chooses which
 * dialog appears, and each dialog button goes back to VE_View_Location. A second button confirms
 * and then calls a Retrofit service that stores the returned duty detail id before opening
 * VE_Dashboard. On create it checks GPS and may build a GoogleApiClient for a settings prompt and
 * fused updates, which onDestroy tears down.
 */
package patrolling.DradeVex;

import app.handlepath.model.LateScanTableResponse;

import app.model.LateScanRecord;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.sellelor.ActivityHelper;

import app.dradevex.ServiceFactory;

import toast.ToastHelper;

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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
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
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import patrolling.AppLocationService;

import retrofit.Callback;
import retrofit.RetrofitError;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class VE_Result2 extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, LocationListener {

    /**
     * Kept as a field so anonymous callbacks can use the activity for colour lookups and, cast to
     * Activity, for starting the settings resolution.
     */
    public final Context context = this;
    public Uri galleryUri;
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final String CAMERA_MESSAGE = "Hello Camera";
    public ImageView photoImageView;
    public Button captureButton;
    public String locationName, skipReason = "", imageStatus = "no Image", latitude12;
    public String loginUserId, currentDate, currentTime;
    public TextView locationTextView;
    public LateScanTableResponse responseData;
    public Uri imageUri;
    public String pendingImageName;
    public String pendingFileName;
    public String pendingAddress = "";
    public String pendingText;
    public Bitmap capturedBitmap;
    public Dialog loadingDialog;
    public String remark;
    public List<LateScanRecord> responseItems;
    public String addresss;
    public String societyId = "";
    public final int imageCaptureRequestCode = 1;
    public String[] permissionList = null;
    public final int RETRY_COUNT = 2;
    public LocationManager systemLocationManager;
    public AppLocationService appLocationService;
    public LocationRequest locationRequest;
    public static final int LOCATION_PRIORITY = LocationRequest.PRIORITY_HIGH_ACCURACY;
    public GoogleApiClient googleApiClient;
    public static final int REQUEST_LOCATION_SETTINGS = 2;
    /**
     * Doubles passed to the Geocoder; they stay 0.0 until fetchLocationAddress gets a fix, so a
     * first lookup without a fix geocodes 0,0.
     */
    public double Latitude, Longitude;
    public LocationManager locationManager;
    /**
     * imageBase64 holds the Base64 PNG of the captured thumbnail, or "" when the photo step is
     * skipped; it is posted as the "FileName" parameter.
     */
    public String imageBase64 = "", imageType, imageSource, captureSource;
    public String userId = "", userName = "";
    /**
     * latit and longtit are posted as strings and start as "0.0"; address starts as "No Address"
     * and keeps its last value if a geocode fails with an IOException.
     */
    public String latit = "0.0", longtit = "0.0", remarks = "", address = "No Address";
    public String sessionTime = "";
    /**
     * Builds the single progress dialog that both submitScanData and updateUserDutyTime show and
     * dismiss, so it must exist before either runs; onCreate calls it first. The window feature is
     * requested before setContentView because Android rejects feature requests after content is
     * set.
     */
    public void initLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_dialog);
    }

    //region <GPSTracker>

    /**
     * Asks the user to turn on location when GPS is off; returns true in that case, else false.
     */
    public boolean promptGpsIfDisabled() {
        try {
            // Any exception here, for example a missing location service, is swallowed and the
            // method falls through to return false.
            LocationManager locationManager = (LocationManager)
                    getSystemService(LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                // This only starts an asynchronous settings check, and it does nothing if a client
                // already exists, so true means GPS was off, not that it is now on.
                requestLocationSettings();


                return true;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * Settings for the live fused updates started in onConnected: a 10 s interval, 5 s fastest,
     * high accuracy. These differ from the 30 s interval used only for the settings check below.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest request = new LocationRequest();
        try {
            request.setInterval(10000);
            request.setFastestInterval(5000);
            request.setPriority(LOCATION_PRIORITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    private void requestLocationSettings() {
        try {

            // The null guard means the client is built, connected and the settings check issued at
            // most once per activity instance.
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

                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LOCATION_PRIORITY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);

                // setAlwaysShow(true) asks Play services to show the enable-location dialog
                // whenever location is needed but off.
                builder.setAlwaysShow(true);

                LocationSettingsRequest locationSettingsRequest = builder.build();
                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest);

                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        // Only RESOLUTION_REQUIRED is acted on; success and unavailable-settings
                        // codes fall through without any action.
                        switch (status.getStatusCode()) {

                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Opens the system dialog with request code 2;
                                    // onActivityResult reacts only to REQUEST_IMAGE_CAPTURE, so
                                    // this result goes no further than the superclass.
                                    status.startResolutionForResult((Activity) context, REQUEST_LOCATION_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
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
     * Called once googleApiClient connects. If neither fine nor coarse permission is granted it
     * returns silently, and no permission request is made here.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationRequest locationRequest = createLocationRequest();
            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            // The activity is the listener, but onLocationChanged ignores each fix; the position
            // that is sent comes from AppLocationService in fetchLocationAddress.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                // Updates are removed only while connected, because the fused API requires a
                // connected client for that call; disconnect is still called either way.
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
    }
    //endregion

    public void fetchLocationAddress() {

        appLocationService = new AppLocationService(VE_Result2.this);
        Location mylocation = appLocationService
                .getLocation(LocationManager.PASSIVE_PROVIDER);

        // With no fix from the passive provider, every coordinate field keeps its previous value,
        // which is "0.0" and 0.0 on first use.
        if (mylocation != null) {
            double latitude = mylocation.getLatitude();
            double longitude = mylocation.getLongitude();
            latit = "" + latitude;
            longtit = "" + longitude;

            // Parsing the just-formatted strings gives back the same doubles, so the strings and
            // the numbers always agree after a fix.
            Latitude = Double.parseDouble(latit);

            Longitude = Double.parseDouble(longtit);


        }
        List<Address> addressList = null;

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        try {

            addressList = geocoder.getFromLocation(Latitude, Longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            // On a geocoder IOException the method returns early, so address keeps its earlier
            // value rather than being cleared.
            return;
        }
        try {
            // Only the first line of the first result is used. An empty or null result list throws
            // here, and the catch sets address to "".
            address = addressList.get(0).getAddressLine(0);
            String locality = addressList.get(0).getLocality();
            String adminArea = addressList.get(0).getAdminArea();
            String countryName = addressList.get(0).getCountryName();
            String postalCode = addressList.get(0).getPostalCode();
            String featureName = addressList.get(0).getFeatureName();


        } catch (Exception e) {
            address = "";
            e.printStackTrace();
        }


    }

    /**
     * Submits only when there is an active network that reports both available and connected.
     * Otherwise it shows a toast, and the loading dialog is never shown, so nothing has to be
     * dismissed.
     */
    public void checkNetworkAndSubmit(boolean triggerOfflineEntryFlash) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            submitScanData();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the loading dialog, geocodes, gathers values from the "LoginData" and "UserData"
     * preferences and the launching intent, and posts them as form fields. Every exit path in the
     * callbacks and the outer catch dismisses the dialog again.
     */
    public void submitScanData() {
        loadingDialog.show();

        //Get Address
        fetchLocationAddress();
        //Get Address

        String transportType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USER_TRANS_TYPE", "");
        String usertype = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "");
        String routeId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "");
        String locationID = getIntent().getStringExtra("LocationID");
        String psid = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PSID", "");
        String UserName = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("OFFICERNAME", "");
        String DutyType = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "");
        String userUniqueFaceID = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserUniqueFaceID", "");

        String UserDutyTimeDetailID = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("UserDutyTimeDetailID", "");

        String getLocationStartTime = getIntent().getStringExtra("LocationStartTime");
        String getLocationEndTime = getIntent().getStringExtra("LocationEndTime");
        String getLocationType = getIntent().getStringExtra("LocationType");
        String locationEndStatus = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("LocationEndStatus", "");


        try {


            // Remark, SkipStatus and strSkipLocation are always sent empty, and UID comes from
            // userId, which onCreate reads from the "UserId" preference.
            AndroidNetworking.post("http://patrol-service.example/WebService.asmx/setScanQRCodeNew_2")
                    .addBodyParameter("UID", userId)
                    .addBodyParameter("UserType", usertype)
                    .addBodyParameter("DutyType", DutyType)
                    .addBodyParameter("RID", routeId)
                    .addBodyParameter("SID", societyId)
                    .addBodyParameter("PSID", psid)
                    .addBodyParameter("LocationID", locationID)
                    .addBodyParameter("SCQRCode", locationName)
                    .addBodyParameter("FileName", imageBase64)
                    .addBodyParameter("OfficerName", UserName)
                    .addBodyParameter("Remark", "")
                    .addBodyParameter("Address", address)
                    .addBodyParameter("Latitude", latit)
                    .addBodyParameter("Longitude", longtit)
                    .addBodyParameter("UserDutyTimeDetailID", UserDutyTimeDetailID)
                    .addBodyParameter("UserUniqueFaceID", userUniqueFaceID)
                    .addBodyParameter("LocationStartTime", getLocationStartTime)
                    .addBodyParameter("LocationEndTime", getLocationEndTime)
                    .addBodyParameter("AttendanceType", getLocationType)
                    .addBodyParameter("SkipStatus", "")
                    .addBodyParameter("strSkipLocation", "")
                    .addBodyParameter("LocationEndStatus", locationEndStatus)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // The whole reply is compared as exact JSON text, so a reply with
                                // extra fields or different spacing skips both literal branches
                                // and is parsed as a table instead.
                                if (jsonObject.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(VE_Result2.this).create();
                                    // Setting Dialog Title
                                    alertDialog.setTitle(getString(R.string.error));

                                    // Setting Dialog Message
                                    alertDialog.setMessage(getString(R.string.tag_finger_print));
                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.ic_alert_fingerprint);
                                    alertDialog.setCanceledOnTouchOutside(false);

                                    // Setting OK Button
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing
                                            // VE_View_Location forward and clears the activities
                                            // above it; finish then removes this screen as well.
                                            dialog.dismiss();
                                            Intent i = new Intent(getApplicationContext(), VE_View_Location.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            finish();
                                        }
                                    });

                                    // Showing Alert Message
                                    alertDialog.show();
                                } else if (jsonObject.toString().equals("{\"ResponseMessage\":\"SuccessFully Inserted\"}")) {

                                    SharedPreferences pref = getSharedPreferences("LoginData", MODE_PRIVATE);
                                    String savedRoutes = pref.getString("SavedRoutes", "");
                                    // Appends the trimmed location name and " 0 " to a
                                    // space-separated list. For example, "" becomes "G1 0 " for
                                    // location " G1 ", and a later "G2" makes it "G1 0 G2 0 ".
                                    String trimmedLocationName = locationName.trim();
                                    savedRoutes = savedRoutes + trimmedLocationName + " 0 ";
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("SavedRoutes", savedRoutes);
                                    // commit writes synchronously, so the list is stored before
                                    // the success dialog can send the user away.
                                    editor.commit();

                                    android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(VE_Result2.this).create();
                                    // Setting Dialog Title
                                    alertDialog.setTitle(getString(R.string.success));

                                    // Setting Dialog Message
                                    alertDialog.setMessage(getString(R.string.your_location_entry_has_been_successfully_uploaded));
                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.ic_success_new);
                                    alertDialog.setCanceledOnTouchOutside(false);

                                    // Setting OK Button
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent i = new Intent(getApplicationContext(), VE_View_Location.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            finish();
                                        }
                                    });

                                    // Showing Alert Message
                                    alertDialog.show();

                                } else {

                                    Gson gson = new Gson();
                                    // Any other reply is read as a table, and only its first row
                                    // is used. An empty table or a missing field throws inside the
                                    // inner try, so no dialog appears, but the loading dialog is
                                    // still dismissed below.
                                    responseData = gson.fromJson(jsonObject.toString(), LateScanTableResponse.class);
                                    responseItems = responseData.getTable();
                                    try {
                                        String stringmsg = responseItems.get(0).getMessage();
                                        String verifyStatus = responseItems.get(0).getUserVerify();
                                        String scantime = responseItems.get(0).getScanTime();
                                        String lateminute = responseItems.get(0).getLateMinute();


                                        final Dialog scanResultDialog;

                                        scanResultDialog = new Dialog(VE_Result2.this);
                                        scanResultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        // The dialog is not cancelable, so the only ways out are
                                        // the ok and cancel views, and both lead to
                                        // VE_View_Location.
                                        scanResultDialog.setCancelable(false);
                                        scanResultDialog.setContentView(R.layout.successalertdialog);
                                        TextView tvmessage = scanResultDialog.findViewById(R.id.tvmessage);
                                        TextView verifyText = scanResultDialog.findViewById(R.id.tv5);
                                        TextView scanTimeText = scanResultDialog.findViewById(R.id.tv2);
                                        TextView lateMinuteText = scanResultDialog.findViewById(R.id.tv50);
                                        ImageView statusImage = scanResultDialog.findViewById(R.id.imageView2);

                                        View ok;
                                        View cancel;

                                        cancel = scanResultDialog.findViewById(R.id.cancel);
                                        cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(getApplicationContext(), VE_View_Location.class);
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        ok = scanResultDialog.findViewById(R.id.ok);
                                        ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(getApplicationContext(), VE_View_Location.class);
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(i);
                                                finish();
                                            }
                                        });

                                        // Only the exact text "SuccessFully Inserted" shows the
                                        // success icon and message; any other message shows the
                                        // fingerprint alert text.
                                        if (stringmsg.equals("SuccessFully Inserted")) {
                                            statusImage.setImageResource(R.drawable.ic_success_new);
                                            tvmessage.setText(getString(R.string.your_location_entry_has_been_successfully_uploaded));
                                        } else {

                                            tvmessage.setText(getString(R.string.tag_finger_print));
                                            statusImage.setImageResource(R.drawable.ic_alert_fingerprint);
                                        }

                                        // The literal text "null" and an empty string both hide
                                        // the verification row. Among other values, only
                                        // "Verified" and "Doubt" show it, each with its own colour
                                        // and label.
                                        if (!verifyStatus.equals("null") && !verifyStatus.equals("")) {
                                            if (verifyStatus.equals("Verified")) {
                                                View relativelayout = scanResultDialog.findViewById(R.id.rellay5);
                                                relativelayout.setVisibility(View.VISIBLE);
                                                verifyText.setTextColor(ContextCompat.getColor(context, R.color.verify));

                                                verifyText.setText(getString(R.string.verified));
                                            } else if (verifyStatus.equals("Doubt")) {
                                                View relativelayout = scanResultDialog.findViewById(R.id.rellay5);
                                                relativelayout.setVisibility(View.VISIBLE);
                                                verifyText.setTextColor(ContextCompat.getColor(context, R.color.doubt));
                                                verifyText.setText(getString(R.string.doubt));
                                            } else {
                                                View relativelayout = scanResultDialog.findViewById(R.id.rellay5);
                                                relativelayout.setVisibility(View.GONE);
                                            }

                                        } else {
                                            View relativelayout = scanResultDialog.findViewById(R.id.rellay5);
                                            relativelayout.setVisibility(View.GONE);
                                        }

                                        // Each optional row is shown only when its value is
                                        // neither "null" text nor empty. A Java null here would
                                        // throw and be caught by the inner catch.
                                        if (!scantime.equals("null") && !scantime.equals("")) {
                                            scanTimeText.setText(scantime);
                                            View relativelayout = scanResultDialog.findViewById(R.id.rellay1);
                                            relativelayout.setVisibility(View.VISIBLE);
                                        } else {
                                            View relativelayout = scanResultDialog.findViewById(R.id.rellay1);
                                            relativelayout.setVisibility(View.GONE);
                                        }

                                        if (!lateminute.equals("null") && !lateminute.equals("")) {
                                            // Keeps the whole-number part of the late minutes, so
                                            // "12.0" is shown as "12".
                                            lateMinuteText.setText(lateminute.split("\\.")[0]);
                                            View relativelayout = scanResultDialog.findViewById(R.id.rellay4);
                                            relativelayout.setVisibility(View.VISIBLE);
                                        } else {
                                            View relativelayout = scanResultDialog.findViewById(R.id.rellay4);
                                            relativelayout.setVisibility(View.GONE);
                                        }

                                        scanResultDialog.show();
                                        Window window = scanResultDialog.getWindow();
                                        // The width is set after show() so that the dialog spans
                                        // the screen width with the applied layout.
                                        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    } catch (Exception ec) {
                                        ec.printStackTrace();
                                    }
                                }

                                // Reached after any of the three branches, including the case
                                // where the inner catch swallowed a parse error.
                                loadingDialog.dismiss();
                            } catch (Exception e) {
                                loadingDialog.dismiss();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // On a network or HTTP error the spinner is dismissed and the error is
                            // logged; the user gets no message and stays on this screen.
                            loadingDialog.dismiss();
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                        }

                    });

        } catch (Exception e) {
            // Covers failures while building or queuing the request, so the spinner does not stay
            // on screen.
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    /**
     * Same connectivity test as checkNetworkAndSubmit, but it leads to the end-duty call.
     */
    public void checkNetworkAndUpdateDuty(boolean triggerOfflineEntryFlash) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            updateUserDutyTime();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends duty by sending the stored UserId and three empty strings. With the response typed as
     * Object, Gson delivers maps, so the reply is read as LinkedTreeMap values.
     */
    public void updateUserDutyTime() {

        loadingDialog.show();
        ServiceFactory.createService().setUserDutyTimeNew(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""), "", "", "", new Callback<Object>() {

                    @Override
                    public void failure(RetrofitError error) {
                        error.printStackTrace();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void success(Object responseObject, retrofit.client.Response response) {
                        try {
                            // Matches the map's toString form, not JSON. In that case four
                            // "UserData" keys are cleared and the user stays here with no toast.
                            if (responseObject.toString().contains("{ResponseMessage=No Data Found}")) {
                                SharedPreferences.Editor userEditor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                userEditor.putString("UserDutyTimeDetailID", "");
                                userEditor.putString("DutyStatus", "");
                                userEditor.putString("BackgroundService", "");
                                userEditor.putString("BackgroundService1Hour", "");
                                userEditor.commit();
                            } else {

                                // Reads the first row of the "Table" list; an empty list throws,
                                // which is caught below and only dismisses the spinner.
                                List<LinkedTreeMap<String, Object>> Table = (List<LinkedTreeMap<String, Object>>) ((LinkedTreeMap<String, Object>) responseObject).get("Table");
                                LinkedTreeMap<String, Object> row = Table.get(0);
                                // The row value is compared by its string form. A literal "null"
                                // clears the detail id and background flags but, unlike the branch
                                // above, leaves DutyStatus as it is.
                                if (row.get("UserDutyTimeDetailID").toString().equals("null")) {


                                    SharedPreferences.Editor userEditor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                    userEditor.putString("UserDutyTimeDetailID", "");
                                    userEditor.putString("BackgroundService", "");
                                    userEditor.putString("BackgroundService1Hour", "");
                                    userEditor.commit();

                                } else {
                                    SharedPreferences.Editor userEditor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                    // Gson turns JSON numbers into Double, so an id of 123 arrives
                                    // as "123.0"; splitting on the dot stores "123".
                                    userEditor.putString("UserDutyTimeDetailID", row.get("UserDutyTimeDetailID").toString().split("\\.")[0]);
                                    userEditor.putString("BackgroundService", "");
                                    userEditor.putString("BackgroundService1Hour", "");
                                    userEditor.commit();

                                }


                                Intent i = new Intent(getApplicationContext(), VE_Dashboard.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                                // The toast uses the application context, so it still shows after
                                // finish closes this activity.
                                ToastHelper.show(getApplicationContext(), getString(R.string.duty_end_successfully), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);

                            }

                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            loadingDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }

        );
    }

    /**
     * Handles only the camera request. Without EXTRA_OUTPUT the camera app returns a small
     * thumbnail bitmap in the "data" extra, and that thumbnail is what gets encoded and uploaded.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                galleryUri = data.getData();
                try {
                    Bundle extras = data.getExtras();
                    Bitmap imageBitmap = (Bitmap) extras.get("data");

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect; Base64.DEFAULT
                    // also inserts line breaks into the encoded text.
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    imageBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                    imageType = "Image";
                    imageSource = "Gallery";
                    captureSource = "Gallery";

                    photoImageView.setImageBitmap(imageBitmap);
                    // A successful capture uploads at once, with no separate confirm step.
                    checkNetworkAndSubmit(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back always opens VE_View_Location with CLEAR_TOP and closes this screen, instead of simply
     * popping the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), VE_View_Location.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_result);

        // The loading dialog must be built before the buttons are wired, because their handlers
        // may call code that shows it.
        initLoadingDialog();

        getSupportActionBar().setTitle(getString(R.string.entry_uploading));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        captureButton = (Button) findViewById(R.id.capture);
        locationTextView = (TextView) findViewById(R.id.nametv);
        photoImageView = (ImageView) findViewById(R.id.photoimage);

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact value "No" skips the camera and uploads with an empty image; any
                // other value, including a missing key, opens the camera.
                String capturephoto = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("CapturePhoto", "");

                if (capturephoto.equals("No")) {
                    imageBase64 = "";
                    checkNetworkAndSubmit(true);
                } else {
                    try {
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE);
                    } catch (ActivityNotFoundException anfe) {
                        String errorMessage = "Whoops - your device doesn't support capturing images!";
                        Toast toast = Toast.makeText(VE_Result2.this, errorMessage, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }

            }
        });

        // The end-duty trigger is looked up by a numeric resource id rather than an R.id name.
        View cancel = findViewById(2131296446);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder endDutyDialog = new AlertDialog.Builder(VE_Result2.this);

                // Setting Dialog Title
                endDutyDialog.setTitle(getString(R.string.are_you_sure_you_want_to_end_your_duty));


                // Setting Negative "Yes" Button
                endDutyDialog.setNegativeButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        checkNetworkAndUpdateDuty(true);
                    }
                });

                // Setting Positive "No" Button
                endDutyDialog.setPositiveButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        dialog.dismiss();

                    }
                });

                endDutyDialog.show();
            }


        });

        // The return value is ignored; on create, a disabled GPS only starts the settings prompt
        // and nothing else waits for it.
        promptGpsIfDisabled();
        Calendar calendar = Calendar.getInstance();
        // The pattern ends with a space, so currentDate is day-month-year followed by a trailing
        // space.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy ");
        currentDate = df.format(calendar.getTime());
        Calendar timeCalendar = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        currentTime = timeFormat.format(timeCalendar.getTime());
        // The "Location" extra is both shown on screen and sent as SCQRCode; its trimmed form is
        // added to SavedRoutes after a successful upload.
        locationName = getIntent().getStringExtra("Location");
        societyId = "";
        skipReason = "";
        locationTextView.setText(locationName);


        SharedPreferences pref = getSharedPreferences("LoginData", MODE_PRIVATE);
        // userId is the value later sent as UID; userName and loginUserId are read from the same
        // "LoginData" preferences.
        userId = pref.getString("UserId", "");
        userName = pref.getString("USERNAME", "");

        loginUserId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");

        remark = "";

    }

    /**
     * The home arrow goes through onBackPressed. Returning true for every item marks all menu
     * selections as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {

            onBackPressed();

        }

        return true;
    }


}
