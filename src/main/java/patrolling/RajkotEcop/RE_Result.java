/*
 * Runs the screen where a scanned code is confirmed with a photo and then uploaded together with
 * the device's location and saved login data. onCreate reads the code and ids from the launching
 * Intent and SharedPreferences and wires two buttons. One launches the camera; its result in
 * onActivityResult is encoded to Base64, and saveRouteIfOnline, sendScanQrCode and fetchLocation
 * then post it and show the server's verdict. The other button confirms and calls
 * updateDutyTimeIfOnline, which refreshes the stored duty id. Every outcome dialog, and the back
 * key, returns to RE_SocListFragment with CLEAR_TOP and finishes this activity.
 */
package patrolling.RajkotEcop;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;


import app.sellelor.ActivityHelper;

import app.list.ServiceFactory;

import app.model2.UserDutyTime;

import toast.ToastHelper;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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

import app.response.DutyTimeResponse;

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
 * Result screen: captures a photo for a scanned code and sends it with the current location.
 */
public class RE_Result extends AppCompatActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks {

    public static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    public static final int GPS_REQUEST_CODE = 1;
    public Uri imageUri,galleryUri;
    public static final int LOCATION_SETTINGS_REQUEST = 2;
    public final int count=2;
    public final Context context = this;
    public String encodedText = "no Image";
    public String[] txtArray = null;
    public String messageText = "";
    public String routeId;
    /**
     * imageBase64 starts empty and is filled only by onActivityResult after a photo is taken. Both
     * upload paths send it as the image body, and the upload starts only once it is non-empty.
     */
    public String imageBase64 = "",imageSource,imageType,imageSourceLabel,responseStatus = "",previousAddress,previousSchedule,previousRemark;

    public Bitmap capturedBitmap;
    public ImageView imagePreview;
    public String remark="";

    public TextView scanCodeText;
    public Button captureButton;
    public List<UserDutyTime> dutyTimeDetails;
    public DutyTimeResponse dutyTimeResponse;

    /**
     * scanCode comes from the "ScanCode" Intent extra in onCreate, so it is null when the extra is
     * missing.
     */
    public String scanCode,userId="",loginUserId,userName = "";

    /**
     * These defaults are what gets sent when fetchLocation cannot improve them: "No Address", and
     * "0.0" for both coordinates until a network location is read.
     */
    public String address="No Address",serviceId = "", timeId = "", currentDate, currentTime, latitudeText = "0.0", longitudeText = "0.0";
    public double latitude, longitude;

    public AppLocationService locationService;
    public LocationManager gpsLocationManager, networkLocationManager;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public static final int LOCATION_PRIORITY = 100;
    public String pendingMessage, pendingData;
    /**
     * Built once by createProgressDialog in onCreate. Each upload method shows it first, and each
     * of their callbacks dismisses it.
     */
    public Dialog progressDialog;

