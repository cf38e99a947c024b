/*
 * A screen that lets a signed-in user pick a time slot and then lists the routes for that slot;
 * tapping a route opens Jam_Result for it. When its view is created, it reads ids from the
 * LoginData and UserData preferences, starts a location-settings check if GPS is off, and fetches
 * the time master. Filling the spinner leads its selection listener to save the TimeID and call
 * refreshSocieties, which picks one of six route endpoints by UserType. Both loaders share the
 * progressDialog field and run through asynchronous Retrofit callbacks that walk Gson's untyped
 * maps. A GoogleApiClient is built only when GPS is off and is disconnected in onDestroy; once
 * connected it sends fused location fixes to onLocationChanged.
 */
package app.patrol;

import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.core.content.ContextCompat;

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
import java.util.HashMap;
import java.util.List;

import patrolling.JamnagarEcop.Jam_Result;
import patrolling.JamnagarEcop.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements GoogleApiClient.ConnectionCallbacks so the Play services client built in
 * checkLocationSettings reports its connection to onConnected. It also implements the platform
 * LocationListener, which receives the fixes forwarded from the fused provider.
 */
public class RouteListFragment extends Fragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, LocationListener {

    public String[] societyDetails;

    public TextView policeStationLabel, constableLabel, headerText, welcomeText;
    public ListView societyList;
    /**
     * societyNames, societyIds and societyTimes are parallel arrays that are rebuilt on each
     * successful route load. Index i in each describes the same row, and the list click handler
     * reads them by list position, so they must stay in step with what the list shows.
     */
    public String[] labels, societyNames , societyIds , societyTimes;
    public String[] pendingNames = null;
    public String[] pendingValues = null;
    public int mode = 1;
    public ArrayList<String> tempList = new ArrayList<>();
    public ArrayList<HashMap<String, String>> societyRows = new ArrayList<>();
    public SimpleAdapter listAdapter;
    public Button submitButton, cancelButton;
    public final Context appContext = getActivity();
    public GoogleApiClient googleApiClient;
    /**
     * Request code for the location-settings resolution dialog. checkLocationSettings passes the
     * literal 199 instead, so the two must change together.
     */
    public final static int RESOLUTION_REQUEST_CODE = 199;
    /**
     * vehicleType and policeStationId are filled from preferences in onCreateView and sent with
     * every route request. They hold empty strings until then.
     */
    public String vehicleType = "";
    public String policeStationId = "";
    public String userId;
    /**
     * Shared by loadTimeMaster and loadSocieties. Each call replaces it, and the callbacks dismiss
     * whichever dialog the field refers to when they run.
     */
    public ProgressDialog progressDialog;
    /**
     * timeLabels and timeIds grow in step, one entry per row of the time master, so a spinner
     * position indexes both lists.
     */
    public ArrayList<String> timeLabels = new ArrayList<>();
    public ArrayList<String> timeIds = new ArrayList<>();
    public Spinner timeSpinner;
    /**
     * Id of the selected time slot, set by the spinner listener and passed to every route
     * endpoint. It is empty until the first selection.
     */
    public String timeId = "";
    public String selectedTime, selectedDate;
    public String userType;
    public String routeId;

    public RouteListFragment() {
        // Required empty public constructor
    }

