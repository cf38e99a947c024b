/*
 * Shows a Google map of society locations fetched from a remote service. onCreate builds the
 * progress dialog and requests the map asynchronously. onResume then picks one of two fetch paths
 * from the stored "TYPE" value, and each path checks connectivity first. Each response callback
 * parses the rows and drops one marker per society. If a response arrives before onMapReady has
 * stored the map, the callback sets markersPending and returns, and onMapReady repeats the fetch
 * once the map exists. The progress dialog is shown at the start of each fetch and dismissed on
 * every exit of the callbacks.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;
import app.main.ApiServiceFactory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("ALL")
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady runs; the response callbacks test it through getGoogleMap() before
     * drawing anything.
     */
    public GoogleMap googleMap;
    /**
     * Created by initProgressDialog in onCreate, so a fetch, which calls show() on it at once,
     * must not start before onCreate has run.
     */
    public Dialog progressDialog;
    public String userId;
    /**
     * The three arrays are parallel: index i of each holds one response row. Every successful
     * response replaces them with fresh arrays sized to its row count.
     */
    public String[] societyNames;
    public String[] latitudes;
    public String[] longitudes;
    /**
     * Set when a response arrives before the map is ready. onMapReady clears it and fetches again,
     * so the rows of that early response are dropped rather than drawn.
     */
    private boolean markersPending;

    public Dialog getProgressDialog() {
        return progressDialog;

    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    /**
     * Starts the regular society fetch only when the active network reports both available and
     * connected; with no active network, or one that is down, it shows a short toast and sends no
     * request.
     */
    public void loadSocietiesIfConnected(boolean isSociety) {
        ConnectivityManager connMgr = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            fetchSocieties();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Same connectivity gate as loadSocietiesIfConnected, but it leads to the super-user request.
     */
    public void loadSuperUserSocietiesIfConnected(boolean isSociety) {
        ConnectivityManager connMgr = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            fetchSuperUserSocieties();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Shows the progress dialog, then calls the super-user endpoint with the user id, route id, an
     * empty string and the user type from the "LoginData" preferences; a missing key is sent as an
     * empty string. The map is filled later, from the asynchronous callback.
     */
    public void fetchSuperUserSocieties() {
        progressDialog.show();
        String UserID = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");
        String RouteId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "");
        String type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERTYPE", "");

        ApiServiceFactory.createService().GET_CURRENT_SOCIETIES_Super_NEW(UserID,
                RouteId, "", type, new Callback<Object>() {
                    public void success(Object result, Response response) {
                        try {

                            // Drawing needs the map; the early return still dismisses the dialog
                            // so it does not stay on screen.
                            if (getGoogleMap() == null) {
                                markersPending = true;
                                getProgressDialog().dismiss();
                                return;
                            }
                            // The body arrives as Gson maps, so a no-data reply is recognised by
                            // its toString form, for example {ResponseMessage=Data Not Found}, and
                            // nothing is drawn.
                            if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                                System.out.println("No Data Found");
                            } else {
                                // The response must be a map whose "Table" is a list of maps
                                // holding SocietyName, Latitude and Longitude. A missing key, a
                                // null value or a non-numeric coordinate throws inside the loop.
                                // Only that row is skipped; later rows still get markers.
                                List<Object> societies = (List<Object>) ((LinkedTreeMap) result).get("Table");

                                // With an empty Table the arrays have length 0, the loop does not
                                // run, no markers are added and the camera stays where it was.
                                societyNames = new String[societies.size()];
                                latitudes = new String[societies.size()];
                                longitudes = new String[societies.size()];
                                for (int i = 0; i < societies.size(); i++) {
                                    try {
                                    LinkedTreeMap society = (LinkedTreeMap) societies.get(i);
                                    societyNames[i] = society.get("SocietyName").toString();
                                    latitudes[i] = society.get("Latitude").toString();
                                    longitudes[i] = society.get("Longitude").toString();
                                    getGoogleMap().addMarker(new MarkerOptions().
                                            position(new LatLng(Double.parseDouble(latitudes[i]),
                                                    Double.parseDouble(longitudes[i]))).title(societyNames[i]));
                                    // The camera target is read from row 0 on every pass, so after
                                    // the loop the map is centred on the first society at zoom 15,
                                    // not on the last. If row 0's coordinates do not parse, each
                                    // later row still gets its marker but throws here and skips
                                    // the settings below.
                                    CameraPosition cameraPosition =
                                            new CameraPosition.Builder().
                                                    target(new LatLng(Double.parseDouble(latitudes[0]),
                                                            Double.parseDouble(longitudes[0]))).zoom(15).build();
                                    getGoogleMap().animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                    getGoogleMap().setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                    getGoogleMap().getUiSettings().setZoomControlsEnabled(true);
                                    getGoogleMap().getUiSettings().setZoomGesturesEnabled(true);
                                    } catch (Exception rowError) {
                                        rowError.printStackTrace();
                                    }
                                }
                            }
                            // Reached on both the no-data path and the drawn path.
                            getProgressDialog().dismiss();

                        } catch (Exception e) {
                            // A failure outside the row loop, such as a response that is not a map
                            // or has no Table, ends drawing but still closes the dialog.
                            e.printStackTrace();
                            getProgressDialog().dismiss();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                        // Network or server errors only close the dialog; the user sees no
                        // message.
                        getProgressDialog().dismiss();
                    }
                });

    }
    /**
     * Same flow as fetchSuperUserSocieties, but against the regular endpoint. The preferences are
     * read in a different order, yet the arguments are passed in the same order.
     */
    public void fetchSocieties() {
        progressDialog.show();
        String type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERTYPE", "");
        String UserID = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");
        String RouteId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "");
        ApiServiceFactory.createService().GET_CURRENT_SOCIETIES_NEW(UserID, RouteId, "", type,
                new Callback<Object>() {
                    public void success(Object result, Response response) {
                        try {

                            if (getGoogleMap() == null) {
                                markersPending = true;
                                getProgressDialog().dismiss();
                                return;
                            }
                            if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                                System.out.println("No Data Found");
                            } else {

                                // Parsed as in the super-user path: one marker per row, the camera
                                // centred on row 0, and a bad row skipped on its own.
                                List<Object> societies = (List<Object>) ((LinkedTreeMap) result).get("Table");

                                societyNames = new String[societies.size()];
                                latitudes = new String[societies.size()];
                                longitudes = new String[societies.size()];
                                for (int i = 0; i < societies.size(); i++) {
                                    try {
                                    LinkedTreeMap society = (LinkedTreeMap) societies.get(i);
                                    societyNames[i] = society.get("SocietyName").toString();
                                    latitudes[i] = society.get("Latitude").toString();
                                    longitudes[i] = society.get("Longitude").toString();
                                    getGoogleMap().addMarker(new MarkerOptions().
                                            position(new LatLng(Double.parseDouble(latitudes[i]),
                                                    Double.parseDouble(longitudes[i]))).title(societyNames[i]));
                                    CameraPosition cameraPosition =
                                            new CameraPosition.Builder().
                                                    target(new LatLng(Double.parseDouble(latitudes[0]),
                                                            Double.parseDouble(longitudes[0]))).zoom(15).build();
                                    getGoogleMap().animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                    getGoogleMap().setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                    getGoogleMap().getUiSettings().setZoomControlsEnabled(true);
                                    getGoogleMap().getUiSettings().setZoomGesturesEnabled(true);
                                    } catch (Exception rowError) {
                                        rowError.printStackTrace();
                                    }
                                }
                            }
                            getProgressDialog().dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                            getProgressDialog().dismiss();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                        // As in the super-user path, a failed request only closes the dialog.
                        getProgressDialog().dismiss();
                    }
                });
    }

    /**
     * Builds a borderless, untitled dialog from R.layout.my_dialog that a touch outside cannot
     * close. requestWindowFeature comes before setContentView, which Android requires for window
     * features.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.my_dialog);

    }

    @Override
    public void onBackPressed() {
        // Back always returns to JE_Dashboard. CLEAR_TOP removes any activities above an existing
        // instance of it, and this screen is finished.
        Intent dashboard = new Intent(this, JE_Dashboard.class);
        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboard);
        finish();
        // Runs after finish(), on an activity that is already finishing.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_maps);
        getSupportActionBar().setTitle(getString(R.string.map_sociaties));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must come before the first fetch, which onResume starts right after onCreate.
        initProgressDialog();
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later on the main thread; until then googleMap stays null.
        mapFragment.getMapAsync(this);
        userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (markersPending) {
            markersPending = false;
            // The path is chosen by the "TYPE" key, while the requests themselves send "USERTYPE".
            // Only the exact value SUPERUSER selects the super-user endpoint.
            String type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "");
            if (type.equals("SUPERUSER")){
                loadSuperUserSocietiesIfConnected(true);
            }
            else{
                loadSocietiesIfConnected(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the Up arrow acts, by taking the same path as Back. True is returned for every
        // item, so none is passed on to other handlers.
        if (id == android.R.id.home) {
            onBackPressed();

        }
        return true;
    }

    @Override
    public void onResume() {
        // Every resume starts a new fetch, and each successful one adds markers on top of those
        // already on the map. The fetch starts before super.onResume().
        String type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "");
        if (type.equals("SUPERUSER")){
            loadSuperUserSocietiesIfConnected(true);
        }
        else{
            loadSocietiesIfConnected(true);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing so its window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
