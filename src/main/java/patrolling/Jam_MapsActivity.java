/*
 * Shows a Google map centred on a fixed point, outlines a hard-coded area as a red-bordered,
 * semi-transparent polygon, and places one marker per station row fetched from the society
 * master-data service. onCreate fills the route list, reads saved preferences and starts both the
 * map load and the network request, so onMapReady and the request's success callback may finish in
 * either order. The googleMap field and the three station arrays are the state they share.
 * Whichever side finishes second draws the station markers: the callback when the map already
 * exists, or onMapReady when the arrays are already filled. Both back paths open SE_Dashboard and
 * finish this screen.
 */
package patrolling;

import app.sellelor.EndpointUrls;
import app.sellelor.SocietyApiFactory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import patrolling.SuratEcop.SE_Dashboard;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The type Maps activity.
 */
public class Jam_MapsActivity extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady stores the map. The success callback checks it for null to decide
     * whether to draw markers now or leave them to onMapReady. drawPolygon uses it without a
     * check, so it can only be called after onMapReady has run.
     */
    public GoogleMap googleMap;
    public ImageView backButton;
    /**
     * Starts empty and is replaced in onCreate from the UserData preferences. It is passed
     * unchanged as the last query argument of the station request, so an empty string is sent when
     * nothing was saved.
     */
    public String vehicleType = "";
    /**
     * Recreated on each call to loadSocietyMasterData and closed by the callbacks or by onDestroy.
     * Every dismiss is guarded by an isShowing check.
     */
    public ProgressDialog progressDialog;
    /**
     * Created with the activity. onCreate copies its patrollingServiceUrl into the static field
     * below.
     */
    public EndpointUrls endpointUrls = new EndpointUrls();

    /**
     * Filled from the LoginData preferences in onCreate, or set to an empty string when no UserId
     * was stored.
     */
    public String userId;

    /**
     * Static, so it holds whatever the most recently created instance copied in, and it keeps that
     * value after that instance is destroyed. Code that reads it before any instance is created
     * gets the empty string.
     */
    public static String patrollingServiceUrl = "";

    /**
     * Shows a blocking progress dialog, then asks the society API for station rows for the saved
     * police station and vehicle type. The call returns at once. The result arrives later in
     * success or failure. Both dismiss the dialog, and then either fill the station arrays
     * (drawing markers if the map exists) or show a message.
     */
    private void loadSocietyMasterData() {
        try {
            // An activity context is used because a dialog needs a window token that belongs to an
            // activity; an application context would fail when show is called.
            progressDialog = new ProgressDialog(Jam_MapsActivity.this);
            // A transparent window background lets the custom layout set below appear without the
            // default dialog frame around it.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setIndeterminate(true);
            // Touching outside does not close the dialog, so it stays up until a callback,
            // onDestroy or the back key closes it.
            progressDialog.setCanceledOnTouchOutside(false);
            // The title must be removed before show, because a window feature cannot be requested
            // once the dialog's content has been installed.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.show();
            // Called after show because show runs the dialog's own setup, which installs
            // ProgressDialog's standard layout. Setting the custom layout afterwards replaces that
            // layout instead of being replaced by it.
            progressDialog.setContentView(R.layout.progress_bar_layout);
            // The police station ID comes from LoginData. When it is missing, an empty string is
            // sent and the request still goes out.
            SharedPreferences loginDetails = getSharedPreferences("LoginData", MODE_PRIVATE);
            final String policeStationID = loginDetails.getString("PoliceStationID", "");
            // The first and third arguments are fixed values passed as they stand. With a
            // Callback<Object> response type, Gson decides the shape of the body, which is why
            // success works with maps and lists rather than typed objects.
            SocietyApiFactory.createSocietyApi().GET_SOCIETY_MASTER_DATA_2("", policeStationID, "1", vehicleType, new Callback<Object>() {
                @Override
                public void success(Object allSocietyData, Response response) {
                    try {
                        // The dialog is closed before any parsing, so it disappears even when the
                        // body proves unusable and the catch below runs.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // With an Object target, Gson turns a JSON object into a LinkedTreeMap. If
                        // the body is an array or a plain value instead, this cast throws
                        // ClassCastException and the catch below handles it.
                        LinkedTreeMap<String, Object> result = (LinkedTreeMap<String, Object>) allSocietyData;
                        // A missing Table key gives null here. The size call below then throws
                        // NullPointerException, which the catch handles; no markers are drawn and
                        // the arrays keep their previous contents.
                        List<LinkedTreeMap<String, Object>> dataList = (List<LinkedTreeMap<String, Object>>) result.get("Table");
                        // An empty Table leaves the three arrays untouched, so earlier results
                        // remain (or null on a first load), and onMapReady draws from whatever is
                        // there.
                        if (dataList.size() > 0) {
                            // The three arrays are allocated together with the same length, so
                            // index i in each one describes the same row. onMapReady relies on
                            // this when it loops up to stationNames.length. Assigning them here
                            // discards the results of any earlier load.
                            stationNames = new String[dataList.size()];
                            stationLatitudes = new String[dataList.size()];
                            stationLongitudes = new String[dataList.size()];
                            for (int i = 0; i < dataList.size(); i++) {
                                LinkedTreeMap<String, Object> eachSocietyData = (LinkedTreeMap<String, Object>) dataList.get(i);
                                // Values are read by key and converted with toString. A missing
                                // key gives null, the toString call throws, and the loop stops at
                                // that row. Gson delivers JSON numbers as Double, whose toString
                                // is a decimal string such as "21.9041892" that parseDouble
                                // accepts.
                                stationNames[i] = (eachSocietyData.get("SNAME").toString());
                                stationLatitudes[i] = (eachSocietyData.get("Lattitude").toString());
                                stationLongitudes[i] = (eachSocietyData.get("Longitude").toString());

                                // Coordinates arrive as text and are parsed here; for example,
                                // "21.9041892" becomes 21.9041892. A non-numeric value throws
                                // NumberFormatException. Markers from earlier rows stay, and the
                                // remaining rows are skipped. This also needs onMapReady to have
                                // run already; otherwise onMapReady adds the markers later.
                                if (googleMap == null) continue;
                                googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(stationLatitudes[i]), Double.parseDouble(stationLongitudes[i]))).title(stationNames[i]));
                                // These three settings are reapplied for every row, and repeating
                                // them changes nothing further. They run only when at least one
                                // row reaches this point while the map is ready.
                                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                googleMap.getUiSettings().setZoomControlsEnabled(true);
                                googleMap.getUiSettings().setZoomGesturesEnabled(true);
                            }
                        }
                    } catch (Exception ex) {
                        // Reached on parse failures such as a wrong cast, a missing key or a
                        // non-numeric coordinate. The dialog was normally closed at the top of
                        // success already, and the isShowing check covers that case. Markers added
                        // for rows before the failure stay on the map.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ex.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request closes the dialog and shows a message. Nothing
                    // retries.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The error is checked for null before its trace is printed. The message below
                    // is shown in either case.
                    if (error != null) {
                        error.printStackTrace();
                    }
                    // A toast made with the application context still shows even if this activity
                    // has finished by the time the response arrives.
                    Toast.makeText(getApplicationContext(), "Unable to load stations. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            // Catches failures while building the dialog or creating the request. Network and
            // server errors are delivered to failure instead of being thrown here.
            ex.printStackTrace();
        }
    }

    /**
     * Adds one filled polygon to the map. googleMap must already be set, which holds when this is
     * called from onMapReady. Both colour strings go through Color.parseColor, which accepts the
     * #RRGGBB and #AARRGGBB forms and throws IllegalArgumentException for anything else. In
     * onMapReady that exception lands in its catch and the station markers are skipped.
     */
    public void drawPolygon(ArrayList<LatLng> polygonPoints, String strokeColor, String fillColor) {

        // The map closes the outline from the last point back to the first, so the list does not
        // need to repeat its start. The stroke width is 5 screen pixels. Consecutive identical
        // points make zero-length edges that draw nothing extra.
        googleMap.addPolygon(new PolygonOptions()
                .strokeWidth(5)
                .addAll(polygonPoints)
                .strokeColor(Color.parseColor(strokeColor))    // Border color for the polygon
                .fillColor(Color.parseColor(fillColor))       // Fill color for the polygon
        );
    }

    //Method to check for network and loading the society master data
    public void checkNetworkAndLoad(boolean param) {
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // below must be evaluated first.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // All three conditions must hold. A network that is present but still connecting fails
        // isConnected, and the message below is shown instead of starting the request.
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            loadSocietyMasterData();
        } else {
            // No request is made and nothing retries. The map, marker and polygon still appear,
            // because they do not depend on the station data.
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to SE_Dashboard in the same way as the on-screen back button, then finishes this
        // activity.
        Intent intent;
        intent = new Intent(Jam_MapsActivity.this, SE_Dashboard.class);
        // With CLEAR_TOP, if SE_Dashboard is already in this task, the activities above it
        // (including this one) are cleared. The task then returns to that dashboard instead of
        // stacking a new one above this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }


    /**
     * Parallel arrays filled by the success callback, one entry per station row, and null until
     * the first non-empty response. They hold text; latitude and longitude are parsed to numbers
     * each time a marker is built.
     */
    public String stationNames[];
    public String stationLatitudes[];
    public String stationLongitudes[];
    /**
     * Vertices of the polygon drawn in onMapReady, kept in drawing order. Order matters because
     * each point is joined to the next. onCreate adds every point before the request starts.
     */
    public ArrayList<LatLng> routePoints = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The map fragment, back button, route and preferences are set up first. The station
        // request starts last, after vehicleType is known.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jam_maps);
        try {
            // The fragment is declared in activity_jam_maps, so setContentView must run first. If
            // the layout lacks it, the result is null, getMapAsync throws, and the catch below
            // skips the rest of this method, including the route and the request.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // onMapReady is delivered later on the main thread, which this method is occupying, so
            // the route points added below are in place before the polygon is drawn.
            mapFragment.getMapAsync(this);
            backButton = (ImageView) findViewById(R.id.iv_back);
            // Leaves the same way as the system back key: opens SE_Dashboard with CLEAR_TOP and
            // finishes this screen.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    intent = new Intent(getApplicationContext(), SE_Dashboard.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            SharedPreferences userData = getSharedPreferences("UserData", MODE_PRIVATE);
            // The USERS value from UserData becomes the vehicle type for the request. It is read
            // before checkNetworkAndLoad so that the request carries it.
            vehicleType = userData.getString("USERS", "");
            // The 545 points from here to the end of this list form the polygon outline and are
            // added in order. Repeated coordinates stay in the list and only add zero-length
            // edges.
            routePoints.add(new LatLng(21.9041892,70.0289154));
            routePoints.add(new LatLng(21.9035521,70.0275421));
            routePoints.add(new LatLng(21.8997296,69.9856567));
            routePoints.add(new LatLng(21.9035521,70.0261688));
            routePoints.add(new LatLng(21.8965441,69.9684906));
            routePoints.add(new LatLng(21.8952699,69.9636841));
            routePoints.add(new LatLng(21.8997296,69.954071));
            routePoints.add(new LatLng(21.8952699,69.9602509));
            routePoints.add(new LatLng(21.9003667,69.9499512));
            routePoints.add(new LatLng(21.9175672,69.923172));
            routePoints.add(new LatLng(21.9035521,69.9410248));
            routePoints.add(new LatLng(21.9207522,69.9169922));
            routePoints.add(new LatLng(21.9213892,69.9163055));
            routePoints.add(new LatLng(21.9213892,69.9163055));
            routePoints.add(new LatLng(21.9213892,69.9163055));
            routePoints.add(new LatLng(21.9213892,69.9156189));
            routePoints.add(new LatLng(21.9118339,69.911499));
            routePoints.add(new LatLng(21.8678713,69.9142456));
            routePoints.add(new LatLng(21.902915,69.9142456));
            routePoints.add(new LatLng(21.8742435,69.9183655));
            routePoints.add(new LatLng(21.8736063,69.9176788));
            routePoints.add(new LatLng(21.867234,69.9163055));
            routePoints.add(new LatLng(21.8614987,69.9156189));
            routePoints.add(new LatLng(21.8742435,69.9032593));
            routePoints.add(new LatLng(21.8614987,69.9156189));
            routePoints.add(new LatLng(21.8742435,69.8984528));
            routePoints.add(new LatLng(21.902915,69.8860931));
            routePoints.add(new LatLng(21.913745,69.8778534));
            routePoints.add(new LatLng(21.9086487,69.8826599));
            routePoints.add(new LatLng(21.9194782,69.8751068));
            routePoints.add(new LatLng(21.9360394,69.8675537));
            routePoints.add(new LatLng(21.9360394,69.8675537));
            routePoints.add(new LatLng(21.9373133,69.8668671));
            routePoints.add(new LatLng(21.9360394,69.8675537));
            routePoints.add(new LatLng(21.9411348,69.8634338));
            routePoints.add(new LatLng(21.9583304,69.8613739));
            routePoints.add(new LatLng(21.9602408,69.8613739));
            routePoints.add(new LatLng(22.0939111,69.8751068));
            routePoints.add(new LatLng(22.0951835,69.8757935));
            routePoints.add(new LatLng(22.0951835,69.8757935));
            routePoints.add(new LatLng(22.0951835,69.8757935));
            routePoints.add(new LatLng(22.0951835,69.8757935));
            routePoints.add(new LatLng(22.0951835,69.8757935));
            routePoints.add(new LatLng(22.0951835,69.8757935));
            routePoints.add(new LatLng(22.0894574,69.8826599));
            routePoints.add(new LatLng(22.0926386,69.8826599));
            routePoints.add(new LatLng(22.1638784,69.8915863));
            routePoints.add(new LatLng(22.1683296,69.9149323));
            routePoints.add(new LatLng(22.1683296,69.9149323));
            routePoints.add(new LatLng(22.1702373,69.9121857));
            routePoints.add(new LatLng(22.1645143,69.8833466));
            routePoints.add(new LatLng(22.1581551,69.8387146));
            routePoints.add(new LatLng(22.1626065,69.7927094));
            routePoints.add(new LatLng(22.1626065,69.7927094));
            routePoints.add(new LatLng(22.1683296,69.7515106));
            routePoints.add(new LatLng(22.1683296,69.7515106));
            routePoints.add(new LatLng(22.1746884,69.7261047));
            routePoints.add(new LatLng(22.1785035,69.7185516));
            routePoints.add(new LatLng(22.1848618,69.7034454));
            routePoints.add(new LatLng(22.1982132,69.6890259));
            routePoints.add(new LatLng(22.1982132,69.6890259));
            routePoints.add(new LatLng(22.2166488,69.6766663));
            routePoints.add(new LatLng(22.2166488,69.6766663));
            routePoints.add(new LatLng(22.2268192,69.6677399));
            routePoints.add(new LatLng(22.2344464,69.6739197));
            routePoints.add(new LatLng(22.2344464,69.6739197));
            routePoints.add(new LatLng(22.2509708,69.684906));
            routePoints.add(new LatLng(22.263045,69.6883392));
            routePoints.add(new LatLng(22.2776598,69.6828461));
            routePoints.add(new LatLng(22.2840136,69.6979523));
            routePoints.add(new LatLng(22.2903671,69.7013855));
            routePoints.add(new LatLng(22.3043438,69.6910858));
            routePoints.add(new LatLng(22.3208598,69.6787262));
            routePoints.add(new LatLng(22.3291171,69.6739197));
            routePoints.add(new LatLng(22.3310226,69.6828461));
            routePoints.add(new LatLng(22.3310226,69.6842194));
            routePoints.add(new LatLng(22.332928,69.6931458));
            routePoints.add(new LatLng(22.332928,69.6938324));
            routePoints.add(new LatLng(22.3348335,69.6979523));
            routePoints.add(new LatLng(22.3361037,69.7020721));
            routePoints.add(new LatLng(22.3443601,69.7020721));
            routePoints.add(new LatLng(22.3557913,69.7034454));
            routePoints.add(new LatLng(22.3672215,69.7027588));
            routePoints.add(new LatLng(22.3780158,69.708252));
            routePoints.add(new LatLng(22.3786507,69.708252));
            routePoints.add(new LatLng(22.3945231,69.717865));
            routePoints.add(new LatLng(22.3945231,69.717865));
            routePoints.add(new LatLng(22.3983322,69.7233582));
            routePoints.add(new LatLng(22.3983322,69.7233582));
            routePoints.add(new LatLng(22.4072198,69.7247314));
            routePoints.add(new LatLng(22.4167415,69.7281647));
            routePoints.add(new LatLng(22.4186457,69.7343445));
            routePoints.add(new LatLng(22.4186457,69.7343445));
            routePoints.add(new LatLng(22.4192805,69.750824));
            routePoints.add(new LatLng(22.4192805,69.750824));
            routePoints.add(new LatLng(22.4173762,69.7583771));
            routePoints.add(new LatLng(22.4268972,69.7597504));
            routePoints.add(new LatLng(22.4268972,69.7597504));
            routePoints.add(new LatLng(22.42055,69.77211));
            routePoints.add(new LatLng(22.42055,69.77211));
            routePoints.add(new LatLng(22.4097589,69.7727966));
            routePoints.add(new LatLng(22.4040457,69.7776031));
            routePoints.add(new LatLng(22.384365,69.7803497));
            routePoints.add(new LatLng(22.384365,69.7803497));
            routePoints.add(new LatLng(22.3716663,69.7796631));
            routePoints.add(new LatLng(22.3665865,69.7796631));
            routePoints.add(new LatLng(22.3665865,69.7796631));
            routePoints.add(new LatLng(22.3716663,69.7851563));
            routePoints.add(new LatLng(22.3748411,69.7906494));
            routePoints.add(new LatLng(22.3805555,69.7947693));
            routePoints.add(new LatLng(22.3869046,69.7947693));
            routePoints.add(new LatLng(22.3913488,69.7947693));
            routePoints.add(new LatLng(22.3983322,69.7947693));
            routePoints.add(new LatLng(22.3989671,69.7947693));
            routePoints.add(new LatLng(22.4015064,69.7982025));
            routePoints.add(new LatLng(22.4015064,69.7995758));
            routePoints.add(new LatLng(22.4002368,69.8036957));
            routePoints.add(new LatLng(22.4002368,69.8036957));
            routePoints.add(new LatLng(22.4002368,69.8036957));
            routePoints.add(new LatLng(22.4002368,69.8036957));
            routePoints.add(new LatLng(22.3970625,69.8085022));
            routePoints.add(new LatLng(22.3970625,69.8085022));
            routePoints.add(new LatLng(22.3970625,69.8095322));
            routePoints.add(new LatLng(22.3970625,69.8105621));
            routePoints.add(new LatLng(22.3989671,69.8105621));
            routePoints.add(new LatLng(22.4059501,69.8098755));
            routePoints.add(new LatLng(22.406585,69.8098755));
            routePoints.add(new LatLng(22.4116633,69.8126221));
            routePoints.add(new LatLng(22.4116633,69.8126221));
            routePoints.add(new LatLng(22.4186457,69.8188019));
            routePoints.add(new LatLng(22.4186457,69.8188019));
            routePoints.add(new LatLng(22.4230889,69.8236084));
            routePoints.add(new LatLng(22.4313402,69.8304749));
            routePoints.add(new LatLng(22.4313402,69.8304749));
            routePoints.add(new LatLng(22.4313402,69.8304749));
            routePoints.add(new LatLng(22.4402256,69.8318481));
            routePoints.add(new LatLng(22.4446681,69.8318481));
            routePoints.add(new LatLng(22.4459373,69.8318481));
            routePoints.add(new LatLng(22.4535526,69.8352814));
            routePoints.add(new LatLng(22.4541872,69.8407745));
            routePoints.add(new LatLng(22.4535526,69.8524475));
            routePoints.add(new LatLng(22.4535526,69.8524475));
            routePoints.add(new LatLng(22.4484758,69.8524475));
            routePoints.add(new LatLng(22.4478412,69.8524475));
            routePoints.add(new LatLng(22.4446681,69.8497009));
            routePoints.add(new LatLng(22.4446681,69.8497009));
            routePoints.add(new LatLng(22.4446681,69.8503876));
            routePoints.add(new LatLng(22.4446681,69.8538208));
            routePoints.add(new LatLng(22.4446681,69.8551941));
            routePoints.add(new LatLng(22.4446681,69.859314));
            routePoints.add(new LatLng(22.4446681,69.859314));
            routePoints.add(new LatLng(22.4446681,69.8613739));
            routePoints.add(new LatLng(22.4446681,69.8613739));
            routePoints.add(new LatLng(22.4414949,69.868927));
            routePoints.add(new LatLng(22.4408602,69.868927));
            routePoints.add(new LatLng(22.4319748,69.8703003));
            routePoints.add(new LatLng(22.4256278,69.8716736));
            routePoints.add(new LatLng(22.4256278,69.8716736));
            routePoints.add(new LatLng(22.4218194,69.8757935));
            routePoints.add(new LatLng(22.4218194,69.8757935));
            routePoints.add(new LatLng(22.4338789,69.87854));
            routePoints.add(new LatLng(22.4338789,69.87854));
            routePoints.add(new LatLng(22.4440334,69.8806));
            routePoints.add(new LatLng(22.4440334,69.8806));
            routePoints.add(new LatLng(22.449745,69.8833466));
            routePoints.add(new LatLng(22.449745,69.8833466));
            routePoints.add(new LatLng(22.4554564,69.8929596));
            routePoints.add(new LatLng(22.4554564,69.8929596));
            routePoints.add(new LatLng(22.4554564,69.9039459));
            routePoints.add(new LatLng(22.4510142,69.9142456));
            routePoints.add(new LatLng(22.4503796,69.9142456));
            routePoints.add(new LatLng(22.4465719,69.9190521));
            routePoints.add(new LatLng(22.4459373,69.9190521));
            routePoints.add(new LatLng(22.4402256,69.9156189));
            routePoints.add(new LatLng(22.4402256,69.9156189));
            routePoints.add(new LatLng(22.4345136,69.9156189));
            routePoints.add(new LatLng(22.4345136,69.9156189));
            routePoints.add(new LatLng(22.4300708,69.9149323));
            routePoints.add(new LatLng(22.4300708,69.9149323));
            routePoints.add(new LatLng(22.4376869,69.9224854));
            routePoints.add(new LatLng(22.4383216,69.9224854));
            routePoints.add(new LatLng(22.4395909,69.9252319));
            routePoints.add(new LatLng(22.4408602,69.9259186));
            routePoints.add(new LatLng(22.4459373,69.9279785));
            routePoints.add(new LatLng(22.4548218,69.9300385));
            routePoints.add(new LatLng(22.4548218,69.9300385));
            routePoints.add(new LatLng(22.4554564,69.9286652));
            routePoints.add(new LatLng(22.4554564,69.9286652));
            routePoints.add(new LatLng(22.4630711,69.9224854));
            routePoints.add(new LatLng(22.4630711,69.9224854));
            routePoints.add(new LatLng(22.4675129,69.9224854));
            routePoints.add(new LatLng(22.4675129,69.9224854));
            routePoints.add(new LatLng(22.473858,69.9190521));
            routePoints.add(new LatLng(22.473858,69.9190521));
            routePoints.add(new LatLng(22.4802028,69.9190521));
            routePoints.add(new LatLng(22.4846441,69.9245453));
            routePoints.add(new LatLng(22.4849613,69.9259186));
            routePoints.add(new LatLng(22.4852785,69.9272919));
            routePoints.add(new LatLng(22.4852785,69.9300385));
            routePoints.add(new LatLng(22.4852785,69.932785));
            routePoints.add(new LatLng(22.4859129,69.9341583));
            routePoints.add(new LatLng(22.4852785,69.934845));
            routePoints.add(new LatLng(22.4846441,69.9389648));
            routePoints.add(new LatLng(22.4846441,69.9389648));
            routePoints.add(new LatLng(22.4852785,69.9403381));
            routePoints.add(new LatLng(22.4852785,69.9417114));
            routePoints.add(new LatLng(22.4852785,69.9472046));
            routePoints.add(new LatLng(22.4852785,69.9478912));
            routePoints.add(new LatLng(22.4846441,69.9581909));
            routePoints.add(new LatLng(22.4846441,69.9581909));
            routePoints.add(new LatLng(22.4833751,69.9636841));
            routePoints.add(new LatLng(22.4833751,69.9636841));
            routePoints.add(new LatLng(22.4808373,69.967804));
            routePoints.add(new LatLng(22.4802028,69.967804));
            routePoints.add(new LatLng(22.4802028,69.967804));
            routePoints.add(new LatLng(22.4802028,69.9698639));
            routePoints.add(new LatLng(22.4805201,69.9708939));
            routePoints.add(new LatLng(22.4808373,69.9719238));
            routePoints.add(new LatLng(22.4808373,69.9719238));
            routePoints.add(new LatLng(22.4814718,69.9746704));
            routePoints.add(new LatLng(22.4814718,69.9746704));
            routePoints.add(new LatLng(22.4840096,69.9746704));
            routePoints.add(new LatLng(22.4922572,69.9705505));
            routePoints.add(new LatLng(22.4922572,69.9705505));
            routePoints.add(new LatLng(22.493526,69.9753571));
            routePoints.add(new LatLng(22.493526,69.9753571));
            routePoints.add(new LatLng(22.49987,69.9760437));
            routePoints.add(new LatLng(22.5081166,69.9835968));
            routePoints.add(new LatLng(22.5081166,69.9835968));
            routePoints.add(new LatLng(22.5144599,69.98909));
            routePoints.add(new LatLng(22.5138256,69.9980164));
            routePoints.add(new LatLng(22.512557,70.0069427));
            routePoints.add(new LatLng(22.512557,70.0069427));
            routePoints.add(new LatLng(22.5214372,70.0124359));
            routePoints.add(new LatLng(22.5214372,70.0124359));
            routePoints.add(new LatLng(22.5214372,70.0124359));
            routePoints.add(new LatLng(22.5239742,70.0165558));
            routePoints.add(new LatLng(22.5239742,70.0165558));
            routePoints.add(new LatLng(22.5246085,70.022049));
            routePoints.add(new LatLng(22.5246085,70.022049));
            routePoints.add(new LatLng(22.525877,70.0247955));
            routePoints.add(new LatLng(22.525877,70.0254822));
            routePoints.add(new LatLng(22.5208029,70.0323486));
            routePoints.add(new LatLng(22.5201686,70.0330353));
            routePoints.add(new LatLng(22.530951,70.0268555));
            routePoints.add(new LatLng(22.530951,70.0268555));
            routePoints.add(new LatLng(22.5385616,70.0261688));
            routePoints.add(new LatLng(22.5385616,70.0261688));
            routePoints.add(new LatLng(22.543001,70.0302887));
            routePoints.add(new LatLng(22.543001,70.0302887));
            routePoints.add(new LatLng(22.5499768,70.031662));
            routePoints.add(new LatLng(22.5499768,70.031662));
            routePoints.add(new LatLng(22.5563181,70.0357819));
            routePoints.add(new LatLng(22.5645614,70.0405884));
            routePoints.add(new LatLng(22.5645614,70.0405884));
            routePoints.add(new LatLng(22.5594887,70.0440216));
            routePoints.add(new LatLng(22.5594887,70.0440216));
            routePoints.add(new LatLng(22.5518792,70.0550079));
            routePoints.add(new LatLng(22.5518792,70.0550079));
            routePoints.add(new LatLng(22.5474402,70.0570679));
            routePoints.add(new LatLng(22.546806,70.0584412));
            routePoints.add(new LatLng(22.546806,70.0611877));
            routePoints.add(new LatLng(22.546806,70.0611877));
            routePoints.add(new LatLng(22.5455377,70.0639343));
            routePoints.add(new LatLng(22.5455377,70.0639343));
            routePoints.add(new LatLng(22.5417326,70.0666809));
            routePoints.add(new LatLng(22.5417326,70.0666809));
            routePoints.add(new LatLng(22.5391958,70.0659943));
            routePoints.add(new LatLng(22.5391958,70.0659943));
            routePoints.add(new LatLng(22.5410984,70.0728607));
            routePoints.add(new LatLng(22.5410984,70.0728607));
            routePoints.add(new LatLng(22.5410984,70.0728607));
            routePoints.add(new LatLng(22.5296825,70.0728607));
            routePoints.add(new LatLng(22.5195343,70.0721741));
            routePoints.add(new LatLng(22.5223885,70.0769806));
            routePoints.add(new LatLng(22.5252428,70.0817871));
            routePoints.add(new LatLng(22.5271455,70.0831604));
            routePoints.add(new LatLng(22.530951,70.0914001));
            routePoints.add(new LatLng(22.530951,70.0914001));
            routePoints.add(new LatLng(22.5391958,70.0920868));
            routePoints.add(new LatLng(22.5417326,70.0982666));
            routePoints.add(new LatLng(22.5417326,70.0982666));
            routePoints.add(new LatLng(22.5417326,70.1020432));
            routePoints.add(new LatLng(22.5417326,70.1058197));
            routePoints.add(new LatLng(22.5417326,70.1099396));
            routePoints.add(new LatLng(22.5404642,70.116806));
            routePoints.add(new LatLng(22.5404642,70.116806));
            routePoints.add(new LatLng(22.5385616,70.116806));
            routePoints.add(new LatLng(22.5385616,70.116806));
            routePoints.add(new LatLng(22.5303168,70.1154327));
            routePoints.add(new LatLng(22.5239742,70.1161194));
            routePoints.add(new LatLng(22.5239742,70.1161194));
            routePoints.add(new LatLng(22.5208029,70.1133728));
            routePoints.add(new LatLng(22.5239742,70.1202393));
            routePoints.add(new LatLng(22.5239742,70.1202393));
            routePoints.add(new LatLng(22.525877,70.1229858));
            routePoints.add(new LatLng(22.525877,70.1229858));
            routePoints.add(new LatLng(22.5271455,70.1264191));
            routePoints.add(new LatLng(22.5271455,70.1264191));
            routePoints.add(new LatLng(22.5322195,70.1277924));
            routePoints.add(new LatLng(22.5385616,70.128479));
            routePoints.add(new LatLng(22.5385616,70.128479));
            routePoints.add(new LatLng(22.5410984,70.1312256));
            routePoints.add(new LatLng(22.5410984,70.1312256));
            routePoints.add(new LatLng(22.5423668,70.1346588));
            routePoints.add(new LatLng(22.5423668,70.1346588));
            routePoints.add(new LatLng(22.5423668,70.1374054));
            routePoints.add(new LatLng(22.5423668,70.1374054));
            routePoints.add(new LatLng(22.5372932,70.140152));
            routePoints.add(new LatLng(22.530951,70.1415253));
            routePoints.add(new LatLng(22.530951,70.1415253));
            routePoints.add(new LatLng(22.5246085,70.1428986));
            routePoints.add(new LatLng(22.5239742,70.1435852));
            routePoints.add(new LatLng(22.5391958,70.1435852));
            routePoints.add(new LatLng(22.5480743,70.1477051));
            routePoints.add(new LatLng(22.5506109,70.1628113));
            routePoints.add(new LatLng(22.5487085,70.1676178));
            routePoints.add(new LatLng(22.5487085,70.1676178));
            routePoints.add(new LatLng(22.5442693,70.1696777));
            routePoints.add(new LatLng(22.543001,70.1696777));
            routePoints.add(new LatLng(22.536659,70.1717377));
            routePoints.add(new LatLng(22.536659,70.1717377));
            routePoints.add(new LatLng(22.536659,70.1717377));
            routePoints.add(new LatLng(22.5322195,70.173111));
            routePoints.add(new LatLng(22.5252428,70.1751709));
            routePoints.add(new LatLng(22.5214372,70.1772308));
            routePoints.add(new LatLng(22.530951,70.1806641));
            routePoints.add(new LatLng(22.530951,70.1806641));
            routePoints.add(new LatLng(22.5360248,70.1806641));
            routePoints.add(new LatLng(22.5360248,70.1806641));
            routePoints.add(new LatLng(22.5512451,70.1717377));
            routePoints.add(new LatLng(22.5575863,70.173111));
            routePoints.add(new LatLng(22.5575863,70.173111));
            routePoints.add(new LatLng(22.5620251,70.1765442));
            routePoints.add(new LatLng(22.5620251,70.1765442));
            routePoints.add(new LatLng(22.570268,70.1813507));
            routePoints.add(new LatLng(22.570268,70.1813507));
            routePoints.add(new LatLng(22.5734383,70.1854706));
            routePoints.add(new LatLng(22.5734383,70.1854706));
            routePoints.add(new LatLng(22.5759744,70.1868439));
            routePoints.add(new LatLng(22.5867525,70.1909637));
            routePoints.add(new LatLng(22.5962618,70.1957703));
            routePoints.add(new LatLng(22.6076722,70.1985168));
            routePoints.add(new LatLng(22.6121093,70.2012634));
            routePoints.add(new LatLng(22.6121093,70.2012634));
            routePoints.add(new LatLng(22.6178139,70.2060699));
            routePoints.add(new LatLng(22.6178139,70.2060699));
            routePoints.add(new LatLng(22.6222507,70.2108765));
            routePoints.add(new LatLng(22.6273212,70.213623));
            routePoints.add(new LatLng(22.6273212,70.2170563));
            routePoints.add(new LatLng(22.6298563,70.2211761));
            routePoints.add(new LatLng(22.6349265,70.2239227));
            routePoints.add(new LatLng(22.6418976,70.225296));
            routePoints.add(new LatLng(22.6456999,70.2280426));
            routePoints.add(new LatLng(22.6526705,70.2328491));
            routePoints.add(new LatLng(22.6514032,70.2355957));
            routePoints.add(new LatLng(22.6463336,70.2362823));
            routePoints.add(new LatLng(22.6418976,70.2383423));
            routePoints.add(new LatLng(22.6412639,70.2390289));
            routePoints.add(new LatLng(22.6412639,70.2397156));
            routePoints.add(new LatLng(22.6412639,70.2404022));
            routePoints.add(new LatLng(22.643165,70.2431488));
            routePoints.add(new LatLng(22.6450662,70.2445221));
            routePoints.add(new LatLng(22.6488684,70.2472687));
            routePoints.add(new LatLng(22.6514032,70.2493286));
            routePoints.add(new LatLng(22.6533042,70.2513885));
            routePoints.add(new LatLng(22.6533042,70.2513885));
            routePoints.add(new LatLng(22.6539379,70.2527618));
            routePoints.add(new LatLng(22.6564725,70.2541351));
            routePoints.add(new LatLng(22.6615417,70.2541351));
            routePoints.add(new LatLng(22.6628089,70.2541351));
            routePoints.add(new LatLng(22.6666107,70.2534485));
            routePoints.add(new LatLng(22.6710459,70.2527618));
            routePoints.add(new LatLng(22.6786487,70.2589417));
            routePoints.add(new LatLng(22.6780152,70.2692413));
            routePoints.add(new LatLng(22.6887852,70.2685547));
            routePoints.add(new LatLng(22.6887852,70.2685547));
            routePoints.add(new LatLng(22.7033552,70.2664948));
            routePoints.add(new LatLng(22.7134898,70.2630615));
            routePoints.add(new LatLng(22.7134898,70.2630615));
            routePoints.add(new LatLng(22.7223571,70.2774811));
            routePoints.add(new LatLng(22.7223571,70.2774811));
            routePoints.add(new LatLng(22.7210904,70.2932739));
            routePoints.add(new LatLng(22.7134898,70.3063202));
            routePoints.add(new LatLng(22.7134898,70.3063202));
            routePoints.add(new LatLng(22.7217237,70.3056335));
            routePoints.add(new LatLng(22.7299571,70.2994537));
            routePoints.add(new LatLng(22.7299571,70.2994537));
            routePoints.add(new LatLng(22.731857,70.3056335));
            routePoints.add(new LatLng(22.7312237,70.3097534));
            routePoints.add(new LatLng(22.7362901,70.3152466));
            routePoints.add(new LatLng(22.7388233,70.3214264));
            routePoints.add(new LatLng(22.731857,70.3289795));
            routePoints.add(new LatLng(22.7210904,70.3296661));
            routePoints.add(new LatLng(22.7210904,70.3296661));
            routePoints.add(new LatLng(22.7071558,70.3406525));
            routePoints.add(new LatLng(22.7071558,70.3502655));
            routePoints.add(new LatLng(22.6887852,70.3729248));
            routePoints.add(new LatLng(22.6887852,70.3729248));
            routePoints.add(new LatLng(22.6805494,70.3777313));
            routePoints.add(new LatLng(22.6773816,70.378418));
            routePoints.add(new LatLng(22.6773816,70.378418));
            routePoints.add(new LatLng(22.6742138,70.3804779));
            routePoints.add(new LatLng(22.6602744,70.3633118));
            routePoints.add(new LatLng(22.6602744,70.3633118));
            routePoints.add(new LatLng(22.6387289,70.3825378));
            routePoints.add(new LatLng(22.6228845,70.3990173));
            routePoints.add(new LatLng(22.6045027,70.3983307));
            routePoints.add(new LatLng(22.5816805,70.4086304));
            routePoints.add(new LatLng(22.5721702,70.4292297));
            routePoints.add(new LatLng(22.5810465,70.4491425));
            routePoints.add(new LatLng(22.5886544,70.4546356));
            routePoints.add(new LatLng(22.6127432,70.5075073));
            routePoints.add(new LatLng(22.6127432,70.5075073));
            routePoints.add(new LatLng(22.6114754,70.5638123));
            routePoints.add(new LatLng(22.6114754,70.5638123));
            routePoints.add(new LatLng(22.5975297,70.5693054));
            routePoints.add(new LatLng(22.5968958,70.5686188));
            routePoints.add(new LatLng(22.569634,70.5555725));
            routePoints.add(new LatLng(22.543001,70.5576324));
            routePoints.add(new LatLng(22.5353906,70.5651855));
            routePoints.add(new LatLng(22.5214372,70.5747986));
            routePoints.add(new LatLng(22.5227057,70.6070709));
            routePoints.add(new LatLng(22.5227057,70.6070709));
            routePoints.add(new LatLng(22.512557,70.6132507));
            routePoints.add(new LatLng(22.5005043,70.6221771));
            routePoints.add(new LatLng(22.4865474,70.6249237));
            routePoints.add(new LatLng(22.4808373,70.6393433));
            routePoints.add(new LatLng(22.4776649,70.659256));
            routePoints.add(new LatLng(22.4465719,70.6180573));
            routePoints.add(new LatLng(22.4459373,70.6173706));
            routePoints.add(new LatLng(22.4357829,70.6091309));
            routePoints.add(new LatLng(22.4281667,70.6221771));
            routePoints.add(new LatLng(22.418011,70.6221771));
            routePoints.add(new LatLng(22.4040457,70.6221771));
            routePoints.add(new LatLng(22.4002368,70.6317902));
            routePoints.add(new LatLng(22.3875395,70.626297));
            routePoints.add(new LatLng(22.3691264,70.6214905));
            routePoints.add(new LatLng(22.3557913,70.6208038));
            routePoints.add(new LatLng(22.3513459,70.6084442));
            routePoints.add(new LatLng(22.3475355,70.5981445));
            routePoints.add(new LatLng(22.3456303,70.5940247));
            routePoints.add(new LatLng(22.3449952,70.5850983));
            routePoints.add(new LatLng(22.3449952,70.5850983));
            routePoints.add(new LatLng(22.3367388,70.5693054));
            routePoints.add(new LatLng(22.3297523,70.5644989));
            routePoints.add(new LatLng(22.3202246,70.5541992));
            routePoints.add(new LatLng(22.3202246,70.5535126));
            routePoints.add(new LatLng(22.3170486,70.5452728));
            routePoints.add(new LatLng(22.3170486,70.5445862));
            routePoints.add(new LatLng(22.3119668,70.5335999));
            routePoints.add(new LatLng(22.3119668,70.5335999));
            routePoints.add(new LatLng(22.3075201,70.5335999));
            routePoints.add(new LatLng(22.3075201,70.5335999));
            routePoints.add(new LatLng(22.3037085,70.5363464));
            routePoints.add(new LatLng(22.2929084,70.5487061));
            routePoints.add(new LatLng(22.2922731,70.5493927));
            routePoints.add(new LatLng(22.2910024,70.5535126));
            routePoints.add(new LatLng(22.2890964,70.5555725));
            routePoints.add(new LatLng(22.2859197,70.5596924));
            routePoints.add(new LatLng(22.2751182,70.562439));
            routePoints.add(new LatLng(22.2605032,70.5562592));
            routePoints.add(new LatLng(22.2458866,70.5789185));
            routePoints.add(new LatLng(22.2401666,70.5981445));
            routePoints.add(new LatLng(22.2230054,70.6077576));
            routePoints.add(new LatLng(22.2141061,70.6105042));
            routePoints.add(new LatLng(22.2045706,70.583725));
            routePoints.add(new LatLng(22.190584,70.5844116));
            routePoints.add(new LatLng(22.1740525,70.5926514));
            routePoints.add(new LatLng(22.1638784,70.5912781));
            routePoints.add(new LatLng(22.1626065,70.5912781));
            routePoints.add(new LatLng(22.1492517,70.5912781));
            routePoints.add(new LatLng(22.1492517,70.5912781));
            routePoints.add(new LatLng(22.1422558,70.5940247));
            routePoints.add(new LatLng(22.1358956,70.6070709));
            routePoints.add(new LatLng(22.1358956,70.6070709));
            routePoints.add(new LatLng(22.1333514,70.6221771));
            routePoints.add(new LatLng(22.1333514,70.6221771));
            routePoints.add(new LatLng(22.128899,70.63797));
            routePoints.add(new LatLng(22.1161771,70.6317902));
            routePoints.add(new LatLng(22.0964559,70.6331635));
            routePoints.add(new LatLng(22.0964559,70.6331635));
            routePoints.add(new LatLng(22.0964559,70.6331635));
            routePoints.add(new LatLng(22.0780046,70.63797));
            routePoints.add(new LatLng(22.076732,70.63797));
            routePoints.add(new LatLng(22.0646417,70.6455231));
            routePoints.add(new LatLng(22.0646417,70.6455231));
            routePoints.add(new LatLng(22.0646417,70.6455231));
            routePoints.add(new LatLng(22.0550961,70.6613159));
            routePoints.add(new LatLng(22.0232725,70.6661224));
            routePoints.add(new LatLng(22.0232725,70.6661224));
            routePoints.add(new LatLng(22.0137241,70.6633759));
            routePoints.add(new LatLng(22.0137241,70.6620026));
            routePoints.add(new LatLng(22.0162704,70.6283569));
            routePoints.add(new LatLng(22.0162704,70.6283569));
            routePoints.add(new LatLng(22.0194532,70.5981445));
            routePoints.add(new LatLng(22.0118143,70.593338));
            routePoints.add(new LatLng(22.0016284,70.5802917));
            routePoints.add(new LatLng(22.0016284,70.5802917));
            routePoints.add(new LatLng(21.9939886,70.5548859));
            routePoints.add(new LatLng(21.9939886,70.5548859));
            routePoints.add(new LatLng(21.9831647,70.5116272));
            routePoints.add(new LatLng(21.982528,70.5102539));
            routePoints.add(new LatLng(21.9780708,70.4875946));
            routePoints.add(new LatLng(21.9717032,70.4711151));
            routePoints.add(new LatLng(21.88635,70.4972076));
            routePoints.add(new LatLng(21.88635,70.4972076));
            routePoints.add(new LatLng(21.882527,70.4354095));
            routePoints.add(new LatLng(21.8857128,70.378418));
            routePoints.add(new LatLng(21.8914471,70.3578186));
            routePoints.add(new LatLng(21.8927214,70.3324127));
            routePoints.add(new LatLng(21.8787039,70.3317261));
            routePoints.add(new LatLng(21.8614987,70.333786));
            routePoints.add(new LatLng(21.8436542,70.3392792));
            routePoints.add(new LatLng(21.8436542,70.3392792));
            routePoints.add(new LatLng(21.8436542,70.3392792));
            routePoints.add(new LatLng(21.8404674,70.3173065));
            routePoints.add(new LatLng(21.8353684,70.2946472));
            routePoints.add(new LatLng(21.8353684,70.2925873));
            routePoints.add(new LatLng(21.828357,70.279541));
            routePoints.add(new LatLng(21.828357,70.279541));
            routePoints.add(new LatLng(21.8277196,70.279541));
            routePoints.add(new LatLng(21.8226202,70.2713013));
            routePoints.add(new LatLng(21.8226202,70.2713013));
            routePoints.add(new LatLng(21.7964828,70.2788544));
            routePoints.add(new LatLng(21.7799053,70.2857208));
            routePoints.add(new LatLng(21.7652391,70.2898407));
            routePoints.add(new LatLng(21.758862,70.279541));
            routePoints.add(new LatLng(21.758862,70.2658081));
            routePoints.add(new LatLng(21.7728912,70.2520752));
            routePoints.add(new LatLng(21.7728912,70.2520752));
            routePoints.add(new LatLng(21.7792677,70.2328491));
            routePoints.add(new LatLng(21.7792677,70.2328491));
            routePoints.add(new LatLng(21.7926574,70.2177429));
            routePoints.add(new LatLng(21.7977579,70.1978302));
            routePoints.add(new LatLng(21.8098708,70.1676178));
            routePoints.add(new LatLng(21.8207079,70.1600647));
            routePoints.add(new LatLng(21.8296319,70.1525116));
            routePoints.add(new LatLng(21.8455662,70.1332855));
            routePoints.add(new LatLng(21.8627733,70.1216125));
            routePoints.add(new LatLng(21.8704202,70.1119995));
            routePoints.add(new LatLng(21.8812526,70.0900269));
            routePoints.add(new LatLng(21.8901728,70.0584412));
            routePoints.add(new LatLng(21.8990925,70.0385284));
            // This is the last vertex. The polygon is closed from here back to the first point
            // added above, so no closing copy of that point is needed.
            routePoints.add(new LatLng(21.9054634,70.0296021));

            SharedPreferences loginData = getSharedPreferences("LoginData", MODE_PRIVATE);
            // The UserId is stored in the public userId field, or an empty string when LoginData
            // has none.
            userId = loginData.getString("UserId", "");

            // Because patrollingServiceUrl is static, this value is visible to other classes as soon as any
            // instance is created.
            patrollingServiceUrl = endpointUrls.patrollingServiceUrl;
            // This starts after the route and vehicle type are set. The response may arrive before or
            // after onMapReady, and the markers depend on onMapReady having run.
            checkNetworkAndLoad(true);
        } catch (Exception ex) {
            // A failure anywhere above skips all later steps. For example, a missing back button
            // view leaves the route empty and starts no request, while the map still loads because
            // getMapAsync already ran.
            ex.printStackTrace();
        }
    }

    /**
     * Only calls the framework. Nothing reloads here, so station data is fetched once per
     * onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Only calls the framework; all setup happens in onCreate.
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed before super.onDestroy. The null check covers the case where no request was ever
        // started, for example when the network was unavailable.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called once the map exists. Storing gMap first lets the success callback draw markers
     * directly from then on. The method then centres the camera, draws the route polygon and adds
     * markers for any stations that arrived earlier.
     */
    @Override
    public void onMapReady(GoogleMap gMap) {
        try {
            googleMap = gMap;

            // Add a marker in Jamnagar and move the camera
            LatLng jamnagar = new LatLng(22.4698923, 70.0567245);
            // This fixed marker is added every time the map loads, whether or not station data
            // exists.
            googleMap.addMarker(new MarkerOptions().position(jamnagar).title("Marker in Jamnagar"));
            // moveCamera jumps straight to the target without animation. Each step in zoom level
            // doubles the scale, so 9 shows a wider region than the street-level zooms in the
            // teens.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(jamnagar, 9));
            // routePoints is filled in onCreate, and an empty list draws nothing. The fill
            // "#8000ff00" is green at about half opacity, so the map tiles inside the outline
            // still show.
            drawPolygon(routePoints, "#ff0000", "#8000ff00");
            // Non-null only if the success callback has already run, so markers it skipped while
            // googleMap was null are added here instead. If that callback stopped at a bad row,
            // the later array entries are null. parseDouble then throws, and the catch below shows
            // a toast after the earlier markers are placed.
            if (stationNames != null) {
                for (int i = 0; i < stationNames.length; i++) {
                    // For example, latitude text "22.4698923" and longitude text "70.0567245"
                    // parse to the point 22.4698923, 70.0567245, and the marker takes the station
                    // name at the same index as its title.
                    googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(stationLatitudes[i]), Double.parseDouble(stationLongitudes[i]))).title(stationNames[i]));
                }
                // Unlike in the callback, these settings are applied once, after the loop, and
                // only when station data is present. Otherwise the map keeps its default settings.
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setZoomGesturesEnabled(true);
            }
        } catch (Exception ex) {
            // Errors from the markers, the colour strings or the polygon are shown briefly with
            // the exception text and logged. Any step of this method not yet reached is skipped;
            // for example, the station markers are skipped if the polygon failed.
            Toast.makeText(this, "Exception in main " + ex.toString(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

}
