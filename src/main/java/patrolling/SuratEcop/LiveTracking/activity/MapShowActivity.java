/*
 * Shows a device's recorded route on a Google Map and replays it point by point. The device name
 * comes from the launching intent, and the date and time fields bound a query to a tracking
 * server. The server's JSON array is parsed into PlaybackPoint objects and a LatLng list.
 * showRoute draws the whole route with start and end markers, then startPlayback runs a background
 * thread that once a second posts UI work to draw the next segment, move a car marker and follow
 * it with the camera. The search button and onDestroy stop that thread through a shared volatile
 * flag before new data loads or the screen closes.
 */
package patrolling.SuratEcop.LiveTracking.activity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.StringRequestListener;
import devices.DeviceInfo;
import devices.DeviceInfoAdapter;
import playback.PlaybackPoint;
import patrolling.SuratEcop.R;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the map through onMapReady. Until then map is null, so every path that draws must wait
 * for it or check it.
 */
public class MapShowActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Every Log call in the class uses this tag, including those in the nested interpolator.
     */
    private static final String TAG = "TAG";

    public List<DeviceInfo> deviceList = new ArrayList<>();
    public DeviceInfoAdapter infoAdapter;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout filterLayout;
    public TextView filterText;
    public GoogleMap map;
    public FusedLocationProviderClient locationClient;
    /**
     * Shared by both date pickers and both time pickers: each holds whatever value was picked
     * last, whether start or end. The query itself reads the text views, not these fields.
     */
    public String startDate = "", startTime = "";
    public Marker startMarker = null;
    public Marker currentMarker = null;
    public ImageView backButton;
    /**
     * Filled by fetchPlaybackData and emptied only by the search click. A fetch without a prior
     * search therefore appends to any earlier points.
     */
    public ArrayList<PlaybackPoint> playbackData;  // To store the data
    /**
     * Rebuilt from playbackData on each successful response. showRoute hands this same field to
     * startPlayback.
     */
    public List<LatLng> latLngList = new ArrayList<>();
    public String deviceName = "";

    public TextView deviceNameText;
    public LinearLayout startDateLayout, endDateLayout, startTimeLayout, endTimeLayout;
    public TextView startDateText, endDateText, startTimeText, endTimeText;
    public String startDateQuery = "", startTimeQuery = "";
    public String endDateQuery = "", endTimeQuery = "";
    public LinearLayout searchLayout;
    public int mapType = 0;
    /**
     * Time in milliseconds of the last accepted search click, used to ignore repeated taps within
     * three seconds.
     */
    public long lastClickTime = 0;

    @Override
    public void onBackPressed() {

        // finish is called before super, so the activity closes even when the default back
        // handling does not finish it.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_show);
        playbackData = new ArrayList<>();
        prefs = getSharedPreferences("LiveTracking", Context.MODE_PRIVATE);
        // The preferences file and its editor are opened here but not read or written anywhere in
        // this class.
        prefsEditor = prefs.edit();

        // Read before initViews because initViews copies deviceName into the header text view.
        // Reading it afterwards would leave the header empty.
        deviceName = getIntent().getStringExtra("DeviceName");

        Log.e(TAG, "onCreate:DeviceName " + deviceName);

        initViews();

        // Set after initViews, because backButton is null until findViewById assigns it.
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        Date currentTime = Calendar.getInstance().getTime();

        // Both date labels start at today's date in yyyy-MM-dd. The time labels keep whatever the
        // layout gives them until a time is picked.
        startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentTime);

        Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");

        startTime = time.format(calendar.getTime());

        startDateText.setText(startDate);
        endDateText.setText(startDate);

        searchLayout.setOnClickListener(v -> {
            Log.d("playbackDataList", String.valueOf(playbackData.size()));
            Log.d("playbackDataList", String.valueOf(latLngList.size()));
            Log.d("playbackDataList", String.valueOf(previousPoint));
            Log.d("playbackDataList", String.valueOf(nextPoint));

            final long currentClickTime = System.currentTimeMillis();

            // Debounce: a tap at 10000 ms followed by one at 11500 ms is ignored because 1500 <
            // 3000. A tap at 13000 ms passes and becomes the new lastClickTime.
            if (currentClickTime - lastClickTime >= 3000) {

                lastClickTime = currentClickTime;

                if (!playbackData.isEmpty()) {
                    playbackData.clear();
                }
                if (!latLngList.isEmpty()) {
                    latLngList.clear();
                }
                if (previousPoint != null) {
                    previousPoint = null;
                }
                if (nextPoint != null) {
                    nextPoint = null;
                }
                // Clearing the flag first makes the playback loop exit at its next check. The
                // interrupt below wakes it if it is inside the one-second sleep.
                isPlaybackRunning = false; // Stop the thread

                if (playbackThread != null && playbackThread.isAlive()) {
                    playbackThread.interrupt(); // Interrupt if sleeping
                }
                // The animator is cancelled so a pending update cannot move a marker that
                // map.clear() in clearMapAndFetch is about to remove.
                if (markerAnimator != null && markerAnimator.isRunning()) {
                    markerAnimator.cancel();
                }

                // Does nothing if the map is not ready yet. In that case the playback state is
                // reset but no request is sent.
                clearMapAndFetch();

            }
        });

        startDateLayout.setOnClickListener(v -> {
            showDatePicker(startDateText, 0);
        });

        endDateLayout.setOnClickListener(v -> {
            showDatePicker(endDateText, 0);
        });

        startTimeLayout.setOnClickListener(v -> {
            showTimePicker(startTimeText, 0);
        });

        endTimeLayout.setOnClickListener(v -> {
            showTimePicker(endTimeText, 0);
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            // onMapReady is called later with the map; the first automatic fetch happens there.
            mapFragment.getMapAsync(this);
        }

        // Initialize FusedLocationProviderClient
        locationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    public void initViews() {
        filterLayout = findViewById(R.id.filter_layout);
        filterText = findViewById(R.id.filter_text);
        // The popup menu is rebuilt on every tap. The chosen item's title becomes the filter
        // label, and its id picks one of four map types.
        filterLayout.setOnClickListener(v -> {
            // Create a PopupMenu
            PopupMenu popupMenu = new PopupMenu(MapShowActivity.this, filterLayout);
            // Inflate the menu resource
            popupMenu.getMenuInflater().inflate(R.menu.map_type_menu, popupMenu.getMenu());
            // Set a listener for menu item clicks
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Update the TextView with the selected option
                    filterText.setText(item.getTitle());
                    switch (item.getItemId()) {
                        case R.id.map_normal:
                            // setMapType ignores the choice if the map is not ready, but the label
                            // above has already changed.
                            setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            break;
                        case R.id.map_satellite:
                            setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            break;
                        case R.id.map_terrain:
                            setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            break;
                        case R.id.map_hybrid:
                            setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            break;
                    }
                    return true;
                }
            });
            // Show the PopupMenu
            popupMenu.show();
        });

        deviceNameText = findViewById(R.id.device_name_text);
        backButton = findViewById(R.id.back_button);

        deviceNameText.setText(deviceName);

        startDateLayout = findViewById(R.id.startDateLayout);
        startTimeLayout = findViewById(R.id.startTimeLayout);
        endDateLayout = findViewById(R.id.EndDateLayout);
        endTimeLayout = findViewById(R.id.EndTimeLayout);

        startDateText = findViewById(R.id.startDateText);
        startTimeText = findViewById(R.id.startTimeText);
        endDateText = findViewById(R.id.endDateText);
        endTimeText = findViewById(R.id.endTimeText);
        searchLayout = findViewById(R.id.searchLayout);
    }

    public final void addCurrentLocationMarker(LatLng location) {
        map.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                .position(location)
                .title("Current Location"));
    }

    /**
     * Interpolates a position between two points for a fraction from 0 to 1.
     */
    public interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearInterpolator implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng startLatLng, LatLng endLatLng) {
                // Latitude and longitude are interpolated separately and linearly. For example,
                // fraction 0.5 between (10, 20) and (12, 24) gives (11, 22).
                double lat = (endLatLng.latitude - startLatLng.latitude) * fraction + startLatLng.latitude;
                double lng = (endLatLng.longitude - startLatLng.longitude) * fraction + startLatLng.longitude;
                Log.e(TAG, "interpolate:LatLngInterpolator " + lat + " " + lng);
                return new LatLng(lat, lng);
            }
        }
    }

    public ValueAnimator markerAnimator;
    public LatLng animatedPosition;

    /**
     * Moves the marker from its current position to newPosition by driving the interpolator from 0
     * to 1. The one-second pacing between points comes from the playback thread, not from this
     * animator.
     */
    public final void animateMarker(Marker marker, final LatLng newPosition) {
        final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearInterpolator();
        if (marker != null && newPosition != null) {
            markerAnimator = ValueAnimator.ofFloat(0, 1);
            // With a zero duration the animation finishes at once, so the marker effectively jumps
            // to newPosition.
            markerAnimator.setDuration(0);
            // The start point is stored in the shared startPosition field at call time. The update
            // listener reads it back on each frame.
            startPosition = marker.getPosition();
            Log.e(TAG, "animateMarkerToPosition: startPosition " + startPosition + " ");
            Log.e(TAG, "animateMarkerToPosition: marker.getPosition() " + marker.getPosition() + " ");
            markerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    // At fraction 1 this returns newPosition exactly, so the marker ends on the
                    // target point.
                    animatedPosition = latLngInterpolator.interpolate(fraction, startPosition, newPosition);
                    marker.setPosition(animatedPosition);
                    Log.e(TAG, "onAnimationUpdate: newPos " + animatedPosition);
                }
            });
            if (!markerAnimator.isRunning()) {
                markerAnimator.start();
            }
        } else {
            Log.e(TAG, "Marker or newPosition is null");
        }
    }


    /**
     * Computes the initial great-circle bearing from start to end in degrees, in the range -180 to
     * 180 given by atan2. For example, from (0, 0) to (0, 1): y = sin(1°), x = 0, so the result is
     * 90, due east.
     */
    public final float computeBearing(LatLng start, LatLng end) {
        double startLat = Math.toRadians(start.latitude);
        double startLng = Math.toRadians(start.longitude);
        double endLat = Math.toRadians(end.latitude);
        double endLng = Math.toRadians(end.longitude);

        double deltaLng = endLng - startLng;
        double y = Math.sin(deltaLng) * Math.cos(endLat);
        double x = Math.cos(startLat) * Math.sin(endLat) - Math.sin(startLat) * Math.cos(endLat) * Math.cos(deltaLng);

        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    public LatLng startPosition;

    // Method to change the map type based on the selected option
    public void setMapType(int mapType) {
        if (map != null) {
            map.setMapType(mapType);
        }
    }

    /**
     * Reads the four date and time labels and asks the tracking server for the device's points
     * between start and end. On success it builds latLngList and hands it to showRoute. The
     * request is asynchronous, so this method returns before any data arrives.
     */
    public final void fetchPlaybackData() {
        try {


            // Each bound is the date label, a space, then the time label. For example, a start
            // date label in yyyy-MM-dd and a start time label in HH:mm:00 are joined as
            // "yyyy-MM-dd HH:mm:00".
            startDateQuery = startDateText.getText().toString();
            startTimeQuery = startTimeText.getText().toString();
            endDateQuery = endDateText.getText().toString();
            endTimeQuery = endTimeText.getText().toString();

            Log.e(TAG, "getplaybacksurat: " + startDateQuery);
            Log.e(TAG, "getplaybacksurat: " + startTimeQuery);
            Log.e(TAG, "getplaybacksurat: " + endDateQuery);
            Log.e(TAG, "getplaybacksurat: " + endTimeQuery);

            if (latLngArray != null) {
                latLngArray = null;
            }
            // The list is emptied before the request so that this response's points are not mixed
            // with an earlier route.
            latLngList.clear();

            AndroidNetworking.get("http://gps.tracking.example/getandrojson.jsp")
                    .addQueryParameter("opr", "getplaybacksurat")
                    .addQueryParameter("sdate", startDateQuery + " " + startTimeQuery)
                    .addQueryParameter("edate", endDateQuery + " " + endTimeQuery)
                    .addQueryParameter("deviceName", deviceName)

                    .addQueryParameter("User", "YOUR_USER")
                    .addQueryParameter("Password", "YOUR_PASSWORD")

                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build().getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.e(TAG, "onResponse:response " + response.trim());
                                // An empty JSON array is detected as text, after trimming, and
                                // reported with a toast. Nothing is drawn and the previous map
                                // state stays cleared.
                                if ("[]".equals(response.trim())) {
                                    Toast.makeText(MapShowActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The response must be a JSON array of objects. Any missing key or
                                // malformed value throws into the catch below.
                                JSONArray dataArray = new JSONArray(response);

                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject object = dataArray.getJSONObject(i);

                                    // Parse the JSON data
                                    String longitude = object.getString("langitude");
                                    // The longitude is read from the server's "langitude" key. The
                                    // remaining fields are stored as strings and only latitude and
                                    // longitude are parsed into numbers.
                                    String latitude = object.getString("latitude");
                                    String angle = object.getString("angle");
                                    String gps = object.getString("gps");
                                    String ignition = object.getString("ignition");
                                    String deviceDate = object.getString("DeviceDate");
                                    String speed = object.getString("speed");

                                    // Store the parsed data into the model
                                    PlaybackPoint point = new PlaybackPoint(longitude, latitude, angle, gps, ignition, deviceDate, speed);
                                    playbackData.add(point);
                                }


                                Log.e(TAG, "onResponse: " + playbackData.size());

                                // Points are converted only after the whole array has parsed. A
                                // parse error in the loop above leaves playbackData partly filled
                                // but draws nothing.
                                if (!playbackData.isEmpty()) {

                                    for (PlaybackPoint p : playbackData) {
                                        Log.e(TAG, "onResponse: getLatitude " + p.getLatitude() + " onResponse: getLongitude " + p.getLongitude());
                                        // Double.parseDouble throws NumberFormatException for a
                                        // non-numeric coordinate, and the catch below takes that
                                        // too. No route is drawn for that response.
                                        latLngList.add(new LatLng(Double.parseDouble(p.getLatitude()), Double.parseDouble(p.getLongitude())));
                                    }
                                    latLngArray = new LatLng[latLngList.size()];
                                    latLngList.toArray(latLngArray);

                                    // The array is non-empty here because playbackData was
                                    // non-empty. The first point becomes the start marker and the
                                    // last the destination.
                                    LatLng lastPoint = latLngArray[latLngArray.length - 1];
                                    startLatLng = new LatLng(latLngArray[0].latitude, latLngArray[0].longitude);
                                    endLatLng = new LatLng(lastPoint.latitude, lastPoint.longitude);
                                    showRoute(map, latLngList, startLatLng, endLatLng);
                                    Log.e(TAG, "onResponse:latLngList " + Arrays.toString(latLngList.toArray()));
                                }

                            } catch (JSONException | NumberFormatException e) {
                                e.printStackTrace();
                                Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.e(TAG, "onError: " + anError.getMessage());
                            // A network or HTTP failure only shows a toast. The map was already
                            // cleared by clearMapAndFetch, so it stays empty.
                            Toast.makeText(MapShowActivity.this, "Failed to load data", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            // Catches anything thrown while reading the labels or building the request; the
            // failure is only printed.
            e.printStackTrace();
        }
    }

    public final void moveCameraToLocation(LatLng location) {
        float currentZoom = map.getCameraPosition().zoom;
        Log.e(TAG, "moveCameraToLocation: currentZoom " + currentZoom);
        // A current zoom of exactly 0 or 3 is replaced by 16 before the jump. Any other zoom the
        // user has set is kept.
        if (currentZoom == 0.0f || currentZoom == 3.0) {
            currentZoom = 16f; // Default zoom level
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, currentZoom));
        // After the instant move, the camera then animates to zoom 14 whatever the zoom was
        // before.
        map.animateCamera(CameraUpdateFactory.zoomTo(14));

    }

    /**
     * Only yesterday and today can be picked: minDate is now minus one day, and maxDate is now.
     * For example, when opened at noon, the picker allows dates from yesterday noon up to today.
     */
    public final void showDatePicker(TextView textView, int position) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        long nowTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        long minDate = calendar.getTimeInMillis();

        // The day is added back, but year, month and day were read before the shift, so the picker
        // opens on today.
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.MyTimePickerTheme, (view, yearOfDate, monthOfYear, dayOfMonth) -> {
            // Months from the picker start at 0, hence the +1. Picking day 5 of month index 0 in a
            // given year gives that year with "-01-05".
            startDate = String.format("%04d-%02d-%02d", yearOfDate, monthOfYear + 1, dayOfMonth);
            textView.setText(startDate);

        }, year, month, day);

        datePickerDialog.getDatePicker().setMinDate(minDate);
        datePickerDialog.getDatePicker().setMaxDate(nowTime);
        datePickerDialog.show();
        // The button colours are set after show() because getButton returns the dialog's buttons
        // only once it has been created.
        datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);

    }

    public final void showTimePicker(TextView textView, int position) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        int AMPM = mcurrentTime.get(Calendar.AM_PM);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, R.style.MyTimePickerTheme, (timePicker, selectedHour, selectedMinute) -> {
            // The picker works in 24-hour mode and the seconds are fixed at 00. For example, 9:05
            // PM becomes "21:05:00".
            startTime = String.format("%02d:%02d:%02d", selectedHour, selectedMinute, 0); // Format as HH:mm:00
            textView.setText(startTime);
        }, hour, minute, true);//true for 24 hour time
        mTimePicker.show();
        mTimePicker.getButton(TimePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        mTimePicker.getButton(TimePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);

    }

    /**
     * map.clear() removes all polylines and markers, including any earlier route and car marker,
     * before the new request is sent.
     */
    public final void clearMapAndFetch() {
        // Clear the map before fetching new data

        if (map != null) {
            map.clear();
            fetchPlaybackData();
        }
    }


    public Polyline routePolyline;
    public LatLng startLatLng = new LatLng(0.0, 0.0), endLatLng = new LatLng(0.0, 0.0);
    public LatLng[] latLngArray;

    public LatLng[] path;  // Array to hold path points

    /**
     * Replays the points on a background thread. It places a car marker at the first point, then
     * for each later point it draws a black segment from the previous point, moves the marker and
     * recentres the camera, pausing one second between steps. For example, points A, B and C
     * produce segments A-B and B-C over about two seconds.
     */
    public final void startPlayback(List<LatLng> latLngList) {
        if(latLngList.isEmpty()){
            return;
        }
        if(path!= null) {
            path = null;
        }
        if(previousPoint!= null) {
            previousPoint = null;
        }
        if(nextPoint!= null) {
            nextPoint = null;
        }

        // Set before the thread starts so the loop condition is true on entry. Search and
        // stopPlayback clear it to end the replay.
        isPlaybackRunning = true;

        // The list is copied so that clearing latLngList for a new search does not change the
        // points this thread is iterating.
        final List<LatLng> points = new ArrayList<>(latLngList);
         playbackThread = new Thread(() -> {
            while (isPlaybackRunning) {
                path = new LatLng[points.size()];
                points.toArray(path);
                Log.e(TAG, "run: p latLngList " + points.size());
                Log.e(TAG, "run: p path " + path.length);
                if (path != null) {
                    runOnUiThread(() -> {
                        if (path != null) {
                            // Posted to the UI thread, because map calls must run there. Runnables
                            // posted from this thread run in order, so currentMarker is set before
                            // the first animateMarker runnable below uses it.
                            currentMarker = map.addMarker(new MarkerOptions()
                                    .position(path[0])
                                    .title("Current Location")
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_moving_car2)));
                        }
                    });

                    for (int i = 1; i < path.length; i++) {
                        if (!isPlaybackRunning) break;  // Stop if playback is stopped

                        // Access previous and next points
                        Log.e(TAG, "path.length " + i + " " + previousPoint + " " + nextPoint);
                        previousPoint = path[i - 1];
                        nextPoint = path[i];
                        // The step's points are captured in final locals so the posted UI work
                        // uses this step's values even if the volatile fields change before it
                        // runs.
                        final LatLng prev = previousPoint, next = nextPoint;

                        runOnUiThread(() -> {
                            Log.e(TAG, "run: 0 previousPoint " + prev);
                            Log.e(TAG, "run: 0 nextPoint " + next);
                            if (prev != null) {
                                // Draw a small line segment from the previous point to the next
                                routePolyline = map.addPolyline(new PolylineOptions().add(prev, next)
                                        .color(Color.BLACK)
                                        .width(5));
                            }
                            // Animate the marker
                            animateMarker(currentMarker, next);

                            // Optionally, update the camera
                            if (next != null) {
                                // Each step moves and zooms the camera to the marker's new point,
                                // so any pan or zoom the user makes is overridden about every
                                // second.
                                moveCameraToLocation(next);
                            }
                        });

                        // Sleep between points
                        try {
                            // An interrupt from search or stopPlayback wakes this sleep early. The
                            // loop then sees the cleared flag at its next check and exits.
                            Thread.sleep(1000); // Adjust as necessary
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (path == null) {
                            return;
                        } else {
                            if (i == path.length) {
                                break;
                            }
                        }
                    }
                }
                // Ends the outer loop after a single pass, so the route replays once rather than
                // repeating.
                break;
            }
        });
        playbackThread.start();
    }

    public Thread playbackThread;
    /**
     * Volatile, because it is written on the UI thread and read by the playback thread.
     */
    public volatile boolean isPlaybackRunning = true;
    public volatile LatLng nextPoint , previousPoint;

    /**
     * Acts only on a live thread, and drops the reference afterwards. The interrupt ends any sleep
     * so the thread exits promptly.
     */
    public final void stopPlayback() {
        if (playbackThread != null && playbackThread.isAlive()) {
            isPlaybackRunning = false;
            playbackThread.interrupt();
            playbackThread = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before destruction so the thread does not keep posting map work for
        // a finished activity.
        stopPlayback();
        if (markerAnimator != null && markerAnimator.isRunning()) {
            markerAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Removes the previous route line and markers, draws the full route in red with a green start
     * marker and a red destination marker, then starts the replay. The replay draws its own black
     * segments over the red route.
     */
    public final void showRoute(GoogleMap mMap, List<LatLng> routePoints, LatLng startLatLng, LatLng endLatLng) {
        // Check if a route polyline already exists and remove it
        if (routePolyline != null) {
            routePolyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (currentMarker != null) {
            currentMarker.remove();
        }

        // Add a polyline to show the route between the two points
        routePolyline = mMap.addPolyline(new PolylineOptions()
                .addAll(routePoints)  // Add all the route's LatLng points to form the polyline
                .width(5)
                .color(Color.RED)
                .geodesic(true));

        // Add markers at the start and end points for better visibility
        startMarker = map.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                .position(startLatLng)
                .title("Start Point")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        startMarker = map.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                .position(endLatLng)
                .title("Destination Point")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

        // Plays back the latLngList field rather than the routePoints parameter. In the shown call
        // both hold the same list.
        startPlayback(latLngList);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map first, because setMapType, clearMapAndFetch and all drawing check this
        // field or depend on it.
        map = googleMap;

        // Check if location permissions are granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // The initial load runs only when fine or coarse location permission is already
            // granted. Without it nothing loads here, though the search button can still fetch
            // once the map is set.
            clearMapAndFetch();
        }
    }


}
