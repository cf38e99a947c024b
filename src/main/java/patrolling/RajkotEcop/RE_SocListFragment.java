/*
 * An activity that lists the signed-in officer's societies for one duty time slot, and opens
 * RE_Result for the society the user taps. onCreate reads officer and route data from shared
 * preferences and builds the time spinner from the stored "TimeData" string. It saves the first
 * slot as "TimeID" and fetches societies, and each later spinner choice saves its slot and fetches
 * again. Superusers fetch through a Retrofit service keyed by user, route, slot and
 * USER_TRANS_TYPE, while others send a form POST keyed by user and route. Both paths refill the
 * parallel societyNames and societyIds lists that back the list rows. When GPS is off at start, a
 * Google API client asks to enable location, registers for fused updates once connected with
 * permission, and removes them in onDestroy.
 */
package patrolling.RajkotEcop;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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

import app.model2.DutyAssignment;

import response.SocietyResponse;

import app.sellelor.ActivityHelper;
import app.list.ServiceFactory;
import app.list.TextListAdapter;
import toast.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

/**
 * Serves as its own click handler, Play services connection callback and platform
 * LocationListener, so location callbacks from either source end in the one onLocationChanged
 * below.
 */
public class RE_SocListFragment extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, LocationListener {
    public Button actionButton;
    public TextView firstInfoTextView, dutyTypeTextView, psNameTextView;
    public TextView welcomeTextView;
    public String firstText, secondText, thirdText;
    public String[] firstArray = null, secondArray = null, thirdArray, fourthArray, fifthArray;
    public ArrayList<HashMap<String, String>> societyMaps = new ArrayList<HashMap<String, String>>();
    public SimpleAdapter societyAdapter;
    /**
     * Read from LoginData "UserId" and sent as UID by the user fetch; the superuser fetch runs it
     * through Integer.parseInt, which throws on an empty or non-numeric value.
     */
    public String userId;
    /**
     * Shown at the start of each fetch; the fetch callbacks dismiss it on success, on no data, on
     * error and on a caught exception.
     */
    public Dialog progressDialog;
    public ListView societyListView;
    /**
     * Read from LoginData "RouteId"; sent as RID by the user fetch and parsed as an int by the
     * superuser fetch.
     */
    public String routeId;
    public SocietyResponse societyResponse;
    public List<DutyAssignment> societies;
    /**
     * Same object as this, kept so that code inside anonymous listeners, such as the spinner's
     * toast, can reach the activity context.
     */
    public final Context hostContext = RE_SocListFragment.this;
    public GoogleApiClient googleApiClient;
    /**
     * Play services uses its own LocationListener interface, separate from
     * android.location.LocationListener, so this adapter forwards to the class method. The same
     * instance must be passed to removeLocationUpdates in onDestroy.
     */
    private final com.google.android.gms.location.LocationListener fusedLocationListener =
            new com.google.android.gms.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    RE_SocListFragment.this.onLocationChanged(location);
                }
            };
    /**
     * Request code passed to startResolutionForResult when the location settings dialog is shown.
     */
    public static final int REQUEST_CHECK_SETTINGS = 199;
    /**
     * Id and label of the chosen time slot. Both are empty until onCreate takes index 0, and both
     * are passed to RE_Result with each tapped row.
     */
    public String selectedTimeId = "", selectedTime = "";
    public Spinner timeSpinner;
    /**
     * Parallel to timeIds: spinner position i shows timeLabels[i], and timeIds[i] is the id for
     * that position.
     */
    public ArrayList<String> timeLabels = new ArrayList<>();
    public ArrayList<String> timeIds = new ArrayList<>();
    /**
     * Parallel society lists: index i of each describes the same list row, and TextListAdapter
     * receives both.
     */
    public ArrayList<String> societyNames = new ArrayList<>();
    public ArrayList<String> societyIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(RE_SocListFragment.this);
        setContentView(R.layout.re_fragment_layout_soc_list);
        // Must run before any fetch, because both fetch methods call progressDialog.show().
        initProgressDialog();
        getSupportActionBar().setTitle(R.string.myDuties);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        societyListView = (ListView) findViewById(R.id.societyListView);
        actionButton = (Button) findViewById(R.id.actionButton);
        welcomeTextView = (TextView) findViewById(R.id.welcomeTextView);
        dutyTypeTextView = (TextView) findViewById(R.id.dutyTypeTextView);
        psNameTextView = (TextView) findViewById(R.id.psNameTextView);
        timeSpinner = (Spinner) findViewById(R.id.timeSpinner);
        actionButton.setOnClickListener(this);
        // Its return value is ignored; the call matters only because it starts the location
        // settings request when the GPS provider is off.
        checkGpsEnabled();
        SharedPreferences preferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        userId = preferences.getString("UserId", "");
        routeId = preferences.getString("RouteId", "");
        welcomeTextView.setText(getString(R.string.hello) + " " + preferences.getString("OFFICERNAME", "")
                + "\n" + getString(R.string.role) + " " + preferences.getString("USERROLE", ""));

        dutyTypeTextView.setText(getString(R.string.dutyType) + " "
                + getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", ""));
        psNameTextView.setText(getString(R.string.policeStation) + " "
                + getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PSNAME", ""));

        // Stays disabled, and the click handler takes no action for it either.
        actionButton.setEnabled(false);
        societyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(RE_SocListFragment.this, RE_Result.class);
                // societyNames and societyIds are filled in step by each fetch, so row i means the
                // same society in both lists. Both lists are cleared when each fetch's rows arrive.
                intent.putExtra("ScanCode", societyNames.get(i));
                intent.putExtra("SID", societyIds.get(i));
                intent.putExtra("Time", selectedTime);
                intent.putExtra("TimeID", selectedTimeId);
                startActivity(intent);
            }
        });
        try {
            // When "TimeData" holds the literal "null", parsing is skipped and timeIds stays
            // empty, so timeIds.get(0) below throws and no first fetch runs.
            if (!getSharedPreferences("UserData", MODE_PRIVATE).getString("TimeData", "").equals("null")) {
                String allTimes = getSharedPreferences("UserData", MODE_PRIVATE).getString("TimeData", "");
                // Entries are "id~label" pairs separated by '@'
                String[] parts = allTimes.split("@");
                for (int i = 0; i < parts.length; i++) {
                    // A part without '~', including an empty stored string, makes idAndLabel[1]
                    // throw. That skips everything left in this try. For example, "a~X@b~Y"
                    // yields timeIds [a, b] and timeLabels [X, Y].
                    String[] idAndLabel = parts[i].split("~");
                    timeIds.add(idAndLabel[0]);
                    timeLabels.add(idAndLabel[1]);
                }
                ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(RE_SocListFragment.this, R.layout.spinner, timeLabels);
                timeSpinner.setAdapter(timeAdapter);
                // Picks the position whose id equals the saved LoginData "TimeID", setting 0 on
                // each mismatch before that. With ids [a, b, c] and saved "b", the selection ends
                // at 1; with no match it ends at 0.
                if (timeIds.size() > 0) {
                    for (int i = 0; i < timeIds.size(); i++) {
                        if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("TimeID", "").equals(timeIds.get(i).toString())) {
                            timeSpinner.setSelection(i);
                            break;
                        } else {
                            timeSpinner.setSelection(0);
                        }
                    }
                }

            }
            // The first fetch always uses slot 0 and writes its id back as "TimeID", whatever
            // position the loop above selected.
            selectedTimeId = timeIds.get(0);
            selectedTime = timeLabels.get(0);
            SharedPreferences.Editor preferencesTime = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
            preferencesTime.putString("TimeID", selectedTimeId);
            // commit writes synchronously, so "TimeID" is stored before the fetch below starts.
            preferencesTime.commit();
            // LoginData "TYPE" equal to "SUPERUSER" picks the Retrofit fetch, which sends the slot
            // id. Any other value picks the POST fetch, which does not send the slot id.
            if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                loadSuperUserSocieties(true);
            } else {
                loadUserSocieties(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached after the initial setSelection. Android normally reports the spinner's selected
        // item once after layout, so this listener can run a second fetch for the shown slot.
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Position i indexes timeIds and timeLabels directly, which relies on the
                    // spinner adapter being built from timeLabels in the same order.
                    selectedTimeId = timeIds.get(i);
                    selectedTime = timeLabels.get(i);
                    SharedPreferences.Editor preferencesTime = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                    preferencesTime.putString("TimeID", selectedTimeId);
                    preferencesTime.commit();

                    // Shows the raw slot id, not its label.
                    Toast.makeText(hostContext, selectedTimeId, Toast.LENGTH_SHORT).show();
                    if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                        loadSuperUserSocieties(true);
                    } else {
                        loadUserSocieties(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    //Runtime GPS
    private LocationRequest createLocationRequest() {
        // High-accuracy updates every 10 s, at most every 5 s; used by onConnected for the fused
        // location subscription.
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
     * Builds the client only while googleApiClient is null, so later calls do nothing. connect()
     * is asynchronous: onConnected registers for updates later, and the settings check is sent
     * through the same client.
     */
    private void requestLocationSettings() {

        try {
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                        .addConnectionCallbacks(this).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {

                    }
                }).build();
                googleApiClient.connect();

                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

                // Shows the enable-location dialog without a "never" option.
                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                                builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                    @Override
                    public void onResult(LocationSettingsResult result) {

                        Status status = result.getStatus();
                        // Only RESOLUTION_REQUIRED opens the system dialog; success and
                        // unchangeable settings statuses are ignored.
                        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                            try {
                                status.startResolutionForResult(RE_SocListFragment.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            return;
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
            LocationRequest mLocationRequest = createLocationRequest();
            int fineLocationPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocationPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            if (fineLocationPermission != PackageManager.PERMISSION_GRANTED
                    && coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest,
                    fusedLocationListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * requestWindowFeature must come before setContentView for the dialog window; the transparent
     * background leaves only the progress layout visible.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removal needs a connected client, so updates are removed only while connected;
        // disconnect then runs either way.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, fusedLocationListener);
            }
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Returns true when the GPS provider is off, after starting the settings request. It returns
     * false when GPS is on or when any exception occurs.
     */
    public boolean checkGpsEnabled() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            //Check gps is enable or not
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                requestLocationSettings();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fetches only when there is an active network that is both available and connected; otherwise
     * it shows a toast. The boolean argument is not read.
     */
    public void loadUserSocieties(boolean connectionStatus) {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            fetchUserSocieties();
        } else {
            Toast.makeText(RE_SocListFragment.this, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same network check as loadUserSocieties, leading to the superuser fetch.
     */
    public void loadSuperUserSocieties(boolean connectionStatus) {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            fetchSuperUserSocieties();
        } else {
            Toast.makeText(RE_SocListFragment.this, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * POSTs UID and RID as form fields and handles the JSON reply on the callback.
     */
    public void fetchUserSocieties() {
        progressDialog.show();

        try {
            AndroidNetworking.post("https://patrol-service.example/WebService1.asmx/getUserSocietyDetail")
                    .addBodyParameter("UID", userId)
                    .addBodyParameter("RID", routeId)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Matches the exact serialized text, so a reply carrying that
                                // message among other keys or spacing does not match. On a match
                                // the list adapter is removed, but the society lists keep their
                                // previous contents.
                                if (response.toString().contains("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    societyListView.setAdapter(null);
                                    ToastHelper.show(RE_SocListFragment.this
                                            .getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else {
                                    Gson gson = new Gson();
                                    societyResponse = gson.fromJson(response.toString(), SocietyResponse.class);
                                    societies = societyResponse.getSocieties();
                                    societyIds.clear();
                                    societyNames.clear();
                                    for (int i = 0; i < societies.size(); i++) {
                                        // Keeps the text before the first '.', so a SID rendered
                                        // as "12.0" becomes "12".
                                        societyIds.add(societies.get(i).getSid().toString().split("\\.")[0]);
                                        societyNames.add(societies.get(i).getSocietyName());
                                    }

                                    TextListAdapter dataAdapter = new TextListAdapter(RE_SocListFragment.this
                                            , societyNames
                                            , societyIds);
                                    societyListView.setAdapter(dataAdapter);
                                }

                                progressDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            progressDialog.dismiss();
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                        }
                    });


        } catch (Exception ex) {
            ex.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Both ids go through Integer.parseInt and back to strings, so a stored "007" is sent as "7".
     * An empty or non-numeric id throws before the request is made.
     */
    public void fetchSuperUserSocieties() {
        progressDialog.show();

        int rid = Integer.parseInt(routeId);
        int userid = Integer.parseInt(userId);
        String TransType = getSharedPreferences("LoginData", MODE_PRIVATE).getString("USER_TRANS_TYPE", "");
        ServiceFactory.createService().GET_CURRENT_SOCIETIES_Super_NEW("" + userid, "" + rid, "" + selectedTimeId, "" + TransType, new Callback<Object>() {
            @Override
            public void success(Object object, Response response) {
                try {
                    String responseText = object.toString();
                    // The converted body is a Gson map, so its toString reads
                    // "{ResponseMessage=Data Not Found}" rather than JSON text; the wording also
                    // differs from the user path's "No Data Found".
                    if (responseText.contains("{ResponseMessage=Data Not Found}")) {
                        societyListView.setAdapter(null);
                        ToastHelper.show(RE_SocListFragment.this
                                .getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        progressDialog.dismiss();
                        return;
                    }
                    // Expects a JSON object whose "Table" key holds a list of row maps. A
                    // different shape throws a ClassCastException or NullPointerException, which
                    // the catch below handles by dismissing the dialog.
                    LinkedTreeMap<?, ?> replyMap = (LinkedTreeMap) object;

                    List list = (List) replyMap.get("Table");
                    societyIds.clear();
                    societyNames.clear();

                    for (int i = 0; i < list.size(); i++) {
                        LinkedTreeMap<?, ?> data = (LinkedTreeMap) list.get(i);
                        // Gson maps untyped JSON numbers to Double, so SID 12 arrives as 12.0; the
                        // split keeps "12".
                        String id = data.get("SID").toString().split("\\.")[0];
                        societyIds.add(id);
                        String name = data.get("SocietyName").toString();
                        societyNames.add(name);
                    }

                    TextListAdapter dataAdapter = new TextListAdapter(RE_SocListFragment.this
                            , societyNames
                            , societyIds);
                    societyListView.setAdapter(dataAdapter);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or HTTP failure only dismisses the dialog and leaves the current list
                // unchanged.
                progressDialog.dismiss();
            }
        });


    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(RE_SocListFragment.this, RE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.actionButton:
                break;
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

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
}