    /**
     * Builds the request that onConnected uses for fused location updates: one every 10 s, and no
     * faster than every 5 s. Any exception from the setters is printed, and the partly set request
     * is still returned.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest creatingLocationRequest = new LocationRequest();
        try {
            creatingLocationRequest.setInterval(10000); // 10 seconds, in milliseconds
            creatingLocationRequest.setFastestInterval(5000); // 5 seconds, in milliseconds
            creatingLocationRequest.setPriority(LOCATION_PRIORITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return creatingLocationRequest;
    }


    /**
     * Runs only from checkGpsEnabled when the GPS provider is off, and only while no client
     * exists, so repeated calls do not build a second client. It connects the client for
     * onConnected and asks the settings API whether location settings meet a request. When the
     * user can fix them, the system resolution dialog is started.
     */
    private void connectGoogleApi() {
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


                // This local request shadows the field of the same name. It uses a 30 s interval
                // and only describes the needs for the settings check; the updates requested in
                // onConnected use createLocationRequest instead.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LOCATION_PRIORITY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);

                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                // All location settings are satisfied.
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied, but the user can fix them in a dialog.
                                try {
                                    // The user's answer comes back to onActivityResult with
                                    // request code LOCATION_SETTINGS_REQUEST.
                                    status.startResolutionForResult(RE_Result.this, LOCATION_SETTINGS_REQUEST);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                // Location settings are not satisfied and cannot be fixed, so no dialog is shown.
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
     * Called once the client built in connectGoogleApi connects. Updates are skipped only when
     * both fine and coarse permission are denied, so either one is enough.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        try {
            LocationRequest locationRequest = createLocationRequest();
            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // no location permission granted
            } else {

                // Updates are delivered to onLocationChanged, which keeps nothing. The coordinates
                // that get uploaded come from fetchLocation, not from these updates.
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        googleApiClient, locationRequest, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Reads a one-off network-provider location, then reverse-geocodes it into the address field.
     * It runs synchronously inside sendScanQrCode before the request body is built. Only address,
     * latitude, longitude, latitudeText and longitudeText outlive the call; the other locals are
     * filled and dropped.
     */
    public void fetchLocation(){
        String addressLine="",Locality="",AdministrativeArea="",country="",postalcode="",featurename="";
//*********Current Location and Address Code**********//
        locationService = new AppLocationService(
                RE_Result.this);
        Location networkLocation = locationService
                .getLocation(LocationManager.NETWORK_PROVIDER);

        // With no network fix, the coordinate fields keep their previous values, which are 0.0 and
        // "0.0" on the first call.
        if (networkLocation != null) {
            double latitude = networkLocation.getLatitude();
            double longitude = networkLocation.getLongitude();
            latitudeText = ""+ latitude;
            // The this. prefix is needed because the locals above shadow the fields. The text is
            // parsed back, so the field always matches the text that is sent.
            this.latitude = Double.parseDouble(latitudeText);
            longitudeText = ""+ longitude;
            this.longitude = Double.parseDouble(longitudeText);
        }
        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Geocodes the field values, so without any fix the address for 0.0, 0.0 is requested.
            // At most one result is asked for.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            // A geocoder I/O failure returns at once and leaves address at its earlier value, "No
            // Address" on a first run.
            return;
        }
        try {
            // A null or empty result list throws here. The catch below then sends an empty address
            // instead of "No Address".
            addressLine = addresses.get(0)
                    .getAddressLine(0);
            address = addressLine;
            Locality = addresses.get(0).getLocality();
            AdministrativeArea = addresses.get(0)
                    .getAdminArea();
            country = addresses.get(0)
                    .getCountryName();
            postalcode = addresses.get(0)
                    .getPostalCode();
            featurename = addresses.get(0).getFeatureName();


        } catch (Exception e) {
            try {
                address = "";
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
//*********Current Location and Address Code - End**********/
    }

    /**
     * Sends through sendAttendance only when the active network exists, is available and is
     * connected. Otherwise it shows a toast and sends nothing.
     */
    public void sendAttendanceIfOnline(boolean doit)
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if(networkInfo!=null && networkInfo.isAvailable() && networkInfo.isConnected())
        {
            sendAttendance();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the attendance record through the Retrofit service, with the current date, time and
     * TimeID. Of the two upload paths, only this one sends those three values. The reply is
     * matched by substring against its toString form.
     */
    public void sendAttendance() {
        progressDialog.show();
        String transportType = getSharedPreferences("LoginData", MODE_PRIVATE).getString("USER_TRANS_TYPE","");
        String PSID = getSharedPreferences("LoginData", MODE_PRIVATE).getString("PSID","");
        String OfficerName = getSharedPreferences("LoginData", MODE_PRIVATE).getString("OFFICERNAME","");
        String UserUniqueFaceID = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserUniqueFaceID","");


        // Each argument is prefixed with "", so a null field is sent as the text "null" rather
        // than failing. The remarks slot is always sent empty.
        ServiceFactory.createService().SET_SCAN_QRCODEFOR_SUPERUSER_NEW(


                "" + userId,
                "" + serviceId,
                "" + scanCode,
                "" + imageBase64,
                "" + OfficerName,
                ""/* Remarks */ ,
                "" + address,
                "" + latitudeText,
                "" + longitudeText,
                "" + currentDate,
                "" + currentTime,
                "" + timeId,
                ""+ PSID,
                ""+ transportType,
                ""+ UserUniqueFaceID
        ,new Callback<Object>() {
                    @Override
                    public void success(Object insertAttendanceResponse, Response response) {
                        try {

                                // The reply object's text form reads like {ResponseMessage=...}.
                                // Four exact messages are recognised, and each one opens a
                                // non-cancellable dialog that leads back to RE_SocListFragment.
                                if(insertAttendanceResponse.toString().contains("{ResponseMessage=Data Not Found}")){
                                    final AlertDialog alertDialog = new AlertDialog.Builder(RE_Result.this).create();
                                    alertDialog.setTitle("Send Data");
                                    alertDialog.setMessage("Unable to set attendance");
                                    alertDialog.setIcon(R.drawable.logo);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            Intent intent=new Intent(RE_Result.this, RE_SocListFragment.class );
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);

                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                }else if(insertAttendanceResponse.toString().contains("{ResponseMessage=SuccessFully Inserted}")){


                                    SharedPreferences preferences=getSharedPreferences("LoginData",Context.MODE_PRIVATE);
                                    String savedRoutes = preferences.getString("SavedRoutes","")+scanCode.trim()+ " 0 ";;
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("SavedRoutes", savedRoutes);
                                    editor.commit();

                                    final AlertDialog alertDialog = new AlertDialog.Builder(RE_Result.this).create();
                                    alertDialog.setTitle(getString(R.string.screenTitle));
                                    alertDialog.setMessage(getString(R.string.successSaving));
                                    alertDialog.setIcon(R.drawable.success_ok);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        Intent intent=new Intent(RE_Result.this, RE_SocListFragment.class );

                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            RE_Result.this.finish();
                                        }
                                    });
                                    alertDialog.show();
                                }else if(insertAttendanceResponse.toString().contains("{ResponseMessage=invalid}")){
                                    final AlertDialog alertDialog = new AlertDialog.Builder(RE_Result.this).create();
                                    alertDialog.setTitle(getString(R.string.screenTitle));
                                    // For an "invalid" reply, the coordinates that were sent are
                                    // shown under the message, so the user can see which position
                                    // was rejected.
                                    alertDialog.setMessage(getString(R.string.invalidResponse) + "\n" + latitudeText + " - " + longitudeText);
                                    alertDialog.setIcon(R.drawable.logo);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            Intent intent=new Intent(RE_Result.this, RE_SocListFragment.class );
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);

                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                }else if(insertAttendanceResponse.toString().contains("{ResponseMessage=Record Already Inserted}")){
                                    final AlertDialog alertDialog = new AlertDialog.Builder(RE_Result.this).create();
                                    alertDialog.setTitle(getString(R.string.screenTitle));
                                    alertDialog.setMessage(getString(R.string.duplicateEntry));
                                    alertDialog.setIcon(R.drawable.logo);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            Intent intent=new Intent(RE_Result.this, RE_SocListFragment.class );
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);

                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                }

                                // Reached after any of the branches, including a reply that
                                // matches none of them. In that case the progress dialog just
                                // closes and the screen stays.
                                progressDialog.dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {


                        // A transport or HTTP failure closes the progress dialog and shows a
                        // toast. Nothing is stored and the screen stays open.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
                    }

                }



        );
    }
    /**
     * Used after a photo is captured. It runs sendScanQrCode only when there is a connected
     * network, and otherwise it shows a toast.
     */
    public void saveRouteIfOnline(boolean doit)
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if(networkInfo!=null && networkInfo.isAvailable() && networkInfo.isConnected())
        {
            sendScanQrCode();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Refreshes the location, then posts the scan, the photo and the position as form fields. It
     * reads the server's verdict from the reply text and shows it in a dialog.
     */
    public void sendScanQrCode() {
        progressDialog.show();
        // Must run before the parameters are added, so the body carries the address and
        // coordinates just looked up.
        fetchLocation();
        String transportType = getSharedPreferences("LoginData", MODE_PRIVATE).getString("USER_TRANS_TYPE","");
        // This local shadows the routeId field, so RID is sent with the default "" rather than the
        // field's "0" when no RouteId is saved.
        String routeId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("RouteId","");
        String PSID = getSharedPreferences("LoginData", MODE_PRIVATE).getString("PSID","");
        String OfficerName = getSharedPreferences("LoginData", MODE_PRIVATE).getString("OFFICERNAME","");
        String DutyType = getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyType","");
        String UserUniqueFaceID = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserUniqueFaceID","");
        // UserDutyTimeDetailID is the value stored by updateDutyTime, so the scan is tied to
        // whatever duty id that call last saved.
        String UserDutyTimeDetailID = getSharedPreferences("UserData", MODE_PRIVATE).getString("UserDutyTimeDetailID","");
        String UserType = getSharedPreferences("UserData", MODE_PRIVATE).getString("UserType","");


        try {
            AndroidNetworking.post("https://service.example/WebService1.asmx/setScanQRCodeNew_2")
                    .addBodyParameter("UID", userId)
                    .addBodyParameter("UserType", UserType)
                    .addBodyParameter("DutyType", DutyType)
                    .addBodyParameter("RID", routeId)
                    .addBodyParameter("SID", serviceId)
                    .addBodyParameter("PSID", PSID)
                    .addBodyParameter("LocationID", "")
                    .addBodyParameter("SCQRCode", scanCode)
                    .addBodyParameter("FileName", imageBase64)
                    .addBodyParameter("OfficerName", OfficerName)
                    .addBodyParameter("Remark", "")
                    .addBodyParameter("Address", address)
                    .addBodyParameter("Latitude", latitudeText)
                    .addBodyParameter("Longitude", longitudeText)
                    .addBodyParameter("UserDutyTimeDetailID", UserDutyTimeDetailID)
                    .addBodyParameter("UserUniqueFaceID", UserUniqueFaceID)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                try {
                                    // The reply is reparsed and turned back into text, so the
                                    // split below works on the serialized JSON with its quotes and
                                    // braces.
                                    JSONObject replyJson = new JSONObject(response.toString());
                                    String replyText = replyJson.toString();
                                    // The reply is parsed as text, not by key. For a body such as
                                    // {"ResponseMessage":"SuccessFully Inserted,Verified"},
                                    // splitting on ':' gives replyParts[1] = "SuccessFully
                                    // Inserted,Verified"} with its quotes. Any further colon in
                                    // the message moves the split point.
                                    String[] replyParts = replyText.split(":");
                                    // A reply without a colon throws here. The inner catch prints
                                    // it, and the progress dialog is still dismissed afterward.
                                    String replyValue = replyParts[1];
                                    String messageAndStatus = replyValue;

                                    // Splits the message from the status. With the example above,
                                    // arrOfStr[0] is "\"SuccessFully Inserted" and arrOfStr[1] is
                                    // "Verified\"}".
                                    String[] arrOfStr = messageAndStatus.split(",");
                                    if(arrOfStr[0].trim().equals("\"SuccessFully Inserted")){
                                        // SavedRoutes grows only when the reply reports success.
                                        // Each entry is the trimmed code followed by " 0 ", so
                                        // "R12" adds "R12 0 ".
                                        SharedPreferences preferences=getSharedPreferences("LoginData",Context.MODE_PRIVATE);
                                        String savedRoutes = preferences.getString("SavedRoutes","")+scanCode.trim()+ " 0 ";
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("SavedRoutes", savedRoutes);
                                        editor.commit();

                                        responseStatus = arrOfStr[1].trim();
                                        // Drops the last character, the closing brace:
                                        // "Verified\"}" becomes "Verified\"". A success reply with
                                        // no comma throws at arrOfStr[1] and shows no dialog.
                                        responseStatus=responseStatus.substring(0,responseStatus.length()-1);

                                        Dialog dialog=new Dialog(RE_Result.this);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setCancelable(false);
                                        dialog.setContentView(R.layout.faceentryresult);
                                        TextView txtMessage=(TextView)dialog.findViewById(R.id.message);
                                        // The comparisons include the trailing quote left over
                                        // from the raw JSON text, so "Doubt\"" and "Verified\""
                                        // are matched exactly.
                                        if(responseStatus.equals("Doubt\"")){
                                            dialog.findViewById(R.id.img_res).setVisibility(View.VISIBLE);
                                            txtMessage.setTextColor(ContextCompat.getColor(context,R.color.orange));
                                            txtMessage.setText(getString(R.string.doub));
                                        }else if(responseStatus.equals("Verified\"")){
                                            dialog.findViewById(R.id.img_res).setVisibility(View.VISIBLE);
                                            txtMessage.setTextColor(ContextCompat.getColor(context,R.color.green));
                                            txtMessage.setText(getString(R.string.verify));
                                        }else{
                                            // Any other status hides the result image and leaves
                                            // the message text as the layout defines it.
                                            dialog.findViewById(R.id.img_res).setVisibility(View.GONE);
                                        }

                                        // The main button and the close icon do the same thing:
                                        // open the list screen with CLEAR_TOP and finish.
                                        dialog.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent=new Intent(getApplicationContext(), RE_SocListFragment.class );
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                Intent intent=new Intent(getApplicationContext(), RE_SocListFragment.class );
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                        dialog.show();
                                        // The layout size is set after show(), so the dialog spans
                                        // the screen width.
                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
                                    }
                                    else{
                                        final AlertDialog alertDialog = new AlertDialog.Builder(RE_Result.this).create();
                                        alertDialog.setTitle(getString(R.string.screenTitle));
                                        alertDialog.setMessage(getString(R.string.successsavingifanyforfinelocation));
                                        alertDialog.setIcon(R.drawable.logo);
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                Intent intent=new Intent(RE_Result.this, RE_SocListFragment.class );
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);

                                                finish();
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // The progress dialog is dismissed whether or not the parsing
                                // above threw.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            progressDialog.dismiss();
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                            Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
                        }
                    });

        }catch(Exception e){
            e.printStackTrace();
            progressDialog.dismiss();
        }

    }

