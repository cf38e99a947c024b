/*
 * Shows societies on a Google map as titled markers. Each resume picks the super-user or the
 * regular society request from the TYPE login preference, and each request is gated on an active
 * network. The reply is parsed from the "Table" rows of a Gson map. A data reply that arrives
 * before onMapReady has set map only raises markersPending, and onMapReady then repeats the same
 * request so the markers land on a ready map. One progress dialog is shown when a request starts
 * and is dismissed on success, parse error or failure, and again in onDestroy if it is still
 * showing.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;
import app.report.ApiServiceFactory;

import android.app.Dialog;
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

public class GE_MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady assigns it; the success callbacks test it to choose between drawing
     * markers and setting markersPending.
     */
    public GoogleMap map;
    public Dialog progressDialog;
    public String userId;
    /**
     * Parallel arrays in which index i of each describes the same Table row; they are reallocated
     * to the reply's row count on each load that reaches the map.
     */
    public String[] societyNames;
    public String[] latitudes;
    public String[] longitudes;
    /**
     * Set when a data reply arrived while map was null; onMapReady clears it before re-requesting,
     * so one pending reply leads to one reload.
     */
    private boolean markersPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.gandhidham_activity_maps);
        getSupportActionBar().setTitle(getString(R.string.title_Activity_MapsView));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initProgressDialog();
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map field stays null until onMapReady assigns it, and the load callbacks below add
        // markers through that field. A reply that arrives before then is loaded again from
        // onMapReady.
        supportMapFragment.getMapAsync(this);
        // Empty string when no UserId was stored; the load methods read UserId from the
        // preferences again instead of using this field.
        userId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * With no active network, or one that is not available or not connected, only a toast is
     * shown, and neither the dialog nor a request is started.
     */
    public void loadSocietiesIfOnline(boolean cacheEnabled) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            loadSocieties();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same network gate as loadSocietiesIfOnline, but it leads to the super-user request.
     */
    public void loadSuperUserSocietiesIfOnline(boolean cacheEnabled) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            loadSuperUserSocieties();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends UserId, RouteId, an empty string and USERTYPE from LoginData, each defaulting to
     * empty; the dialog stays up until one of the callbacks runs.
     */
    public void loadSuperUserSocieties() {
        progressDialog.show();
        String user_Id = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "");
        String routeId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("RouteId", "");
        String user_type = getSharedPreferences("LoginData", MODE_PRIVATE).getString("USERTYPE", "");
        ApiServiceFactory.createApiService().GET_CURRENT_SOCIETIES_Super_NEW(user_Id,routeId,"",user_type, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    // The reply is matched on its Gson toString text; a body containing this
                    // marker adds no markers and leaves the arrays as they were.
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        System.out.println("No Data Found");
                    } else if (GE_MapsActivity.this.map == null) {
                        markersPending = true;
                    } else {
                        // Otherwise the body must be a map whose "Table" entry is a list of rows,
                        // each with SocietyName, Latitude and Longitude. A missing key or a
                        // non-numeric coordinate skips only that row; later rows still get markers.
                        LinkedTreeMap<String, Object> resultMap= (LinkedTreeMap<String, Object>) result;
                        List<Object> societies = (List<Object>) resultMap.get("Table");
                        societyNames = new String[societies.size()];
                        latitudes = new String[societies.size()];
                        longitudes = new String[societies.size()];
                        for (int i = 0; i < societies.size(); i++) {
                            try {
                            LinkedTreeMap<String, Object> society = (LinkedTreeMap<String, Object>) societies.get(i);
                            societyNames[i] = society.get("SocietyName").toString();
                            latitudes[i] = society.get("Latitude").toString();
                            longitudes[i] = society.get("Longitude").toString();
                            GE_MapsActivity.this.map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(latitudes[i]), Double.parseDouble(longitudes[i]))).title(societyNames[i]));
                            // The camera target is always row 0's coordinates at zoom 15, so for
                            // rows a, b and c each pass re-animates to a and the view ends centred
                            // on a.
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(latitudes[0]), Double.parseDouble(longitudes[0]))).zoom(15).build();
                            GE_MapsActivity.this.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            GE_MapsActivity.this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            GE_MapsActivity.this.map.getUiSettings().setZoomControlsEnabled(true);
                            GE_MapsActivity.this.map.getUiSettings().setZoomGesturesEnabled(true);
                            } catch (Exception rowError) {
                                rowError.printStackTrace();
                            }
                        }
                    }
                    // Reached after any of the three branches, so the dialog closes whether
                    // markers were drawn, deferred or not needed.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or HTTP error only closes the dialog; no message is shown and
                // markersPending is unchanged.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Regular-user counterpart of loadSuperUserSocieties: it sends the same four values to the
     * non-super endpoint and handles the reply in the same way.
     */
    public void loadSocieties() {
        progressDialog.show();
        String USER_TYPE = getSharedPreferences("LoginData", MODE_PRIVATE).getString("USERTYPE", "");
        String user_Id = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "");
        String routeId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("RouteId", "");
        ApiServiceFactory.createApiService().GET_CURRENT_SOCIETIES_NEW(user_Id,routeId,"",USER_TYPE, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        System.out.println("No Data Found");
                    } else if (GE_MapsActivity.this.map == null) {
                        markersPending = true;
                    } else {
                        LinkedTreeMap<String, Object> resultMap= (LinkedTreeMap<String, Object>) result;
                        List<Object> societies = (List<Object>) resultMap.get("Table");
                        societyNames = new String[societies.size()];
                        latitudes = new String[societies.size()];
                        longitudes = new String[societies.size()];
                        for (int i = 0; i < societies.size(); i++) {
                            try {
                            LinkedTreeMap<String, Object> society = (LinkedTreeMap<String, Object>) societies.get(i);
                            societyNames[i] = society.get("SocietyName").toString();
                            latitudes[i] = society.get("Latitude").toString();
                            longitudes[i] = society.get("Longitude").toString();
                            GE_MapsActivity.this.map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(latitudes[i]), Double.parseDouble(longitudes[i]))).title(societyNames[i]));
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(latitudes[0]), Double.parseDouble(longitudes[0]))).zoom(15).build();
                            GE_MapsActivity.this.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            GE_MapsActivity.this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            GE_MapsActivity.this.map.getUiSettings().setZoomControlsEnabled(true);
                            GE_MapsActivity.this.map.getUiSettings().setZoomGesturesEnabled(true);
                            } catch (Exception rowError) {
                                rowError.printStackTrace();
                            }
                        }
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
            }
        });
    }



    /**
     * Builds a dialog with a transparent background and no title that shows the progress layout
     * and ignores taps outside it; requestWindowFeature has to come before setContentView.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(GE_MapsActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.gandhidham_progress);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home/up goes through onBackPressed, so both paths return to the dashboard; every item is
        // reported as handled.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing dashboard in the back stack forward and removes the
        // activities above it, and then this screen finishes.
        Intent intent = new Intent(GE_MapsActivity.this, GE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored first so that a reload started below finds it non-null and draws
        // markers directly.
        map = googleMap;
        if (markersPending) {
            markersPending = false;
            // TYPE picks the endpoint in the same way as onResume, so the repeated request matches
            // the one that was deferred.
            if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                loadSuperUserSocietiesIfOnline(true);
            } else {
                loadSocietiesIfOnline(true);
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first after onCreate, so returning to the screen
        // refreshes the markers; at that point the map may not be ready, which is the case
        // markersPending handles.
        if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
            loadSuperUserSocietiesIfOnline(true);
        } else {
            loadSocietiesIfOnline(true);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed so that its window does not
        // outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
