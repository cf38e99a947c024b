/*
 * Shows a patrol officer the start and end points of the assigned route, lets the officer submit a
 * scan of the start point, and runs a fever-check and photo step that posts duty-time data.
 * onCreate reads login and duty values from the LoginData and UserData preference stores, binds
 * views, builds the time spinner and calls fetchUserLocations. That load parses a delimited detail
 * string into fields (locationId, locationName, times, type, skip flag), and submitScan later
 * posts them with the position found by updateCurrentAddress. Each network call shows the shared
 * progressDialog and dismisses it in its callbacks, and most outcomes restart this screen or move
 * to a dashboard with FLAG_ACTIVITY_CLEAR_TOP. The fever dialog, the camera result and
 * submitDutyTime share the fever and photo fields, so a reading and a photo must both exist before
 * duty time is sent.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.Manifest;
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.sellelor.ActivityHelper;
import app.records.DutyDetail;
import app.records.LocationItem;
import app.records.ScanItem;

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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import patrolling.AppLocationService;

import toast.ToastHelper;
import responses.DutyResponse;
import responses.LocationResponse;
import responses.ScanResponse;

/**
 * The activity is its own click listener, Google API connection callback and platform
 * LocationListener. The LocationListener methods at the end are empty, so the position sent with a
 * scan comes from updateCurrentAddress instead.
 */
public class SE_View_Location extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, LocationListener{