    /**
     * Fetches the time master and fills the spinner with each row's Time text, keeping the
     * matching TimeID values in timeIds. On failure it only dismisses the dialog and shows a
     * toast, and leaves the spinner as it was.
     */
    private void loadTimeMaster(){
        try {
            progressDialog=new ProgressDialog(getActivity());
            // A transparent window background leaves only the custom progress layout visible.
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            // Window features must be requested before the dialog's content is created, which is
            // why this comes before show().
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.show();
            // The layout is set after show() because ProgressDialog builds its own layout when
            // first shown, and that would replace a layout set earlier.
            progressDialog.setContentView(R.layout.progress_dailog);

            Callback<Object > myCallback;
            myCallback = new Callback<Object >()
            {
                @Override
                public void failure(RetrofitError error)
                {
                    if(progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The fragment may be detached by the time the request fails. getActivity()
                    // then returns null, and no toast can be built from it.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to load times. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void success(Object result, Response response)
                {
                    try
                    {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Gson maps untyped JSON to LinkedTreeMap and List, and the reply is
                        // expected to hold a "Table" array of row objects. Any other shape throws
                        // a cast or null error, which the catch below handles.
                        LinkedTreeMap<String, Object> root = (LinkedTreeMap<String, Object>) result;
                        List Table = (List) root.get("Table");

                        // With an empty table, nothing is added and no adapter is set, so no
                        // selection occurs and no route load follows.
                        if (Table.size() > 0)
                        {
                            for (int i = 0; i < Table.size(); i++)
                            {
                                LinkedTreeMap<String, Object> ReceivedRow = (LinkedTreeMap<String, Object>) Table.get(i);
                                timeLabels.add(ReceivedRow.get("Time").toString());
                                // Gson reads JSON numbers as Double, so a TimeID of 4 arrives as
                                // "4.0". Splitting on the dot keeps "4", which is the form saved
                                // under TimeID and sent to the route endpoints.
                                timeIds.add(ReceivedRow.get("TimeID").toString().split("\\.")[0]);
                            }

                            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, timeLabels);
                            timeSpinner.setAdapter(spinnerAdapter);
                            // select the saved time on the spinner, if it is in the list
                            SharedPreferences userInfo = getActivity().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                            // This is empty when no time was chosen before; it then matches no id
                            // and the first entry stays selected.
                            String mobileTime = userInfo.getString("TimeID", "");

                            int selected = 0;

                            // On a match the loop selects that index and stops; each mismatch
                            // before it sets index 0. For example, a saved "7" with ids [3, 5, 7]
                            // ends on index 2, and an unmatched value ends on 0. The selection
                            // listener set in onCreateView then stores the chosen id and loads the
                            // routes.
                            for (int j = 0; j < timeIds.size(); j++)
                            {
                                if (mobileTime.equals(timeIds.get(j).toString()))
                                {
                                    selected = j;
                                    timeSpinner.setSelection(selected);
                                    break;
                                }
                                else{
                                    timeSpinner.setSelection(0);
                                }
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                }
            };
            // The call is asynchronous and returns before either callback runs; its first argument
            // is sent as an empty string.
            ApiServiceFactory.createService().GET_TIME_MASTER_DATA("",myCallback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request used for the fused updates in onConnected: a fix about every 10 s, never
     * more often than every 5 s, at high accuracy.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        try
        {
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return locationRequest;
    }

    /**
     * Everything runs only while googleApiClient is null, so building the client, connecting it
     * and checking the settings happen at most once per fragment instance. Its connection callback
     * is this fragment's onConnected.
     */
    private void checkLocationSettings() {
        try {
            if (googleApiClient == null) {

                googleApiClient = new GoogleApiClient.Builder(getActivity())
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {

                            }
                        }).build();

                googleApiClient.connect();

                // This request only describes what the settings check should test (high accuracy,
                // 30 s interval). The actual updates use createLocationRequest instead.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);
                // Asks Play services to show the enable-location dialog whenever the settings fall
                // short of the request.
                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                        .checkLocationSettings(googleApiClient, builder.build());

                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        // Only RESOLUTION_REQUIRED leads to action. SUCCESS and
                        // SETTINGS_CHANGE_UNAVAILABLE leave things as they are.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied,
                                // but could be fixed by showing the user a dialog.
                                try {
                                    // The system dialog is started on the host activity, so the
                                    // user's answer arrives in that activity's onActivityResult
                                    // under code 199, not in this fragment.
                                    status.startResolutionForResult(getActivity(), 199);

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

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Guards loadSocieties with a connectivity check. getActiveNetworkInfo returns null when no
     * network is active; otherwise the network must be both available and connected before routes
     * are requested.
     */
    public void refreshSocieties(boolean internetRequired) {
        boolean connected = true;

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
        } else {
            connected = false;
        }

        if (connected == true) {
            loadSocieties();
        } else {
            Toast.makeText(getActivity(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the routes for the stored user, time slot, police station and vehicle type,
     * choosing the endpoint from UserType: SP, DYSP or Other, PI, PSI or ASI, CONSTABLE or LR, and
     * HOMEGUARD. Every branch has the same failure and success handling and differs only in the
     * service method it calls.
     */
    public final void loadSocieties(){
        try{
            progressDialog=new ProgressDialog(getActivity());
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.show();
            progressDialog.setContentView(R.layout.progress_dailog);

            SharedPreferences userInfo = getActivity().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            // This reads preferences instead of the userType field, so the branch follows the
            // value stored when the call is made.
            String userType = userInfo.getString("UserType", "");

            //check user type
            if(userType.equals("SP")){
                Callback<Object> myCallback;
                myCallback = new Callback<Object>()
                {
                    @Override
                    public void failure(RetrofitError error)
                    {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to load routes. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void success(Object result, Response response)
                    {
                        try
                        {
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // The map's toString renders entries as key=value, so a reply whose
                            // ResponseMessage is "No Data Found" is detected by its text. The list
                            // is then emptied by removing its adapter.
                            if(result.toString().contains("ResponseMessage=No Data Found"))
                            {
                                Toast.makeText(getActivity(),"No Routes for now. Try again later!!!",Toast.LENGTH_LONG).show();
                                societyList.setAdapter(null);
                            }
                            else
                            {
                                LinkedTreeMap<String, Object> root = (LinkedTreeMap<String, Object>) result;
                                List Table = (List) root.get("Table");

                                // The arrays are sized to the row count and replaced, not reused,
                                // so earlier results disappear. An empty Table gives empty arrays
                                // and an empty list.
                                societyNames = new String[Table.size()];
                                societyIds = new String[Table.size()];
                                societyTimes = new String[Table.size()];
                                societyRows.clear();

                                for (int i = 0; i < Table.size(); i++)
                                {
                                    LinkedTreeMap<String, Object> ReceivedRow = (LinkedTreeMap<String, Object>) Table.get(i);
                                    societyNames[i] = ReceivedRow.get("SNAME").toString();
                                    // SID arrives as a Gson Double, so 12 comes as "12.0"; the
                                    // split keeps "12", which is later passed on as SocId.
                                    societyIds[i] = ReceivedRow.get("SID").toString().split("\\.")[0].toString();
                                    societyTimes[i] = ReceivedRow.get("Time").toString();
                                }



                                // DetailListAdapter receives the three arrays in id, name, time
                                // order. The row click handler relies on the same indexes.
                                societyList.setAdapter(new DetailListAdapter(getActivity(), societyIds , societyNames , societyTimes));
                            }
                        }
                        catch(Exception e)
                        {
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                };
                // Endpoint for SP users. Its arguments come from fields filled in onCreateView and
                // from the spinner's timeId.
                ApiServiceFactory.createService().GET_CURRENT_SOCIETIES_SPUSER_2(userId,policeStationId,timeId,vehicleType,myCallback);
            }
            else if(userType.equals("DYSP") || userType.equals("Other")){
                Callback<Object> myCallback;
                myCallback = new Callback<Object>()
                {
                    @Override
                    public void failure(RetrofitError error)
                    {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to load routes. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void success(Object result, Response response)
                    {
                        try
                        {
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if(result.toString().contains("ResponseMessage=No Data Found"))
                            {
                                Toast.makeText(getActivity(),"No Routes for now. Try again later!!!",Toast.LENGTH_LONG).show();
                                societyList.setAdapter(null);
                            }
                            else
                            {
                                LinkedTreeMap<String, Object> root = (LinkedTreeMap<String, Object>) result;
                                List Table = (List) root.get("Table");

                                societyNames = new String[Table.size()];
                                societyIds = new String[Table.size()];
                                societyTimes = new String[Table.size()];
                                societyRows.clear();

                                for (int i = 0; i < Table.size(); i++)
                                {
                                    LinkedTreeMap<String, Object> ReceivedRow = (LinkedTreeMap<String, Object>) Table.get(i);
                                    societyNames[i] = ReceivedRow.get("SNAME").toString();
                                    societyIds[i] = ReceivedRow.get("SID").toString().split("\\.")[0].toString();
                                    societyTimes[i] = ReceivedRow.get("Time").toString();
                                }



                                societyList.setAdapter(new DetailListAdapter(getActivity(), societyIds , societyNames , societyTimes));
                            }
                        }
                        catch(Exception e)
                        {
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                };
                // DYSP and Other users share this endpoint, with the same arguments as the other
                // branches.
                ApiServiceFactory.createService().GET_CURRENT_SOCIETIES_DYSPUSER_2(userId,policeStationId,timeId,vehicleType,myCallback);
            }
            else if(userType.equals("PI")){
                Callback<Object> myCallback;
                myCallback = new Callback<Object>()
                {
                    @Override
                    public void failure(RetrofitError error)
                    {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to load routes. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void success(Object result, Response response)
                    {
                        try
                        {
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if(result.toString().contains("ResponseMessage=No Data Found"))
                            {
                                Toast.makeText(getActivity(),"No Routes for now. Try again later!!!",Toast.LENGTH_LONG).show();
                                societyList.setAdapter(null);
                            }
                            else
                            {
                                LinkedTreeMap<String, Object> root = (LinkedTreeMap<String, Object>) result;
                                List Table = (List) root.get("Table");

                                societyNames = new String[Table.size()];
                                societyIds = new String[Table.size()];
                                societyTimes = new String[Table.size()];
                                societyRows.clear();

                                for (int i = 0; i < Table.size(); i++)
                                {
                                    LinkedTreeMap<String, Object> ReceivedRow = (LinkedTreeMap<String, Object>) Table.get(i);
                                    societyNames[i] = ReceivedRow.get("SNAME").toString();
                                    societyIds[i] = ReceivedRow.get("SID").toString().split("\\.")[0].toString();
                                    societyTimes[i] = ReceivedRow.get("Time").toString();
                                }



                                societyList.setAdapter(new DetailListAdapter(getActivity(), societyIds , societyNames , societyTimes));
                            }
                        }
                        catch(Exception e)
                        {
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                };
                // Endpoint for PI users, with the same arguments and reply handling as the other
                // branches.
                ApiServiceFactory.createService().GET_CURRENT_SOCIETIES_PIUSER_2(userId,policeStationId,timeId,vehicleType,myCallback);
            }
            else if(userType.equals("PSI") || userType.equals("ASI")){
                Callback<Object> myCallback;
                myCallback = new Callback<Object>()
                {
                    @Override
                    public void failure(RetrofitError error)
                    {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to load routes. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void success(Object result, Response response)
                    {
                        try
                        {
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if(result.toString().contains("ResponseMessage=No Data Found"))
                            {
                                Toast.makeText(getActivity(),"No Routes for now. Try again later!!!",Toast.LENGTH_LONG).show();
                                societyList.setAdapter(null);
                            }
                            else
                            {
                                LinkedTreeMap<String, Object> root = (LinkedTreeMap<String, Object>) result;
                                List Table = (List) root.get("Table");

                                societyNames = new String[Table.size()];
                                societyIds = new String[Table.size()];
                                societyTimes = new String[Table.size()];
                                societyRows.clear();

                                for (int i = 0; i < Table.size(); i++)
                                {
                                    LinkedTreeMap<String, Object> ReceivedRow = (LinkedTreeMap<String, Object>) Table.get(i);
                                    societyNames[i] = ReceivedRow.get("SNAME").toString();
                                    societyIds[i] = ReceivedRow.get("SID").toString().split("\\.")[0].toString();
                                    societyTimes[i] = ReceivedRow.get("Time").toString();
                                }



                                societyList.setAdapter(new DetailListAdapter(getActivity(), societyIds , societyNames , societyTimes));
                            }
                        }
                        catch(Exception e)
                        {
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                };
                // PSI and ASI users share this endpoint.
                ApiServiceFactory.createService().GET_CURRENT_SOCIETIES_PSIUSER_2(userId,policeStationId,timeId,vehicleType,myCallback);
            }else if(userType.equals("CONSTABLE") || userType.equals("LR")){
                Callback<Object> myCallback;
                myCallback = new Callback<Object>()
                {
                    @Override
                    public void failure(RetrofitError error)
                    {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to load routes. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void success(Object result, Response response)
                    {
                        try
                        {
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if(result.toString().contains("ResponseMessage=No Data Found"))
                            {
                                Toast.makeText(getActivity(),"No Routes for now. Try again later!!!",Toast.LENGTH_LONG).show();
                                societyList.setAdapter(null);
                            }
                            else
                            {
                                LinkedTreeMap<String, Object> root = (LinkedTreeMap<String, Object>) result;
                                List Table = (List) root.get("Table");

                                societyNames = new String[Table.size()];
                                societyIds = new String[Table.size()];
                                societyTimes = new String[Table.size()];
                                societyRows.clear();

                                for (int i = 0; i < Table.size(); i++)
                                {
                                    LinkedTreeMap<String, Object> ReceivedRow = (LinkedTreeMap<String, Object>) Table.get(i);
                                    societyNames[i] = ReceivedRow.get("SNAME").toString();
                                    societyIds[i] = ReceivedRow.get("SID").toString().split("\\.")[0].toString();
                                    societyTimes[i] = ReceivedRow.get("Time").toString();
                                }



                                societyList.setAdapter(new DetailListAdapter(getActivity(), societyIds , societyNames , societyTimes));
                            }
                        }
                        catch(Exception e)
                        {
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                };
                // CONSTABLE and LR users share this endpoint.
                ApiServiceFactory.createService().GET_CURRENT_SOCIETIES_CONSTABLEUSER_2(userId,policeStationId,timeId,vehicleType,myCallback);
            }else if(userType.equals("HOMEGUARD")){
                Callback<Object> myCallback;
                myCallback = new Callback<Object>()
                {
                    @Override
                    public void failure(RetrofitError error)
                    {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to load routes. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void success(Object result, Response response)
                    {
                        try
                        {
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if(result.toString().contains("ResponseMessage=No Data Found"))
                            {
                                Toast.makeText(getActivity(),"No Routes for now. Try again later!!!",Toast.LENGTH_LONG).show();
                                societyList.setAdapter(null);
                            }
                            else
                            {
                                LinkedTreeMap<String, Object> root = (LinkedTreeMap<String, Object>) result;
                                List Table = (List) root.get("Table");

                                societyNames = new String[Table.size()];
                                societyIds = new String[Table.size()];
                                societyTimes = new String[Table.size()];
                                societyRows.clear();

                                for (int i = 0; i < Table.size(); i++)
                                {
                                    LinkedTreeMap<String, Object> ReceivedRow = (LinkedTreeMap<String, Object>) Table.get(i);
                                    societyNames[i] = ReceivedRow.get("SNAME").toString();
                                    societyIds[i] = ReceivedRow.get("SID").toString().split("\\.")[0].toString();
                                    societyTimes[i] = ReceivedRow.get("Time").toString();
                                }
                                societyList.setAdapter(new DetailListAdapter(getActivity(), societyIds , societyNames , societyTimes));
                            }
                        }
                        catch(Exception e)
                        {
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                };
                // Endpoint for HOMEGUARD users, who are also the only ones shown the constable
                // line in onCreateView.
                ApiServiceFactory.createService().GET_CURRENT_SOCIETIES_HOMEGUARDUSER_2(userId,policeStationId,timeId,vehicleType,myCallback);
            }
        }catch (Exception e)
        {e.printStackTrace();}
    }


    /**
     * Applies the same connectivity guard as refreshSocieties before loadTimeMaster. Without a
     * network the spinner stays empty, so no route load can be triggered either.
     */
    public void refreshTimes(boolean internetRequired) {
        boolean connected = true;

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
        } else {
            connected = false;
        }

        if (connected == true) {
            loadTimeMaster();
        } else {
            Toast.makeText(getActivity(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the GPS provider is off, and in that case also starts the settings
     * check. An exception, such as one from a missing activity, gives false.
     */
    public boolean promptGpsIfDisabled() {
        boolean result = false;

        try {
            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
                result = true;
                checkLocationSettings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Views are found first, then the preference values are read, and only then does
        // refreshTimes run, because the route requests it leads to read those fields.
        View rootView = inflater.inflate(R.layout.activity_plist, container, false);

        societyList = (ListView)rootView.findViewById(R.id.Societylist);
        submitButton = (Button) rootView.findViewById(R.id.okbe);
        cancelButton = (Button) rootView.findViewById(R.id.cancelbe);
        welcomeText = (TextView) rootView.findViewById(R.id.welText);
        policeStationLabel=(TextView) rootView.findViewById(R.id.psNameLabel);
        constableLabel = (TextView) rootView.findViewById(R.id.constableNameLabel);

        timeSpinner = (Spinner) rootView.findViewById(R.id.spinnerTime);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        submitButton.setOnClickListener(this);

        // Builds the Play services client only if GPS is off, so location updates start only in
        // that case.
        promptGpsIfDisabled();

        // vehicleType comes from the USERS key of UserData. userId, routeId and policeStationId
        // come from LoginData.
        SharedPreferences userData = getActivity().getSharedPreferences("UserData",Context.MODE_PRIVATE);
        vehicleType = userData.getString("USERS","");

        SharedPreferences loginData = getActivity().getSharedPreferences("LoginData",Context.MODE_PRIVATE);
        userId = loginData.getString("UserId", "");
        routeId = loginData.getString("RouteId","");
        policeStationId = loginData.getString("PoliceStationID", "");

        headerText = (TextView) rootView.findViewById(R.id.titeText);

        welcomeText.setText("Welcome User: " + loginData.getString("OFFICERNAME",""));
        policeStationLabel.setText("Police Station: " + loginData.getString("PoliceStationName",""));

        SharedPreferences userInfo = getActivity().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String mobileUserType= userInfo.getString("UserType", "");
        // The constable line is shown only for HOMEGUARD users; for everyone else it takes no
        // space.
        if(mobileUserType.equals("HOMEGUARD")){
            constableLabel.setVisibility(View.VISIBLE);
        }else{
            constableLabel.setVisibility(View.GONE);
        }


        constableLabel.setText("Constable: " + loginData.getString("ConstableName",""));
        submitButton.setEnabled(false);

        // Tapping a row opens Jam_Result with that row's SNAME and SID, using the position to
        // index the parallel arrays. The host activity is then finished, so going back does not
        // return here.
        societyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent nextScreen = null;
                nextScreen = new Intent(getActivity(), Jam_Result.class);
                nextScreen.putExtra("SocName", societyNames[position].toString());
                nextScreen.putExtra("SocId", societyIds[position].toString());
                nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(nextScreen);
                getActivity().finish();
            }
        }); // societies on item click

        // Starts the chain: the time master fills the spinner, and the spinner's selection then
        // loads the routes. The reply arrives after this method returns, so the listener set just
        // below is already in place by then.
        refreshTimes(true);

        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's labels and timeIds share indexes, so the position picks the
                // matching id. It is saved under TimeID so that loadTimeMaster can select the same
                // slot next time.
                timeId = timeIds.get(position);
                SharedPreferences userInfo = getActivity().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                android.content.SharedPreferences.Editor editor;
                editor = userInfo.edit();
                editor.putString("TimeID", timeId);
                editor.commit();
                // reload the societies for the selected time
                refreshSocieties(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return  rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Runs once googleApiClient connects. Updates are requested only if fine or coarse location
     * permission has been granted; otherwise nothing starts.
     */
    @Override
    public void onConnected(@Nullable Bundle connectionHint) {
        try {
            LocationRequest locationRequest = createLocationRequest();
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The fused provider takes Play services' own LocationListener interface, not the
                // platform one this class implements. The anonymous adapter therefore forwards
                // each fix to onLocationChanged.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest,
                        new com.google.android.gms.location.LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                RouteListFragment.this.onLocationChanged(location);
                            }
                        });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Disconnects the client built in checkLocationSettings. The null check covers fragments that
     * found GPS already on and never built a client.
     */
    @Override
    public void onDestroy() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
