/*
 * Runs the patrol dashboard screen: it sets up navigation tiles that depend on the user's role,
 * checks for an app update, and sends the device's position to the server while the screen is
 * alive. onCreate calls requestLocationSettings, which builds and connects a Play services client.
 * Once that client connects, onConnected subscribes this activity to fused location updates. Each
 * onLocationChanged then reverse-geocodes the fix and hands it to sendLocationUpdate. The UserId
 * and UserType stored in the LoginData preferences drive the location upload, the logout call and
 * the role checks, and performLogout clears them once the server confirms the logout.
 */
package patrolling.JamnagarEcop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.patrol.ApiServiceFactory;
import app.patrol.BannerAdapter;
import app.patrol.WebServiceConfig;
import status.StatusTask;
import toast.ToastHelper;

import com.example.library.banner.BannerLayout;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is its own Play services connection callback and location listener, so connecting
 * the client and receiving fixes both land back in this class.
 */
public class Jam_Dashboard extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, LocationListener {
    public BannerLayout bannerLayout;
    public ArrayList<String> bannerImageUrls = new ArrayList<>();
    /**
     * Latitude and longitude are kept as text because they are passed to the upload call in that
     * form. They hold "0.0" until the first fix overwrites them.
     */
    public String latitude="0.0";
    public String longitude="0.0";
    /**
     * Holds the first address line from the latest fix, or an empty string when geocoding finds
     * nothing or fails.
     */
    public String address = "";
    public TextView versionText;
    public LinearLayout mapLayout;
    public ImageView superUserIcon;
    public ProgressDialog progressDialog;
    public WebServiceConfig webServiceConfig = new WebServiceConfig();
    public static final String CLASS_NAME = Jam_Dashboard.class.getName();
    /**
     * Static, so it is shared across instances; onCreate copies it from the config object.
     */
    public static String serviceUrl="";
    public final Context context= this;

    @Override
    public void onLocationChanged(Location location) {
        // The address is computed from the Location itself rather than from the string fields, so
        // it does not matter that those fields are assigned on the next two lines.
        address = getAddress(location.getLatitude(), location.getLongitude());
        latitude=String.valueOf(location.getLatitude());
        longitude=String.valueOf(location.getLongitude());
        System.out.println("Location " + latitude + " " + longitude + "\n" + "\n" + address);
        // Each fix triggers exactly one upload. With the 5000 ms interval requested below, that is
        // about one request every five seconds while updates keep arriving.
        sendLocationUpdate();
    }

    /**
     * Builds the request used by onConnected. The interval is in milliseconds, so 5000 asks for a
     * fix about every five seconds, at the highest-accuracy priority.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        try {
            mLocationRequest.setInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLocationRequest;
    }

    public static String getClassName() {
        return CLASS_NAME;
    }

    public GoogleApiClient googleApiClient;

    /**
     * Runs only while googleApiClient is null, so calling this again never builds or connects a
     * second client. The client is created here, and onDestroy disconnects it.
     */
    private void requestLocationSettings() {
        try {

            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(Jam_Dashboard.this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                            }
                        }).build();
                // connect() is asynchronous. Location updates are requested later, in onConnected,
                // once the client reports that it is ready.
                googleApiClient.connect();

                // This request duplicates the settings of createLocationRequest. It is used only
                // to ask the system whether the current location settings can satisfy it.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(5000);


                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

