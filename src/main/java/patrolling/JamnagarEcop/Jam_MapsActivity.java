/*
 * Shows a Google map with a fixed boundary polygon, a centre marker and markers built from rows
 * fetched from a remote society master data service. onCreate attaches the map fragment, reads the
 * saved user and login preferences, fills boundaryPoints and then calls loadDataIfOnline. That
 * method checks connectivity and fires the asynchronous request in loadSocietyMarkers while a
 * progress dialog is shown. Because the map arrives later through onMapReady, a response that
 * lands before the map sets markersPending and its rows are dropped; onMapReady then stores the
 * map, sends the request again, and draws the centre marker and the polygon. googleMap and
 * progressDialog are shared between the activity and the anonymous Retrofit callback through two
 * static accessors. The back key and the on-screen back button both return to Jam_Dashboard with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package patrolling.JamnagarEcop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.Context;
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

import app.patrol.ApiServiceFactory;
import app.patrol.WebServiceConfig;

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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreate can pass this activity the map
 * once it is ready. Everything that draws on the map depends on that callback having run first.
 * The network request can finish before or after it, and markersPending covers the case where it
 * finishes before.
 */
public class Jam_MapsActivity extends FragmentActivity
        implements OnMapReadyCallback {
    /**
     * Parallel to stationNames and stationLatitudes: index i holds the longitude text of response
     * row i. All three arrays are allocated fresh for each non-empty response, so they stay null
     * until one arrives. A row that fails partway can leave later slots in that row null.
     */
    public String[] StationLongitudes;
    /**
     * Vertices of the outline, in the order they are joined. The list is filled once in onCreate
     * and read when onMapReady calls drawPolygon. It is created in the constructor so that the
     * adds in onCreate always have a list to append to.
     */
    public ArrayList<LatLng> boundaryPoints;
    /**
     * Null until onMapReady stores the map. The success callback tests it to choose between
     * drawing markers and setting markersPending.
     */
    public GoogleMap googleMap;
    public ImageView iv_backButton;
    /**
     * A new dialog is created on each loadSocietyMarkers call and assigned here. The callbacks and
     * onDestroy only ever dismiss whichever dialog this field currently holds.
     */
    public ProgressDialog progressDialog;
    public String[] stationLatitudes;
    /**
     * Marker titles, taken from each row's SNAME value and kept at the same index as that row's
     * coordinates.
     */
    public String[] stationNames;
    public static String serviceUrl = "";
    /**
     * Read from the LoginData preferences key UserId in onCreate. It is empty when that key was
     * never saved.
     */
    public String userId;
    /**
     * Starts empty and is replaced in onCreate from the UserData preferences key USERS before the
     * request is sent. It is passed as the fourth argument of the society request, so the order of
     * those two steps in onCreate matters.
     */
    public String userName;
    public WebServiceConfig webServiceConfig;
    /**
     * Set by the success callback when a response comes back before the map exists. onMapReady
     * clears it and repeats the whole request, so markers are built from a second response and
     * never from the first one.
     */
    private boolean markersPending;
    /**
     * The field initialisers give userName an empty default and create the WebServiceConfig whose
     * serviceUrl onCreate copies into the static field.
     */
    public Jam_MapsActivity() {
        this.userName = "";
        this.webServiceConfig = new WebServiceConfig();
        this.boundaryPoints = new ArrayList<>();
    }

    /**
     * Lets the anonymous Retrofit callback read the activity's current progressDialog. Because the
     * field is read at call time, the callback always sees the latest dialog, not one captured
     * when the request started.
     */
    public static ProgressDialog getProgressDialog(Jam_MapsActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Returns the live googleMap field. It is null until onMapReady has run, and the success
     * callback relies on that to detect an early response.
     */
    public static GoogleMap getGoogleMap(Jam_MapsActivity activity) {
        return activity.googleMap;
    }

    /**
     * Shows a blocking progress dialog, then sends the society request for the saved police
     * station and user. Markers are added in the success callback, one per row whose coordinates
     * parse, and only when the map is already available. Every exit path of the callback dismisses
     * the dialog if it is still showing.
     */
    private void loadSocietyMarkers() {
        try {
            this.progressDialog = new ProgressDialog(this);
            // The transparent background lets only the custom layout show, without the default dialog
            // frame.
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Indeterminate means a spinner with no progress value. Touches outside the dialog do
            // not close it, so the user waits until a callback dismisses it.
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            // The no-title feature must be requested before show(), because a
            // window feature can't be requested once the content is in place.
            this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.progressDialog.show();
            // The custom layout is set after show(), because a ProgressDialog installs its own
            // layout the first time it is shown and would otherwise replace this one.
            this.progressDialog.setContentView(R.layout.progress_dialog);
            // The police station id comes from the LoginData preferences and falls back to an
            // empty string when it was never saved. The call returns at once; the response is
            // handled later in success or failure below.
            ApiServiceFactory.createService().GET_SOCIETY_MASTER_DATA_2("", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PoliceStationID", ""), "1", this.userName, new Callback<Object>() {
                        @Override
                        public void success(Object clsSocietiesRoot, Response response) {
                            try {
                                // The dialog is dismissed before anything else, so it closes even
                                // when the callback returns early for a missing map or throws
                                // while reading rows.
                                if (Jam_MapsActivity.getProgressDialog(Jam_MapsActivity.this).isShowing()) {
                                    Jam_MapsActivity.getProgressDialog(Jam_MapsActivity.this).dismiss();
                                }
                                // The response came back before onMapReady. Its data is discarded
                                // and the flag tells onMapReady to send the request again once the
                                // map exists.
                                if (Jam_MapsActivity.getGoogleMap(Jam_MapsActivity.this) == null) {
                                    Jam_MapsActivity.this.markersPending = true;
                                    return;
                                }
                                // Gson deserialises a JSON object into a LinkedTreeMap and a JSON
                                // array into a list, so this reads the array under the key Table
                                // as a list of row maps. If Table is absent, tblSociety is null
                                // and the size() check below throws, which the outer catch
                                // handles.
                                List<LinkedTreeMap> tblSociety = (List<LinkedTreeMap>) ((LinkedTreeMap) clsSocietiesRoot).get("Table");
                                // An empty Table leaves the three arrays as they were, null on a
                                // first response, and adds no markers.
                                if (tblSociety.size() > 0) {
                                    // All three arrays are sized to the row count, so index i in
                                    // each refers to the same row. For example, 5 rows give three
                                    // arrays of length 5.
                                    Jam_MapsActivity.this.stationNames = new String[tblSociety.size()];
                                    Jam_MapsActivity.this.stationLatitudes = new String[tblSociety.size()];
                                    Jam_MapsActivity.this.StationLongitudes = new String[tblSociety.size()];
                                    for (int i = 0; i < tblSociety.size(); i++) {
                                        LinkedTreeMap society = tblSociety.get(i);
                                        try {
                                        // A missing SNAME, Lattitude or Longitude key returns
                                        // null, and toString() then throws NullPointerException.
                                        // Only this row is skipped, and any later slots for this
                                        // row stay null. Gson reads a numeric JSON value as a
                                        // Double, so 22.47 becomes the text "22.47" and parses
                                        // back unchanged below.
                                        Jam_MapsActivity.this.stationNames[i] = society.get("SNAME").toString();
                                        Jam_MapsActivity.this.stationLatitudes[i] = society.get("Lattitude").toString();
                                        Jam_MapsActivity.this.StationLongitudes[i] = society.get("Longitude").toString();
                                        // This needs the map that onMapReady stores, but the
                                        // request starts in onCreate without waiting for the map.
                                        // Any exception here, such as parseDouble throwing
                                        // NumberFormatException on a non-numeric coordinate, jumps
                                        // to the catch below. Only the failing row is skipped,
                                        // and later rows still get markers.
                                        Jam_MapsActivity.getGoogleMap(Jam_MapsActivity.this).addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(Jam_MapsActivity.this.stationLatitudes[i]), Double.parseDouble(Jam_MapsActivity.this.StationLongitudes[i]))).title(Jam_MapsActivity.this.stationNames[i]));
                                        // These map settings sit inside the per-row try. They are
                                        // applied again on every row that reaches this point, and
                                        // never if every row fails before it.
                                        Jam_MapsActivity.getGoogleMap(Jam_MapsActivity.this).setMapType(1);
                                        Jam_MapsActivity.getGoogleMap(Jam_MapsActivity.this).getUiSettings().setZoomControlsEnabled(true);
                                        Jam_MapsActivity.getGoogleMap(Jam_MapsActivity.this).getUiSettings().setZoomGesturesEnabled(true);
                                        } catch (Exception rowError) {
                                            rowError.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Catches failures outside the per-row try, such as a response
                                // that is not a map or a missing Table. The dialog is normally
                                // already closed by the first check, so isShowing guards against a
                                // second dismiss.
                                if (Jam_MapsActivity.getProgressDialog(Jam_MapsActivity.this).isShowing()) {
                                    Jam_MapsActivity.getProgressDialog(Jam_MapsActivity.this).dismiss();
                                }
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A network or HTTP failure only closes the dialog. No message is
                            // shown and no retry is made, so the map keeps whatever markers it
                            // already has.
                            if (Jam_MapsActivity.getProgressDialog(Jam_MapsActivity.this).isShowing()) {
                                Jam_MapsActivity.getProgressDialog(Jam_MapsActivity.this).dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors while building the dialog or starting the request are only logged. In that
            // case no callback runs, so a dialog that was already shown stays up until onDestroy
            // dismisses it.
            e.printStackTrace();
        }
    }

    /**
     * Draws one closed outline from the points in list order. Color.parseColor accepts #RRGGBB as
     * opaque and #AARRGGBB with alpha first, and throws IllegalArgumentException on any other
     * form. Callers must have a non-null googleMap, so this only works from onMapReady onward.
     */
    public void drawPolygon(ArrayList<LatLng> arrayListPoints, String strokeColor, String fillColor) {
        this.googleMap.addPolygon(new PolygonOptions().strokeWidth(5.0f).addAll(arrayListPoints).strokeColor(Color.parseColor(strokeColor)).fillColor(Color.parseColor(fillColor)));
    }

    /**
     * The markers request is sent only when a network is available and connected. Otherwise a
     * short toast is shown and no request is sent.
     */
    public void loadDataIfOnline(boolean isNetworkContains) {
        // The string connectivity is the value of Context.CONNECTIVITY_SERVICE.
        // getActiveNetworkInfo returns null when there is no active network, which is the first
        // case tested below.
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        // The request is skipped unless a network exists, is available and is connected. For
        // example, a network that is available but still connecting fails the isConnected check
        // and only shows the toast.
        if (netInfo == null || !netInfo.isAvailable() || !netInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            // The boolean argument does not take part in this decision; only the live network
            // state does.
            loadSocietyMarkers();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the default back behaviour, which only finishes this screen, this always opens
        // Jam_Dashboard explicitly, even if it is not in the back stack.
        Intent mainIntent = new Intent(this, Jam_Dashboard.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if Jam_Dashboard is already in
        // the task, the activities above it, this one included, are closed and it comes to the
        // front.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        // finish is called after startActivity so the dashboard is launched before this activity
        // starts closing. super.onBackPressed then also runs its default back handling on the
        // already finishing activity.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the map fragment and back button are looked up below,
        // or those lookups find nothing.
        setContentView(R.layout.activity_google_map);
        try {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
            this.iv_backButton = (ImageView) findViewById(R.id.backButton);
            // The on-screen back button uses its own listener, which goes to the dashboard like
            // onBackPressed does.
            this.iv_backButton.setOnClickListener(new BackButtonClickListener());
            // userName must be set here, before loadDataIfOnline at the end of onCreate, because
            // the request reads it at the moment it is sent.
            this.userName = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("USERS", "");
            // Boundary outline drawn as a polygon once the map is ready
            this.boundaryPoints.add(new LatLng(21.9041892d, 70.0289154d));
            this.boundaryPoints.add(new LatLng(21.9035521d, 70.0275421d));
            this.boundaryPoints.add(new LatLng(21.8997296d, 69.9856567d));
            this.boundaryPoints.add(new LatLng(21.9035521d, 70.0261688d));
            this.boundaryPoints.add(new LatLng(21.8965441d, 69.9684906d));
            this.boundaryPoints.add(new LatLng(21.8952699d, 69.9636841d));
            this.boundaryPoints.add(new LatLng(21.8997296d, 69.954071d));
            this.boundaryPoints.add(new LatLng(21.8952699d, 69.9602509d));
            this.boundaryPoints.add(new LatLng(21.9003667d, 69.9499512d));
            this.boundaryPoints.add(new LatLng(21.9175672d, 69.923172d));
            this.boundaryPoints.add(new LatLng(21.9035521d, 69.9410248d));
            this.boundaryPoints.add(new LatLng(21.9207522d, 69.9169922d));
            // Consecutive identical vertices, like these three, add zero-length edges and leave
            // the drawn outline unchanged. The same holds for every other run of repeated points
            // in this list.
            this.boundaryPoints.add(new LatLng(21.9213892d, 69.9163055d));
            this.boundaryPoints.add(new LatLng(21.9213892d, 69.9163055d));
            this.boundaryPoints.add(new LatLng(21.9213892d, 69.9163055d));

            this.boundaryPoints.add(new LatLng(21.9213892d, 69.9156189d));

            this.boundaryPoints.add(new LatLng(21.9118339d, 69.911499d));
            this.boundaryPoints.add(new LatLng(21.8678713d, 69.9142456d));
            this.boundaryPoints.add(new LatLng(21.902915d, 69.9142456d));
            this.boundaryPoints.add(new LatLng(21.8742435d, 69.9183655d));
            this.boundaryPoints.add(new LatLng(21.8736063d, 69.9176788d));
            this.boundaryPoints.add(new LatLng(21.867234d, 69.9163055d));
            this.boundaryPoints.add(new LatLng(21.8614987d, 69.9156189d));
            this.boundaryPoints.add(new LatLng(21.8742435d, 69.9032593d));
            this.boundaryPoints.add(new LatLng(21.8614987d, 69.9156189d));
            this.boundaryPoints.add(new LatLng(21.8742435d, 69.8984528d));
            this.boundaryPoints.add(new LatLng(21.902915d, 69.8860931d));
            this.boundaryPoints.add(new LatLng(21.913745d, 69.8778534d));
            this.boundaryPoints.add(new LatLng(21.9086487d, 69.8826599d));
            this.boundaryPoints.add(new LatLng(21.9194782d, 69.8751068d));
            this.boundaryPoints.add(new LatLng(21.9360394d, 69.8675537d));
            this.boundaryPoints.add(new LatLng(21.9360394d, 69.8675537d));
            this.boundaryPoints.add(new LatLng(21.9373133d, 69.8668671d));
            this.boundaryPoints.add(new LatLng(21.9360394d, 69.8675537d));
            this.boundaryPoints.add(new LatLng(21.9411348d, 69.8634338d));
            this.boundaryPoints.add(new LatLng(21.9583304d, 69.8613739d));
            this.boundaryPoints.add(new LatLng(21.9602408d, 69.8613739d));
            // Points are joined strictly in insertion order, so moving or removing one vertex
            // changes the two edges that meet at it.
            this.boundaryPoints.add(new LatLng(22.0939111d, 69.8751068d));
            this.boundaryPoints.add(new LatLng(22.0951835d, 69.8757935d));
            this.boundaryPoints.add(new LatLng(22.0951835d, 69.8757935d));
            this.boundaryPoints.add(new LatLng(22.0951835d, 69.8757935d));
            this.boundaryPoints.add(new LatLng(22.0951835d, 69.8757935d));
            this.boundaryPoints.add(new LatLng(22.0951835d, 69.8757935d));
            this.boundaryPoints.add(new LatLng(22.0951835d, 69.8757935d));
            this.boundaryPoints.add(new LatLng(22.0894574d, 69.8826599d));
            this.boundaryPoints.add(new LatLng(22.0926386d, 69.8826599d));
            this.boundaryPoints.add(new LatLng(22.1638784d, 69.8915863d));
            this.boundaryPoints.add(new LatLng(22.1683296d, 69.9149323d));
            this.boundaryPoints.add(new LatLng(22.1683296d, 69.9149323d));
            this.boundaryPoints.add(new LatLng(22.1702373d, 69.9121857d));
            this.boundaryPoints.add(new LatLng(22.1645143d, 69.8833466d));
            this.boundaryPoints.add(new LatLng(22.1581551d, 69.8387146d));
            this.boundaryPoints.add(new LatLng(22.1626065d, 69.7927094d));
            this.boundaryPoints.add(new LatLng(22.1626065d, 69.7927094d));
            this.boundaryPoints.add(new LatLng(22.1683296d, 69.7515106d));
            this.boundaryPoints.add(new LatLng(22.1683296d, 69.7515106d));
            this.boundaryPoints.add(new LatLng(22.1746884d, 69.7261047d));
            this.boundaryPoints.add(new LatLng(22.1785035d, 69.7185516d));
            this.boundaryPoints.add(new LatLng(22.1848618d, 69.7034454d));
            this.boundaryPoints.add(new LatLng(22.1982132d, 69.6890259d));
            this.boundaryPoints.add(new LatLng(22.1982132d, 69.6890259d));
            this.boundaryPoints.add(new LatLng(22.2166488d, 69.6766663d));
            this.boundaryPoints.add(new LatLng(22.2166488d, 69.6766663d));
            this.boundaryPoints.add(new LatLng(22.2268192d, 69.6677399d));
            this.boundaryPoints.add(new LatLng(22.2344464d, 69.6739197d));
            this.boundaryPoints.add(new LatLng(22.2344464d, 69.6739197d));
            this.boundaryPoints.add(new LatLng(22.2509708d, 69.684906d));
            this.boundaryPoints.add(new LatLng(22.263045d, 69.6883392d));
            this.boundaryPoints.add(new LatLng(22.2776598d, 69.6828461d));
            this.boundaryPoints.add(new LatLng(22.2840136d, 69.6979523d));
            this.boundaryPoints.add(new LatLng(22.2903671d, 69.7013855d));
            this.boundaryPoints.add(new LatLng(22.3043438d, 69.6910858d));
            this.boundaryPoints.add(new LatLng(22.3208598d, 69.6787262d));
            this.boundaryPoints.add(new LatLng(22.3291171d, 69.6739197d));
            this.boundaryPoints.add(new LatLng(22.3310226d, 69.6828461d));
            this.boundaryPoints.add(new LatLng(22.3310226d, 69.6842194d));
            this.boundaryPoints.add(new LatLng(22.332928d, 69.6931458d));
            this.boundaryPoints.add(new LatLng(22.332928d, 69.6938324d));
            this.boundaryPoints.add(new LatLng(22.3348335d, 69.6979523d));
            this.boundaryPoints.add(new LatLng(22.3361037d, 69.7020721d));
            this.boundaryPoints.add(new LatLng(22.3443601d, 69.7020721d));
            this.boundaryPoints.add(new LatLng(22.3557913d, 69.7034454d));
            this.boundaryPoints.add(new LatLng(22.3672215d, 69.7027588d));
            this.boundaryPoints.add(new LatLng(22.3780158d, 69.708252d));
            this.boundaryPoints.add(new LatLng(22.3786507d, 69.708252d));
            this.boundaryPoints.add(new LatLng(22.3945231d, 69.717865d));
            this.boundaryPoints.add(new LatLng(22.3945231d, 69.717865d));
            this.boundaryPoints.add(new LatLng(22.3983322d, 69.7233582d));
            this.boundaryPoints.add(new LatLng(22.3983322d, 69.7233582d));
            this.boundaryPoints.add(new LatLng(22.4072198d, 69.7247314d));
            this.boundaryPoints.add(new LatLng(22.4167415d, 69.7281647d));
            this.boundaryPoints.add(new LatLng(22.4186457d, 69.7343445d));
            this.boundaryPoints.add(new LatLng(22.4186457d, 69.7343445d));
            this.boundaryPoints.add(new LatLng(22.4192805d, 69.750824d));
            this.boundaryPoints.add(new LatLng(22.4192805d, 69.750824d));
            this.boundaryPoints.add(new LatLng(22.4173762d, 69.7583771d));
            this.boundaryPoints.add(new LatLng(22.4268972d, 69.7597504d));
            this.boundaryPoints.add(new LatLng(22.4268972d, 69.7597504d));
            this.boundaryPoints.add(new LatLng(22.42055d, 69.77211d));
            this.boundaryPoints.add(new LatLng(22.42055d, 69.77211d));
            this.boundaryPoints.add(new LatLng(22.4097589d, 69.7727966d));
            this.boundaryPoints.add(new LatLng(22.4040457d, 69.7776031d));
            this.boundaryPoints.add(new LatLng(22.384365d, 69.7803497d));
            this.boundaryPoints.add(new LatLng(22.384365d, 69.7803497d));
            this.boundaryPoints.add(new LatLng(22.3716663d, 69.7796631d));
            this.boundaryPoints.add(new LatLng(22.3665865d, 69.7796631d));
            this.boundaryPoints.add(new LatLng(22.3665865d, 69.7796631d));
            this.boundaryPoints.add(new LatLng(22.3716663d, 69.7851563d));
            this.boundaryPoints.add(new LatLng(22.3748411d, 69.7906494d));
            this.boundaryPoints.add(new LatLng(22.3805555d, 69.7947693d));
            this.boundaryPoints.add(new LatLng(22.3869046d, 69.7947693d));
            this.boundaryPoints.add(new LatLng(22.3913488d, 69.7947693d));
            this.boundaryPoints.add(new LatLng(22.3983322d, 69.7947693d));
            this.boundaryPoints.add(new LatLng(22.3989671d, 69.7947693d));
            this.boundaryPoints.add(new LatLng(22.4015064d, 69.7982025d));
            this.boundaryPoints.add(new LatLng(22.4015064d, 69.7995758d));
            this.boundaryPoints.add(new LatLng(22.4002368d, 69.8036957d));
            this.boundaryPoints.add(new LatLng(22.4002368d, 69.8036957d));
            this.boundaryPoints.add(new LatLng(22.4002368d, 69.8036957d));
            this.boundaryPoints.add(new LatLng(22.4002368d, 69.8036957d));
            this.boundaryPoints.add(new LatLng(22.3970625d, 69.8085022d));
            this.boundaryPoints.add(new LatLng(22.3970625d, 69.8085022d));
            this.boundaryPoints.add(new LatLng(22.3970625d, 69.8095322d));
            this.boundaryPoints.add(new LatLng(22.3970625d, 69.8105621d));
            this.boundaryPoints.add(new LatLng(22.3989671d, 69.8105621d));
            this.boundaryPoints.add(new LatLng(22.4059501d, 69.8098755d));
            this.boundaryPoints.add(new LatLng(22.406585d, 69.8098755d));
            this.boundaryPoints.add(new LatLng(22.4116633d, 69.8126221d));
            this.boundaryPoints.add(new LatLng(22.4116633d, 69.8126221d));
            this.boundaryPoints.add(new LatLng(22.4186457d, 69.8188019d));
            this.boundaryPoints.add(new LatLng(22.4186457d, 69.8188019d));
            this.boundaryPoints.add(new LatLng(22.4230889d, 69.8236084d));
            this.boundaryPoints.add(new LatLng(22.4313402d, 69.8304749d));
            this.boundaryPoints.add(new LatLng(22.4313402d, 69.8304749d));
            this.boundaryPoints.add(new LatLng(22.4313402d, 69.8304749d));
            this.boundaryPoints.add(new LatLng(22.4402256d, 69.8318481d));
            this.boundaryPoints.add(new LatLng(22.4446681d, 69.8318481d));
            this.boundaryPoints.add(new LatLng(22.4459373d, 69.8318481d));
            this.boundaryPoints.add(new LatLng(22.4535526d, 69.8352814d));
            this.boundaryPoints.add(new LatLng(22.4541872d, 69.8407745d));
            this.boundaryPoints.add(new LatLng(22.4535526d, 69.8524475d));
            this.boundaryPoints.add(new LatLng(22.4535526d, 69.8524475d));
            this.boundaryPoints.add(new LatLng(22.4484758d, 69.8524475d));
            this.boundaryPoints.add(new LatLng(22.4478412d, 69.8524475d));
            this.boundaryPoints.add(new LatLng(22.4446681d, 69.8497009d));
            this.boundaryPoints.add(new LatLng(22.4446681d, 69.8497009d));
            this.boundaryPoints.add(new LatLng(22.4446681d, 69.8503876d));
            this.boundaryPoints.add(new LatLng(22.4446681d, 69.8538208d));
            this.boundaryPoints.add(new LatLng(22.4446681d, 69.8551941d));
            this.boundaryPoints.add(new LatLng(22.4446681d, 69.859314d));
            this.boundaryPoints.add(new LatLng(22.4446681d, 69.859314d));
            this.boundaryPoints.add(new LatLng(22.4446681d, 69.8613739d));
            this.boundaryPoints.add(new LatLng(22.4446681d, 69.8613739d));
            this.boundaryPoints.add(new LatLng(22.4414949d, 69.868927d));
            this.boundaryPoints.add(new LatLng(22.4408602d, 69.868927d));
            this.boundaryPoints.add(new LatLng(22.4319748d, 69.8703003d));
            this.boundaryPoints.add(new LatLng(22.4256278d, 69.8716736d));
            this.boundaryPoints.add(new LatLng(22.4256278d, 69.8716736d));
            this.boundaryPoints.add(new LatLng(22.4218194d, 69.8757935d));
            this.boundaryPoints.add(new LatLng(22.4218194d, 69.8757935d));
            this.boundaryPoints.add(new LatLng(22.4338789d, 69.87854d));
            this.boundaryPoints.add(new LatLng(22.4338789d, 69.87854d));
            this.boundaryPoints.add(new LatLng(22.4440334d, 69.8806d));
            this.boundaryPoints.add(new LatLng(22.4440334d, 69.8806d));
            this.boundaryPoints.add(new LatLng(22.449745d, 69.8833466d));
            this.boundaryPoints.add(new LatLng(22.449745d, 69.8833466d));
            this.boundaryPoints.add(new LatLng(22.4554564d, 69.8929596d));
            this.boundaryPoints.add(new LatLng(22.4554564d, 69.8929596d));
            this.boundaryPoints.add(new LatLng(22.4554564d, 69.9039459d));
            this.boundaryPoints.add(new LatLng(22.4510142d, 69.9142456d));
            this.boundaryPoints.add(new LatLng(22.4503796d, 69.9142456d));
            this.boundaryPoints.add(new LatLng(22.4465719d, 69.9190521d));
            this.boundaryPoints.add(new LatLng(22.4459373d, 69.9190521d));
            this.boundaryPoints.add(new LatLng(22.4402256d, 69.9156189d));
            this.boundaryPoints.add(new LatLng(22.4402256d, 69.9156189d));
            this.boundaryPoints.add(new LatLng(22.4345136d, 69.9156189d));
            this.boundaryPoints.add(new LatLng(22.4345136d, 69.9156189d));
            this.boundaryPoints.add(new LatLng(22.4300708d, 69.9149323d));
            this.boundaryPoints.add(new LatLng(22.4300708d, 69.9149323d));
            this.boundaryPoints.add(new LatLng(22.4376869d, 69.9224854d));
            this.boundaryPoints.add(new LatLng(22.4383216d, 69.9224854d));
            this.boundaryPoints.add(new LatLng(22.4395909d, 69.9252319d));
            this.boundaryPoints.add(new LatLng(22.4408602d, 69.9259186d));
            this.boundaryPoints.add(new LatLng(22.4459373d, 69.9279785d));
            this.boundaryPoints.add(new LatLng(22.4548218d, 69.9300385d));
            this.boundaryPoints.add(new LatLng(22.4548218d, 69.9300385d));
            this.boundaryPoints.add(new LatLng(22.4554564d, 69.9286652d));
            this.boundaryPoints.add(new LatLng(22.4554564d, 69.9286652d));
            this.boundaryPoints.add(new LatLng(22.4630711d, 69.9224854d));
            this.boundaryPoints.add(new LatLng(22.4630711d, 69.9224854d));
            this.boundaryPoints.add(new LatLng(22.4675129d, 69.9224854d));
            this.boundaryPoints.add(new LatLng(22.4675129d, 69.9224854d));
            this.boundaryPoints.add(new LatLng(22.473858d, 69.9190521d));
            this.boundaryPoints.add(new LatLng(22.473858d, 69.9190521d));
            this.boundaryPoints.add(new LatLng(22.4802028d, 69.9190521d));
            this.boundaryPoints.add(new LatLng(22.4846441d, 69.9245453d));
            this.boundaryPoints.add(new LatLng(22.4849613d, 69.9259186d));
            this.boundaryPoints.add(new LatLng(22.4852785d, 69.9272919d));
            this.boundaryPoints.add(new LatLng(22.4852785d, 69.9300385d));
            this.boundaryPoints.add(new LatLng(22.4852785d, 69.932785d));
            this.boundaryPoints.add(new LatLng(22.4859129d, 69.9341583d));
            this.boundaryPoints.add(new LatLng(22.4852785d, 69.934845d));
            this.boundaryPoints.add(new LatLng(22.4846441d, 69.9389648d));
            this.boundaryPoints.add(new LatLng(22.4846441d, 69.9389648d));
            this.boundaryPoints.add(new LatLng(22.4852785d, 69.9403381d));
            this.boundaryPoints.add(new LatLng(22.4852785d, 69.9417114d));
            this.boundaryPoints.add(new LatLng(22.4852785d, 69.9472046d));
            this.boundaryPoints.add(new LatLng(22.4852785d, 69.9478912d));
            this.boundaryPoints.add(new LatLng(22.4846441d, 69.9581909d));
            this.boundaryPoints.add(new LatLng(22.4846441d, 69.9581909d));
            this.boundaryPoints.add(new LatLng(22.4833751d, 69.9636841d));
            this.boundaryPoints.add(new LatLng(22.4833751d, 69.9636841d));
            this.boundaryPoints.add(new LatLng(22.4808373d, 69.967804d));
            this.boundaryPoints.add(new LatLng(22.4802028d, 69.967804d));
            this.boundaryPoints.add(new LatLng(22.4802028d, 69.967804d));
            this.boundaryPoints.add(new LatLng(22.4802028d, 69.9698639d));
            this.boundaryPoints.add(new LatLng(22.4805201d, 69.9708939d));
            this.boundaryPoints.add(new LatLng(22.4808373d, 69.9719238d));
            this.boundaryPoints.add(new LatLng(22.4808373d, 69.9719238d));
            this.boundaryPoints.add(new LatLng(22.4814718d, 69.9746704d));
            this.boundaryPoints.add(new LatLng(22.4814718d, 69.9746704d));
            this.boundaryPoints.add(new LatLng(22.4840096d, 69.9746704d));
            this.boundaryPoints.add(new LatLng(22.4922572d, 69.9705505d));
            this.boundaryPoints.add(new LatLng(22.4922572d, 69.9705505d));
            this.boundaryPoints.add(new LatLng(22.493526d, 69.9753571d));
            this.boundaryPoints.add(new LatLng(22.493526d, 69.9753571d));
            this.boundaryPoints.add(new LatLng(22.49987d, 69.9760437d));
            this.boundaryPoints.add(new LatLng(22.5081166d, 69.9835968d));
            this.boundaryPoints.add(new LatLng(22.5081166d, 69.9835968d));
            this.boundaryPoints.add(new LatLng(22.5144599d, 69.98909d));
            this.boundaryPoints.add(new LatLng(22.5138256d, 69.9980164d));
            this.boundaryPoints.add(new LatLng(22.512557d, 70.0069427d));
            this.boundaryPoints.add(new LatLng(22.512557d, 70.0069427d));
            this.boundaryPoints.add(new LatLng(22.5214372d, 70.0124359d));
            this.boundaryPoints.add(new LatLng(22.5214372d, 70.0124359d));
            this.boundaryPoints.add(new LatLng(22.5214372d, 70.0124359d));
            this.boundaryPoints.add(new LatLng(22.5239742d, 70.0165558d));
            this.boundaryPoints.add(new LatLng(22.5239742d, 70.0165558d));
            this.boundaryPoints.add(new LatLng(22.5246085d, 70.022049d));
            this.boundaryPoints.add(new LatLng(22.5246085d, 70.022049d));
            this.boundaryPoints.add(new LatLng(22.525877d, 70.0247955d));
            this.boundaryPoints.add(new LatLng(22.525877d, 70.0254822d));
            this.boundaryPoints.add(new LatLng(22.5208029d, 70.0323486d));
            this.boundaryPoints.add(new LatLng(22.5201686d, 70.0330353d));
            this.boundaryPoints.add(new LatLng(22.530951d, 70.0268555d));
            this.boundaryPoints.add(new LatLng(22.530951d, 70.0268555d));
            this.boundaryPoints.add(new LatLng(22.5385616d, 70.0261688d));
            this.boundaryPoints.add(new LatLng(22.5385616d, 70.0261688d));
            this.boundaryPoints.add(new LatLng(22.543001d, 70.0302887d));
            this.boundaryPoints.add(new LatLng(22.543001d, 70.0302887d));
            this.boundaryPoints.add(new LatLng(22.5499768d, 70.031662d));
            this.boundaryPoints.add(new LatLng(22.5499768d, 70.031662d));
            this.boundaryPoints.add(new LatLng(22.5563181d, 70.0357819d));
            this.boundaryPoints.add(new LatLng(22.5645614d, 70.0405884d));
            this.boundaryPoints.add(new LatLng(22.5645614d, 70.0405884d));
            this.boundaryPoints.add(new LatLng(22.5594887d, 70.0440216d));
            this.boundaryPoints.add(new LatLng(22.5594887d, 70.0440216d));
            this.boundaryPoints.add(new LatLng(22.5518792d, 70.0550079d));
            this.boundaryPoints.add(new LatLng(22.5518792d, 70.0550079d));
            this.boundaryPoints.add(new LatLng(22.5474402d, 70.0570679d));
            this.boundaryPoints.add(new LatLng(22.546806d, 70.0584412d));
            this.boundaryPoints.add(new LatLng(22.546806d, 70.0611877d));
            this.boundaryPoints.add(new LatLng(22.546806d, 70.0611877d));
            this.boundaryPoints.add(new LatLng(22.5455377d, 70.0639343d));
            this.boundaryPoints.add(new LatLng(22.5455377d, 70.0639343d));
            this.boundaryPoints.add(new LatLng(22.5417326d, 70.0666809d));
            this.boundaryPoints.add(new LatLng(22.5417326d, 70.0666809d));
            this.boundaryPoints.add(new LatLng(22.5391958d, 70.0659943d));
            this.boundaryPoints.add(new LatLng(22.5391958d, 70.0659943d));
            this.boundaryPoints.add(new LatLng(22.5410984d, 70.0728607d));
            this.boundaryPoints.add(new LatLng(22.5410984d, 70.0728607d));
            this.boundaryPoints.add(new LatLng(22.5410984d, 70.0728607d));
            this.boundaryPoints.add(new LatLng(22.5296825d, 70.0728607d));
            this.boundaryPoints.add(new LatLng(22.5195343d, 70.0721741d));
            this.boundaryPoints.add(new LatLng(22.5223885d, 70.0769806d));
            this.boundaryPoints.add(new LatLng(22.5252428d, 70.0817871d));
            this.boundaryPoints.add(new LatLng(22.5271455d, 70.0831604d));
            this.boundaryPoints.add(new LatLng(22.530951d, 70.0914001d));
            this.boundaryPoints.add(new LatLng(22.530951d, 70.0914001d));
            this.boundaryPoints.add(new LatLng(22.5391958d, 70.0920868d));
            this.boundaryPoints.add(new LatLng(22.5417326d, 70.0982666d));
            this.boundaryPoints.add(new LatLng(22.5417326d, 70.0982666d));
            this.boundaryPoints.add(new LatLng(22.5417326d, 70.1020432d));
            this.boundaryPoints.add(new LatLng(22.5417326d, 70.1058197d));
            this.boundaryPoints.add(new LatLng(22.5417326d, 70.1099396d));
            this.boundaryPoints.add(new LatLng(22.5404642d, 70.116806d));
            this.boundaryPoints.add(new LatLng(22.5404642d, 70.116806d));
            this.boundaryPoints.add(new LatLng(22.5385616d, 70.116806d));
            this.boundaryPoints.add(new LatLng(22.5385616d, 70.116806d));
            this.boundaryPoints.add(new LatLng(22.5303168d, 70.1154327d));
            this.boundaryPoints.add(new LatLng(22.5239742d, 70.1161194d));
            this.boundaryPoints.add(new LatLng(22.5239742d, 70.1161194d));
            this.boundaryPoints.add(new LatLng(22.5208029d, 70.1133728d));
            this.boundaryPoints.add(new LatLng(22.5239742d, 70.1202393d));
            this.boundaryPoints.add(new LatLng(22.5239742d, 70.1202393d));
            this.boundaryPoints.add(new LatLng(22.525877d, 70.1229858d));
            this.boundaryPoints.add(new LatLng(22.525877d, 70.1229858d));
            this.boundaryPoints.add(new LatLng(22.5271455d, 70.1264191d));
            this.boundaryPoints.add(new LatLng(22.5271455d, 70.1264191d));
            this.boundaryPoints.add(new LatLng(22.5322195d, 70.1277924d));
            this.boundaryPoints.add(new LatLng(22.5385616d, 70.128479d));
            this.boundaryPoints.add(new LatLng(22.5385616d, 70.128479d));
            this.boundaryPoints.add(new LatLng(22.5410984d, 70.1312256d));
            this.boundaryPoints.add(new LatLng(22.5410984d, 70.1312256d));
            this.boundaryPoints.add(new LatLng(22.5423668d, 70.1346588d));
            this.boundaryPoints.add(new LatLng(22.5423668d, 70.1346588d));
            this.boundaryPoints.add(new LatLng(22.5423668d, 70.1374054d));
            this.boundaryPoints.add(new LatLng(22.5423668d, 70.1374054d));
            this.boundaryPoints.add(new LatLng(22.5372932d, 70.140152d));
            this.boundaryPoints.add(new LatLng(22.530951d, 70.1415253d));
            this.boundaryPoints.add(new LatLng(22.530951d, 70.1415253d));
            this.boundaryPoints.add(new LatLng(22.5246085d, 70.1428986d));
            this.boundaryPoints.add(new LatLng(22.5239742d, 70.1435852d));
            this.boundaryPoints.add(new LatLng(22.5391958d, 70.1435852d));
            this.boundaryPoints.add(new LatLng(22.5480743d, 70.1477051d));
            this.boundaryPoints.add(new LatLng(22.5506109d, 70.1628113d));
            this.boundaryPoints.add(new LatLng(22.5487085d, 70.1676178d));
            this.boundaryPoints.add(new LatLng(22.5487085d, 70.1676178d));
            this.boundaryPoints.add(new LatLng(22.5442693d, 70.1696777d));
            this.boundaryPoints.add(new LatLng(22.543001d, 70.1696777d));
            this.boundaryPoints.add(new LatLng(22.536659d, 70.1717377d));
            this.boundaryPoints.add(new LatLng(22.536659d, 70.1717377d));
            this.boundaryPoints.add(new LatLng(22.536659d, 70.1717377d));
            this.boundaryPoints.add(new LatLng(22.5322195d, 70.173111d));
            this.boundaryPoints.add(new LatLng(22.5252428d, 70.1751709d));
            this.boundaryPoints.add(new LatLng(22.5214372d, 70.1772308d));
            this.boundaryPoints.add(new LatLng(22.530951d, 70.1806641d));
            this.boundaryPoints.add(new LatLng(22.530951d, 70.1806641d));
            this.boundaryPoints.add(new LatLng(22.5360248d, 70.1806641d));
            this.boundaryPoints.add(new LatLng(22.5360248d, 70.1806641d));
            this.boundaryPoints.add(new LatLng(22.5512451d, 70.1717377d));
            this.boundaryPoints.add(new LatLng(22.5575863d, 70.173111d));
            this.boundaryPoints.add(new LatLng(22.5575863d, 70.173111d));
            this.boundaryPoints.add(new LatLng(22.5620251d, 70.1765442d));
            this.boundaryPoints.add(new LatLng(22.5620251d, 70.1765442d));
            this.boundaryPoints.add(new LatLng(22.570268d, 70.1813507d));
            this.boundaryPoints.add(new LatLng(22.570268d, 70.1813507d));
            this.boundaryPoints.add(new LatLng(22.5734383d, 70.1854706d));
            this.boundaryPoints.add(new LatLng(22.5734383d, 70.1854706d));
            this.boundaryPoints.add(new LatLng(22.5759744d, 70.1868439d));
            this.boundaryPoints.add(new LatLng(22.5867525d, 70.1909637d));
            this.boundaryPoints.add(new LatLng(22.5962618d, 70.1957703d));
            this.boundaryPoints.add(new LatLng(22.6076722d, 70.1985168d));
            this.boundaryPoints.add(new LatLng(22.6121093d, 70.2012634d));
            this.boundaryPoints.add(new LatLng(22.6121093d, 70.2012634d));
            this.boundaryPoints.add(new LatLng(22.6178139d, 70.2060699d));
            this.boundaryPoints.add(new LatLng(22.6178139d, 70.2060699d));
            this.boundaryPoints.add(new LatLng(22.6222507d, 70.2108765d));
            this.boundaryPoints.add(new LatLng(22.6273212d, 70.213623d));
            this.boundaryPoints.add(new LatLng(22.6273212d, 70.2170563d));
            this.boundaryPoints.add(new LatLng(22.6298563d, 70.2211761d));
            this.boundaryPoints.add(new LatLng(22.6349265d, 70.2239227d));
            this.boundaryPoints.add(new LatLng(22.6418976d, 70.225296d));
            this.boundaryPoints.add(new LatLng(22.6456999d, 70.2280426d));
            this.boundaryPoints.add(new LatLng(22.6526705d, 70.2328491d));
            this.boundaryPoints.add(new LatLng(22.6514032d, 70.2355957d));
            this.boundaryPoints.add(new LatLng(22.6463336d, 70.2362823d));
            this.boundaryPoints.add(new LatLng(22.6418976d, 70.2383423d));
            this.boundaryPoints.add(new LatLng(22.6412639d, 70.2390289d));
            this.boundaryPoints.add(new LatLng(22.6412639d, 70.2397156d));
            this.boundaryPoints.add(new LatLng(22.6412639d, 70.2404022d));
            this.boundaryPoints.add(new LatLng(22.643165d, 70.2431488d));
            this.boundaryPoints.add(new LatLng(22.6450662d, 70.2445221d));
            this.boundaryPoints.add(new LatLng(22.6488684d, 70.2472687d));
            this.boundaryPoints.add(new LatLng(22.6514032d, 70.2493286d));
            this.boundaryPoints.add(new LatLng(22.6533042d, 70.2513885d));
            this.boundaryPoints.add(new LatLng(22.6533042d, 70.2513885d));
            this.boundaryPoints.add(new LatLng(22.6539379d, 70.2527618d));
            this.boundaryPoints.add(new LatLng(22.6564725d, 70.2541351d));
            this.boundaryPoints.add(new LatLng(22.6615417d, 70.2541351d));
            this.boundaryPoints.add(new LatLng(22.6628089d, 70.2541351d));
            this.boundaryPoints.add(new LatLng(22.6666107d, 70.2534485d));
            this.boundaryPoints.add(new LatLng(22.6710459d, 70.2527618d));
            this.boundaryPoints.add(new LatLng(22.6786487d, 70.2589417d));
            this.boundaryPoints.add(new LatLng(22.6780152d, 70.2692413d));
            this.boundaryPoints.add(new LatLng(22.6887852d, 70.2685547d));
            this.boundaryPoints.add(new LatLng(22.6887852d, 70.2685547d));
            this.boundaryPoints.add(new LatLng(22.7033552d, 70.2664948d));
            this.boundaryPoints.add(new LatLng(22.7134898d, 70.2630615d));
            this.boundaryPoints.add(new LatLng(22.7134898d, 70.2630615d));
            this.boundaryPoints.add(new LatLng(22.7223571d, 70.2774811d));
            this.boundaryPoints.add(new LatLng(22.7223571d, 70.2774811d));
            this.boundaryPoints.add(new LatLng(22.7210904d, 70.2932739d));
            this.boundaryPoints.add(new LatLng(22.7134898d, 70.3063202d));
            this.boundaryPoints.add(new LatLng(22.7134898d, 70.3063202d));
            this.boundaryPoints.add(new LatLng(22.7217237d, 70.3056335d));
            this.boundaryPoints.add(new LatLng(22.7299571d, 70.2994537d));
            this.boundaryPoints.add(new LatLng(22.7299571d, 70.2994537d));
            this.boundaryPoints.add(new LatLng(22.731857d, 70.3056335d));
            this.boundaryPoints.add(new LatLng(22.7312237d, 70.3097534d));
            this.boundaryPoints.add(new LatLng(22.7362901d, 70.3152466d));
            this.boundaryPoints.add(new LatLng(22.7388233d, 70.3214264d));
            this.boundaryPoints.add(new LatLng(22.731857d, 70.3289795d));
            this.boundaryPoints.add(new LatLng(22.7210904d, 70.3296661d));
            this.boundaryPoints.add(new LatLng(22.7210904d, 70.3296661d));
            this.boundaryPoints.add(new LatLng(22.7071558d, 70.3406525d));
            this.boundaryPoints.add(new LatLng(22.7071558d, 70.3502655d));
            this.boundaryPoints.add(new LatLng(22.6887852d, 70.3729248d));
            this.boundaryPoints.add(new LatLng(22.6887852d, 70.3729248d));
            this.boundaryPoints.add(new LatLng(22.6805494d, 70.3777313d));
            this.boundaryPoints.add(new LatLng(22.6773816d, 70.378418d));
            this.boundaryPoints.add(new LatLng(22.6773816d, 70.378418d));
            this.boundaryPoints.add(new LatLng(22.6742138d, 70.3804779d));
            this.boundaryPoints.add(new LatLng(22.6602744d, 70.3633118d));
            this.boundaryPoints.add(new LatLng(22.6602744d, 70.3633118d));
            this.boundaryPoints.add(new LatLng(22.6387289d, 70.3825378d));
            this.boundaryPoints.add(new LatLng(22.6228845d, 70.3990173d));
            this.boundaryPoints.add(new LatLng(22.6045027d, 70.3983307d));
            this.boundaryPoints.add(new LatLng(22.5816805d, 70.4086304d));
            this.boundaryPoints.add(new LatLng(22.5721702d, 70.4292297d));
            this.boundaryPoints.add(new LatLng(22.5810465d, 70.4491425d));
            this.boundaryPoints.add(new LatLng(22.5886544d, 70.4546356d));
            this.boundaryPoints.add(new LatLng(22.6127432d, 70.5075073d));
            this.boundaryPoints.add(new LatLng(22.6127432d, 70.5075073d));
            this.boundaryPoints.add(new LatLng(22.6114754d, 70.5638123d));
            this.boundaryPoints.add(new LatLng(22.6114754d, 70.5638123d));
            this.boundaryPoints.add(new LatLng(22.5975297d, 70.5693054d));
            this.boundaryPoints.add(new LatLng(22.5968958d, 70.5686188d));
            this.boundaryPoints.add(new LatLng(22.569634d, 70.5555725d));
            this.boundaryPoints.add(new LatLng(22.543001d, 70.5576324d));
            this.boundaryPoints.add(new LatLng(22.5353906d, 70.5651855d));
            this.boundaryPoints.add(new LatLng(22.5214372d, 70.5747986d));
            this.boundaryPoints.add(new LatLng(22.5227057d, 70.6070709d));
            this.boundaryPoints.add(new LatLng(22.5227057d, 70.6070709d));
            this.boundaryPoints.add(new LatLng(22.512557d, 70.6132507d));
            this.boundaryPoints.add(new LatLng(22.5005043d, 70.6221771d));
            this.boundaryPoints.add(new LatLng(22.4865474d, 70.6249237d));
            this.boundaryPoints.add(new LatLng(22.4808373d, 70.6393433d));
            this.boundaryPoints.add(new LatLng(22.4776649d, 70.659256d));
            this.boundaryPoints.add(new LatLng(22.4465719d, 70.6180573d));
            this.boundaryPoints.add(new LatLng(22.4459373d, 70.6173706d));
            this.boundaryPoints.add(new LatLng(22.4357829d, 70.6091309d));
            this.boundaryPoints.add(new LatLng(22.4281667d, 70.6221771d));
            this.boundaryPoints.add(new LatLng(22.418011d, 70.6221771d));
            this.boundaryPoints.add(new LatLng(22.4040457d, 70.6221771d));
            this.boundaryPoints.add(new LatLng(22.4002368d, 70.6317902d));
            this.boundaryPoints.add(new LatLng(22.3875395d, 70.626297d));
            this.boundaryPoints.add(new LatLng(22.3691264d, 70.6214905d));
            this.boundaryPoints.add(new LatLng(22.3557913d, 70.6208038d));
            this.boundaryPoints.add(new LatLng(22.3513459d, 70.6084442d));
            this.boundaryPoints.add(new LatLng(22.3475355d, 70.5981445d));
            this.boundaryPoints.add(new LatLng(22.3456303d, 70.5940247d));
            this.boundaryPoints.add(new LatLng(22.3449952d, 70.5850983d));
            this.boundaryPoints.add(new LatLng(22.3449952d, 70.5850983d));
            this.boundaryPoints.add(new LatLng(22.3367388d, 70.5693054d));
            this.boundaryPoints.add(new LatLng(22.3297523d, 70.5644989d));
            this.boundaryPoints.add(new LatLng(22.3202246d, 70.5541992d));
            this.boundaryPoints.add(new LatLng(22.3202246d, 70.5535126d));
            this.boundaryPoints.add(new LatLng(22.3170486d, 70.5452728d));
            this.boundaryPoints.add(new LatLng(22.3170486d, 70.5445862d));
            this.boundaryPoints.add(new LatLng(22.3119668d, 70.5335999d));
            this.boundaryPoints.add(new LatLng(22.3119668d, 70.5335999d));
            this.boundaryPoints.add(new LatLng(22.3075201d, 70.5335999d));
            this.boundaryPoints.add(new LatLng(22.3075201d, 70.5335999d));
            this.boundaryPoints.add(new LatLng(22.3037085d, 70.5363464d));
            this.boundaryPoints.add(new LatLng(22.2929084d, 70.5487061d));
            this.boundaryPoints.add(new LatLng(22.2922731d, 70.5493927d));
            this.boundaryPoints.add(new LatLng(22.2910024d, 70.5535126d));
            this.boundaryPoints.add(new LatLng(22.2890964d, 70.5555725d));
            this.boundaryPoints.add(new LatLng(22.2859197d, 70.5596924d));
            this.boundaryPoints.add(new LatLng(22.2751182d, 70.562439d));
            this.boundaryPoints.add(new LatLng(22.2605032d, 70.5562592d));
            this.boundaryPoints.add(new LatLng(22.2458866d, 70.5789185d));
            this.boundaryPoints.add(new LatLng(22.2401666d, 70.5981445d));
            this.boundaryPoints.add(new LatLng(22.2230054d, 70.6077576d));
            this.boundaryPoints.add(new LatLng(22.2141061d, 70.6105042d));
            this.boundaryPoints.add(new LatLng(22.2045706d, 70.583725d));
            this.boundaryPoints.add(new LatLng(22.190584d, 70.5844116d));
            this.boundaryPoints.add(new LatLng(22.1740525d, 70.5926514d));
            this.boundaryPoints.add(new LatLng(22.1638784d, 70.5912781d));
            this.boundaryPoints.add(new LatLng(22.1626065d, 70.5912781d));
            this.boundaryPoints.add(new LatLng(22.1492517d, 70.5912781d));
            this.boundaryPoints.add(new LatLng(22.1492517d, 70.5912781d));
            this.boundaryPoints.add(new LatLng(22.1422558d, 70.5940247d));
            this.boundaryPoints.add(new LatLng(22.1358956d, 70.6070709d));
            this.boundaryPoints.add(new LatLng(22.1358956d, 70.6070709d));
            this.boundaryPoints.add(new LatLng(22.1333514d, 70.6221771d));
            this.boundaryPoints.add(new LatLng(22.1333514d, 70.6221771d));
            this.boundaryPoints.add(new LatLng(22.128899d, 70.63797d));
            this.boundaryPoints.add(new LatLng(22.1161771d, 70.6317902d));
            this.boundaryPoints.add(new LatLng(22.0964559d, 70.6331635d));
            this.boundaryPoints.add(new LatLng(22.0964559d, 70.6331635d));
            this.boundaryPoints.add(new LatLng(22.0964559d, 70.6331635d));
            this.boundaryPoints.add(new LatLng(22.0780046d, 70.63797d));
            this.boundaryPoints.add(new LatLng(22.076732d, 70.63797d));
            this.boundaryPoints.add(new LatLng(22.0646417d, 70.6455231d));
            this.boundaryPoints.add(new LatLng(22.0646417d, 70.6455231d));
            this.boundaryPoints.add(new LatLng(22.0646417d, 70.6455231d));
            this.boundaryPoints.add(new LatLng(22.0550961d, 70.6613159d));
            this.boundaryPoints.add(new LatLng(22.0232725d, 70.6661224d));
            this.boundaryPoints.add(new LatLng(22.0232725d, 70.6661224d));
            this.boundaryPoints.add(new LatLng(22.0137241d, 70.6633759d));
            this.boundaryPoints.add(new LatLng(22.0137241d, 70.6620026d));
            this.boundaryPoints.add(new LatLng(22.0162704d, 70.6283569d));
            this.boundaryPoints.add(new LatLng(22.0162704d, 70.6283569d));
            this.boundaryPoints.add(new LatLng(22.0194532d, 70.5981445d));
            this.boundaryPoints.add(new LatLng(22.0118143d, 70.593338d));
            this.boundaryPoints.add(new LatLng(22.0016284d, 70.5802917d));
            this.boundaryPoints.add(new LatLng(22.0016284d, 70.5802917d));
            this.boundaryPoints.add(new LatLng(21.9939886d, 70.5548859d));
            this.boundaryPoints.add(new LatLng(21.9939886d, 70.5548859d));
            this.boundaryPoints.add(new LatLng(21.9831647d, 70.5116272d));
            this.boundaryPoints.add(new LatLng(21.982528d, 70.5102539d));
            this.boundaryPoints.add(new LatLng(21.9780708d, 70.4875946d));
            this.boundaryPoints.add(new LatLng(21.9717032d, 70.4711151d));
            this.boundaryPoints.add(new LatLng(21.88635d, 70.4972076d));
            this.boundaryPoints.add(new LatLng(21.88635d, 70.4972076d));
            this.boundaryPoints.add(new LatLng(21.882527d, 70.4354095d));
            this.boundaryPoints.add(new LatLng(21.8857128d, 70.378418d));
            this.boundaryPoints.add(new LatLng(21.8914471d, 70.3578186d));
            this.boundaryPoints.add(new LatLng(21.8927214d, 70.3324127d));
            this.boundaryPoints.add(new LatLng(21.8787039d, 70.3317261d));
            this.boundaryPoints.add(new LatLng(21.8614987d, 70.333786d));
            this.boundaryPoints.add(new LatLng(21.8436542d, 70.3392792d));
            this.boundaryPoints.add(new LatLng(21.8436542d, 70.3392792d));
            this.boundaryPoints.add(new LatLng(21.8436542d, 70.3392792d));
            this.boundaryPoints.add(new LatLng(21.8404674d, 70.3173065d));
            this.boundaryPoints.add(new LatLng(21.8353684d, 70.2946472d));
            this.boundaryPoints.add(new LatLng(21.8353684d, 70.2925873d));
            this.boundaryPoints.add(new LatLng(21.828357d, 70.279541d));
            this.boundaryPoints.add(new LatLng(21.828357d, 70.279541d));
            this.boundaryPoints.add(new LatLng(21.8277196d, 70.279541d));
            this.boundaryPoints.add(new LatLng(21.8226202d, 70.2713013d));
            this.boundaryPoints.add(new LatLng(21.8226202d, 70.2713013d));
            this.boundaryPoints.add(new LatLng(21.7964828d, 70.2788544d));
            this.boundaryPoints.add(new LatLng(21.7799053d, 70.2857208d));
            this.boundaryPoints.add(new LatLng(21.7652391d, 70.2898407d));
            this.boundaryPoints.add(new LatLng(21.758862d, 70.279541d));
            this.boundaryPoints.add(new LatLng(21.758862d, 70.2658081d));
            this.boundaryPoints.add(new LatLng(21.7728912d, 70.2520752d));
            this.boundaryPoints.add(new LatLng(21.7728912d, 70.2520752d));
            this.boundaryPoints.add(new LatLng(21.7792677d, 70.2328491d));
            this.boundaryPoints.add(new LatLng(21.7792677d, 70.2328491d));
            this.boundaryPoints.add(new LatLng(21.7926574d, 70.2177429d));
            this.boundaryPoints.add(new LatLng(21.7977579d, 70.1978302d));
            this.boundaryPoints.add(new LatLng(21.8098708d, 70.1676178d));
            this.boundaryPoints.add(new LatLng(21.8207079d, 70.1600647d));
            this.boundaryPoints.add(new LatLng(21.8296319d, 70.1525116d));
            this.boundaryPoints.add(new LatLng(21.8455662d, 70.1332855d));
            this.boundaryPoints.add(new LatLng(21.8627733d, 70.1216125d));
            this.boundaryPoints.add(new LatLng(21.8704202d, 70.1119995d));
            this.boundaryPoints.add(new LatLng(21.8812526d, 70.0900269d));
            this.boundaryPoints.add(new LatLng(21.8901728d, 70.0584412d));
            this.boundaryPoints.add(new LatLng(21.8990925d, 70.0385284d));
            // The last vertex does not repeat the first, but a map polygon is always closed, so an
            // edge back to the first point completes the outline.
            this.boundaryPoints.add(new LatLng(21.9054634d, 70.0296021d));
            // userId is read after the boundary list is built. A failure earlier in this try would
            // leave it at its default of null.
            this.userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");
            // serviceUrl is static, so the service URL set here stays visible to every
            // instance until it is overwritten.
            serviceUrl = this.webServiceConfig.serviceUrl;
            // The request is sent last, after both preference reads, so userName and the police
            // station id are set when it starts. The map is usually not ready yet, which is the
            // case markersPending handles.
            loadDataIfOnline(true);
        } catch (Exception e) {
            // Any failure in onCreate is only logged. The screen stays up with whatever steps
            // finished before the exception.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed here. The null check covers an activity destroyed before loadSocietyMarkers ever
        // ran.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before the repeat request below, so that request's success callback
        // sees a non-null map and draws markers instead of setting the flag again.
        this.googleMap = googleMap;
        if (this.markersPending) {
            // The flag is cleared before the new request, so a later early response cannot trigger
            // a second repeat. A repeat still needs the network check in loadDataIfOnline to pass.
            this.markersPending = false;
            loadDataIfOnline(true);
        }
        try {
            // This fixed centre point gets its own marker and is also the target of the first
            // camera move.
            LatLng jamnagarCenter = new LatLng(22.4698923d, 70.0567245d);
            this.googleMap.addMarker(new MarkerOptions().position(jamnagarCenter).title("Marker in Jamnagar"));
            // The camera jumps to the centre at zoom level 9 without animation. This happens every
            // time onMapReady runs.
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(jamnagarCenter, 9.0f));
            // The stroke is opaque red from a six-digit colour. The fill has alpha 0x80, which is
            // 128 of 255 and about half opaque, over full green. A malformed colour string would
            // throw here and reach the toast below.
            drawPolygon(this.boundaryPoints, "#ff0000", "#8000ff00");
        } catch (Exception e) {
            // The exception text is shown to the user in a short toast.
            Toast.makeText(this, "Exception in main " + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * This handles the on-screen back button. It opens Jam_Dashboard with FLAG_ACTIVITY_CLEAR_TOP
     * and finishes this activity.
     */
    class BackButtonClickListener implements View.OnClickListener {

        BackButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The dashboard is started from the application context with the same
            // FLAG_ACTIVITY_CLEAR_TOP behaviour as onBackPressed.
            Intent mainIntent = new Intent(Jam_MapsActivity.this.getApplicationContext(), Jam_Dashboard.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Jam_MapsActivity.this.startActivity(mainIntent);
            // Unlike onBackPressed, this path only finishes the activity and does not call the
            // default back handling.
            Jam_MapsActivity.this.finish();
        }
    }
}
