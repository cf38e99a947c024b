/*
 * Shows the route list fragment and, while open, reports the device's position to the server.
 * onCreate adds RouteListFragment and calls setupLocationClient, which connects a GoogleApiClient
 * and asks the system to enable high-accuracy location if needed. Once connected, onConnected
 * subscribes this activity to updates every 5 seconds. Each update in onLocationChanged
 * reverse-geocodes the point, stores latitude, longitude and address in fields, and sendLatLong
 * posts them with UserId and UserType from "LoginData".
 */
package patrolling.JamnagarEcop;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.patrol.ApiServiceFactory;
import app.patrol.RouteListFragment;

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
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Jam_Soc_List_Activity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, LocationListener {

    public static final String TAG = Jam_Soc_List_Activity.class.getName();
    /**
     * Request code for the system dialog that asks the user to turn on location.
     */
    public static final int REQUEST_CHECK_SETTINGS = 199;
    public static boolean locationEnabled = false;
    public GoogleApiClient googleApiClient;
    /**
     * Kept as strings for the service call. They hold "0.0" and an empty address until the first
     * fix arrives.
     */
    public String latitude = "0.0", longitude = "0.0",address = "";

    public static String getClassName() {
        return TAG;
    }
    /**
     * Posts the current fields with UserId and UserType from "LoginData". A success only logs, and
     * a failure is silently dropped.
     */
    private void sendLatLong() {

        ApiServiceFactory.createService().setUserLatLong(getSharedPreferences("LoginData", MODE_PRIVATE)
                        .getString("UserId", ""), getSharedPreferences("LoginData", MODE_PRIVATE)
                        .getString("UserType", ""), latitude, longitude, address,
                new Callback<Object>() {
                    @Override
                    public void success(Object o, Response response) {
                        try {
                            Log.d(getClassName(), "recursive : success set Latlog Service: ");
                            if (o.toString().equals("{ResponseMessage=Successfully Inserted}")) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }
    /**
     * Update request used by onConnected: high accuracy, 5000 ms interval.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        try {
            locationRequest.setInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationRequest;
    }
    private void setupLocationClient() {
        try {

            // Building only when the client is null keeps repeated calls from creating a second
            // client.
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(getApplicationContext()).addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {
                            }
                        })
                        .build();
                googleApiClient.connect();

                // This request is used only for the settings check. It mirrors the interval and
                // priority of createLocationRequest.
                LocationRequest mLocationRequest = LocationRequest.create();
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                mLocationRequest.setInterval(5 * 1000); // 5 seconds, in milliseconds

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(mLocationRequest);
                // Asks for the enable-location dialog to always show, rather than let the user
                // skip it.
                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        // SUCCESS needs nothing. RESOLUTION_REQUIRED opens the system dialog, and
                        // any other status code is ignored.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Show the dialog by calling startResolutionForResult().
                                    status.startResolutionForResult(
                                            Jam_Soc_List_Activity.this,
                                            REQUEST_CHECK_SETTINGS);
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
     * Returns the first address line of the nearest match, or an empty string when there is no
     * match or the lookup throws an IOException.
     */
    public String getAddressFromLocation(double lat,double lng){
        String addressName = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses =
                    geocoder.getFromLocation(lat,
                            lng, 1);
            if (addresses != null && addresses.size() > 0) {
               return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return addressName;
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the dashboard, clearing activities above it.
        Intent dashboardIntent = new Intent(getApplicationContext(), Jam_Dashboard.class);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboardIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationRequest locationRequest = createLocationRequest();
            // Updates start when either fine or coarse permission is granted. With neither,
            // nothing is requested and this class does not retry.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // All three fields are set before sendLatLong, which reads them rather than taking
        // parameters.
        address = getAddressFromLocation(location.getLatitude(), location.getLongitude());
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        System.out.println("Location " + latitude + " " + longitude+"\n\n"+address);
        sendLatLong();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soc_list);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        RouteListFragment fragment = new RouteListFragment();
        // After recreation, the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) fragmentTransaction.add(R.id.flContent, fragment);
        fragmentTransaction.commit();
        setupLocationClient();

    }

    @Override
    public void onDestroy() {
        // Ends the client connection that the location updates were requested through.
        googleApiClient.disconnect();
        super.onDestroy();
    }
}
