/*
 * Lets the user take a photo with the camera and, as soon as the capture returns, posts it as
 * Base64 text with position, geocoded address and values from the LoginData and UserData
 * preferences, then shows the outcome and returns to RE_Dashboard. onActivityResult passes the
 * photo through checkNetworkForScanQrCode into sendScanQrCode, which calls updateCurrentLocation
 * before building the request. A separate stop-duty button runs checkNetworkForDutyTime and
 * sendUserDutyTime, which store the current duty-detail id in UserData. On start, checkGpsEnabled
 * may build a GoogleApiClient that prompts for location settings and, once connected, requests
 * fused updates that onDestroy removes. Every send method shows progressDialog, so
 * createProgressDialog must run first, as onCreate does.
 */
package patrolling.RajkotEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import app.sellelor.ActivityHelper;
import app.list.ServiceFactory;
import app.model2.UserDutyTime;

import response.DutyTimeResponse;

import toast.ToastHelper;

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
import retrofit.client.Response;

/**
 * Activity that is also the Play services connection callback and the fused location listener, so
 * the client built in requestLocationSettings reports back to this instance.
 */
public class RE_Result2 extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, LocationListener {

    /**
     * Value given to setPriority in createLocationRequest; it equals the value of the library's
     * own high-accuracy priority constant used in requestLocationSettings.
     */
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    /**
     * Differs from REQUEST_IMAGE_CAPTURE, so onActivityResult tells the two results apart by code.
     */
    public static final int REQUEST_CHECK_SETTINGS = 0x2;
    public static final String HELLO_CAMERA_TEXT = "Hello Camera";
    public static final int MEDIA_TYPE_IMAGE = 1;

    public GoogleApiClient googleApiClient;
    public LocationManager locationManager;
    public Button capturebtn;
    public TextView statustv;
    /**
     * onActivityResult compares against the literal 1 rather than this field, so the two must stay
     * equal for captures to be handled.
     */
    public final int REQUEST_IMAGE_CAPTURE = 1;
    public ImageView photoView;
    public LocationRequest locationRequest;
    public LocationManager gpsLocationManager;
    public String[] permissions = null;
    public final int maxRetry = 2;
    public String imageSource, imageSourceName;
    public String imageType;
    public Dialog progressDialog;
    /**
     * photoBase64 holds the Base64 photo after a capture and is "" until then.
     */
    public String photoBase64 = "", imageName;
    public String dateTime;
    /**
     * Sent as text; they stay "0.0" until updateCurrentLocation gets a network fix, so a request
     * made without a fix carries 0.0, 0.0.
     */
    public String latitudeText = "0.0", longitudeText = "0.0";
    public double Latitude, Longitude;
    public String Capital;
    public String RID = "";
    public String UID = "", username = "";
    public String SerialNo, SID = "", responseStatus = "", noImage = "no Image";
    public String QRCode, dateparam;
    public AppLocationService appLocationService;
    public String timeString, loginUid;
    public String dateString;
    public DutyTimeResponse dutyresponse;
    public List<UserDutyTime> dutydetails;
    public String remarkStr = "";
    public String remarkText;
    public String responseText = "";
    /**
     * Stays "No Address" if geocoding throws an IOException, becomes "" when the geocoder gives no
     * usable result, and otherwise holds the first address line.
     */
    public String fetchedaddress = "No Address";
    public Uri imageUri, galleryUri;
    public Bitmap bitmap;
    /**
     * Same object as this; used where an Activity or Context is needed inside anonymous callbacks,
     * such as the settings resolution and the colour lookups.
     */
    public final Context activityContext = RE_Result2.this;