    /**
     * The views are found in bindViews. The start and end point name, address and hold-status
     * views are filled from the location detail parsed in fetchUserLocations.
     */
    public TextView nameView, headerView,dutyView,startLocationNameView,startLocationAddressView,startHoldStatusView,endLocationNameView,endLocationAddressView,endHoldStatusView;
    public Button submitButton;
    public ListView listView;
    /**
     * Activity reference used for toasts and color lookups inside anonymous listeners, where this
     * would mean the listener object.
     */
    public final Context context = this;
    public double latitude;
    public double longitude;
    /**
     * State shared between the loader and the submitter. selectedTimeId and selectedTime follow
     * the spinner. The fever strings are set by showFeverDialog and posted by submitDutyTime. The
     * location, time, type and skip-flag fields are overwritten by each successful
     * fetchUserLocations and read by submitScan and the start-point Done handler; empty strings
     * mean nothing was loaded yet.
     */
    public String userId,routeId,selectedTimeId = "",selectedTime = "", feverStatus="", feverCelsius = "", feverFahrenheit = "",locationId="" ,locationName="",startTime = "",endTime = "",locationType = "",startSkipAvailable = "",endSkipAvailable = "";
    public LocationResponse locationResponse;
    public DutyResponse dutyResponse;
    public List<DutyDetail> dutyItems;
    public List<LocationItem> locationItems;
    public Spinner timeSpinner;
    /**
     * Parallel lists built from the TimeData preference; the same index in both belongs to one
     * duty-time entry, so they are always appended together.
     */
    public ArrayList<String> timeLabels = new ArrayList<>();
    public ArrayList<String> timeIds = new ArrayList<>();
    /**
     * Request code handed to startResolutionForResult when the location settings need a system
     * prompt.
     */
    public static final int CHECK_SETTINGS_REQUEST_CODE = 199;
    public GoogleApiClient googleApiClient;
    public Dialog progressDialog;
    /**
     * The camera launch in showFeverDialog and the check in onActivityResult both use the literal
     * 1, which equals this value.
     */
    public final int requestCode = 1;
    public Uri imageUri;
    /**
     * lat and lng start at "0.0" and currentAddress at "No Address"; submitScan posts these
     * defaults if updateCurrentAddress finds no fix or returns early. photoBase64 stays empty
     * until a camera result arrives, and the end-duty button checks it.
     */
    public String mediaType,mediaSource,mediaSourceName,photoBase64 = "",lat = "0.0",lng = "0.0",currentAddress = "No Address";
    public Button captureButton;
    public ScanResponse scanResponse;
    public List<ScanItem> scanItems;
    /**
     * Lists cleared at the start of each location load; a list-row click reads arrLocationName and
     * arrLocationId by row position.
     */
    public ArrayList<String> arrLocation = new ArrayList<String>(),arrStatus = new ArrayList<String>(),arrSID= new ArrayList<String>(),arrSName = new ArrayList<String>(),arrLocationId= new ArrayList<String>(),arrLocationName = new ArrayList<String>(),arrSkipLocationId= new ArrayList<String>(),arrSkipLocationName = new ArrayList<String>(),arrPendingLocationId= new ArrayList<String>(),arrPendingLocationName = new ArrayList<String>();
    /**
     * Replaced with a new instance on every updateCurrentAddress call.
     */
    public AppLocationService locationService;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.e_cop_activity_view_location);
        // Built before anything that can start a request, since fetchUserLocations, submitScan and
        // submitDutyTime all call progressDialog.show() before posting.
        initProgressDialog();
        getSupportActionBar().setTitle(R.string.txt_view_location_point);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Views must be bound before the header texts below are set and before the spinner
        // receives its adapter.
        bindViews();
        // Starts the GPS-enable prompt asynchronously; the rest of setup does not wait for its
        // result.
        ensureLocationSettings();
        // LoginData holds sign-in values such as user, route and user type, while UserData holds
        // duty-session values; a missing key reads as an empty string.
        final SharedPreferences sharedPreferences = getSharedPreferences("LoginData",MODE_PRIVATE);
        userId = sharedPreferences.getString("UserId","");
        routeId = sharedPreferences.getString("RouteId","");
        String userName = sharedPreferences.getString("USERNAME","");
        String officerName = sharedPreferences.getString("OFFICERNAME","");
        String userRole = sharedPreferences.getString("USERROLE","");
        String dutyType = getSharedPreferences("UserData",MODE_PRIVATE).getString("DutyType","");
        nameView.setText(getString(R.string.txt_username) + " " + userName);
        headerView.setText(getString(R.string.txt_officer_name) + " " + officerName + "\n" + getString(R.string.txt_role) + " " + userRole);
        dutyView.setText(getString(R.string.txt_duty_type) + " " +  dutyType);
        // The submit button starts disabled; a scan is submitted through the start point's Done
        // button instead.
        submitButton.setEnabled(false);
        /**check fever check stop or not again**/
        if(getSharedPreferences("UserData",MODE_PRIVATE).getString("isFeverCheckStop","").equals("True")){
            showFeverDialog();
        }
        /**show skip button only for ECop users**/
        if(sharedPreferences.getString("UserType","").equals("ECop")){
            findViewById(R.id.bt_skip).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.bt_skip).setVisibility(View.GONE);
        }
        /***list item click opens result screen***/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The row position indexes arrLocationName and arrLocationId, so those lists must
                // line up with the adapter rows; the selected time id and label travel with the
                // intent.
                Intent intent = new Intent(SE_View_Location.this, SE_Result2.class);
                intent.putExtra("Location", arrLocationName.get(position));
                intent.putExtra("LocationID", arrLocationId.get(position));
                intent.putExtra("Time", selectedTime);
                intent.putExtra("TimeID", selectedTimeId);
                startActivity(intent);
            }
        });
        /***start point Done button click event**/
        findViewById(R.id.bt_location_start_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // When field 9 of the start segment is "Yes", Done opens the result screen with
                // every start-point value instead of submitting here. Any other value, including
                // empty, asks for confirmation and then submits the scan.
                if (startSkipAvailable.equals("Yes")) {
                    Intent intent = new Intent(SE_View_Location.this, SE_Result2.class);
                    intent.putExtra("Location", locationName);
                    intent.putExtra("LocationID", locationId);
                    intent.putExtra("LocationStartTime", startTime);
                    intent.putExtra("LocationEndTime", endTime);
                    intent.putExtra("LocationType", locationType);
                    intent.putExtra("Time", selectedTime);
                    intent.putExtra("TimeID", selectedTimeId);
                    startActivity(intent);
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(SE_View_Location.this);
                    // Add the buttons
                    builder.setTitle(getString(R.string.txt_are_you_sure_you_want_to_submit));
                    // The Yes label sits on the negative button and No on the positive one, so the
                    // submit runs from the negative slot.
                    builder.setNegativeButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Connectivity is checked first; with no network only a toast appears
                            // and nothing is posted.
                            submitScanIfOnline(true);
                        }
                    });
                    builder.setPositiveButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
        /***end point Done button click event**/
        findViewById(R.id.bt_location_end_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The end point's Done button never submits anything; it only shows an error
                // toast.
                ToastHelper.show(getApplicationContext(), getString(R.string.txt_you_can_not_scan_end_point_after_star_scan), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
            }
        });
        /***Fever check dialog is showing part**/
        findViewById(R.id.fever).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same fever dialog that onCreate shows when isFeverCheckStop is "True".
                showFeverDialog();
            }
        });
        /***Skip tab button click event screen is visible part**/
        findViewById(R.id.bt_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_CLEAR_TOP plus finish() replaces this screen, so pressing back on
                // the skip screen does not return here.
                Intent intent = new Intent(SE_View_Location.this, SE_View_Skip_Point.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        /***Time Spinners events part**/
        try {
            // TimeData is read as id~label pairs joined by "@", and the literal text "null" means
            // no times. For example "7~Morning@9~Night" gives timeIds [7, 9] and timeLabels
            // [Morning, Night].
            if(!getSharedPreferences("UserData", MODE_PRIVATE).getString("TimeData", "").equals("null")){
                String[] listTime = getSharedPreferences("UserData",MODE_PRIVATE).getString("TimeData","").split("@");
                for (int j = 0; j < listTime.length; j++) {
                    // An entry without "~" yields a one-element array, so t_time[1] throws. The
                    // catch below then abandons the rest of this block, and the spinner gets no
                    // adapter.
                    String[] t_time = listTime[j].split("~");
                    timeIds.add(t_time[0]);
                    timeLabels.add(t_time[1]);
                }
                ArrayAdapter  arrayAdapter=new ArrayAdapter<String>(this, R.layout.e_cop_dropdown_text,timeLabels);
                timeSpinner.setAdapter(arrayAdapter);
                // Selects the row whose id equals the TimeID remembered in LoginData. Each
                // non-matching row before it sets position 0 again, and the break stops the loop
                // once a match is found.
                for(int j = 0; j < timeIds.size() ; j++) {
                    if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("TimeID", "").equals(timeIds.get(j).toString())) {
                        timeSpinner.setSelection(j);
                        break;
                    }else{
                        timeSpinner.setSelection(0);
                    }
                }
            }
            // The selection and the stored TimeID are seeded from the first entry. With no
            // entries, get(0) throws, the catch swallows it, and selectedTimeId and selectedTime
            // stay empty.
            selectedTimeId = timeIds.get(0);
            selectedTime = timeLabels.get(0);
            SharedPreferences.Editor editor = getSharedPreferences("LoginData",MODE_PRIVATE).edit();
            editor.putString("TimeID",selectedTimeId);
            // commit() writes synchronously, so the value is stored before the location load below
            // starts.
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
        /**load location**/
        loadLocationsIfOnline(true);
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Each spinner change stores the chosen time id in LoginData, shows it in a
                    // toast and reloads the route points. fetchUserLocations queries by user,
                    // route and duty-time detail id, not by this time id.
                    selectedTimeId = timeIds.get(position);
                    selectedTime = timeLabels.get(position);
                    SharedPreferences.Editor editor = getSharedPreferences("LoginData",MODE_PRIVATE).edit();
                    editor.putString("TimeID",selectedTimeId);
                    editor.commit();
                    Toast.makeText(context, selectedTimeId, Toast.LENGTH_SHORT).show();
                    loadLocationsIfOnline(true);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**VIEW BIND part**/
    public void bindViews(){
        // The submit button's clicks go to this activity's onClick; the other views are only
        // written to or read from.
        listView = (ListView)findViewById(R.id.listView);
        submitButton = (Button)findViewById(R.id.bt_submit);
        nameView = (TextView)findViewById(R.id.tv_name);
        headerView = (TextView)findViewById(R.id.tv_user_detail);
        dutyView = (TextView)findViewById(R.id.tv_duty_type);
        timeSpinner = (Spinner)findViewById(R.id.spinner);
        startLocationNameView = (TextView)findViewById(R.id.tv_location_start_start_name);
        startLocationAddressView = (TextView)findViewById(R.id.tv_location_start_start_address);
        startHoldStatusView = (TextView)findViewById(R.id.tv_location_start_status);
        endLocationNameView = (TextView)findViewById(R.id.tv_location_end_name);
        endLocationAddressView = (TextView)findViewById(R.id.tv_location_end_address);
        endHoldStatusView = (TextView)findViewById(R.id.tv_location_end_status);
        submitButton.setOnClickListener(this);
    }
    /**Load location API call part**/
    public void loadLocationsIfOnline(boolean isOnline) {
        // getActiveNetworkInfo is null when no network is active, which is the first condition
        // tested; a network that is available but not connected is refused too.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if ((networkInfo == null) || (!networkInfo.isAvailable()) || (!networkInfo.isConnected())) {
            Toast.makeText(SE_View_Location.this, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }else{
            fetchUserLocations();
        }
    }
    /**Load location & show progess part**/
    public void fetchUserLocations() {
        // Stays up while the request is in flight and is dismissed only from the response or error
        // callback; it cannot be cancelled by the user.
        progressDialog.show();
        // These lists are cleared before each load, so stale ids from an earlier load are gone
        // even if the request fails.
        arrLocationId.clear();
        arrLocationName.clear();
        arrLocation.clear();
        // The query sends the user id read in onCreate, the route id reread from LoginData and the
        // duty-time detail id from UserData; missing keys go out as empty strings.
        String userDutyTimeId=getSharedPreferences("UserData",MODE_PRIVATE).getString("UserDutyTimeDetailID","");
        String routeId=getSharedPreferences("LoginData",MODE_PRIVATE).getString("RouteId","");
        AndroidNetworking.get("https://patrol-api.example/PatrolService.asmx/getUserLocationDetailNew")
                .addQueryParameter("UID",userId).addQueryParameter("RID",routeId)
                .addQueryParameter("UserDutyTimeDetailID",userDutyTimeId)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("TAG", "onResponse:response " + response);
                            // The no-data case is recognised by comparing the whole JSON text, so
                            // only an object with exactly that single key and value matches;
                            // anything else is parsed as a LocationResponse.
                            if(response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")){
                                // With no data both Done buttons are hidden and LocationEndStatus
                                // is cleared, while the previously loaded location fields keep
                                // their values.
                                SharedPreferences.Editor editor = getSharedPreferences("UserData",MODE_PRIVATE).edit();
                                editor.putString("LocationEndStatus","");
                                editor.commit();
                                findViewById(R.id.bt_location_start_done).setVisibility(View.GONE);
                                findViewById(R.id.bt_location_end_done).setVisibility(View.GONE);
                                ToastHelper.show(getApplicationContext(), getString(R.string.txt_no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            }else{
                                // Gson maps the JSON onto LocationResponse; only the first item's
                                // location detail string is used below.
                                locationResponse = new Gson().fromJson(response.toString(), LocationResponse.class);
                                locationItems = locationResponse.getItems();
                                /**GET LOCATION START POINT LAYOUT**/
                                try {
                                    // The detail string holds a start segment and an end segment
                                    // split by "~", each made of fields split by "@@". Field 5
                                    // becomes locationId, 8 both locationType and the hold-status
                                    // text, 9 the skip flag, 10 the name, 12 startTime, and 13
                                    // both endTime and the address text.
                                    String[] segments = locationItems.get(0).getLocationDetail().split("~");
                                    String[] str_start = segments[0].split("@@");
                                    findViewById(R.id.bt_location_start_done).setVisibility(View.VISIBLE);
                                    // The fields are assigned in order, so a segment with only 10
                                    // fields sets locationId and locationType and then throws at
                                    // index 12. The catch hides the Done button, but those two
                                    // fields keep their new values.
                                    locationId = str_start[5];
                                    locationType = str_start[8];
                                    startTime = str_start[12];
                                    endTime = str_start[13];
                                    // The literal text "null" marks an absent value; the view and
                                    // locationName then keep whatever they held before.
                                    if(!str_start[10].equals("null")) {
                                        locationName = str_start[10];
                                        startLocationNameView.setText(locationName);
                                    }
                                    if(!str_start[13].equals("null")) {
                                        startLocationAddressView.setText(str_start[13]);
                                    }
                                    if(!str_start[8].equals("null")){
                                        startHoldStatusView.setText(str_start[8]);
                                        // The status text is set for any non-"null" value, but the
                                        // view is visible only when it equals "Hold".
                                        if(str_start[8].equals("Hold")){
                                            startHoldStatusView.setVisibility(View.VISIBLE);
                                        }else{
                                            startHoldStatusView.setVisibility(View.GONE);
                                        }
                                    }
                                    try {
                                        // Index 9 is within range here because index 13 was
                                        // already read above; an empty field gives an empty skip
                                        // flag, so Done asks for confirmation.
                                        if (TextUtils.isEmpty(str_start[9])) {
                                            startSkipAvailable = "";
                                        } else {
                                            startSkipAvailable = str_start[9];
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }catch (Exception e){
                                    // Any failure while parsing the start segment hides the start
                                    // Done button, so no scan can be submitted from a half-read
                                    // point. This includes a null or empty item list or too few
                                    // fields.
                                    findViewById(R.id.bt_location_start_done).setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                                /**GET LOCATION END POINT LAYOUT**/
                                try {
                                    String[] segments = locationItems.get(0).getLocationDetail().split("~");
                                    // The end segment is optional. A detail string without "~" has
                                    // no segments[1], so the catch below runs and stores "End" in
                                    // LocationEndStatus, which submitScan posts.
                                    String[] str_end = segments[1].split("@@");
                                    findViewById(R.id.bt_location_end_done).setVisibility(View.VISIBLE);
                                    SharedPreferences.Editor editor = getSharedPreferences("UserData",MODE_PRIVATE).edit();
                                    // The reset to empty is written before the field reads, so a
                                    // later out-of-range index still switches the value to "End"
                                    // in the catch.
                                    editor.putString("LocationEndStatus","");
                                    editor.commit();
                                    // Only display views are filled from the end segment; none of
                                    // the fields that submitScan posts change here.
                                    if(!str_end[10].equals("null")) {
                                        endLocationNameView.setText(str_end[10]);
                                    }
                                    if(!str_end[13].equals("null")) {
                                        endLocationAddressView.setText(str_end[13]);
                                    }
                                    if(!str_end[8].equals("null")){
                                        endHoldStatusView.setText(str_end[8]);
                                        if(str_end[8].equals("Hold")){
                                            endHoldStatusView.setVisibility(View.VISIBLE);
                                        }else{
                                            endHoldStatusView.setVisibility(View.GONE);
                                        }
                                    }
                                    try {
                                        if (TextUtils.isEmpty(str_end[9])) {
                                            endSkipAvailable = "";
                                        } else {
                                            endSkipAvailable = str_end[9];
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }catch (Exception e){
                                    SharedPreferences.Editor editor = getSharedPreferences("UserData",MODE_PRIVATE).edit();
                                    editor.putString("LocationEndStatus","End");
                                    editor.commit();
                                    findViewById(R.id.bt_location_end_done).setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                            }
                            // Dismissed after either branch; failures inside the two parsing
                            // blocks are caught locally, so they do not skip this line.
                            getDialog().dismiss();// progress dialog dismiss part
                        }
                        @Override
                        public void onError(ANError error) {
                            // A network or HTTP failure is only logged; the screen keeps what it
                            // showed before and the dialog closes.
                            getDialog().dismiss();
                            error.printStackTrace();
                            Log.d("Data", "" + error);
                        }
                    });
    }
    /**Updated current latitude & longitude get part**/
    public void updateCurrentAddress(){
        // Asks the helper once for a location from the passive provider; this method waits for no
        // location updates.
        locationService = new AppLocationService(this);
        Location nwLocation = locationService.getLocation(LocationManager.PASSIVE_PROVIDER); // location fetch from the passive provider
        // With no fix, latitude and longitude keep their previous values (0.0 on the first call)
        // and lat and lng keep their old strings, so the geocoder below still runs on those
        // numbers.
        if (nwLocation != null) {
            latitude = nwLocation.getLatitude();
            longitude = nwLocation.getLongitude();
            // These strings are what submitScan posts; a fix at 21.17, 72.83 is sent as "21.17"
            // and "72.83".
            lat = "" + latitude;
            lng = "" + longitude;
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
        }
        // getFromLocation is a blocking call on the calling thread, which is the UI thread when
        // reached through submitScan.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure returns early and leaves currentAddress unchanged, so the earlier
            // address or the initial "No Address" is sent.
            return;
        }
        try {
            // A null or empty address list makes get(0) throw, and the catch sets currentAddress
            // to an empty string; only currentAddress is used after this method.
            currentAddress = addresses.get(0).getAddressLine(0); // get current address accoridng to latitude & longitude
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
        } catch (Exception e) {
            currentAddress = "";
            e.printStackTrace();
        }
    }
    /**Submit scan if online**/
    public void submitScanIfOnline(boolean isOnline) {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // Same network test as loadLocationsIfOnline; without a network the scan is not attempted
        // and nothing is queued.
        if ((networkInfo == null) || (!networkInfo.isAvailable()) || (!networkInfo.isConnected())) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            submitScan();
        }
    }
    /**Set scan API call main part correctly getting data **/
    public void submitScan(){
        // Shown first and dismissed only in the response or error callback below.
        progressDialog.show();
        // Refreshes lat, lng and currentAddress before they are copied into the request body.
        updateCurrentAddress();
        String userId=getSharedPreferences("LoginData",MODE_PRIVATE).getString("UserId","");
        String type=getSharedPreferences("LoginData",MODE_PRIVATE).getString("USER_TRANS_TYPE","");
        String userType=getSharedPreferences("LoginData",MODE_PRIVATE).getString("UserType","");
        String routeId=getSharedPreferences("LoginData",MODE_PRIVATE).getString("RouteId","");
        String policeStationId=getSharedPreferences("LoginData",MODE_PRIVATE).getString("PSID","");
        String officerName=getSharedPreferences("LoginData",MODE_PRIVATE).getString("OFFICERNAME","");
        String dutyType=getSharedPreferences("UserData",MODE_PRIVATE).getString("DutyType","");
        String userUniqueFaceId=getSharedPreferences("LoginData",MODE_PRIVATE).getString("UserUniqueFaceID","");
        String userDutyTimeId = getSharedPreferences("UserData",MODE_PRIVATE).getString("UserDutyTimeDetailID","");
        // This value comes from the last location load: "End" when no end segment parsed, empty
        // otherwise.
        String locationEndStatus = getSharedPreferences("UserData",MODE_PRIVATE).getString("LocationEndStatus","");
        // The form body combines login values, the location fields from the last
        // fetchUserLocations and the position from updateCurrentAddress. SID, FileName, Remark,
        // SkipStatus and strSkipLocation go out empty, and the location name is sent as the
        // scanned code.
        AndroidNetworking.post("https://patrol-api.example/PatrolService.asmx/setScanQRCodeNew_2")
                .addBodyParameter("UID",userId)
                .addBodyParameter("UserType",userType)
                .addBodyParameter("DutyType",dutyType)
                .addBodyParameter("RID",routeId)
                .addBodyParameter("SID","")
                .addBodyParameter("PSID",policeStationId)
                .addBodyParameter("LocationID",locationId)
                .addBodyParameter("SCQRCode",locationName)
                .addBodyParameter("FileName","")
                .addBodyParameter("OfficerName",officerName)
                .addBodyParameter("Remark","")
                .addBodyParameter("Address",currentAddress)
                .addBodyParameter("Latitude",lat)
                .addBodyParameter("Longitude",lng)
                .addBodyParameter("UserUniqueFaceID",userUniqueFaceId)
                .addBodyParameter("UserDutyTimeDetailID",userDutyTimeId)
                .addBodyParameter("LocationStartTime",startTime)
                .addBodyParameter("LocationEndTime",endTime)
                .addBodyParameter("AttendanceType",locationType)
                .addBodyParameter("SkipStatus","")
                .addBodyParameter("strSkipLocation","")
                .addBodyParameter("LocationEndStatus",locationEndStatus)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Three response shapes are told apart by exact text: the no-data
                            // object, the success object, and otherwise a ScanResponse item list.
                            if(response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")){
                                final AlertDialog alertDialog = new AlertDialog.Builder(SE_View_Location.this).create();
                                alertDialog.setTitle(getString(R.string.string_failure_title));
                                alertDialog.setMessage(getString(R.string.txt_something_went_wrong));
                                alertDialog.setIcon(R.drawable.ic_error);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getString(R.string.txt_ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // After OK the screen restarts itself with CLEAR_TOP
                                                // and finishes, which reloads the points from the
                                                // server.
                                                Intent intent = new Intent(getApplicationContext(),SE_View_Location.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                alertDialog.show();
                            }else if(response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}")){
                                final SharedPreferences sharedPreferences = getSharedPreferences("LoginData",MODE_PRIVATE);
                                // Each success appends the trimmed location name and " 0 " to
                                // SavedRoutes. Starting from "" with " Gate 1 ", it becomes "Gate
                                // 1 0 ", and a later success at "Gate 2" gives "Gate 1 0 Gate 2 0
                                // "; repeated names are appended again.
                                String mSavedRoutes=sharedPreferences.getString("SavedRoutes","");
                                mSavedRoutes += locationName.trim() + " " + "0 ";
                                SharedPreferences.Editor editor=sharedPreferences.edit();
                                editor.putString("SavedRoutes",mSavedRoutes);
                                editor.commit();
                                final AlertDialog alertDialog = new AlertDialog.Builder(SE_View_Location.this).create();
                                alertDialog.setTitle(getString(R.string.txt_successfully));
                                alertDialog.setMessage(getString(R.string.txt_data_submitted_successfully));
                                alertDialog.setIcon(R.drawable.ic_checked1);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getString(R.string.txt_ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getApplicationContext(),SE_View_Location.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                alertDialog.show();
                            } else{
                                // Any other response is parsed as a ScanResponse, and only its
                                // first item fills the result dialog.
                                scanResponse = new Gson().fromJson(response.toString(), ScanResponse.class);
                                scanItems = scanResponse.getItems();
                                try{
                                    String message = scanItems.get(0).getMessage();
                                    String time = "";
                                    String userVerify = scanItems.get(0).getUserVerify();
                                    String scanTime = scanItems.get(0).getScanTime();
                                    String lateMinute = scanItems.get(0).getLateMinute();
                                    final Dialog dialog = new Dialog(SE_View_Location.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    // The dialog cannot be cancelled, so its only exits are the
                                    // finish and OK buttons, and both restart this screen.
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.e_cop_dialog_message);
                                    TextView textViewMessage =(TextView)dialog.findViewById(R.id.tv_message);
                                    TextView textViewUserVerify =(TextView)dialog.findViewById(R.id.tv_user_verify);
                                    TextView textViewScanTime =(TextView)dialog.findViewById(R.id.tv_scan_time);
                                    TextView textViewLateMinute =(TextView)dialog.findViewById(R.id.tv_late_minute);
                                    ImageView messageIcon =(ImageView)dialog.findViewById(R.id.iv_message);
                                    dialog.findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),SE_View_Location.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    dialog.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),SE_View_Location.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    // The item message is compared with "SuccessFully Inserted" in
                                    // exactly that capitalisation; any other text shows the
                                    // failure message and icon.
                                    if (message.equals("SuccessFully Inserted")) {
                                        messageIcon.setImageResource(R.drawable.ic_checked1);
                                        textViewMessage.setText(getString(R.string.txt_data_submitted_successfully));
                                    }else{
                                        textViewMessage.setText(getString(R.string.txt_something_went_wrong));
                                        messageIcon.setImageResource(R.drawable.ic_error);
                                    }
                                    // The verification row appears only for "Verified" (green) or
                                    // "Doubt" (red); empty, "null" or any other value hides it.
                                    if(userVerify.equals("null") || userVerify.equals("")){
                                        dialog.findViewById(R.id.ll_user_verify).setVisibility(View.GONE);
                                    }else{
                                        if(userVerify.equals("Verified")){
                                            dialog.findViewById(R.id.ll_user_verify).setVisibility(View.VISIBLE);
                                            textViewUserVerify.setTextColor(ContextCompat.getColor(context, R.color.green));
                                            textViewUserVerify.setText(getString(R.string.txt_verified));
                                        }else if(userVerify.equals("Doubt")){
                                            dialog.findViewById(R.id.ll_user_verify).setVisibility(View.VISIBLE);
                                            textViewUserVerify.setTextColor(ContextCompat.getColor(context, R.color.red_light));
                                            textViewUserVerify.setText(getString(R.string.txt_doubt));
                                        }else{
                                            dialog.findViewById(R.id.ll_user_verify).setVisibility(View.GONE);
                                        }
                                    }
                                    if(scanTime.equals("null") || scanTime.equals("")){
                                        dialog.findViewById(R.id.ll_scan_time).setVisibility(View.GONE);
                                    }else{
                                        time = scanTime;
                                        textViewScanTime.setText(time);
                                        dialog.findViewById(R.id.ll_scan_time).setVisibility(View.VISIBLE);
                                    }
                                    if(lateMinute.equals("null") || lateMinute.equals("")){
                                        dialog.findViewById(R.id.ll_late_minute).setVisibility(View.GONE);
                                    }else{
                                        // Only the whole-minute part is shown, so a late value of
                                        // "12.75" displays as "12"; a value without a dot is shown
                                        // unchanged.
                                        String[] lateMinuteParts = lateMinute.split("\\.");
                                        String wholeMinutes = lateMinuteParts[0];
                                        textViewLateMinute.setText(wholeMinutes);
                                        dialog.findViewById(R.id.ll_late_minute).setVisibility(View.VISIBLE);
                                    }
                                    dialog.show();
                                    // Widens the shown dialog to full width while its height wraps
                                    // the content.
                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            getDialog().dismiss();
                        }
                        @Override
                        public void onError(ANError error) {
                            getDialog().dismiss();
                            error.printStackTrace();
                            Log.d("Data", "" + error);
                        }
                    });
    }
    /**Duty time set API call part**/
    public void submitDutyTime(){
        // Posts the fever readings and photo gathered by showFeverDialog and onActivityResult; its
        // only trigger, the duty button in the fever dialog, requires both to be set first.
        progressDialog.show();
        try {
            AndroidNetworking
                    .post("https://patrol-api.example/PatrolService.asmx/setUserDutyTimeNew_2")
                    .addBodyParameter("UID", getSharedPreferences("LoginData",MODE_PRIVATE).getString("UserId",""))
                    .addBodyParameter("Fever_C", feverCelsius)
                    .addBodyParameter("Fever_F", feverFahrenheit)
                    .addBodyParameter("FeverStatus", feverStatus)
                    .addBodyParameter("Photo", photoBase64)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The stored reading is cleared and the fever-check flag set to
                                // "False" on any response that reaches here, so onCreate stops
                                // reopening the dialog and a new reading is needed for another
                                // submission.
                                SharedPreferences.Editor editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                                editor.putString("Fever", "");
                                editor.putString("isFeverCheckStop", "False");
                                editor.commit();
                                if(response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")){
                                    // No data clears the duty-time detail id and duty status,
                                    // which later loads and scans then send as empty; the user
                                    // stays on this screen.
                                    SharedPreferences.Editor editor1 = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                                    editor1.putString("UserDutyTimeDetailID", "");
                                    editor1.putString("DutyStatus","");
                                    editor1.putString("BackgroundService", "");
                                    editor1.putString("BackgroundService1Hour", "");
                                    editor1.commit();
                                }else{
                                    dutyResponse = new Gson().fromJson(response.toString(), DutyResponse.class);
                                    dutyItems = dutyResponse.getItems();
                                    // A server id of "null" is stored as an empty id. Either way
                                    // the background-service flags are reset and the user moves to
                                    // SE_Dashboard.
                                    if(dutyItems.get(0).getDutyTimeDetailId().equals("null")){
                                        SharedPreferences.Editor editor1 = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                                        editor1.putString("UserDutyTimeDetailID", "");
                                        editor1.putString("BackgroundService", "");
                                        editor1.putString("BackgroundService1Hour", "");
                                        editor1.commit();
                                    }else{
                                        SharedPreferences.Editor editor1 = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                                        editor1.putString("UserDutyTimeDetailID", dutyItems.get(0).getDutyTimeDetailId());
                                        editor1.putString("BackgroundService", "");
                                        editor1.putString("BackgroundService1Hour", "");
                                        editor1.commit();
                                    }
                                    Intent intent = new Intent(getApplicationContext(),SE_Dashboard.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                    // The toast uses the application context, so it still appears
                                    // after finish().
                                    ToastHelper.show(getApplicationContext(), getString(R.string.txt_duty_has_ended_successfully), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                }
                                getDialog().dismiss();
                            }catch (Exception e){
                                // A failure while parsing or reading items, such as an empty item
                                // list, still closes the progress dialog.
                                getDialog().dismiss();
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            // Failure only logs; the fever flag and reading stay as they were, so
                            // the dialog reappears on the next onCreate if the flag is still
                            // "True".
                            getDialog().dismiss();
                            error.printStackTrace();
                            Log.d("Data", "" + error);
                        }
                    });
        }catch (Exception e){
            // Covers exceptions raised while the request itself is being built.
            e.printStackTrace();
        }
    }
    /**Duty time submit if online**/
    public void submitDutyTimeIfOnline(boolean isOnline) {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if ((networkInfo == null) || (!networkInfo.isAvailable()) || (!networkInfo.isConnected())) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else{
            submitDutyTime();
        }
    }
    /**Fever dialog main part is started**/
    public void showFeverDialog(){
        // A new dialog is made on each call. It cannot be cancelled and closes only through its
        // stop, cancel, finish or duty button.
        final Dialog dialog = new Dialog(SE_View_Location.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.e_cop_dialog_fever_check_2);
        final TextView mTextTemp =(TextView)dialog.findViewById(R.id.tv_temp);
        final TextView mTextFevercheck =(TextView)dialog.findViewById(R.id.tv_fever);
        TextView txt_header =(TextView)dialog.findViewById(R.id.tv_header);
        // captureButton is reassigned on each call, so onActivityResult updates the button of the
        // most recently created dialog.
        captureButton = (Button)dialog.findViewById(R.id.bt_captureImage);
        txt_header.setText(getString(R.string.txt_fever_check_2));
        Button button_duty_end = (Button)dialog.findViewById(R.id.bt_end_duty);
        // The duty button is relabelled as duty start; its handler below submits the duty time.
        button_duty_end.setText(getString(R.string.txt_duty_start));
        /**stop continus fever check event**/
        dialog.findViewById(R.id.bt_stop_fever).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves "Stop" in isStartStop for SE_FeverCheck, which replaces this screen.
                SharedPreferences.Editor editor = getSharedPreferences("UserData",MODE_PRIVATE).edit();
                editor.putString("isStartStop","Stop");
                editor.commit();
                Intent intent = new Intent(getApplicationContext(),SE_FeverCheck.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        /***take photo about mobile click event**/
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A photo can be taken only after a reading is stored under Fever, so the photo
                // always follows a reading.
                if(getSharedPreferences("UserData",MODE_PRIVATE).getString("Fever","").equals("")){
                    ToastHelper.show(getApplicationContext(), getString(R.string.txt_please_check_fever_from_fever_device), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }else{
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Request code 1 matches the branch in onActivityResult; no output URI is
                        // passed, so the camera returns only a small bitmap in the result extras.
                        startActivityForResult(intent, 1);
                    }
                    catch(ActivityNotFoundException anfe){
                        Toast toast = Toast.makeText(SE_View_Location.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        });
        /**check fever and tempreture is local sore preference**/
        try {
            // Without a stored reading the reading row is hidden and the fever fields keep their
            // earlier values.
            if(getSharedPreferences("UserData",MODE_PRIVATE).getString("Fever","").equals("")){
                dialog.findViewById(R.id.ll_reading).setVisibility(View.GONE);
            }else{
                dialog.findViewById(R.id.ll_reading).setVisibility(View.VISIBLE);
                String fever = getSharedPreferences("UserData",MODE_PRIVATE).getString("Fever","");
                // The stored reading must look like "38.5ºC / 101.3°F". The Celsius part is split
                // on "ºC " (ordinal sign, then a space), not on the degree sign, so any other
                // spelling leaves celsiusParts[0] unparsable and the catch below leaves the reading
                // line blank.
                String[] readingParts = fever.split("/");
                String[] celsiusParts = readingParts[0].split("ºC ");
                String[] fahrenheitParts = readingParts[1].split("°F");
                String celsiusText = celsiusParts[0];
                String fahrenheitText = fahrenheitParts[0];
                // Double.parseDouble ignores leading and trailing whitespace, so the " 101.3" left
                // after the Fahrenheit split still parses.
                double CEL = Double.parseDouble(celsiusText);
                double FAR = Double.parseDouble(fahrenheitText);
                // With a stored "38.5ºC / 101.3°F", CEL becomes 37.5 and FAR 99.8. These adjusted
                // values, not the stored ones, are displayed, posted and tested below.
                CEL = CEL - 1;
                FAR = FAR - 1.5;
                mTextTemp.setText(String.valueOf(CEL)+"ºC / " + String.valueOf(FAR)+"°F");
                // The posted strings keep their unit suffixes; with the example above feverCelsius
                // is "37.5ºC" and feverFahrenheit "99.8°F".
                feverCelsius = mTextTemp.getText().toString().split(" / ")[0];
                feverFahrenheit = mTextTemp.getText().toString().split(" / ")[1];
                if(getSharedPreferences("UserData",MODE_PRIVATE).getString("Fever","").equals("")){
                    mTextFevercheck.setText("");
                }else{
                    try {
                        // Fever is "Yes" when the adjusted Celsius is at least 38 or the adjusted
                        // Fahrenheit at least 100.4. The 37.5 / 99.8 example gives "No", while a
                        // stored 39.0 / 102.2 becomes 38.0 / 100.7 and gives "Yes".
                        if ((CEL >= 38) || (FAR >= 100.4)) {
                            feverStatus = "Yes";
                            mTextFevercheck.setText("Yes");
                            Log.e("Fever", "Yes");
                        } else {
                            feverStatus = "No";
                            mTextFevercheck.setText("No");
                            Log.e("Fever", "No");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            // A malformed reading, such as one without "/", lands here. The row stays visible with
            // its text unchanged, and feverStatus keeps its earlier value.
            e.printStackTrace();
        }
        /***end button click event part**/
        dialog.findViewById(R.id.bt_end_duty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs both a stored reading and a captured photo. The dialog closes
                // before the network check, so with no network the user sees only a toast.
                if (getSharedPreferences("UserData", MODE_PRIVATE).getString("Fever", "").equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.txt_please_check_fever_from_fever_device), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if(photoBase64.equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.txt_please_submit_photo), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }else{
                    dialog.dismiss();
                    submitDutyTimeIfOnline(true);
                }
            }
        });
        // Cancel and finish both store "False", so onCreate will not reopen the dialog; the
        // reading and any captured photo are kept.
        dialog.findViewById(R.id.bt_canela).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                editor.putString("isFeverCheckStop", "False");
                editor.commit();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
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
    /**Progress dialog setup**/
    public void initProgressDialog() {
        // One dialog instance is reused by every request. It has a transparent window and no title
        // and cannot be cancelled, so the user cannot close it while a request runs.
        progressDialog = new Dialog(SE_View_Location.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.e_cop_progress);
    }
    /**Returns the progress dialog**/
    private Dialog getDialog()
    {
        // Lets the anonymous request callbacks reach the same progressDialog instance.
        return progressDialog;
    }
    /**Ask to enable GPS when it is off**/
    public boolean ensureLocationSettings() {
        try {
            // Returns true only when the GPS provider is off and the Play services prompt has been
            // started; it returns false when GPS is on or the check throws.
            LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
            if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                connectGoogleApi();
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    /**Conenct google API**/
    private void connectGoogleApi() {
        try {
            // The null check means the client and the settings check are set up at most once per
            // activity instance.
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(SE_View_Location.this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                            }
                        })
                        .build();
                googleApiClient.connect();
                // The high-accuracy request with 30 s and 5 s intervals only describes what the
                // settings check must allow; no updates are requested with it.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);
                builder.setAlwaysShow(true);
                // The settings check is issued right after connect() is called, without waiting
                // for onConnected.
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            // Only RESOLUTION_REQUIRED is handled, by opening the system enable
                            // dialog. Its answer returns to onActivityResult with
                            // CHECK_SETTINGS_REQUEST_CODE, which matches none of the branches
                            // there, and other statuses do nothing.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    status.startResolutionForResult(SE_View_Location.this, CHECK_SETTINGS_REQUEST_CODE);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**Create location request API**/
    private LocationRequest createLocationRequest() {
        // The request used by onConnected asks for high accuracy with a 10 s interval and updates
        // no faster than every 5 s.
        LocationRequest mLocationRequest = new LocationRequest();
        try{
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }catch (Exception e){
            e.printStackTrace();
        }
        return mLocationRequest;
    }
    /**Camara  photo capture part**/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1, the camera capture in the fever dialog, are acted on.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The returned URI is kept, but the photo itself comes from the bitmap in the
                // "data" extra.
                imageUri = data.getData();
                try {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                    // PNG is lossless and ignores the quality argument. The bytes are Base64
                    // encoded with DEFAULT flags, which insert line breaks, and stored for
                    // submitDutyTime.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                    byte[] byteArray = byteArrayBitmapStream.toByteArray();
                    photoBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    // The green capture button shows that the duty button's photo check will now
                    // pass.
                    captureButton.setText(getString(R.string.txt_image_success));
                    captureButton.setBackgroundResource(R.drawable.ic_bg_button_green);
                    mediaType = "Image";
                    mediaSource = "Gallery";
                    mediaSourceName = "Gallery";
                } catch (Exception e) {
                    // If the extra is missing or compression fails, photoBase64 keeps its previous
                    // value and the button is left unchanged.
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            // A cancelled or failed capture leaves any earlier photo in place.
            Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();

        } else if (requestCode == 1) {
            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }
    /**check backppress key event **/
    @Override
    public void onBackPressed() {
        // ECop users return to SE_Night_Patrolling_Dashboard and others to SE_Dashboard; CLEAR_TOP
        // with finish() removes this screen from the back stack.
        if(getSharedPreferences("LoginData",MODE_PRIVATE).getString("UserType","").equals("ECop")){
            Intent intent = new Intent(getApplicationContext(), SE_Night_Patrolling_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }
    @Override
    public void onClick(View view) {
        // Clicks on the submit button arrive here, and the handler only reads the view id.
        view.getId();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow goes through onBackPressed so it picks the same dashboard; every
        // menu item reports itself handled.
        if (id == android.R.id.home){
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
        // The client exists only if connectGoogleApi built it, which happens when GPS was off at
        // creation.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try
        {
            final LocationRequest locationRequest = createLocationRequest();
            // Updates are requested only if fine or coarse location permission is already granted;
            // no permission is requested here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                // Each fused fix is forwarded to this activity's onLocationChanged.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, new com.google.android.gms.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        SE_View_Location.this.onLocationChanged(location);
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A suspended connection is ignored; no reconnect is attempted here.
     */
    @Override
    public void onConnectionSuspended(int cause) {

    }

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
