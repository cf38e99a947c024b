/*
 * Lets a patrol user pick a time slot, shows the societies for that slot, and opens GE_Result for
 * a tapped society. onCreate reads login details from the LoginData preferences and fills the time
 * spinner, either from the cached TimeData string or from the time-master service, then restores
 * the last chosen TimeID. Choosing a slot saves its TimeID and loads societies from one of two
 * services, chosen by whether TYPE is SUPERUSER, and each reply refills the parallel name and id
 * lists behind the list view. If GPS is off, a Google API client is built to prompt for location
 * settings and, once connected, to request fused location updates. A two-step tutorial overlay
 * runs until it has been finished once.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;
import app.report.ApiServiceFactory;
import app.report.StringListAdapter;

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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.amlcurran.showcaseview.ShowcaseView;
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
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

public class GE_SocListFragment extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, LocationListener, OnShowcaseEventListener {

    public ListView societyListView;
    /**
     * Parallel lists: list row i maps to societyNames[i] and societyIds[i]. Both are cleared and
     * refilled together when each load's rows arrive, so they must stay the same length.
     */
    public ArrayList<String> societyNames = new ArrayList<>(), societyIds = new ArrayList<>();
    public android.widget.Button actionButton;


    /**
     * Both come from LoginData in onCreate, with RouteId defaulting to "0". loadSuperSocieties
     * parses both as int, so on that path they must hold integer text.
     */
    public String routeId, userId;
    /**
     * Only requestLocationSettings creates this, and only when GPS was off at startup. Otherwise
     * it stays null, which onDestroy checks before unregistering anything.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Forwards fused-location fixes to this activity's android.location.LocationListener callback.
     * It is held in a field so that the same instance can be passed to removeLocationUpdates in
     * onDestroy.
     */
    private final com.google.android.gms.location.LocationListener fusedLocationListener =
            new com.google.android.gms.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    GE_SocListFragment.this.onLocationChanged(location);
                }
            };
    /**
     * Request code given to startResolutionForResult when the system location-settings dialog is
     * shown.
     */
    public static final int REQUEST_CHECK_SETTINGS = 199;
    /**
     * setupProgressDialog builds this early in onCreate. Each loader shows it before its request,
     * and the callbacks dismiss it.
     */
    public Dialog progressDialog;
    public final Context context = this;
    /**
     * Holds whichever tutorial overlay was built last; showSocietyListTutorial replaces the
     * spinner one.
     */
    public ShowcaseView showcaseView;
    public android.widget.TextView officerName, userType;
    public android.widget.Spinner spTime;
    /**
     * The selected slot, set by the spinner listener. Society loads are started only from that
     * listener, so they always send the slot just chosen.
     */
    public String timeId = "", time = "";

    /**
     * Parallel lists behind the spinner: position i shows times[i] and selects timeIds[i]. Both
     * loading paths only append to these lists.
     */
    public ArrayList<String> times = new ArrayList<>();
    public ArrayList<String> timeIds = new ArrayList<>();

    /**
     * Fetches the time slots from the server and fills the spinner. The reply is expected to be a
     * map whose Table entry is a list of rows carrying TimeID and Time. Each row is appended to
     * timeIds and times, the spinner adapter is set, and the saved TimeID is selected again.
     */
    private void loadTimeMasterData() {
        try {
            progressDialog.show();
            Callback<Object> responseBack = new Callback<Object>() {
                @Override
                public void failure(RetrofitError error) {
                    // Only an HTTP 500 produces a message. Other failures, including those with no
                    // response at all, just close the dialog.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 500) {
                        Toast.makeText(GE_SocListFragment.this, "Server is down", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void success(Object result, Response response) {
                    try {
                        LinkedTreeMap map = (LinkedTreeMap) result;
                        List rows = (List) map.get("Table");
                        // An empty Table leaves the spinner with no adapter, so no selection fires
                        // and no societies load.
                        if (rows.size() > 0) {
                            for (int i = 0; i < rows.size(); i++) {
                                LinkedTreeMap row = (LinkedTreeMap) rows.get(i);
                                // The numeric id can arrive with a decimal part. Keeping the text
                                // before the first dot turns 3.0 into 3, so it matches the plain
                                // TimeID strings saved in LoginData.
                                timeIds.add(row.get("TimeID").toString().split("\\.")[0]);
                                times.add(row.get("Time").toString());
                            }

                            ArrayAdapter timeAdapter = new ArrayAdapter(GE_SocListFragment.this, R.layout.spinneritem, times);
                            // Once laid out, the spinner reports its selected position to the
                            // listener installed at the end of onCreate, and that listener starts
                            // the society load.
                            spTime.setAdapter(timeAdapter);


                            // Selects the slot whose id equals the TimeID saved in LoginData. Each
                            // miss sets position 0, so an unknown or empty saved id leaves the
                            // first slot selected. With ids [1, 2] and saved id 2, index 0 misses
                            // and sets 0, then index 1 matches and sets 1.
                            for (int i = 0; i < timeIds.size(); i++) {
                                SharedPreferences loginData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                                String storedTimeId = loginData.getString("TimeID", "");
                                if (storedTimeId.equals(timeIds.get(i).toString())) {
                                    spTime.setSelection(i);
                                    break;
                                } else {
                                    spTime.setSelection(0);
                                }
                            }
                        }
                        progressDialog.dismiss();

                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

            };

            // The request is asynchronous, so responseBack runs later on completion; the only
            // argument sent is an empty string.
            ApiServiceFactory.createApiService().Get_Time_Master_Data("", responseBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request that onConnected uses for fused updates: high accuracy, a 10-second
     * interval, and updates accepted as often as every 5 seconds.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        try {
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mLocationRequest;
    }

    /**
     * Builds and connects the Google API client, then asks the settings API whether a
     * high-accuracy request can be met. The client stays in its field so that onConnected can
     * start updates and onDestroy can stop them.
     */
    private void requestLocationSettings() {
        try {
            // While a client exists this method does nothing, so the settings check runs at most
            // once per activity instance.
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {

                            }
                        })
                        .build();
                // connect() returns at once; onConnected is called back later, once the client is
                // ready.
                googleApiClient.connect();

                // This request only drives the settings check. Updates actually use
                // createLocationRequest, which has a 10-second interval instead of 30.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);

                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                        .checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        // Only RESOLUTION_REQUIRED is acted on, by opening the system dialog to
                        // turn location on. Its outcome comes back under REQUEST_CHECK_SETTINGS,
                        // and every other status is left alone.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    status.startResolutionForResult(GE_SocListFragment.this, REQUEST_CHECK_SETTINGS);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.society_list_view);

        // The dialog has to exist before any loader runs, because loadTimesIfOnline may be called
        // further down in this method.
        setupProgressDialog();

        getSupportActionBar().setTitle(R.string.title_activity_home);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        societyListView = (ListView) findViewById(R.id.list);
        actionButton = (android.widget.Button) findViewById(R.id.buttonSuccess);
        officerName = (android.widget.TextView) findViewById(R.id.yearName);
        userType = (android.widget.TextView) findViewById(R.id.tvUserType);
        spTime = (android.widget.Spinner) findViewById(R.id.spTime);
        actionButton.setOnClickListener(this);

        // If GPS is off, this starts the API client and the location-settings prompt before the
        // rest of the setup continues.
        checkGpsEnabled();

        SharedPreferences sharedPreferencesShowcase = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
        String showcase = sharedPreferencesShowcase.getString("SocietyList", "");

        // The tutorial keeps showing until its second step finishes and writes SocietyList =
        // "true".
        if (!showcase.equals("true")) {
            showSpinnerTutorial();
        }

        SharedPreferences sharedPreferences = getSharedPreferences("LoginData",
                MODE_PRIVATE);
        userId = sharedPreferences.getString("UserId", "");
        routeId = sharedPreferences.getString("RouteId", "0");

        officerName.setText(getString(R.string.ge_officer_name) + " " + sharedPreferences.getString("OFFICERNAME", "") + "\n"
                + getString(R.string.role) + " " + sharedPreferences.getString("USERROLE", ""));
        userType.setText(getString(R.string.userType) + " " + sharedPreferences.getString("USERTYPE", ""));

        actionButton.setEnabled(false);

        // Sends GE_Result the tapped row's name (under ScanCode) and id (under SID), plus the
        // currently selected slot's id and label.
        societyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                Intent scan = new Intent(GE_SocListFragment.this, GE_Result.class);
                scan.putExtra("ScanCode", societyNames.get(position));
                scan.putExtra("SID", societyIds.get(position));
                scan.putExtra("Time", time);
                scan.putExtra("TimeID", timeId);
                startActivity(scan);
            }

        });

        try {
            String timeData = getSharedPreferences("UserData", MODE_PRIVATE)
                    .getString("TimeData", "");

            // TimeData is expected as "id~time" pairs joined by "@". For example,
            // "1~Morning@2~Evening" gives timeIds [1, 2] and times [Morning, Evening]. The literal
            // string "null" means no cached slots. An empty value fetches the slots from the
            // server instead.
            if (timeData.isEmpty()) {
                loadTimesIfOnline(true);
            } else if (!timeData.equals("null")) {
                // A pair without "~" makes timeSplit[1] throw. The catch below absorbs it, and any
                // pairs already added stay in the lists.
                String[] timeArray = timeData.split("@");
                for (int j = 0; j < timeArray.length; j++) {
                    String[] timeSplit = timeArray[j].split("~");
                    timeIds.add(timeSplit[0]);
                    times.add(timeSplit[1]);
                }
                ArrayAdapter timeAdapter = new ArrayAdapter(GE_SocListFragment.this, R.layout.spinneritem, times);
                spTime.setAdapter(timeAdapter);

                // Same reselect loop as in loadTimeMasterData: position 0 is kept unless the saved
                // TimeID matches.
                for (int i = 0; i < timeIds.size(); i++) {
                    SharedPreferences loginData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                    String storedTimeId = loginData.getString("TimeID", "");
                    if (storedTimeId.equals(timeIds.get(i).toString())) {
                        spTime.setSelection(i);
                        break;
                    } else {
                        spTime.setSelection(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Installed after the adapter may already be set. The spinner still reports its first
        // selection once laid out, so the first society load starts from here.
        spTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                timeId = timeIds.get(position);
                time = times.get(position);
                SharedPreferences loginData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = loginData.edit();
                // Saving the TimeID here makes the next visit, and the reselect loops, pick this
                // slot again.
                editor.putString("TimeID", timeId);
                editor.commit();
                // TYPE SUPERUSER uses the super-user society service; any other value, including
                // an empty one, uses the regular service.
                if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "")
                        .equals("SUPERUSER")) {
                    loadSuperSocietiesIfOnline(true);
                } else {
                    loadSocietiesIfOnline(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removes fused updates only while connected, since they are requested only in onConnected,
     * then disconnects the client.
     */
    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, fusedLocationListener);
            }
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * Loads the time slots only when the active network is available and connected; otherwise it
     * shows a toast and the spinner stays empty.
     */
    public void loadTimesIfOnline(boolean y) {
        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isAvailable()
                && activeNetwork.isConnected();
        if (isConnected) {

            loadTimeMasterData();
        } else {
            Toast.makeText(this, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * First tutorial step, pointing at the time spinner with its end button at the bottom right.
     * When it has fully hidden, the second step on the society list starts.
     */
    public void showSpinnerTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = null;

        showcaseTarget = new ViewTarget(R.id.spTime, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં તમારે ટાઈમ સિલેક્ટ કરવાનો રહેશે.")
                .setStyle(R.style.ShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_layout)
                .build();

        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showSocietyListTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent event) {

            }
        });
    }

    /**
     * Second tutorial step, pointing at the society list. When it hides, it writes SocietyList =
     * "true" to ShowcaseData, so onCreate stops showing the tutorial.
     */
    public void showSocietyListTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = null;

        showcaseTarget = new ViewTarget(R.id.list, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં તમને સોસાયટીનું લિસ્ટ દેખાશે જેના પર ક્લિક કરી હાજરી કરવાની રહેશે.")
                .setStyle(R.style.ShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_layout)
                .build();

        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("SocietyList", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent event) {

            }
        });
    }

    /**
     * Builds a title-less dialog with a transparent background that a touch outside does not
     * close; the loaders show and dismiss it.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to be called before content is added, which is why
        // setContentView comes last.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.setContentView(R.layout.activity_progress_dialog);
    }

    /**
     * Returns true when the GPS provider is off and the settings request has been started. It
     * returns false when GPS is on or the check threw; onCreate does not use the result.
     */
    public boolean checkGpsEnabled() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                requestLocationSettings();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    /**
     * Same network check as loadTimesIfOnline, then loads societies for a regular user.
     */
    public void loadSocietiesIfOnline(boolean y) {
        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isAvailable()
                && activeNetwork.isConnected();
        if (isConnected) {
            loadSocieties();

        } else {
            Toast.makeText(this, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Same network check, then loads societies for a super user.
     */
    public void loadSuperSocietiesIfOnline(boolean y) {
        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isAvailable()
                && activeNetwork.isConnected();
        if (isConnected) {
            loadSuperSocieties();
        } else {
            Toast.makeText(this, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Loads societies for a super user by sending user id, route id, the selected TimeID and
     * USERTYPE. The list's contents are then replaced with the rows from the reply's Table.
     */
    public void loadSuperSocieties() {

        progressDialog.show();

        final int routeid;
        // Both ids are parsed to int and sent back as text, so a stored "07" goes out as "7".
        routeid = Integer.parseInt(routeId);
        int empid = Integer.parseInt(userId);
        Callback<Object> responseBack = new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
            }

            @Override
            public void success(Object result, Response response) {

                try {
                    // A no-data reply is recognised by its string form. The list view is emptied,
                    // but societyNames and societyIds keep their previous entries.
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        societyListView.setAdapter(null);
                        ToastHelper.show(getApplicationContext(), getString(R.string.data_not_found),
                                Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else {

                        LinkedTreeMap map = (LinkedTreeMap) result;

                        List rows = (List) map.get("Table");
                        // Both lists are cleared and the adapter detached before refilling, so the
                        // parallel lists are rebuilt together from the new rows.
                        societyIds.clear();
                        societyNames.clear();
                        societyListView.setAdapter(null);

                        for (int i = 0; i < rows.size(); i++) {

                            LinkedTreeMap row = (LinkedTreeMap) rows.get(i);

                            // SID gets the same decimal trim as TimeID, so 12.0 becomes "12".
                            societyIds.add(row.get("SID").toString().split("\\.")[0]);
                            // String.valueOf turns a missing name into the text "null" instead of
                            // throwing.
                            societyNames.add(String.valueOf(row.get("SocietyName")));

                        }

                        StringListAdapter adapter = new StringListAdapter(GE_SocListFragment.this, societyNames, societyIds);
                        societyListView.setAdapter(adapter);
                    }
                    progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

        };

        ApiServiceFactory.createApiService().GET_CURRENT_SOCIETIES_Super_NEW("" + empid, "" + routeid, "" + timeId, "" + getSharedPreferences("LoginData",
                MODE_PRIVATE).getString("USERTYPE", ""), responseBack);
    }

    /**
     * Regular-user counterpart of loadSuperSocieties with the same reply handling. Here userId and
     * routeId are sent as the stored strings, without parsing.
     */
    public void loadSocieties() {

        progressDialog.show();
        Callback<Object> responseBack = new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {

                progressDialog.dismiss();
            }

            @Override
            public void success(Object result, Response response) {

                try {
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        societyListView.setAdapter(null);
                        ToastHelper.show(getApplicationContext(), getString(R.string.data_not_found),
                                Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        System.out.println("No Data Found");
                    } else {

                        LinkedTreeMap map = (LinkedTreeMap) result;
                        List rows = (List) map.get("Table");
                        societyNames.clear();
                        societyIds.clear();
                        societyListView.setAdapter(null);

                        for (int i = 0; i < rows.size(); i++) {

                            LinkedTreeMap row = (LinkedTreeMap) rows.get(i);

                            societyIds.add(row.get("SID").toString().split("\\.")[0]);
                            societyNames.add(String.valueOf(row.get("SocietyName")));
                        }

                        StringListAdapter adapter = new StringListAdapter(GE_SocListFragment.this, societyNames, societyIds);
                        societyListView.setAdapter(adapter);
                        progressDialog.dismiss();
                    }

                    progressDialog.dismiss();

                } catch (Exception e) {

                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }

        };

        ApiServiceFactory.createApiService().GET_CURRENT_SOCIETIES_NEW("" + userId, "" + routeId, "" + timeId, "" + getSharedPreferences("LoginData",
                MODE_PRIVATE).getString("USERTYPE", ""), responseBack);
    }

    /**
     * Opens GE_Dashboard with CLEAR_TOP, which removes any activities above an existing dashboard,
     * and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(GE_SocListFragment.this, GE_Dashboard.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
        super.onBackPressed();
    }

    /**
     * Only the action-bar home arrow is handled; true is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            default:
                break;
        }

    }

    /**
     * Starts fused updates once the client from requestLocationSettings connects. Either fine or
     * coarse permission is enough; with neither granted it returns without requesting.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationRequest locationRequest = createLocationRequest();
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                return;
            }

            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest,
                    fusedLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Fused fixes reach this method through fusedLocationListener.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