                // Lets the system show the "turn on location" dialog
                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                // Only RESOLUTION_REQUIRED is acted on here. For any other status code, including
                // success, the callback does nothing, and location updates depend solely on
                // onConnected.
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Shows the system dialog for enabling location. Its outcome
                                    // comes back to this activity tagged with
                                    // REQUEST_SETTINGS_CODE.
                                    status.startResolutionForResult(Jam_Dashboard.this, REQUEST_SETTINGS_CODE);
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
     * Posts the current position, together with the UserId and UserType read from LoginData (both
     * default to an empty string), to the server. A network failure is only logged, and neither
     * outcome changes any state.
     */
    public final void sendLocationUpdate(){
        ApiServiceFactory.createService().setUserLatLong(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""), getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", ""), latitude,longitude,address,new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }

            @Override
            public void success(Object responseObj, Response response) {

                try {
                    Log.d(getClassName(),"recursive : success set Latlog Service: ");
                    // The reply is matched by its exact string form, so any other message, an
                    // extra key or a different format is reported as a failure.
                    if(responseObj.toString().equals("{ResponseMessage=Update Successfully}")){
                        System.out.println("Updated");
                    }
                    else{
                        System.out.println("Updated Fail");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public static final int REQUEST_SETTINGS_CODE = 199;
    /**
     * Logout runs only when there is an active network that is both available and connected. A
     * null active network counts as offline and produces the error toast instead.
     */
    public void logoutIfOnline(boolean showLogOutPrompt) {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        if (isConnected) {
            performLogout();
        } else {
            ToastHelper.showToast(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
        }
    }
    public boolean updateRequired = false;
    /**
     * Shows a blocking progress dialog and calls the logout service. Every callback path, whether
     * failure, success, an unexpected reply or an exception, dismisses the dialog if it is still
     * showing.
     */
    public final void performLogout(){
        try{
            progressDialog = new ProgressDialog(Jam_Dashboard.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            // The window feature is requested before the dialog is shown and before its custom
            // layout is set.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.show();
            progressDialog.setContentView(R.layout.progress_bar_layout);
            String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").toString();
            ApiServiceFactory.createService().UserLogout(userId,userType, new Callback<Object>() {
                @Override
                public void failure(RetrofitError error) {
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    ToastHelper.showToast(getApplicationContext(), "Logout failed.Please try again later.", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                }

                @Override
                public void success(Object responseObj, Response response) {
                    try {
                        // Only this exact reply counts as a successful logout. Any other reply
                        // leaves the stored login data untouched and shows the "User Can't Logout"
                        // toast.
                        if(responseObj.toString().equals("{ResponseMessage=User Logout}")){
                            // Blanks every login field in LoginData. commit() writes
                            // synchronously, so the cleared values are in place before the login
                            // screen starts.
                            SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("isLoggedIn", false);
                            editor.putBoolean("isNewRouteSet", false);
                            editor.putString("isSetRoute", "");
                            editor.putString("UserId", "");
                            editor.putString("USERNAME", "");
                            editor.putString("UserType", "");
                            editor.putString("OFFICERNAME", "");
                            editor.putString("ROLE", "");
                            editor.putString("PoliceStationID", "");
                            editor.putString("TimeID", "");
                            editor.putString("PoliceStationName", "");
                            editor.commit();

                            Intent loginActivityIntent = new Intent(Jam_Dashboard.this, Jam_Login.class);
                            // CLEAR_TOP plus finish() removes the dashboard, so Back from the
                            // login screen cannot return to a logged-out dashboard.
                            loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(loginActivityIntent);
                            finish();

                        }
                        else{
                            ToastHelper.showToast(getApplicationContext(), "User Can't Logout", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                        }

                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the instance's dialog field, which stays null until performLogout has run at least
     * once.
     */
    public static ProgressDialog getProgressDialog(Jam_Dashboard reference) {
        return reference.progressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_layout);
        // updateRequired keeps its initial false value until this listener reports a result.
        new StatusTask(this)
                .setListener(new StatusTask.StatusListener() {
                    @Override
                    public void onResult(StatusTask.StatusResult result) {
                        // The alert is shown only when the update check reports that an update is
                        // required.
                        updateRequired = result.isAvailable();

                        if (updateRequired) {
                            result.showAlert();
                        }


                    }
                })
                .execute();
        // Starts the location chain. Fixes begin only after the client connects and a location
        // permission is found to be granted.
        requestLocationSettings();
        bannerLayout = findViewById(R.id.banner_layout);
        mapLayout = findViewById(R.id.mapT);
        superUserIcon = findViewById(R.id.superUserIconHolder);
        versionText = findViewById(R.id.versionText);


        // The banner gets a single entry: the drawable's resource id written as a decimal string.
        bannerImageUrls.add(String.valueOf(R.drawable.banner_image_spcc));
        final BannerAdapter bannerAdapter = new BannerAdapter(getApplicationContext(), bannerImageUrls);
        bannerLayout.setAdapter(bannerAdapter);

        // Opens the society list and finishes the dashboard. The navigation handlers below follow
        // the same CLEAR_TOP-then-finish pattern, so the dashboard does not stay on the back
        // stack.
        View setRouteButton = findViewById(R.id.setRouteButton);
        setRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent socListIntent = new Intent(getApplicationContext(), Jam_Soc_List_Activity.class);
                socListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(socListIntent);
                finish();
            }
        });


        View viewPdfButton = findViewById(R.id.viewPdfButton);
        viewPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent viewPdfIntent = new Intent(getApplicationContext(), Jam_View_PDF.class);
                viewPdfIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(viewPdfIntent);
                finish();
            }
        });

        ImageView iconSetRoute = (ImageView) findViewById(R.id.iconSetRoute);
        TextView iconSetRouteT = (TextView) findViewById(R.id.iconSetRouteT);
        ImageView mapImg = (ImageView) findViewById(R.id.mapImg);
        TextView mapImgT = (TextView) findViewById(R.id.mapImgT);
        // UserType values SP, DYSP, Other and HOMEGUARD select the labels and icons for elevated
        // roles. The same four-way check is repeated in the mapLayout and routeButton handlers, so
        // these labels and those destinations must be changed together.
        if(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("SP") ||
                getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("DYSP") ||
                getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("Other") ||
                getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("HOMEGUARD")){
            iconSetRoute.setImageResource(R.drawable.rel_icon);
            iconSetRouteT.setText("Shift Duty Beat");
            mapImg.setImageResource(R.drawable.beat_on_map);
            mapImgT.setText("Beats on Map");
            // The extra icon, which opens the about screen, is visible only to the elevated roles;
            // it is hidden for everyone else.
            superUserIcon.setVisibility(View.VISIBLE);
        } else{
            iconSetRoute.setImageResource(R.drawable.beat_on_map);
            iconSetRouteT.setText("Beats on Map");
            mapImg.setImageResource(R.drawable.ic_about);
            mapImgT.setText("About Us");
            superUserIcon.setVisibility(View.GONE);
        }

        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Elevated roles go to the super-user route screen, and all other users go to the
                // map.
                if(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("SP") ||
                        getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("DYSP") ||
                        getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("Other") ||
                        getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("HOMEGUARD")){
                    Intent setRouteIntent = new Intent(getApplicationContext(), Jam_SetRouteSuperUser.class);
                    setRouteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(setRouteIntent);
                    finish();
                } else{
                    Intent mapIntent = new Intent(getApplicationContext(), Jam_MapsActivity.class);
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mapIntent);
                    finish();
                }
            }
        });



        View routeButton = findViewById(R.id.routeButton);
        routeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Elevated roles open the map from this button, while other users open the about
                // screen, matching the labels set earlier in onCreate.
                if(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("SP") ||
                        getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("DYSP") ||
                        getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("Other") ||
                        getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("HOMEGUARD")){
                    Intent mapIntent = new Intent(getApplicationContext(), Jam_MapsActivity.class);
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mapIntent);
                    finish();
                } else{
                    Intent aboutDeveloperIntent = new Intent(getApplicationContext(), Jam_AboutDevelopers.class);
                    aboutDeveloperIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(aboutDeveloperIntent);
                    finish();
                }
            }
        });