    /**
     * Asks the server for the user's current duty record and stores its id in UserData.
     * sendScanQrCode later sends that id as UserDutyTimeDetailID. When a record is returned, the
     * user goes to RE_Dashboard with an off-duty toast.
     */
    public void updateDutyTime() {
        progressDialog.show();
        // The id is read again from LoginData under the same key that onCreate stores in userId.
        String UserId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId","");
        try {
            AndroidNetworking.post("https://service.example/WebService1.asmx/setUserDutyTime")
                    .addBodyParameter("UID", UserId)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The whole reply text must equal this exact JSON. On a match the
                                // keys are cleared, no navigation happens, and the user stays on
                                // this screen.
                                if(response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")){
                                    SharedPreferences.Editor bspref=getSharedPreferences("UserData",Context.MODE_PRIVATE).edit();
                                    bspref.putString("UserDutyTimeDetailID","");
                                    // Only this branch clears DutyStatus. The other branches leave
                                    // it as it was.
                                    bspref.putString("DutyStatus","");
                                    bspref.putString("BackgroundService","");
                                    bspref.putString("BackgroundService1Hour","");
                                    bspref.commit();
                                }else{
                                    Gson gson = new Gson();
                                    String asJson = response.toString();
                                    // Gson maps the reply onto DutyTimeResponse. An empty detail
                                    // list throws at get(0) below, and the catch then dismisses
                                    // the progress dialog without navigating.
                                    dutyTimeResponse = gson.fromJson(asJson, DutyTimeResponse.class);
                                    dutyTimeDetails = dutyTimeResponse.getDutyTimeDetails();
                                    // The id is compared as text, so a value whose string form is
                                    // "null" clears the stored id.
                                    if(dutyTimeDetails.get(0).getUserDutyTimeDetailId().toString().equals("null")){

                                        SharedPreferences.Editor bspref=getSharedPreferences("UserData",Context.MODE_PRIVATE).edit();
                                        bspref.putString("UserDutyTimeDetailID","");
                                        bspref.putString("BackgroundService","");
                                        bspref.putString("BackgroundService1Hour","");
                                        bspref.commit();
                                    }else{
                                        SharedPreferences.Editor bspref=getSharedPreferences("UserData",Context.MODE_PRIVATE).edit();
                                        // Keeps only the part before the first dot, so "123.0" is
                                        // stored as "123".
                                        bspref.putString("UserDutyTimeDetailID",dutyTimeDetails.get(0).getUserDutyTimeDetailId().toString().split("\\.")[0]);
                                        bspref.putString("BackgroundService","");
                                        bspref.putString("BackgroundService1Hour","");
                                        bspref.commit();
                                    }


                                    // This runs for both outcomes of the id check, but not for "No
                                    // Data Found".
                                    Intent intent = new Intent(getApplicationContext(), RE_Dashboard.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                    ToastHelper.show(getApplicationContext(), getString(R.string.off_duty),
                                            Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);

                                }

                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A failure only closes the progress dialog and logs. The user gets no
                            // toast here.
                            progressDialog.dismiss();
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                        }
                    });

        }catch(Exception e){
            e.printStackTrace();
            progressDialog.dismiss();
        }

    }
    /**
     * The end-of-duty path from the confirmation dialog. It runs updateDutyTime only on a
     * connected network, and otherwise it shows a toast.
     */
    public void updateDutyTimeIfOnline(boolean doit)
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if(networkInfo!=null && networkInfo.isAvailable() && networkInfo.isConnected())
        {
            updateDutyTime();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the shared progress dialog with a transparent window background. It cannot be
     * dismissed by touching outside it, and its content comes from upload_dialog.
     */
    public void createProgressDialog() {
        progressDialog = new Dialog(RE_Result.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // The title-less feature must be requested before setContentView. Requesting it after
        // content is added throws.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.upload_dialog);
    }

    // Returns true when GPS was off and the location settings prompt was started.
    public boolean checkGpsEnabled() {
        // onCreate calls this only for its side effect: when the GPS provider is off,
        // connectGoogleApi starts the settings check. A failing lookup is printed and reported as
        // false.
        try {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                connectGoogleApi();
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
        // Only the camera's request code 1 enters this branch; the location-settings dialog
        // answers under LOCATION_SETTINGS_REQUEST (2).
        if (requestCode == 1) {
            // Any result other than OK or CANCELED gets the generic failure toast.
            if (resultCode == RESULT_OK) {
                galleryUri = data.getData();
                try {
                    // The camera Intent was started without an output URI, so the "data" extra
                    // holds only a small thumbnail bitmap.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    // Base64.DEFAULT wraps lines, so the encoded image sent to the server contains
                    // newline characters.
                    imageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    imageType = "Image";
                    imageSource = "Gallery";
                    imageSourceLabel = "Gallery";
                    imagePreview.setImageBitmap(photo);

                    // A null scanCode throws here. The catch prints it and nothing is uploaded,
                    // but the preview still shows the photo.
                    if (scanCode.length() > 0 && imageBase64.length() > 0) {
                        saveRouteIfOnline(true);
                    } else
                        Toast.makeText(getApplicationContext(), "Please Upload Your Picture First to Continue!!!",
                                Toast.LENGTH_SHORT).show();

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

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          ActivityHelper.init(this);
          setContentView(R.layout.activity_face_result);
        createProgressDialog();

        getSupportActionBar().setTitle(getString(R.string.result));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        captureButton =(Button) findViewById(R.id.alertYes);
        scanCodeText = (TextView) findViewById(R.id.scanCodeTextNew);

        imagePreview = findViewById(R.id.imagePreview);

        // Opens the camera with request code 1, the code that onActivityResult handles. A device
        // with no camera app gets a toast instead.
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //use standard intent to capture an image
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    //we will handle the returned data in onActivityResult
                    startActivityForResult(captureIntent, 1);
                } catch (ActivityNotFoundException anfe) {
                    //display an error message
                    String errorMessage = "Whoops - your device doesn't support capturing images!";
                    Toast.makeText(RE_Result.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Asks for confirmation first. Only the negative button leads on to
        // updateDutyTimeIfOnline; the positive button just closes the prompt.
        findViewById(R.id.alertNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RE_Result.this);
                builder.setTitle(getString(R.string.alert_msg));
                builder.setNegativeButton(RE_Result.this.getString(R.string.noo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateDutyTimeIfOnline(true);
                    }
                });

                builder.setPositiveButton(RE_Result.this.getString(R.string.yess), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // The GPS check runs early, so the settings dialog can appear before the user takes a
        // photo.
        checkGpsEnabled();
        //region find current date
        Calendar calendar = Calendar.getInstance();
        // Day-month-year with a trailing space, so the sent date always ends in a space.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy ");
        currentDate = format.format(calendar.getTime());
        //endregion find current date

        //region find current time
        Calendar c = Calendar.getInstance();
        // "HH" is the 24-hour clock, so 14:30 is sent as "14:30".
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        currentTime = time.format(c.getTime());
        //endregion find current time

        scanCode = getIntent().getStringExtra("ScanCode");
        // getStringExtra returns null for a missing extra. sendAttendance then sends "null" for
        // SID or TimeID, and the form upload sends a null SID.
        serviceId = getIntent().getStringExtra("SID");
        timeId = getIntent().getStringExtra("TimeID");

        scanCodeText.setText(scanCode);
        // userId and loginUserId are read from the same key, so they always hold the same value.
        userId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId","");
        userName = getSharedPreferences("LoginData", MODE_PRIVATE).getString("USERNAME","");
        loginUserId = getSharedPreferences("LoginData",MODE_PRIVATE).getString("UserId","");
        // The field defaults to "0", but sendScanQrCode reads RouteId again with "" as its
        // default.
        routeId = getSharedPreferences("LoginData",MODE_PRIVATE).getString("RouteId","0");

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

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

    @Override
    public void onBackPressed() {
           Intent intent=new Intent(getApplicationContext(), RE_SocListFragment.class );

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                            finish();
    }
}
