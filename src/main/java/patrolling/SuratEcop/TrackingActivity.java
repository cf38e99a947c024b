/*
 * Fetches live vehicle positions from a tracking server and shows each vehicle as a custom map
 * marker, with a bottom sheet of details when a marker is tapped. The map becomes ready
 * asynchronously, then clearMap wipes it and calls fetchVehicleLocations, which parses the JSON
 * reply into vehicleList and several index-aligned lists. A background AsyncTask geocodes each
 * position and renders its marker bitmap, and hands each result to the UI thread, where the marker
 * is added and tagged with a MarkerTag. The progress dialog built in onCreate is shown during the
 * fetch, and the name picker in the options menu reads the same aligned lists to open
 * MapShowActivity.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.StringRequestListener;
import app.handlepath.listener.ProgressListener;
import model.MarkerTag;
import model.VehicleRecord;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import patrolling.SuratEcop.LiveTracking.activity.MapShowActivity;

/**
 * Acts as its own map-ready callback; the map-click and spinner-selection callbacks below do
 * nothing, and marker taps go to the listener that onMapReady installs.
 */
public class TrackingActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, AdapterView.OnItemSelectedListener, GoogleMap.OnMapClickListener {
    public View mapView;
    public GoogleMap googleMap;
    /**
     * Holds every vehicle marker added by the background task, in the order the UI thread receives
     * them.
     */
    public List<Marker> markers = new ArrayList<>();
    public LinearLayout typeSelectorLayout;
    public TextView selectedTypeView;
    /**
     * Holds whichever vehicle marker was added most recently; each addMarker call overwrites it.
     */
    public Marker lastMarker;
    public GoogleApiClient apiClient;
    public LocationRequest locationRequest;
    public Location currentLocation;
    public List<Address> addressList;
    public Address address;
    public Marker startMarker, endMarker, alertMarker, hotspotMarker;
    public LatLng suratPoint1 = new LatLng(21.211500, 72.780000);
    public LatLng suratPoint2 = new LatLng(21.207800, 72.791900);
    public LatLng suratPoint3 = new LatLng(21.201300, 72.808200);
    public LatLng suratPoint4 = new LatLng(21.181800, 72.782500);
    public LatLng suratPoint5 = new LatLng(21.248000, 72.793500);
    public LatLng suratPoint6 = new LatLng(21.319900, 72.881700);
    public LatLng suratPoint7 = new LatLng(21.400600, 72.926900);
    public LatLng suratPoint8 = new LatLng(21.340100, 72.755400);
    public LatLng suratPoint9 = new LatLng(21.226600, 72.831200);
    public LatLng suratPoint10 = new LatLng(21.204900, 72.841100);
    public LatLng suratPoint11 = new LatLng(21.211100, 72.863000);
    public LatLng suratPoint12 = new LatLng(21.231600, 72.903500);
    public LatLng suratPoint13 = new LatLng(21.269500, 72.957700);

    /**
     * Cleared by clearMap before each fetch, then refilled in server order, so index i matches the
     * i-th JSON element of the latest reply.
     */
    public ArrayList<VehicleRecord> vehicleList = new ArrayList<>();
    /**
     * Appended in the same loop as latLngList, deviceNameList and ignitionList, so within one
     * fetch the same index refers to the same vehicle in all four.
     */
    public ArrayList<String> vehicleNames = new ArrayList<>();

    public SpinnerDialog spinnerDialog;
    public String[] categories = {"Senior Citizons", "Religious Places", "Financial Places", "FOP", "Crime Hotspot", "Security Person"};
    public LatLng gujaratPoint1 = new LatLng(21.6264, 73.0152);
    public LatLng gujaratPoint2 = new LatLng(21.7051, 72.9959);
    public LatLng gujaratPoint3 = new LatLng(22.3072, 73.1812);
    public LatLng gujaratPoint4 = new LatLng(23.0225, 72.5714);
    public LatLng gujaratPoint5 = new LatLng(20.5992, 72.9342);
    public LatLng gujaratPoint6 = new LatLng(20.3893, 72.9106);
    public LatLng gujaratPoint7 = new LatLng(19.0760, 72.8777);
    public Animation bounceAnimation, fadeInAnimation, fadeOutAnimation, zoomInAnimation, zoomOutAnimation;
    public Dialog progressDialog;
    /**
     * Text shown in the details sheet when the address lookup gives null or an empty string.
     */
    public String selectedDeviceName = "", nullLabel = "null";