    /**
     * Builds the request used in onConnected: updates about every 10 s, never faster than every 5
     * s, at PRIORITY_HIGH_ACCURACY. The setters sit in a try, and the same object is returned
     * whether or not one of them throws.
     */
    private LocationRequest createLocationRequest() {

        LocationRequest locationRequest = new LocationRequest();
        try {
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(PRIORITY_HIGH_ACCURACY);
            return locationRequest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationRequest;
    }

    /**
     * Builds and connects a Play services client once, then asks whether current device settings
     * satisfy a high-accuracy request; if the user can change them, it opens the system prompt.
     * Later calls do nothing, because the client is only created while the field is null.
     */
    private void requestLocationSettings() {
        try {
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(RE_Result2.this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                            }
                        }).build();
                // connect() returns at once; onConnected runs later on success, and the failure
                // listener above takes no action.
                googleApiClient.connect();

                // This request only describes what the settings check should test for (30 s
                // interval, 5 s fastest); the updates actually requested in onConnected use
                // createLocationRequest instead.
                com.google.android.gms.location.LocationRequest locationRequest = com.google.android.gms.location.LocationRequest.create();
                locationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

                builder.setAlwaysShow(true);

                // The check is asynchronous and its result arrives in the callback below. SUCCESS
                // needs no action, and any status code other than SUCCESS or RESOLUTION_REQUIRED
                // falls through the switch with nothing done.
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(@NonNull LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                break;
                            // The prompt's answer comes back to onActivityResult under
                            // REQUEST_CHECK_SETTINGS, which that method does not act on, since it
                            // handles only request code 1.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Ask the user to turn location on
                                    status.startResolutionForResult(((Activity) activityContext), REQUEST_CHECK_SETTINGS);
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
     * Reads the last network-provider location through AppLocationService and, when there is one,
     * stores it both as doubles and as the text the requests send; then reverse-geocodes the
     * stored coordinates into fetchedaddress. With no location, the previous values, initially
     * 0.0, are geocoded again.
     */
    public void updateCurrentLocation() {

        appLocationService = new AppLocationService(
                RE_Result2.this);

        Location nwLocation = appLocationService
                .getLocation(LocationManager.NETWORK_PROVIDER);

        if (nwLocation != null) {
            Latitude = nwLocation.getLatitude();
            Longitude = nwLocation.getLongitude();
            // The text fields are what the requests send; Java's double-to-string conversion
            // round-trips exactly, so parsing the text back leaves Latitude and Longitude
            // unchanged.
            latitudeText = ("" + Latitude);
            Latitude = Double.parseDouble(latitudeText);
            longitudeText = ("" + Longitude);
            Longitude = Double.parseDouble(longitudeText);
        }
        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(RE_Result2.this, Locale.getDefault());

        // The Geocoder call blocks until it returns; an IOException leaves fetchedaddress at its
        // previous value and ends the method early.
        try {
            addresses = geocoder.getFromLocation(Latitude, Longitude, 1); // 1 = max number of results
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            // A null or empty list makes get(0) throw, which the catch turns into an empty
            // address; only the first address line is stored.
            fetchedaddress = addresses.get(0).getAddressLine(0);
            String area = addresses.get(0).getLocality();
            String city = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String pincode = addresses.get(0).getPostalCode();
            String geocoderAddress = addresses.get(0).getFeatureName();
        } catch (Exception e) {
            fetchedaddress = "";
            e.printStackTrace();
        }


    }

    /**
     * Sends only when there is an active network that reports both available and connected;
     * otherwise it shows a toast and sends nothing.
     */
    public void checkNetworkForSuperUserAttendance(boolean retry) {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected()) {
            sendSuperUserAttendance();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the attendance through the Retrofit service with positional string arguments whose
     * order must match the service method, and picks its outcome dialog by substring on the
     * reply's toString(). Each value is prefixed with "" so a null field goes out as the text
     * "null". Unlike sendScanQrCode, this path does not call updateCurrentLocation, so it sends
     * whatever position and address were last stored.
     */
    public void sendSuperUserAttendance() {
        progressDialog.show();
        // Each key is read from the same LoginData file, and a missing key yields "".
        SharedPreferences sp = getSharedPreferences("LoginData", MODE_PRIVATE);
        String transportType = sp.getString("USER_TRANS_TYPE", "");

        sp = getSharedPreferences("LoginData", MODE_PRIVATE);
        String PSID = sp.getString("PSID", "");

        sp = getSharedPreferences("LoginData", MODE_PRIVATE);
        String OfficerName = sp.getString("OFFICERNAME", "");

        sp = getSharedPreferences("LoginData", MODE_PRIVATE);
        String UserUniqueFaceID = sp.getString("UserUniqueFaceID", "");

        ServiceFactory.createService().SET_SCAN_QRCODEFOR_SUPERUSER_NEW("" + UID, "" + SID, "" + QRCode, "" + photoBase64, "" + OfficerName, "", "" + fetchedaddress, "" + latitudeText, "" + longitudeText, "" + dateString, "" + timeString, "" + remarkStr, "" + PSID, "" + transportType, "" + UserUniqueFaceID, new Callback<Object>() {
            // A transport or HTTP failure only hides the loader; the user stays on this screen
            // with no message.
            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
            }

            @Override
            public void success(Object object, Response response) {
                try {

                    // Matching is by substring of the reply text, checked in this order; a reply
                    // that matches none of the four messages opens no dialog and only hides the
                    // loader.
                    if (object.toString().contains("{ResponseMessage=Data Not Found}")) {

                        AlertDialog alertDialog = new AlertDialog.Builder(
                                RE_Result2.this).create();
                        alertDialog.setTitle("Send Data");
                        alertDialog.setMessage("Unable to set attendance");
                        alertDialog.setIcon(R.drawable.fail);
                        alertDialog.setCanceledOnTouchOutside(false);
                        // Every outcome dialog here ends by opening RE_Dashboard with CLEAR_TOP
                        // and finishing this activity, so back cannot return to this screen after
                        // the user answers.
                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent dashboardIntent = new Intent(RE_Result2.this, RE_Dashboard.class);
                                        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(dashboardIntent);
                                        finish();
                                    }
                                });
                        alertDialog.show();

                    } else if (object.toString().contains("{ResponseMessage=SuccessFully Inserted}")) {
                        // A successful insert records the code in SavedRoutes in LoginData before
                        // the dialog is shown.
                        SharedPreferences sp = getSharedPreferences("LoginData", MODE_PRIVATE);
                        String SavedRoutes = sp.getString("SavedRoutes", "");

                        // Each entry is the trimmed code followed by " 0 ", so saving ABC to an
                        // empty list gives "ABC 0 ", and saving XYZ next gives "ABC 0 XYZ 0 ".
                        SavedRoutes = SavedRoutes + QRCode.trim() + " " + "0" + " ";

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("SavedRoutes", SavedRoutes);
                        // commit() writes synchronously, so the entry is stored before the
                        // dashboard is opened.
                        editor.commit();

                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                RE_Result2.this).create();
                        alertDialog.setTitle("" + getString(R.string.Set_Attendance));
                        alertDialog.setMessage(getString(R.string.msgAttnSetSuccess));
                        alertDialog.setIcon(R.drawable.bar_sucess);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent dashboardIntent = new Intent(RE_Result2.this, RE_Dashboard.class);
                                        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(dashboardIntent);
                                        finish();

                                    }
                                });

                        alertDialog.show();

                    } else if (object.toString().contains("{ResponseMessage=invalid}")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(RE_Result2.this).create();
                        alertDialog.setTitle(getString(R.string.Set_Attendance));
                        // This message shows the coordinates that were sent, so the user can see
                        // which position the request carried.
                        alertDialog.setMessage("" + RE_Result2.this.getString(R.string.att_fail) + "\n" + latitudeText
                                + " - " + longitudeText);
                        alertDialog.setIcon(R.drawable.fail);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent dashboardIntent = new Intent(RE_Result2.this, RE_Dashboard.class);
                                        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(dashboardIntent);
                                        finish();


                                    }
                                });
                        alertDialog.show();

                    } else if (object.toString().contains("{ResponseMessage=Record Already Inserted}")) {

                        AlertDialog alertDialog = new AlertDialog.Builder(RE_Result2.this).create();
                        alertDialog.setTitle("" + getString(R.string.Set_Attendance));
                        alertDialog.setMessage("" + getString(R.string.att_already_set));
                        alertDialog.setIcon(R.drawable.fail);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent dashboardIntent = new Intent(RE_Result2.this, RE_Dashboard.class);
                                        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(dashboardIntent);
                                        finish();


                                    }
                                });
                        alertDialog.show();

                    }

                    // Runs after whichever branch matched, including none; the dialogs stay up
                    // because they are separate windows from the loader.
                    progressDialog.dismiss();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same connectivity gate as checkNetworkForSuperUserAttendance, leading to sendScanQrCode;
     * onActivityResult calls it right after each successful capture.
     */
    public void checkNetworkForScanQrCode(boolean b) {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected()) {
            sendScanQrCode();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the scan as form fields: identity and duty values from LoginData and UserData, the
     * code, the Base64 photo and the refreshed position and address. The first value of the reply
     * is parsed by string splitting; success stores the code in SavedRoutes and opens a dialog
     * whose text depends on the verification status, while any other reply opens a failure dialog.
     * Both lead to RE_Dashboard.
     */
    public void sendScanQrCode() {
        progressDialog.show();
        // Refreshes coordinates and address synchronously on this thread before they are read into
        // the body below, so the request carries the position at send time.
        updateCurrentLocation();

        SharedPreferences sp = getSharedPreferences("LoginData", MODE_PRIVATE);
        String transportType = sp.getString("USER_TRANS_TYPE", "");


        sp = getSharedPreferences("LoginData", MODE_PRIVATE);
        String PSID = sp.getString("PSID", "");

        sp = getSharedPreferences("LoginData", MODE_PRIVATE);
        String OfficerName = sp.getString("OFFICERNAME", "");

        // DutyType, UserDutyTimeDetailID and UserType come from UserData, not LoginData;
        // UserDutyTimeDetailID is the value sendUserDutyTime stores there.
        sp = getSharedPreferences("UserData", MODE_PRIVATE);
        String dutyType = sp.getString("DutyType", "");

        sp = getSharedPreferences("LoginData", MODE_PRIVATE);
        String UserUniqueFaceID = sp.getString("UserUniqueFaceID", "");

        sp = getSharedPreferences("UserData", MODE_PRIVATE);
        String UserDutyTimeDetailID = sp.getString("UserDutyTimeDetailID", "");

        sp = getSharedPreferences("UserData", MODE_PRIVATE);
        String userType = sp.getString("UserType", "");

        try {
            // RID, LocationID and Remark go out as empty strings, and the photo goes as Base64
            // text under FileName; the call returns at once and the listener runs when the reply
            // arrives.
            AndroidNetworking.post("https://patrol.example/WebService1.asmx/setScanQRCodeNew_2")
            .addBodyParameter("UID", UID)
            .addBodyParameter("UserType", userType)
            .addBodyParameter("DutyType", dutyType)         /*DUTYTYPE*/
            .addBodyParameter("RID", "")
            .addBodyParameter("SID",   SID   )
            .addBodyParameter("PSID", PSID)
            .addBodyParameter("LocationID", "")
            .addBodyParameter("SCQRCode", QRCode)
            .addBodyParameter("FileName", photoBase64)
            .addBodyParameter("OfficerName", OfficerName)
                    .addBodyParameter("Remark", "")
            .addBodyParameter("Address", fetchedaddress        )
            .addBodyParameter("Latitude", latitudeText           )
            .addBodyParameter("Longitude", longitudeText         )
            .addBodyParameter("UserDutyTimeDetailID", UserDutyTimeDetailID)
            .addBodyParameter("UserUniqueFaceID", UserUniqueFaceID)
            .setTag("test")
            .setPriority(Priority.IMMEDIATE)
            .build()
            .getAsJSONObject(new JSONObjectRequestListener() {

                // Network or HTTP errors hide the loader and log the error; no dialog is shown and
                // no navigation happens.
                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    Log.d("error", anError.toString());
                    anError.printStackTrace();
                }

                @Override
                public void onResponse(JSONObject object) {

                    try {


                        // Rebuilds the reply and turns it back into compact text with no spaces,
                        // so the splits below see a form such as {"key":"SuccessFully
                        // Inserted,Verified"}.
                        JSONObject jsonResult = new JSONObject(object.toString());
                        String jsonString = jsonResult.toString();

                        // the message value holds the result text, then the verification status
                        String resultText = jsonString.split(":")[1];
                        // For that example the text after the first colon is "SuccessFully
                        // Inserted,Verified"} and the part before the first comma is "SuccessFully
                        // Inserted with its opening quote kept, which is why the test below
                        // includes a leading quote. A value with no comma keeps its closing quote
                        // and brace, so it fails the test and gets the failure dialog.
                        resultText = resultText.split(",")[0];

                        if (resultText.trim().equals("\"SuccessFully Inserted")) {
                            // The code is appended to SavedRoutes only for a successful reply.
                            final SharedPreferences sp = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                            String savedRoutes = sp.getString("SavedRoutes", "");

                            // Same entry format as in sendSuperUserAttendance: the trimmed code
                            // followed by " 0 ".
                            savedRoutes = savedRoutes + QRCode.trim() + " 0 ";

                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("SavedRoutes", savedRoutes);
                            editor.commit();

                            // Takes the second comma-separated part of the same value: for the
                            // example, Verified"} is trimmed and loses its last character, the
                            // brace, leaving Verified" with the trailing quote that the
                            // comparisons below include. A value with no comma would throw at
                            // index 1, and the catch then only hides the loader, with SavedRoutes
                            // already updated.
                            responseStatus = jsonString.split(":")[1];
                            responseStatus = responseStatus.split(",")[1];
                            responseStatus = responseStatus.trim();

                            responseStatus = responseStatus.substring(0, responseStatus.length() - 1);


                            // A custom dialog: the title feature must be removed before
                            // setContentView, and setCancelable(false) means only the two buttons
                            // close it.
                            final Dialog resultDialog = new Dialog(RE_Result2.this);
                            resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            resultDialog.setCancelable(false);
                            resultDialog.setContentView(R.layout.attendance_set_dialog);
                            TextView tv = (TextView) resultDialog.findViewById(R.id.changingTxt);

                            // Doubt and Verified each set their own colour and text and show
                            // followUp1; any other status hides followUp1 and leaves changingTxt
                            // as the layout defines it.
                            if (responseStatus.equals("Doubt\"")) {

                                tv.setTextColor(ContextCompat.getColor(activityContext, R.color.darkgreen));
                                tv.setText(getString(R.string.forwarddoubt));
                                resultDialog.findViewById(R.id.followUp1).setVisibility(View.VISIBLE);

                            } else if (responseStatus.equals("Verified\"")) {
                                tv.setTextColor(ContextCompat.getColor(activityContext, R.color.submitbuttonColor));
                                tv.setText(getString(R.string.statusverified));
                                resultDialog.findViewById(R.id.followUp1).setVisibility(View.VISIBLE);

                            } else {
                                resultDialog.findViewById(R.id.followUp1).setVisibility(View.GONE);
                            }

                            // Both buttons do the same thing: open RE_Dashboard with CLEAR_TOP and
                            // finish this activity.
                            View btn_continue = resultDialog.findViewById(R.id.btn_continue);
                            btn_continue.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent dashboardIntent = new Intent(getApplicationContext(), RE_Dashboard.class);
                                    dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(dashboardIntent);
                                    finish();
                                }
                            });

                            View btn_done = resultDialog.findViewById(R.id.btn_done);
                            btn_done.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent dashboardIntent = new Intent(getApplicationContext(), RE_Dashboard.class);
                                    dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(dashboardIntent);
                                    finish();
                                }
                            });

                            resultDialog.show();
                            // Sets the window to full screen width once it is shown; its height
                            // follows the content.
                            resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        } else {
                            // Any first value other than the expected success text, error messages
                            // included, ends here with the generic failure message.
                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    RE_Result2.this).create();
                            alertDialog.setTitle("" + getString(R.string.Set_Attendance));
                            alertDialog.setMessage("" + getString(R.string.fail));
                            alertDialog.setIcon(R.drawable.fail);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent dashboardIntent = new Intent(RE_Result2.this, RE_Dashboard.class);
                                            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(dashboardIntent);
                                            finish();
                                        }
                                    });
                            alertDialog.show();

                        }

                        // Hidden once either dialog is shown; the catch below also hides it, so a
                        // parse error does not leave the loader on screen.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                }
            });
        } catch (Exception e) {
            // Covers errors thrown while building or queuing the request, as opposed to reply
            // errors, which the listener handles.
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Posts only the user id from LoginData and, from the reply, records the current duty-detail
     * id in UserData. On the exact no-data reply it clears the duty keys and stays on this screen;
     * otherwise it stores the id, opens RE_Dashboard and shows a success toast.
     */
    public void sendUserDutyTime() {
        progressDialog.show();

        try {
            AndroidNetworking.post("https://patrol.example/WebService1.asmx/setUserDutyTime")
                    .addBodyParameter("UID", getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", ""))
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {

                        @Override
                        public void onError(ANError anError) {
                            progressDialog.dismiss();
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                        }

                        @Override
                        public void onResponse(JSONObject object) {

                            try {
                                // Compared against the whole compact reply text, so any extra
                                // field makes the reply fall through to the parsing branch.
                                if (object.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {

                                    // Clears the duty-detail id that sendScanQrCode later sends,
                                    // together with DutyStatus and both BackgroundService keys.
                                    SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                    editor.putString("UserDutyTimeDetailID", "");
                                    editor.putString("DutyStatus", "");

                                    editor.putString("BackgroundService", "");
                                    editor.putString("BackgroundService1Hour", "");
                                    editor.commit();

                                } else {
                                    // Gson maps the reply into DutyTimeResponse and only the first
                                    // list entry is read; an empty list throws at get(0), and the
                                    // catch then only hides the loader.
                                    Gson gson = new Gson();
                                    dutyresponse = gson.fromJson(object.toString(), DutyTimeResponse.class);
                                    dutydetails = dutyresponse.getDutyTimeList();

                                    // The id is compared as text, so a value whose string form is
                                    // "null" clears the stored id; this branch leaves DutyStatus
                                    // as it was, unlike the no-data branch.
                                    if (dutydetails.get(0).getUserDutyTimeDetailId().toString().equals("null")) {
                                        SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                        editor.putString("UserDutyTimeDetailID", "");

                                        editor.putString("BackgroundService", "");
                                        editor.putString("BackgroundService1Hour", "");
                                        editor.commit();

                                    } else {
                                        SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                        // Keeps the part before the first dot, so a value printed
                                        // as 57.0 is stored as 57, and 57 stays 57.
                                        editor.putString("UserDutyTimeDetailID", dutydetails.get(0).getUserDutyTimeDetailId().toString().split("\\.")[0]);

                                        editor.putString("BackgroundService", "");
                                        editor.putString("BackgroundService1Hour", "");
                                        editor.commit();

                                    }

                                    // Navigation happens for both parsed outcomes, the cleared id
                                    // included; the toast uses the application context, so it
                                    // still shows after finish().
                                    Intent dashboardIntent = new Intent(getApplicationContext(), RE_Dashboard.class);
                                    dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(dashboardIntent);
                                    finish();


                                    ToastHelper.show(getApplicationContext(), getString(R.string.dutystart_successfully), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);

                                }


                                // Reached after both the no-data branch and the parsed branches.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Connectivity gate for sendUserDutyTime, called from the yes button of the stop-duty
     * confirmation.
     */
    public void checkNetworkForDutyTime(boolean attendance) {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected()) {
            sendUserDutyTime();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the shared loader that every send method shows. requestWindowFeature has to come
     * before setContentView, because Android rejects a feature request once content is set.
     */
    public void createProgressDialog() {
        progressDialog = new Dialog(RE_Result2.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Only blocks dismissal by touching outside; the back key can still cancel the loader,
        // because setCancelable keeps its default of true.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_loader);
    }

    /**
     * Returns true only when the GPS provider is off, after starting the settings request; it
     * returns false when GPS is on or when reading the provider throws.
     */
    public boolean checkGpsEnabled() {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = false;


            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gps_enabled) {
                requestLocationSettings();
                return true;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fused updates requested in onConnected arrive here and are not stored; the coordinates that
     * get sent come from updateCurrentLocation.
     */
    @Override
    public void onLocationChanged(Location location) {


    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Acts only on the camera result, request code 1; the location-settings prompt's result also
     * arrives here and only reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // captured photo: show it and send it with the scan
            if (resultCode == RESULT_OK) {
                // getData() is called outside the try, so a non-null result Intent is needed here;
                // the image that is sent comes from the "data" extra below.
                galleryUri = data.getData();

                try {
                    // Without an output URI in the capture Intent, the camera app returns a small
                    // thumbnail Bitmap in the "data" extra, and that thumbnail is what gets
                    // encoded.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    // The image is sent as Base64 text under "FileName". Base64.DEFAULT inserts
                    // line breaks into the text.
                    photoBase64 = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);

                    imageType = "Image";
                    imageSource = "Gallery";
                    imageSourceName = "Gallery";
                    photoView.setImageBitmap(bitmap);
                    // Sends right after a successful capture, so each photo taken leads to one
                    // submission; an exception earlier in the try skips the send.
                    checkNetworkForScanQrCode(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Back always leads to RE_Dashboard: CLEAR_TOP closes activities above an existing dashboard
     * instance, and finish() removes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent dashboardIntent = new Intent(getApplicationContext(), RE_Dashboard.class);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboardIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Location updates can only be removed from a connected client; the client is disconnected
        // either way before super runs.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Requests fused updates with createLocationRequest once the client connects; if neither fine
     * nor coarse location is granted, it returns without asking, because the call needs one of
     * them.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationRequest locationRequest = createLocationRequest();
            if (ContextCompat.checkSelfPermission(RE_Result2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(RE_Result2.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_re_result2);
        // Created before any listener is attached, so every later send method can call
        // progressDialog.show().
        createProgressDialog();
        getSupportActionBar().setTitle(getString(R.string.addattendance));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        capturebtn = (Button) findViewById(R.id.commoncaptre);
        statustv = (TextView) findViewById(R.id.status);
        photoView = (ImageView) findViewById(R.id.photoView);

        capturebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Launches the camera app with no output URI, so the result carries only a
                    // thumbnail; REQUEST_IMAGE_CAPTURE sends it to onActivityResult. A device with
                    // no camera app throws ActivityNotFoundException and gets a toast instead.
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePictureIntent,REQUEST_IMAGE_CAPTURE);

                } catch (ActivityNotFoundException anfe) {
                    String errorMessage = "Whoops - your device doesn't support capturing images!";
                    Toast toast = Toast.makeText(RE_Result2.this, errorMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

        });

        findViewById(R.id.dutyTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertbox = new AlertDialog.Builder(RE_Result2.this);
                alertbox.setTitle(getString(R.string.stopDuty));
                // Yes is placed on the negative button and cancel on the positive button; yes runs
                // the network check and then sendUserDutyTime.
                alertbox.setNegativeButton(getString(R.string.lbl_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkNetworkForDutyTime(true);
                    }
                });
                alertbox.setPositiveButton(getString(R.string.lbl_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertbox.show();

            }
        });

        // May build the Play services client and open the location-settings prompt before the rest
        // of the fields are set.
        checkGpsEnabled();

        Calendar c = Calendar.getInstance();
        // The pattern ends with a space, so dateString carries a trailing blank, and it is
        // formatted in the default locale; dateString and timeString are sent only by
        // sendSuperUserAttendance.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy ");
        dateString = df.format(c.getTime());

        Calendar c2 = Calendar.getInstance();
        // HH is the 24-hour clock, so 13:05 gives "13:05". The value is fixed here in onCreate,
        // not at send time.
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
        timeString = df2.format(c2.getTime());

        // QRCode, SID and remarkStr start empty on each create, and the requests send them with
        // these values.
        QRCode = "";
        SID = "";
        remarkStr = "";
        statustv.setText("");
        statustv.setVisibility(View.GONE);
        findViewById(R.id.followUp).setVisibility(View.GONE);

        // UID is the UserId stored in LoginData; loginUid below reads the same key.
        SharedPreferences sp = getSharedPreferences("LoginData", MODE_PRIVATE);
        UID = sp.getString("UserId", "");
        username = sp.getString("USERNAME", "");

        loginUid = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "");

        remarkText = "";
    }

    /**
     * Returns true for every item, so each menu selection counts as handled; only the home arrow
     * acts, going through onBackPressed to RE_Dashboard.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

}
