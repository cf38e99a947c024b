/*
 * Lets a logged-in officer choose a time slot and a society, opens VE_Result for the chosen
 * society, and submits a fever reading. On creation it reads account and duty values from the
 * LoginData and UserData preferences and builds the time-slot spinner from a packed "TimeData"
 * string. It saves the current slot id back to LoginData and loads societies over Retrofit, using
 * the super-user or the regular endpoint according to TYPE; each spinner change repeats that load.
 * The fever dialog parses the stored "Fever" reading, lowers it, flags fever and submits it
 * through setUserDutyTimeNew before returning to the dashboard. When GPS is off, a GoogleApiClient
 * prompts for location settings and, once connected, requests fused location updates, which
 * onDestroy removes.
 */
package patrolling.DradeVex;

import android.Manifest;
import android.app.Dialog;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.sellelor.ActivityHelper;
import app.dradevex.ServiceFactory;
import app.dradevex.SingleColumnListAdapter;
import toast.ToastHelper;

/**
 * Implements the platform LocationListener so the fused listener field can forward into it; the
 * View.OnClickListener is registered on the fever-check button.
 */
public class VE_SocListFragment extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, LocationListener {
    /**
     * Request code passed to startResolutionForResult when the location settings dialog is shown,
     * so the user's choice returns to this activity under this code.
     */
    public static final int REQUEST_CHECK_SETTINGS = 199;
    public Spinner Timespinner;
    public ListView listView;
    public Dialog progressDialog;
    public GoogleApiClient googleApi;
    public Button btn_Fevercheck;
    public String str_DutyType, str_DutyStatus;
    public TextView tv_OfficerName, txtOutput, tv_DutyType;
    public String[] Time = null;
    public String[] TimeID = null;
    public String str_UserDutyId, UserId;
    public String[] societyNameArray, societyIdArray, societyCodeArray;
    public ArrayList<HashMap<String, String>> allContactsArrayList = new ArrayList<HashMap<String, String>>();
    public SimpleAdapter simpleAdapter;
    public String FromRouteId;
    public final Context context = this;
    /**
     * Id and label of the current time slot. Both start empty, are set from the first TimeData
     * entry in onCreate and then from the spinner, and travel as the TimeID and Time extras when a
     * society is tapped.
     */
    public String T_ID="";
    public String TimeValue="";
    /**
     * Parallel lists: alTimeID[i] is the id whose label is alTime[i]. Both are filled together
     * from each TimeData entry, so a spinner position maps straight onto an id.
     */
    public ArrayList<String> alTime=new ArrayList<>();
    public ArrayList<String> alTimeID=new ArrayList<>();
    /**
     * Parallel society name and id lists. Both fetch methods rebuild them in one loop, so a list
     * row position picks the matching name and SID.
     */
    public ArrayList<String> al_Soc= new ArrayList<>();
    public ArrayList<String> al_SocID= new ArrayList<>();
    /**
     * Set to "Yes" or "No" by the fever dialog and sent as the fever flag in submitUserDutyTime;
     * it stays empty if the dialog could not parse a stored reading.
     */
    public String strFeverCheck="";
    /**
     * Adapter from the Play services listener interface to this activity's own onLocationChanged.
     * It is kept in a field so onDestroy can remove the same instance that onConnected registered.
     */
    private com.google.android.gms.location.LocationListener fusedLocationListener = new com.google.android.gms.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            VE_SocListFragment.this.onLocationChanged(location);
        }
    };


   /**
    * Celsius and Fahrenheit halves of the text shown in the fever dialog, units included, e.g.
    * "38.5ºC" and "102.0°F"; these strings, not the stored reading, are what the server receives.
    */
   public String convertFeverF="",convertFeverC="";

    /**
     * Static accessor for the shared progress dialog created in initProgressDialog; it returns
     * null if called before onCreate has reached that call.
     */
    public static Dialog getProgressDialog(VE_SocListFragment activity) {
        return activity.progressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.veactivity_socselection);
        // The progress dialog must exist before any fetch, since both fetch methods call show() on
        // it and the first fetch is triggered later in this method.
        initProgressDialog();
        getSupportActionBar().setTitle(R.string.dialog_ChooseSocity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        listView = (ListView) findViewById(R.id.societylist_view);

        btn_Fevercheck = (Button) findViewById(R.id.btn_Fevercheck);
        tv_OfficerName = (TextView) findViewById(R.id.officer_name);
        tv_DutyType = (TextView) findViewById(R.id.tv_DutyType);
        Timespinner=(Spinner)findViewById(R.id.spinner_TimeID);

        btn_Fevercheck.setOnClickListener(this);
        // Runs before the preferences are read; it only starts the Google API connection when the
        // GPS provider is off.
        checkGpsAndRequestLocation();
        SharedPreferences mySharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
        UserId = mySharedPreferences.getString("UserId", "");
        FromRouteId = mySharedPreferences.getString("RouteId", "");
        String officerName = mySharedPreferences.getString("OFFICERNAME", "");
        String RoleName = mySharedPreferences.getString("USERROLE", "");

        // Officer name and role come from LoginData and the duty type from UserData; a missing key
        // shows as empty text after its label.
        tv_OfficerName.setText(getString(R.string.dialog_officer) + " " + officerName + "\n"+getString(R.string.dialog_role) + " " + RoleName);

        SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String getUserDutyType = userPrefs.getString("DutyType", "");
        tv_DutyType.setText(getString(R.string.dialog_DutyType) + " " + getUserDutyType);

        // The button stays disabled; the fever dialog is reached through the llfevercheck view or
        // opens automatically below.
        btn_Fevercheck.setEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes al_Soc and al_SocID, which were filled in the same order, and
                // the current slot is attached so VE_Result receives the time the society was
                // picked for.
                Intent Next = new Intent(VE_SocListFragment.this, VE_Result.class);
                Next.putExtra("ScanCode",al_Soc.get(position));
                Next.putExtra("SID",al_SocID.get(position));
                Next.putExtra("Time",TimeValue);
                Next.putExtra("TimeID",T_ID);
                startActivity(Next);

            }
        });


        // A stored "True" flag reopens the fever dialog on arrival; both cancel buttons and a
        // successful submit write "False" so it does not reappear.
        if (getSharedPreferences("UserData", MODE_PRIVATE).getString("isFeverCheckStop", "").equals("True")) {
            showFeverCheckDialog();
        }

        View llFeverCheck = findViewById(R.id.llfevercheck);

        llFeverCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFeverCheckDialog();
            }
        });

        try {
            // A stored literal "null" skips parsing, so alTimeID stays empty and the get(0) below
            // throws; the catch absorbs it and no society list is loaded.
            if (!getSharedPreferences("UserData", MODE_PRIVATE).getString("TimeData", "").equals("null"))
            {
                // Entries are separated by "@", each entry is "TimeID~Time"
                String timeData = getSharedPreferences("UserData", MODE_PRIVATE).getString("TimeData", "");
                String[] timeEntries = timeData.split("@");

                String[] timeFields = null;


                // E.g. "1~Morning@2~Evening" gives alTimeID [1, 2] and alTime [Morning, Evening].
                // An entry without "~" throws ArrayIndexOutOfBoundsException, which ends the whole
                // block in the catch.
                for (int s = 0; s < timeEntries.length; s++) {
                    String timeEntry = timeEntries[s];
                    timeFields = timeEntry.split("~");

                    alTimeID.add(timeFields[0]);
                    alTime.add(timeFields[1]);

                }


                ArrayAdapter adp = new ArrayAdapter<>(this,R.layout.list_textview, alTime);
                Timespinner.setAdapter(adp);

                // Selects the slot whose id equals the TimeID saved in LoginData and stops at the
                // first match; with no match the selection ends at position 0.
                for(int u=0;u<alTimeID.size();u++)
                {

                    if(mySharedPreferences.getString("TimeID","").equals(alTimeID.get(u).toString()))
                    {
                        Timespinner.setSelection(u);
                        break;
                    }
                    else
                    {
                        Timespinner.setSelection(0);
                    }

                }

            }

            // The first slot becomes the current one and is persisted with commit(), a synchronous
            // write, before the society request that reads T_ID is sent.
            T_ID=alTimeID.get(0);
            TimeValue=alTime.get(0);
            SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
            editor.putString("TimeID", T_ID);
            editor.commit();

            // TYPE chooses the endpoint: SUPERUSER accounts get societies filtered by route, time
            // slot and transport type, and other accounts get the plain per-route list.
            if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER"))
            {
                loadSuperUserSocietiesIfOnline(true);
            }
            else
            {
                loadUserSocietiesIfOnline(true);//Load Society List
            }
            }

        catch (Exception e)
            {
                e.printStackTrace();
            }


            // Each selection updates T_ID and TimeValue, persists the id to LoginData and reloads
            // the society list for that slot, using the same TYPE switch as onCreate.
            Timespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                {
                    try
                    {
                        T_ID=alTimeID.get(position);
                        TimeValue=alTime.get(position);
                        SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                        editor.putString("TimeID", T_ID);
                        editor.commit();
                        // Shows the raw slot id as a short toast on every selection.
                        Toast.makeText( context,  T_ID, Toast.LENGTH_SHORT).show();
                        if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER"))
                        {
                            loadSuperUserSocietiesIfOnline(true);
                        }
                        else
                        {
                            loadUserSocietiesIfOnline(true);//Load Society List
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });


    }
    /**
     * Builds a new non-cancelable dialog on every call, so it can only be closed through one of
     * its buttons.
     */
    public void showFeverCheckDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_feverdetail);
        TextView TV_Fever_F = (TextView) dialog.findViewById(R.id.tv_fever_f);
        final TextView TV_FeverCheck = (TextView) dialog.findViewById(R.id.tv_fevercheck);
        TextView TV_FeverHeader = (TextView) dialog.findViewById(R.id.tv_feverheader);
        TV_FeverHeader.setText(getString(R.string.your_temperature));

        // Reset marks the fever flow as stopped and restarts VE_FeverCheck with CLEAR_TOP,
        // finishing this screen so a new reading can be taken.
        dialog.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                editor.putString("isStartStop", "Stop");
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), VE_FeverCheck.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                dialog.dismiss();
                finish();

            }
        });


        try



        {
            // An empty Fever value hides the status section. Otherwise the stored reading is
            // parsed, expecting a form such as "39.5ºC / 103.5°F" with a space after the Celsius
            // unit.
            if (getSharedPreferences("UserData", MODE_PRIVATE).getString("Fever", "").equals("")) {
                dialog.findViewById(R.id.ll_employeestatus).setVisibility(View.GONE);  //Hide ll_employeestatus
            } else {
                dialog.findViewById(R.id.ll_employeestatus).setVisibility(View.VISIBLE);   //Show ll_employeestatus


                String getFeverCF = getSharedPreferences("UserData", MODE_PRIVATE).getString("Fever", "");
                // Trace: "39.5ºC / 103.5°F" splits on "/" into "39.5ºC " and " 103.5°F", the unit
                // suffixes are cut off, and parseDouble ignores the leading space, giving 39.5 and
                // 103.5. A value without "/" throws here, and the outer catch leaves the labels
                // unset.
                String[] F_CArray = getFeverCF.split("/");
                String   FeverF = F_CArray[1];
                String   FeverC = F_CArray[0];
                FeverC = FeverC.split("ºC ")[0];
                FeverF = FeverF.split("°F")[0];
                double storedCelsius = Double.parseDouble(FeverC);
                double storedFahrenheit = Double.parseDouble(FeverF);
                // Shown temperature is the stored reading lowered by 1.0 ºC / 1.5 °F
                double ConvertC = (storedCelsius - 1.00);
                double ConvertF = (storedFahrenheit - 1.50);

                String celsiusText = String.valueOf(ConvertC);
                String fahrenheitText = String.valueOf(ConvertF);
                // String.valueOf keeps a decimal point, so the traced values 38.5 and 102.0
                // display as "38.5ºC / 102.0°F".
                TV_Fever_F.setText(celsiusText+"ºC" + " / " + fahrenheitText + "°F");

                // Splitting the displayed text back on " / " yields the two halves with their
                // units, which become the values submitted to the server.
                convertFeverC=TV_Fever_F.getText().toString().split(" / ")[0];
                convertFeverF=TV_Fever_F.getText().toString().split(" / ")[1];
                if (!getSharedPreferences("UserData", MODE_PRIVATE).getString("Fever", "").equals("")) {
                    try
                    {

                        // Either lowered value at or above its threshold counts as fever: from the
                        // trace, 38.5 ≥ 38 gives "Yes", while 37.5ºC with 99.5°F gives "No".
                        if ((ConvertC >= 38) ||  (ConvertF >= 100.40)) {
                            strFeverCheck = "Yes";
                            TV_FeverCheck.setText("Yes");
                            Log.e("Fever", "Yes");
                        } else {
                            strFeverCheck = "No";
                            TV_FeverCheck.setText("No");
                            Log.e("Fever", "No");
                        }
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    TV_FeverCheck.setText("");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // OK refuses to submit without a stored reading. With one, it closes the dialog and
        // submits only if the network is up; when offline the reading stays stored.
        dialog.findViewById(R.id.btn_emp_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSharedPreferences("UserData", MODE_PRIVATE).getString("Fever", "").equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.fevercheck_alert), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    dialog.dismiss();
                    submitDutyIfOnline(true);

                }
            }
        });
        // Both cancel buttons only clear the auto-show flag; the stored Fever reading is kept for
        // the next time the dialog opens.
        dialog.findViewById(R.id.btn_emp_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                editor.putString("isFeverCheckStop", "False");
                editor.commit();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_empdetaildialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                editor.putString("isFeverCheckStop", "False");
                editor.commit();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds a transparent, untitled progress dialog that cannot be dismissed by touching outside.
     * requestWindowFeature has to precede setContentView, or the platform throws.
     */
    public void initProgressDialog() {
        progressDialog = new android.app.Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.vedialog_progress);
    }



    /**
     * Request used for the actual fused updates in onConnected: 10 s normal interval, 5 s fastest,
     * high accuracy. It differs from the 30 s request that is only used for the settings check.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        try {
            mLocationRequest.setInterval(10000); // 10 seconds
            mLocationRequest.setFastestInterval(5000); // 5 seconds
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLocationRequest;
    }

    /**
     * Builds the client at most once per activity instance, because it only runs while googleApi
     * is null; the connection result arrives later in onConnected.
     */
    private void connectGoogleApi() {

        try {
            if (googleApi == null) {
                googleApi = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {

                            }
                        }).build();
                googleApi.connect();

                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000); // 30 seconds
                locationRequest.setFastestInterval(5 * 1000); // 5 seconds

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);

                // Asks Play services to show the enable-location dialog whenever resolution is
                // needed.
                builder.setAlwaysShow(true);

                // The settings check is issued right after connect() on the same client; the
                // callback then decides whether the user is asked to change settings.
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApi, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {

                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                // All location settings are satisfied.
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied, but can be fixed by showing the user a dialog.
                                try {
                                    // Shows the system dialog for enabling location; the user's
                                    // choice is returned to this activity with
                                    // REQUEST_CHECK_SETTINGS.
                                    status.startResolutionForResult(VE_SocListFragment.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                // Location settings cannot be fixed here, so no dialog is shown.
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
     * Sends the values prepared by the fever dialog, so showFeverCheckDialog must have run first;
     * otherwise the empty initial strings are sent.
     */
    public void submitUserDutyTime() {


        progressDialog.show();

        SharedPreferences mySharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
        String userId = mySharedPreferences.getString("UserId", "");


        // The progress dialog is dismissed on each outcome: in failure, at the end of success, or
        // in the success catch.
        ServiceFactory.createService().setUserDutyTimeNew(userId,   convertFeverC, convertFeverF,strFeverCheck, new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                progressDialog.dismiss();
            }

            @Override
            public void success(Object object, Response response) {
                try {
                    // After any successful response the stored reading is cleared and the
                    // auto-show flag reset, so the next visit needs a new reading.
                    SharedPreferences.Editor editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                    editor.putString("Fever", "");
                    editor.putString("isFeverCheckStop", "False");
                    editor.commit();
                    String responseText = object.toString();
                    String noDataMessage = "{ResponseMessage=No Data Found}";
                    // A "No Data Found" reply clears the duty ids and stays on this screen. Any
                    // other reply is read as a Gson map whose first "Table" row is used; a missing
                    // or empty table throws, and the catch handles it.
                    if (responseText.contains(noDataMessage)) {

                        SharedPreferences.Editor userEditor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                        userEditor.putString("UserDutyTimeDetailID", "");
                        userEditor.putString("DutyStatus", "");


                        userEditor.putString("BackgroundService", "");
                        userEditor.putString("BackgroundService1Hour", "");


                        userEditor.commit();

                    } else {
                        LinkedTreeMap<String, Object> entry = (LinkedTreeMap) object;
                        List<LinkedTreeMap<String, Object>> tableRows = (List) entry.get("Table");
                        LinkedTreeMap<String, Object> row = (LinkedTreeMap<String, Object>) tableRows.get(0);
                        if (row.get("UserDutyTimeDetailID").toString().equals("null")) {
                            SharedPreferences.Editor userEditor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                            userEditor.putString("UserDutyTimeDetailID", "");
                            userEditor.putString("BackgroundService", "");
                            userEditor.putString("BackgroundService1Hour", "");

                            userEditor.commit();
                        } else {
                            SharedPreferences.Editor userEditor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                            // Gson delivers JSON numbers as doubles, so an id arrives as e.g.
                            // "57.0"; splitting on the dot stores "57".
                            userEditor.putString("UserDutyTimeDetailID", row.get("UserDutyTimeDetailID").toString().split("\\.")[0]);
                            userEditor.putString("BackgroundService", "");
                            userEditor.putString("BackgroundService1Hour", "");


                            userEditor.commit();
                        }


                        // Only a reply with data leads back to the dashboard; CLEAR_TOP drops
                        // activities above an existing dashboard instance.
                        Intent dashboardIntent = new Intent(getApplicationContext(), VE_Dashboard.class);
                        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(dashboardIntent);
                        finish();
                        ToastHelper.show(getApplicationContext(), getString(R.string.success_msg), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);


                    }

                    progressDialog.dismiss();

                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();

                }


            }
        });
    }

    //************************************ Submitting Duty *************************************************************
    public void submitDutyIfOnline(boolean forFeverCheck) {
        // Checks the active network before submitting; when offline only a toast is shown and
        // nothing is queued.
        ConnectivityManager conMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {

            submitUserDutyTime();//API

        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }

    }

    // Returns true when GPS is off and the location settings request was started.
    public boolean checkGpsAndRequestLocation() {
        try {
            String serviceName = Context.LOCATION_SERVICE;
            LocationManager lManager = (LocationManager) this.getSystemService(serviceName);
            boolean isGps = lManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // When GPS is on nothing else happens, so fused location updates from this screen are
            // only requested on the GPS-off path.
            if (!isGps) {
                connectGoogleApi();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void loadUserSocietiesIfOnline(boolean forSociety) {
        // Applies the same network guard as submitDutyIfOnline before the regular society request.
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {

            fetchUserSocieties();

        } else {
            Toast.makeText(this, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadSuperUserSocietiesIfOnline(boolean forSociety) {
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {

            fetchSuperUserSocieties();

        } else {
            Toast.makeText(this, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Clears both lists and the adapter first, so the old list is neither shown nor clickable
     * while the new request runs.
     */
    public void fetchSuperUserSocieties() {
        progressDialog.show();
        al_SocID.clear();
        al_Soc.clear();
        listView.setAdapter(null);


        // UserId and RouteId must be numeric: an empty or non-numeric stored value throws
        // NumberFormatException here before any request, and the callers' catch handles it.
        // Re-concatenating the parsed values also turns a value such as "007" into "7".
        int routeIdNumber = Integer.parseInt(FromRouteId);
        int userIdNumber = Integer.parseInt(UserId);

        SharedPreferences mySharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
        String transportType = mySharedPreferences.getString("USER_TRANS_TYPE", "");
        ServiceFactory.createService().GET_CURRENT_SOCIETIES_Super_NEW("" + userIdNumber,"" +routeIdNumber,"" + T_ID, ""+transportType , new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();

            }

            @Override
            public void success(Object object, Response response) {
                try {
                    String responseText = object.toString();
                    // This endpoint signals no rows with "Data Not Found", unlike the "No Data
                    // Found" text checked by the other calls.
                    String noDataMessage = "{ResponseMessage=Data Not Found}";
                    if (responseText.contains(noDataMessage)) {
                        listView.setAdapter(null);
                        ToastHelper.show(getApplicationContext(), getString(R.string.nosociety_msg), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                    } else {
                        LinkedTreeMap<String, Object> entry = (LinkedTreeMap) object;
                        List<LinkedTreeMap<String, Object>> tableRows = (List) entry.get("Table");
                        al_SocID.clear();
                        al_Soc.clear();
                        for (int i = 0; i < tableRows.size(); i++) {
                            LinkedTreeMap<String, Object> row = (LinkedTreeMap<String, Object>) tableRows.get(i);
                            // SID arrives through Gson as a double such as 12.0, so its text is
                            // cut at the dot to "12"; the name and id are appended in the same
                            // iteration to stay aligned.
                            al_SocID.add(row.get("SID").toString().split("\\.")[0]);
                            al_Soc.add(row.get("SocietyName").toString());
                        }

                        SingleColumnListAdapter adapter = new SingleColumnListAdapter(VE_SocListFragment.this, al_Soc, al_SocID);
                        listView.setAdapter(adapter);

                    }

                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }

            }
        });

    }

    public void fetchUserSocieties() {
        progressDialog.show();
        al_SocID.clear();
        al_Soc.clear();
        listView.setAdapter(null);
        // Unlike the super-user call, this request sends no time slot, so changing the spinner
        // reloads the same per-route list.
        ServiceFactory.createService().getUserSocietyDetail("" + UserId, "" + FromRouteId, new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
            }

            @Override
            public void success(Object object, Response response) {
                try {
                    String responseText = object.toString();
                    String noDataMessage = "{ResponseMessage=No Data Found}";
                    // This endpoint signals no rows with "No Data Found"; the lists stay empty and
                    // the toast reports that there are no societies.
                    if (responseText.contains(noDataMessage)) {
                        listView.setAdapter(null);
                        ToastHelper.show(getApplicationContext(), getString(R.string.nosociety_msg), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                    } else {
                        LinkedTreeMap<String, Object> entry = (LinkedTreeMap) object;
                        List<LinkedTreeMap<String, Object>> tableRows = (List) entry.get("Table");
                        al_SocID.clear();
                        al_Soc.clear();
                        for (int i = 0; i < tableRows.size(); i++) {
                            LinkedTreeMap<String, Object> row = (LinkedTreeMap<String, Object>) tableRows.get(i);
                            al_SocID.add(row.get("SID").toString().split("\\.")[0]);
                            al_Soc.add(row.get("SocietyName").toString());
                        }

                        SingleColumnListAdapter adapter = new SingleColumnListAdapter(VE_SocListFragment.this, al_Soc, al_SocID);
                        listView.setAdapter(adapter);
                        progressDialog.dismiss();

                    }

                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();

                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        try {
            LocationRequest locationRequest = createLocationRequest();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                // Each update reaches fusedLocationListener, which forwards it to
                // onLocationChanged below.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApi, locationRequest,
                        fusedLocationListener);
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

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int i, Bundle bundle) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (googleApi != null) {
            if (googleApi.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApi, fusedLocationListener);
            }
            googleApi.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        Intent dashboardIntent = new Intent(this, VE_Dashboard.class);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboardIntent);
        finish();

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