    /**
     * Counter that startTicking raises once per tick; other code reads and writes it through the
     * static accessors below.
     */
    public int elapsedTicks = 0;
    public Handler handler = new Handler();
    public ImageView progressImage, headerImage;
    public TextView titleView;
    public Dialog spareDialog;
    /**
     * Coordinates parsed from each VehicleRecord's latitude and longitude strings, aligned by
     * index with vehicleNames.
     */
    public List<LatLng> latLngList = new ArrayList<>();
    public List<String> deviceNameList = new ArrayList<>();
    public List<String> ignitionList = new ArrayList<>();

    /**
     * Static accessors reach the activity's fields from the anonymous listeners and AsyncTask
     * through an explicit activity reference.
     */
    public static int getElapsedTicks(TrackingActivity activity) {
        return activity.elapsedTicks;
    }

    public static Dialog getProgressDialog(TrackingActivity activity) {
        return activity.progressDialog;
    }

    public static Handler getHandler(TrackingActivity activity) {
        return activity.handler;
    }

    public static GoogleMap getGoogleMap(TrackingActivity activity) {
        return activity.googleMap;
    }

    public static List<Marker> getMarkers(TrackingActivity activity) {
        return activity.markers;
    }

    public static void setElapsedTicks(TrackingActivity activity, int elapsedTicks) {
        activity.elapsedTicks = elapsedTicks;
    }

    /**
     * Looks up the map fragment and header views; the map itself arrives later in onMapReady, so
     * googleMap stays null until then.
     */
    private void initViews() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapView = supportMapFragment.getView();
        // Registers this activity as the callback; fetching starts only once that callback runs.
        supportMapFragment.getMapAsync(this);