        //logout button
        View logoutButton = findViewById(R.id.logoutButton);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(Jam_Dashboard.this);
                alert.setTitle("Logout");
                alert.setMessage("Are you sure you want to logout?");
                // The positive button carries the "No" label and only closes the dialog; the "Yes"
                // action is attached to the negative button.
                alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Goes through the connectivity check first, so tapping "Yes" while
                        // offline only shows a toast.
                        logoutIfOnline(true);
                    }
                });


                alert.show();
            }
        });

        superUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent aboutDeveloperIntent = new Intent(getApplicationContext(), Jam_AboutDevelopers.class);
                aboutDeveloperIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(aboutDeveloperIntent);
                finish();
            }
        });

        // serviceUrl is static, so every instance of this class shares the same value.
        serviceUrl = webServiceConfig.serviceUrl;

        try {
            // Shows the installed versionName. If the package lookup fails, the error is logged
            // and the label keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText.setText("Version: " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {

        // Disconnects the client that requestLocationSettings created in onCreate, which also ends
        // the location updates delivered to this activity.
        googleApiClient.disconnect();

        super.onDestroy();

    }


    // Function to get Address from latitude and longitude
    public String getAddress(double lat, double lng) {
        // Reverse-geocodes using the device locale and asks for at most one result. An empty or
        // null result list and an IOException both fall through to the empty-string return. For
        // example, a fix over open sea that yields no addresses sends "" as the address.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() > 0) {

                final String address = addresses.get(0).getAddressLine(0);
                return address;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public void onBackPressed() {

        // The activity is finished before the default back handling runs, so leaving it always
        // closes the dashboard.
        finish();
        super.onBackPressed();

    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationRequest mLocationRequest = createLocationRequest();

            // Either fine or coarse permission is enough. If neither is granted, no updates are
            // requested and no permission prompt is raised here, so the server never receives a
            // position.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                // Registers this activity as the listener, which routes each fix to
                // onLocationChanged.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

}
