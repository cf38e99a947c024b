/*
 * Shows the societies a patrol user must visit in a chosen time slot, and opens the result screen
 * for a society the user taps. onCreate reads the login data from shared preferences and fetches
 * the time slots. Picking a spinner item then sends a society request, whose rows fill two
 * parallel lists that back both the list view and its item clicks. One progress dialog is shown
 * before each request and dismissed on every path through the callbacks. On first use, a two-step
 * showcase points at the spinner and then at the list. A Play Services client checks the location
 * settings and, if permission is granted, subscribes to location updates, which onDestroy
 * releases.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;
import app.main.ApiServiceFactory;
import app.main.StringListAdapter;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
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

import toast.ToastHelper;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

public class SocListFragment extends AppCompatActivity implements View.OnClickListener,GoogleApiClient.ConnectionCallbacks,
        LocationListener,OnShowcaseEventListener {
    public ListView societyListView;
    /**
     * Society names and society ids are parallel lists: index i in each refers to the same
     * society. Both the list adapter and the item click handler depend on this.
     */
    public ArrayList<String> societyNames = new ArrayList<>();
    public ArrayList<String> societyIds = new ArrayList<>();
    /**
     * Read from the "LoginData" preferences in onCreate. The normal load sends both values as
     * stored, while the super-user load parses them as integers first.
     */
    public String userId;
    public String routeId;
    public TextView officerInfoView,roleInfoView;
    public Button actionButton;
    public ShowcaseView showcaseView;
    /**
     * Holds a reference to this activity as a Context. It is not read anywhere else in this class.
     */
    public final Context activityContext = this;
    /**
     * Created by setupProgressDialog and shared by all three loaders. It must exist before any
     * load runs, because each loader calls show() on it directly.
     */
    public Dialog progressDialog;
    public GoogleApiClient googleApiClient;
    /**
     * Adapts the Play Services location callback to this activity's
     * android.location.LocationListener method of the same signature. It is kept as a field so the
     * same instance can be passed to removeLocationUpdates in onDestroy.
     */
    private final com.google.android.gms.location.LocationListener fusedLocationListener =
            new com.google.android.gms.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    SocListFragment.this.onLocationChanged(location);
                }
            };
    public Spinner timeSpinner;
    /**
     * Request code under which the location-settings resolution dialog returns its result to this
     * activity.
     */
    public static final int RESOLUTION_REQUEST_CODE = 199;

    /**
     * Stays empty until the spinner first reports a selection. It is sent to the society endpoints
     * and passed to the result screen.
     */
    public String selectedTimeId = "";
    public String selectedTime = "";
    /**
     * Time labels and time ids are parallel lists, filled together from the same response rows.
     * The spinner position indexes both of them.
     */
    public ArrayList<String> timeLabels = new ArrayList<>();
    public ArrayList<String> timeIds = new ArrayList<>();
    /**
     * Returns the shared dialog so the anonymous Retrofit callbacks can reach it.
     */
    public static Dialog getProgressDialog(SocListFragment activity){
        return activity.progressDialog;
    }

    /**
     * Builds the request used by onConnected for continuous updates: about every 10 s, never
     * faster than every 5 s, at high accuracy. This is separate from the 30 s / 5 s request that
     * requestLocationSettings uses only for the settings check.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new  LocationRequest();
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
     * Runs only while googleApiClient is null. Once the client exists, later calls do nothing, so
     * the settings check happens at most once per activity instance. The client is connected here,
     * and its onConnected callback is what starts the location updates.
     */
    private void requestLocationSettings() {
        try {
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {
                                // Do nothing
                            }
                        }).build();
                // Connecting makes Play Services call onConnected on this activity, which then
                // requests location updates.
                googleApiClient.connect();

                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);

                // Always show the enable-location dialog
                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                // The result is delivered asynchronously. Only the RESOLUTION_REQUIRED case does
                // anything visible: it shows the system dialog that asks the user to turn location
                // on.
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                // All location settings are satisfied.
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied. But could be fixed by showing the user
                                // a dialog.
                                try {
                                    // Show the dialog by calling startResolutionForResult().
                                    status.startResolutionForResult(
                                            SocListFragment.this,RESOLUTION_REQUEST_CODE);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                // Location settings are not satisfied. However, we have no way to fix the
                                // settings so we won't show the dialog.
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
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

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

    /**
     * Gate for loadTimeMasterData. The load runs only when an active network is both available and
     * connected; otherwise a toast is shown. The boolean argument is not read.
     */
    public void checkNetworkThenLoadTimes(boolean value) {
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() &&
                networkInfo.isConnected()) {
            loadTimeMasterData();
        } else {
            Toast.makeText(this,"Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the time slots and fills the spinner. The spinner's item-selected listener then
     * drives the society load.
     */
    public final void loadTimeMasterData() {
        try {
            // Shown before the request. Both callbacks dismiss it on every path, including parse
            // failures.
            progressDialog.show();
            ApiServiceFactory.createService().Get_Time_Master_Data("" , new Callback<Object>() {
                @Override
                public void failure(RetrofitError error) {
                    // A server-down toast appears only for HTTP 500. Other failures, including
                    // those with no response, just close the dialog.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 500){
                        Toast.makeText(SocListFragment.this,"Server is down",Toast.LENGTH_SHORT).show();
                    }
                   SocListFragment. getProgressDialog(SocListFragment.this).dismiss();
                }

                @Override
                public void success(Object result, Response response) {
                    try {
                        // Gson deserialises an untyped JSON object into a LinkedTreeMap, and the
                        // rows are expected under the "Table" key. If that key is missing, rows is
                        // null and the catch below closes the dialog.
                        LinkedTreeMap<String, Object> val = (LinkedTreeMap<String, Object>) result;
                        List<Object> rows = (List<Object>) val.get("Table");
                        // With zero rows, the spinner gets no adapter, so no selection fires and
                        // no society request is made.
                        if (rows.size() > 0) {

                            for (int i = 0; i < rows.size(); i++) {
                                LinkedTreeMap<String, Object> row = (LinkedTreeMap<String, Object>) rows.get(i);

                                // Gson turns untyped JSON numbers into Double, so an id of 3
                                // arrives as "3.0". Splitting on the dot and keeping the first
                                // part gives "3".
                                String id = row.get("TimeID").toString().split("\\.")[0];
                                timeIds.add(id);
                                timeLabels.add(row.get("Time").toString());
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(SocListFragment.this,
                                    R.layout.spinner_item, timeLabels);
                            // Setting the adapter and a selection lets the spinner report a
                            // selection to the listener installed in onCreate. That listener loads
                            // the societies for the chosen slot.
                            timeSpinner.setAdapter(adapter);
                            // Restores the time slot saved on the last visit. For example, with
                            // stored "3" and ids ["1","3"], i=0 does not match and selects 0, then
                            // i=1 matches, selects 1 and stops. If nothing matches, position 0
                            // stays selected.
                            for (int i = 0;i < timeIds.size();i++){
                                SharedPreferences sharedPreferences  = getSharedPreferences("LoginData", MODE_PRIVATE);
                                String storedTimeId = sharedPreferences.getString("TimeID", "");
                                if (storedTimeId.equals(timeIds.get(i).toString())){
                                    timeSpinner.setSelection(i);
                                    break;
                                }else {
                                    timeSpinner.setSelection(0);
                                }
                            }
                        }

                        getProgressDialog(SocListFragment.this).dismiss();
                    } catch (Exception e) {
                        getProgressDialog(SocListFragment.this).dismiss();
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * First step of the tutorial: highlights the time spinner with explanatory text and a close
     * button placed at the bottom right.
     */
    public void showTimeSpinnerShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.timeSpinner,SocListFragment.this);
        showcaseView = new ShowcaseView.Builder(SocListFragment.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa4\u0aae\u0abe\u0ab0\u0ac7 \u0a9f\u0abe\u0a88\u0aae \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.ShowcaseTitleTextAppearance)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.ic_close)
                .build();
        showcaseView.setButtonPosition(lps);
        // The listener set here handles the hide event. When this step closes, it chains to the
        // society list step.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
               showSocietyListShowcase();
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
     * Second step of the tutorial: highlights the society list. Its hide handler records that the
     * tutorial has been seen.
     */
    public void showSocietyListShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.societyListView,SocListFragment.this);
        showcaseView = new ShowcaseView.Builder(SocListFragment.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa4\u0aae\u0aa8\u0ac7 \u0ab8\u0acb\u0ab8\u0abe\u0aaf\u0a9f\u0ac0\u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a9c\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab9\u0abe\u0a9c\u0ab0\u0ac0 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.ShowcaseTitleTextAppearance)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.ic_close)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Writes "SocietyList" = "true" to the "ShowcaseData" preferences. onCreate checks
                // that value, so the tutorial is not shown again. commit() writes synchronously.
                SharedPreferences sharedPreferences  = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("SocietyList","true");
                editor.commit();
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
     * Builds a title-less dialog with a transparent background that taps outside cannot close.
     */
    public void setupProgressDialog(){
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
    }
    /**
     * Returns true when the GPS provider is off and a location-settings check was started. Returns
     * false when GPS is already on, or when looking up the provider throws.
     */
    public boolean ensureGpsEnabled() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(manager.GPS_PROVIDER)) {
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
     * Same network gate as the time loader, but for the normal society request.
     */
    public void checkNetworkThenLoadSocieties(boolean value) {
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() &&
                networkInfo.isConnected()) {
            loadSocieties();
        } else {
            Toast.makeText(this,"Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same network gate, leading to the super-user society request.
     */
    public void checkNetworkThenLoadSuperUserSocieties(boolean value) {
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() &&
                networkInfo.isConnected()) {
            loadSuperUserSocieties();
        } else {
            Toast.makeText(this,"Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the societies for the selected slot through the super-user endpoint. It sends the
     * route and user ids after a round trip through int, so a stored "07" is sent as "7".
     */
    public void loadSuperUserSocieties() {
        progressDialog.show();
        int rt = Integer.parseInt(routeId);
        int uid = Integer.parseInt(userId);
        SharedPreferences sharedPreferences  = getSharedPreferences("LoginData", MODE_PRIVATE);
        String type = sharedPreferences.getString("USERTYPE","");
        ApiServiceFactory.createService().GET_CURRENT_SOCIETIES_Super_NEW("" + uid, "" + rt,""+selectedTimeId, ""+type, new retrofit.Callback<Object>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                getProgressDialog(SocListFragment.this).dismiss();
            }

            @Override
            public void success(Object result, Response response) {
                try {
                    // The Gson map's toString has the form "{ResponseMessage=Data Not Found}" when
                    // the server has no rows. In that case the list is emptied and an error toast
                    // is shown, instead of parsing a "Table".
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        societyListView.setAdapter(null);
                        ToastHelper.show(getApplicationContext(), getString(R.string.no_data),
                                Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                    } else {

                        LinkedTreeMap<String, Object> val = (LinkedTreeMap<String, Object>) result;
                        List<Object> rows = (List<Object>) val.get("Table");
                        // Both lists are cleared when the rows arrive, so rows from the previous
                        // time slot are not appended to.
                        societyIds.clear();
                        societyNames.clear();

                        for (int i = 0; i < rows.size(); i++) {
                            LinkedTreeMap<String, Object> row = (LinkedTreeMap<String, Object>) rows.get(i);


                            // Same Double-to-integer-string trim as the time ids: "12.0" becomes
                            // "12".
                            societyIds.add(row.get("SID").toString().split("\\.")[0]);
                            societyNames.add(String.valueOf(row.get("SocietyName")));
                        }
                        // The adapter receives the same list objects that the item click handler
                        // indexes into.
                        StringListAdapter adapter = new StringListAdapter(SocListFragment.this, societyNames, societyIds);
                        societyListView.setAdapter(adapter);
                    }

                    getProgressDialog(SocListFragment.this).dismiss();
                } catch (Exception e) {
                    getProgressDialog(SocListFragment.this).dismiss();
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the societies for the selected slot through the normal endpoint. It sends the stored
     * user and route ids unchanged, together with the user type from the "LoginData" preferences.
     */
    public void loadSocieties() {
        progressDialog.show();
        SharedPreferences sharedPreferences  = getSharedPreferences("LoginData", MODE_PRIVATE);
        String type = sharedPreferences.getString("USERTYPE","");

        ApiServiceFactory.createService().GET_CURRENT_SOCIETIES_NEW("" + userId, "" + routeId,""+selectedTimeId, ""+type, new retrofit.Callback<Object>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                getProgressDialog(SocListFragment.this).dismiss();
            }

            @Override
            public void success(Object result, Response response) {
                try {
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        societyListView.setAdapter(null);
                        ToastHelper.show(getApplicationContext(), getString(R.string.no_data),
                                Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        System.out.println("No Data Found");

                    } else {

                        LinkedTreeMap<String, Object> val = (LinkedTreeMap<String, Object>) result;
                        List<Object> rows = (List<Object>) val.get("Table");
                        // Both lists are cleared before they are refilled, so rows from a previous
                        // time slot are replaced rather than appended.
                        societyNames.clear();
                        societyIds.clear();

                        for (int i = 0; i < rows.size(); i++) {
                            LinkedTreeMap<String, Object> row = (LinkedTreeMap<String, Object>) rows.get(i);

                            // The id is trimmed as in the other loaders, for example "12.0"
                            // becomes "12", before it is stored.
                            String sid = row.get("SID").toString();

                            societyIds.add(sid.split("\\.")[0]);
                            societyNames.add(String.valueOf(row.get("SocietyName")));
                        }
                        StringListAdapter adapter = new StringListAdapter(SocListFragment.this, societyNames, societyIds);
                        societyListView.setAdapter(adapter);
                        getProgressDialog(SocListFragment.this).dismiss();
                    }

                    getProgressDialog(SocListFragment.this).dismiss();
                } catch (Exception e) {
                    getProgressDialog(SocListFragment.this).dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns to the dashboard. FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an
     * existing dashboard instance.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, JE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * The action button is disabled in onCreate, and its case has no body.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_action:

                break;
        }
    }

    /**
     * Called once googleApiClient connects. Updates are requested when at least one of the fine or
     * coarse location permissions is granted; if neither is granted, the method returns without
     * subscribing.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationRequest locationRequest = createLocationRequest();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The updates go to fusedLocationListener, which forwards each fix to
            // onLocationChanged below.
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
     * Setup order matters here. The progress dialog is built before any loader can show it, and
     * the views are bound before listeners are attached to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_soc_list_fragment);
        setupProgressDialog();
        getSupportActionBar().setTitle(R.string.title_society_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        societyListView = (ListView) findViewById(R.id.societyListView);
        actionButton = (Button) findViewById(R.id.btn_action);
        officerInfoView = (TextView) findViewById(R.id.user_info);
        roleInfoView = (TextView) findViewById(R.id.role_info);
        timeSpinner = (Spinner) findViewById(R.id.timeSpinner);
        actionButton.setOnClickListener(this);
        // Its return value is not used. It only starts the settings check when GPS is off.
        ensureGpsEnabled();
        SharedPreferences sharedPreferences  = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
        String tutorialSeen =  sharedPreferences.getString("SocietyList","");
        // The tutorial runs until the society list step has written "true".
        if (!tutorialSeen.equals("true")){
            showTimeSpinnerShowcase();
        }

        sharedPreferences  = getSharedPreferences("LoginData", MODE_PRIVATE);
        userId = sharedPreferences.getString("UserId","");
        routeId = sharedPreferences.getString("RouteId","0");
        String role = sharedPreferences.getString("USERROLE","");
        String officerName = sharedPreferences.getString("OFFICERNAME", "");
        officerInfoView.setText(getString(R.string.officer_info)+" "+ officerName+"\n"+getString(R.string.role_info)
                +" "+ role);
        String userType = sharedPreferences.getString("USERTYPE", "");
        roleInfoView.setText(getString(R.string.type_info)+" "+userType);

        actionButton.setEnabled(false);
        societyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(SocListFragment.this, JE_Result.class);
                // Position indexes both parallel lists. The society name is sent under the
                // "ScanCode" extra, along with the id and the selected slot.
                intent.putExtra("ScanCode", societyNames.get(position));
                intent.putExtra("SID", societyIds.get(position));
                intent.putExtra("Time", selectedTime);
                intent.putExtra("TimeID", selectedTimeId);
                startActivity(intent);
            }
        });
        // The time request is asynchronous. Its response comes back through the callback after
        // onCreate returns, so the spinner listener below is already in place when the adapter is
        // set.
        checkNetworkThenLoadTimes(true);

        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the parallel time lists. The id is saved as "TimeID" so that
                // the next time load can restore this slot.
                selectedTimeId = timeIds.get(position);
                selectedTime = timeLabels.get(position);
                SharedPreferences sharedPreferences  = getSharedPreferences("LoginData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("TimeID", selectedTimeId);
                editor.commit();
                // The endpoint is chosen by the "TYPE" preference: "SUPERUSER" uses the super-user
                // loader, and any other value, including empty, uses the normal loader.
                String type = sharedPreferences.getString("TYPE", "");
                if (type.equals("SUPERUSER")){
                    checkNetworkThenLoadSuperUserSocieties(true);
                }else {
                    checkNetworkThenLoadSocieties(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The up arrow takes the same path as the back button. Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Receives both framework callbacks and fixes forwarded from fusedLocationListener. It does
     * nothing with them.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Updates are removed only while connected, using the same listener instance that was
     * registered. The client is then disconnected whether or not it was connected.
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
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