        typeSelectorLayout = findViewById(R.id.ll_select_type);
        selectedTypeView = findViewById(R.id.tv_selected_type);
        headerImage = findViewById(R.id.iv);

        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates: 16 dp at density
     * 2.75 gives 44.0 + 0.5 = 44.5, which becomes 44.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);
    }

    @Override
    public void onBackPressed() {
        // Returns to the dashboard with CLEAR_TOP, which removes activities stacked above an
        // existing dashboard instance, then finishes this screen.
        Intent intent = new Intent(getApplicationContext(), SE_Night_Patrolling_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        getSupportActionBar().setTitle("Tracking Device List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initViews must run before setupTypeMenu, which attaches a listener to the
        // typeSelectorLayout it finds; setupProgressDialog creates the dialog that
        // fetchVehicleLocations later shows.
        initViews();
        setupTypeMenu();
        setupProgressDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_traking_page, menu);
        return true;
    }


    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Keeps the map before the permission check, so setMapType works even when no vehicles are
        // loaded.
        this.googleMap = googleMap;
        // Stops here when neither fine nor coarse location is granted, so no clearing, fetching or
        // marker-click handling happens.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Clears the map and starts the network fetch; markers appear later, from the response
        // callback.
        clearMap();

        // Installs an anonymous listener, so the map calls this one and not the activity's own
        // onMarkerClick method.
        this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Retrieve the data from the marker.
                MarkerTag markerTag = (MarkerTag) marker.getTag();
                // Markers without a MarkerTag, such as the untitled one the name picker adds, are
                // consumed with no sheet shown.
                if (markerTag == null) {
                    return true;
                }
                LatLng latLng = marker.getPosition();
                double latitude = latLng.latitude;
                double longitude = latLng.longitude;
                Log.e("TAG", "onMarkerClick: " + latitude + " " + longitude);

                // Geocodes again on each tap instead of reading the address stored in the tag; the
                // result may be null, which the details sheet shows as nullLabel.
                String finalAddressString = resolveAddress(TrackingActivity.this, latitude, longitude);

                showMarkerDetails(TrackingActivity.this, markerTag.getVehicleName(), markerTag.getSpeed(), markerTag.getGps(), markerTag.getDeviceDate(), finalAddressString, "Details about the marker.");

                // Returning true marks the click as handled, so the map does not run its default
                // marker behaviour.
                return true;
            }
        });

        // Runs right after the fetch has only been started, so it logs only markers already in the
        // list at that moment.
        logMarkerTitles();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menu_select_name) {
            // Offers vehicleNames; the position reported back is used as an index into
            // vehicleNames and latLngList together, which relies on both being filled in the same
            // loop.
            spinnerDialog = new SpinnerDialog(TrackingActivity.this, vehicleNames, getString(R.string.select_item));
            spinnerDialog.setCancellable(true);
            spinnerDialog.setShowKeyboard(false);
            spinnerDialog.bindOnSpinerListener(new ProgressListener() {
                @Override
                public void onUpdate(String itemSelected, int position) {
                    // Adds a plain marker at the chosen vehicle's position and zooms the camera to
                    // level 14 before leaving this screen.
                    LatLng latLng = latLngList.get(position);
                    selectedDeviceName = vehicleNames.get(position);
                    Log.d("TAG_strUserID", selectedDeviceName + " " + latLng);
                    getGoogleMap(TrackingActivity.this)
                            .addMarker(new MarkerOptions().position(latLng).title(""));
                    getGoogleMap(TrackingActivity.this)
                            .animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));

                    // Passes the chosen vehicle name to MapShowActivity under the "DeviceName"
                    // key.
                    Intent intent = new Intent(TrackingActivity.this, MapShowActivity.class);
                    intent.putExtra("DeviceName", selectedDeviceName);
                    intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            spinnerDialog.showSpinerDialog();
            return true;
        } else {
            // Any other menu id is also reported as handled, with no action.
            return true;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Not registered as the map's listener in this code, since onMapReady sets an anonymous one;
     * returns true without doing anything.
     */
    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        return true;
    }

    /**
     * A null map means onMapReady has not run yet, so nothing is cleared or fetched. Only
     * vehicleList is emptied here; the other per-vehicle lists keep their entries.
     */
    private void clearMap() {
        if (googleMap != null) {
            googleMap.clear();
            if (!vehicleList.isEmpty()) {
                vehicleList.clear();
            }
            fetchVehicleLocations();
        }
    }

    /**
     * Rasterizes a drawable resource at its intrinsic size into an ARGB bitmap descriptor; resId
     * must name a drawable that reports a positive intrinsic width and height.
     */
    public final BitmapDescriptor createMarkerIcon(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);

        // Use the drawable's intrinsic size for the icon.
        int iconWidth = drawable.getIntrinsicWidth();
        int iconHeight = drawable.getIntrinsicHeight();

        // Draw the drawable into a bitmap of that size.
        drawable.setBounds(0, 0, iconWidth, iconHeight);
        // ARGB_8888 keeps the drawable's transparency in the marker image.
        Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Opens a popup of map types anchored on the selector row; choosing one updates the label text
     * and then the map type.
     */
    public final void setupTypeMenu() {
        typeSelectorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(TrackingActivity.this, typeSelectorLayout);
                popupMenu.getMenuInflater().inflate(R.menu.menu_map_type, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The label changes even for an item id that matches no case below, in
                        // which case the map type stays as it was.
                        selectedTypeView.setText(menuItem.getTitle());
                        switch (menuItem.getItemId()) {
                            case R.id.menu_map_hybrid:
                                setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                break;
                            case R.id.menu_map_normal:
                                setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                break;
                            case R.id.menu_map_satellite:
                                setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                break;
                            case R.id.menu_map_terrain:
                                setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                break;
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Calls made before onMapReady stores the map are ignored.
     */
    public void setMapType(int mapType) {
        if (googleMap != null) {
            googleMap.setMapType(mapType);
        }
    }

    /**
     * Renders the custom marker layout off screen: picks the on or off icon, sets the name,
     * measures, lays out and draws the view into a bitmap of its measured size.
     */
    public Bitmap createMarkerBitmap(Context context, String ignitionStatus, String vehicleName) {
        // Create a new view for the custom marker design.
        View customMarkerView = LayoutInflater.from(context).inflate(R.layout.custom_marker_layout, null);

        TextView tvName = customMarkerView.findViewById(R.id.tv_name);
        ImageView ivLogo = customMarkerView.findViewById(R.id.iv_logo);

        // Only the exact string "true" selects the on icon; "false", "TRUE", an empty string or
        // anything else selects the off icon, and null would throw.
        if (ignitionStatus.equals("true")) {
            ivLogo.setImageDrawable(ContextCompat.getDrawable(TrackingActivity.this, R.drawable.ic_loc_top));
        } else {
            ivLogo.setImageDrawable(ContextCompat.getDrawable(TrackingActivity.this, R.drawable.ic_loc_top_off));
        }
        tvName.setText(vehicleName);
        // UNSPECIFIED lets the view take its natural size, so the bitmap grows with the length of
        // the vehicle name.
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());

        // Create a bitmap from the custom marker view.
        Bitmap markerBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(markerBitmap);
        customMarkerView.draw(canvas);
        return markerBitmap;
    }


    /**
     * Shows the time-selection bottom sheet and looks up its cancel, done and next views; no
     * listeners are attached to them here.
     */
    public final void showInfoSheet() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.TransparentDialog);
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_dialog_time_selection, null);
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();

        ImageView ivCancel = bottomSheetView.findViewById(R.id.iv_time_selection_cancel);
        TextView tvOkay = bottomSheetView.findViewById(R.id.tv_time_selection_done);
        TextView tvNext = bottomSheetView.findViewById(R.id.tv_time_selection_next);
    }


    public void logAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        // Only the first geocoder match is used. An empty result makes get(0) throw
        // IndexOutOfBoundsException, which the IOException handler does not catch.
        try {
            // Take the first address for the geographic coordinates.
            Address address = geocoder.getFromLocation(latitude, longitude, 1).get(0);

            // Log address information.
            String addressString = address.getAddressLine(0) + "\n"; // Street address.
            // Address fields that are missing are appended as the text "null", one per line.
            addressString += address.getCountryName() + "\n"; // Country.
            addressString += address.getCountryCode() + "\n"; // Country code.
            addressString += address.getAdminArea() + "\n"; // State or province.
            addressString += address.getPostalCode() + "\n"; // Postal code.
            addressString += address.getSubAdminArea() + "\n"; // Substate or district.
            addressString += address.getLocality() + "\n"; // City or locality.
            addressString += address.getSubThoroughfare(); // Street or house number.

            Log.v("IGA", "Address" + addressString);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(TrackingActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Static wrapper that lets the listeners and background task call getAddressText on a given
     * activity.
     */
    public static String resolveAddress(TrackingActivity context, double latitude, double longitude) {
        return context.getAddressText(latitude, longitude);
    }

    /**
     * Joins every address line of the first geocoder match with ", "; returns null when there is
     * no match or the lookup throws IOException.
     */
    public final String getAddressText(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // Retrieve a list of addresses based on the geographic coordinates.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            // Guards against both a null list and an empty one before taking the first entry.
            if (addresses != null && !addresses.isEmpty()) {
                // Get the first address from the list.
                Address address = addresses.get(0);

                // Get the formatted address as a string.
                StringBuilder addressString = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressString.append(address.getAddressLine(i));
                    if (i < address.getMaxAddressLineIndex()) {
                        addressString.append(", ");
                    }
                }

                return addressString.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Callers see null both for "no address" and for a lookup failure.
        return null; // Return null if no address was found.
    }

    /**
     * Static wrapper that forwards to showVehicleInfo on the given activity.
     */
    public static void showMarkerDetails(TrackingActivity context, String vehicleName, float speed, String gps, String deviceDate, String address, String details) {
        context.showVehicleInfo(vehicleName, speed, gps, deviceDate, address, details);

    }

    /**
     * Shows the progress dialog, posts the live-tracking request, and handles the reply
     * asynchronously in the listener below; the method itself returns before any data arrives.
     */
    public final void fetchVehicleLocations() {
        try {
            // progressDialog must already exist, so setupProgressDialog has to run before this.
            progressDialog.show();

            AndroidNetworking.post("http://gps.tracking-service.example/getandrojson.jsp?")
                    .addBodyParameter("opr", "getLiveTrackingSurat")
                    .addBodyParameter("User", "YOUR_USERNAME")
                    .addBodyParameter("Password", "YOUR_PASSWORD")
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        // On a network or HTTP failure the dialog is dismissed and a generic toast
                        // is shown; vehicleList stays empty.
                        @Override
                        public void onError(ANError anError) {
                            Log.e("TAG", "onError: " + anError.getMessage());
                            progressDialog.dismiss();
                            Toast.makeText(TrackingActivity.this, "Something went wrong.!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("TAG", "onResponse: response " + response.toString());

                            try {
                                // The server reports bad credentials as plain text and not JSON,
                                // so this check must come before the JSON parse.
                                if (response.contains("Username Password Wrong...")) {
                                    progressDialog.dismiss();
                                    Toast.makeText(TrackingActivity.this, "Username or Password is incorrect.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Expects a top-level JSON array with one object per vehicle; any
                                // other shape raises JSONException, which is handled below.
                                JSONArray jsonArray = new JSONArray(response);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    String vehicleName = jsonObject.getString("vehicleName");
                                    String latitude = jsonObject.getString("latitude");
                                    // Reads the longitude from the "langitude" key, exactly as the
                                    // server names it.
                                    String longitude = jsonObject.getString("langitude");
                                    // Angle and speed arrive as strings and are parsed to float; a
                                    // non-numeric value throws NumberFormatException, which the
                                    // JSONException handler does not catch.
                                    float angle = Float.parseFloat(jsonObject.getString("angle"));
                                    String gps = jsonObject.getString("gps");
                                    String ignition = jsonObject.getString("ignition");
                                    String deviceDate = jsonObject.getString("DeviceDate");
                                    String speedStr = jsonObject.getString("speed");
                                    float speed = Float.parseFloat(speedStr);

                                    // Extra log line for one fixed vehicle name only.
                                    if (vehicleName.equals("GJ15GV2362")) {
                                        Log.e("TAG", "onResponse: speed " + vehicleName + " " + speed + " " + speedStr + " " + gps + " " + ignition);
                                    }

                                    VehicleRecord vehicleRecord = new VehicleRecord(angle, vehicleName, deviceDate, gps, ignition, longitude, latitude, speed);
                                    vehicleList.add(vehicleRecord);

                                }

                                // With an empty array nothing below runs, so no markers are added
                                // and the camera does not move.
                                if (!vehicleList.isEmpty()) {
                                    for (VehicleRecord vehicle : vehicleList) {

                                        vehicleNames.add(vehicle.getVehicleName());

                                        Log.e("TAG", "onResponse: getLatitude " + vehicle.getLatitude() + " onResponse: getLongitude " + vehicle.getLongitude());
                                        latLngList.add(new LatLng(Double.parseDouble(vehicle.getLatitude()), Double.parseDouble(vehicle.getLongitude())));

                                        deviceNameList.add(vehicle.getVehicleName());
                                        ignitionList.add(vehicle.getIgnition());
                                    }

                                    // Copies the coordinates into an array that nothing further
                                    // down reads.
                                    LatLng[] Lat_LngArray = new LatLng[latLngList.size()];
                                    latLngList.toArray(Lat_LngArray);

                                    Log.e("TAG", "onResponse:Lat_LngList " + latLngList.size());
                                    Log.e("TAG", "onResponse:Lat_LngList vList " + deviceNameList.size());

                                    // Addresses and marker bitmaps are built in the background; markers are added on the UI thread.
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        public Void doInBackground(Void... params) {
                                            // Uses index i into vehicleList, ignitionList and
                                            // deviceNameList together, relying on the order in
                                            // which the lists were filled above.
                                            for (int i = 0; i < vehicleList.size(); i++) {
                                                progressDialog.dismiss();

                                                String finalAddressString = resolveAddress(TrackingActivity.this, Double.parseDouble(vehicleList.get(i).getLatitude()), Double.parseDouble(vehicleList.get(i).getLongitude()));

                                                Bitmap bitmap = createMarkerBitmap(TrackingActivity.this, ignitionList.get(i), deviceNameList.get(i));
                                                int finalI = i;
                                                // Map markers can only be added on the UI thread, so
                                                // each finished bitmap and address is posted there;
                                                // finalI is needed because the lambda can only
                                                // capture an effectively final copy of i.
                                                runOnUiThread(() -> addMarker(finalI, bitmap, finalAddressString));
                                            }
                                            return null;
                                        }

                                        // Places one marker at the record's coordinates with the
                                        // rendered bitmap as its icon, attaches the record's
                                        // fields as a MarkerTag, and stores the marker in
                                        // lastMarker and markers.
                                        public final void addMarker(int position, Bitmap bitmap, String finalAddressString) {
                                            lastMarker = getGoogleMap(TrackingActivity.this)
                                                    .addMarker((new MarkerOptions()).position(new LatLng(Double.parseDouble(vehicleList.get(position).getLatitude())
                                                                    , Double.parseDouble(vehicleList.get(position).getLongitude()))).title("")
                                                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));

                                            // The tag carries everything the click listener needs,
                                            // including the address resolved in the background, so
                                            // a tap does not have to look up vehicleList.
                                            MarkerTag markerTag = new MarkerTag(vehicleList.get(position).getLongitude(), vehicleList.get(position).getVehicleName()
                                                    , vehicleList.get(position).getLatitude(), vehicleList.get(position).getAngle(), vehicleList.get(position).getGps(), vehicleList.get(position).getIgnition(), vehicleList.get(position).getDeviceDate(), vehicleList.get(position).getSpeed(), finalAddressString);

                                            lastMarker.setTag(markerTag);
                                            // The empty title set above passes the null check in
                                            // logMarkerTitles, so these markers are logged with an
                                            // empty title.
                                            getMarkers(TrackingActivity.this).add(lastMarker);

                                        }
                                    }.execute();

                                    // Centres on the first vehicle in the reply and zooms to 14;
                                    // this runs right away, while the background task is still
                                    // adding markers.
                                    getGoogleMap(TrackingActivity.this)
                                            .moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latLngList.get(0).latitude, latLngList.get(0).longitude)));
                                    getGoogleMap(TrackingActivity.this)
                                            .animateCamera(CameraUpdateFactory.zoomTo(14));
                                }
                            } catch (JSONException e) {
                                // On malformed JSON the dialog is dismissed and a toast is shown;
                                // records parsed before the failing element stay in vehicleList
                                // without markers.
                                e.printStackTrace();
                                progressDialog.dismiss();
                                Toast.makeText(TrackingActivity.this, "Something went wrong.!", Toast.LENGTH_SHORT).show();
                                Log.e("TAG", "JSON Parsing error: " + e.getMessage());
                            }
                        }
                    });

        } catch (Exception e) {
            // Catches only failures thrown while building and sending the request, not those
            // raised later inside the callbacks.
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a bottom sheet from the given values; tapping the location row opens
     * MapShowActivity for this vehicle and closes the sheet.
     */
    public final void showVehicleInfo(String vehicleName, float speed, String gps, String deviceDate, String addressText, String details) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.marker_for_dialog, null);

        TextView tvAddress = bottomSheetView.findViewById(R.id.tv_marker_address);

        // Null and empty addresses both show nullLabel.
        if (TextUtils.isEmpty(addressText)) {
            tvAddress.setText(nullLabel);
        } else {
            tvAddress.setText(addressText);
        }

        TextView tvName = bottomSheetView.findViewById(R.id.tv_marker_area_name);
        TextView tvDateTime = bottomSheetView.findViewById(R.id.tv_marker_date_time);
        TextView tvSpeed = bottomSheetView.findViewById(R.id.tv_marker_speed);
        TextView tvPianoOnTime = bottomSheetView.findViewById(R.id.tv_marker_piano_on_time);
        LinearLayout llLocation = bottomSheetView.findViewById(R.id.ll_marker_location);

        tvSpeed.setText(String.valueOf(speed));
        tvDateTime.setText(deviceDate);
        // The gps value is shown in the view named tv_marker_piano_on_time.
        tvPianoOnTime.setText(gps);

        // vehicleName is captured from the parameter, so each sheet opens the map for its own
        // vehicle.
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TrackingActivity.this, MapShowActivity.class);
                intent.putExtra("DeviceName", vehicleName);
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                bottomSheetDialog.dismiss();
            }
        });

        tvName.setText(vehicleName);
        bottomSheetDialog.setContentView(bottomSheetView);

        // The material library's own sheet container; it is only found after setContentView, which
        // is why these steps come after that call.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            // Set a custom background resource for rounded corners
            bottomSheet.setBackgroundResource(R.drawable.rounded_corner_background);

            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // Set height to wrap content for dynamic height
            bottomSheet.setLayoutParams(layoutParams);
        }

        // Show the bottom sheet.
        bottomSheetDialog.show();
    }

    /**
     * Posts a runnable that raises elapsedTicks right away and then reposts itself every 10 000
     * ms; each further call starts another chain, so two calls double the rate.
     */
    public final void startTicking() {
        Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                elapsedTicks++;

                // Reposting from inside run keeps the ticking going until stopTicking removes it.
                handler.postDelayed(this, 10000); // Tick every 10 seconds
            }
        };

        handler.post(tickRunnable); // Start the ticking
    }

    /**
     * Passing null removes every pending callback and message on this handler, not only the tick
     * runnable.
     */
    public final void stopTicking() {
        handler.removeCallbacksAndMessages(null);

    }


    @Override
    public void onMapClick(@NonNull LatLng latLng) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the borderless, transparent loading dialog and loads the animations; touches outside
     * the dialog do not close it.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView, because Android rejects it once
        // content has been added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.layout_progress_dialog);
        progressImage = progressDialog.findViewById(R.id.iv_for_lottie);

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce_animation);
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_animation);
        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_animation);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_animation);
        // Sets the fade-in only when the image has no animation yet.
        if (progressImage.getAnimation() == null) {
            progressImage.setAnimation(fadeInAnimation);
        }
    }

    /**
     * Logs the title of each stored marker, skipping any whose title is null.
     */
    public final void logMarkerTitles() {
        for (Marker marker : markers) {
            String title = marker.getTitle();
            if (title != null) {
                Log.e("MarkerTitle", "Title: " + title);
            }
        }
    }

    /**
     * Decodes a bitmap resource, makes a mutable copy, and draws the text in black at size 30 near
     * the centre of the copy.
     */
    public final Bitmap writeTextOnBitmap(int resourceId, String text) {


        // Load the drawable image from resources
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), resourceId);

        // Canvas can only draw into a mutable bitmap, and a decoded resource may be immutable, so
        // the pixels are copied first.
        Bitmap mutableBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Initialize a canvas
        Canvas canvas = new Canvas(mutableBitmap);

        // Define paint properties for the text
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);

        // Anti-aliasing to make the text look smoother
        paint.setAntiAlias(true);

        // Measure the text
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // Calculate the x and y position of the text to center it in the bitmap
        int x = (mutableBitmap.getWidth() - textBounds.width()) / 2;
        // With a 200 by 100 bitmap and text bounds of 120 by 22, x above is (200 - 120) / 2 = 40
        // and y here is (100 - 22) / 2 = 39.
        int y = (mutableBitmap.getHeight() - textBounds.height()) / 2;

        Log.e("TAG", "writeTextOnDrawable: " + "mutableBitmap " + mutableBitmap.getWidth() + " " + mutableBitmap.getHeight());
        Log.e("TAG", "writeTextOnDrawable: " + "mutableBitmap " + textBounds.width() + " " + textBounds.height());
        Log.e("TAG", "writeTextOnDrawable: " + x + " " + y);

        // Draw the text on the canvas
        canvas.drawText(text, x, y, paint);

        // drawText treated y as the text baseline, so the glyphs sit mostly above the point
        // computed from the bounds.
        return mutableBitmap;
    }
}
