/*
 * Shows a map with one fixed route drawn on it. Creating the activity starts loading the map, and
 * the map callback stores the map and then calls the drawing method, which needs that stored map.
 * The drawing method adds a green marker at the first point and a red one at the last, joins all
 * the points in one blue line, and then animates the camera to the start.
 */
package patrolling.SuratEcop.LiveTracking.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * The activity registers itself as the map callback, so onMapReady runs on this instance once the
 * fragment's map is available.
 */
public class NewPolylineActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Stays null until onMapReady runs; drawRoute reads it without a check, so it must not be
     * called before then.
     */
    public GoogleMap map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a SupportMapFragment with id map; without it the lookup below gives
        // null and getMapAsync cannot be called.
        setContentView(R.layout.activity_new_polyline);

        // Initialize the map fragment
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The callback arrives later, after onCreate has returned, so no map work can happen in
        // this method.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Stored before drawRoute because drawRoute adds markers and the line through this field,
        // not through the parameter.
        map = googleMap;

        // Set a default location
        LatLng defaultLocation = new LatLng(23.11876777777778, 73.6117438888889);
        // Jumps to zoom 10 at once. The animation at the end of drawRoute then goes to zoom 12 on
        // this same point, because this point equals the first route row.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 10)); // Adjust zoom level

        // Call the method to draw the polyline
        drawRoute();
    }

    /**
     * Each call adds two new markers and a new polyline and removes nothing, so calling it twice
     * draws everything twice.
     */
    public final void drawRoute() {
        // One options object collects every point in the loop below; the width is in screen
        // pixels.
        PolylineOptions polylineOptions = new PolylineOptions()
                .color(Color.BLUE)
                .width(5);

        // Latitude and longitude values connected with straight lines
        double[][] coordinates = {
                {23.11876777777778, 73.6117438888889},
                {23.118850555555557, 73.61167777777777},
                {23.119070555555556, 73.6114911111111},
                {23.119536666666665, 73.61123277777777},
                {23.119576111111108, 73.61131055555555},
                {23.119533333333333, 73.61211722222222},
                {23.11943888888889, 73.61333166666667},
                {23.119325555555555, 73.61443166666666},
                {23.119192777777776, 73.61554833333334},
                {23.11909166666667, 73.61668666666667},
                {23.118969444444442, 73.6178},
                {23.11884722222222, 73.61888388888889},
                {23.11871777777778, 73.61998555555556},
                {23.118572222222223, 73.62107222222222},
                {23.11842388888889, 73.62210555555556},
                {23.118260000000003, 73.623165},
                {23.11825222222222, 73.62372666666667},
                {23.118410555555556, 73.62439111111112},
                {23.11855611111111, 73.62473333333334},
                {23.11854333333333, 73.62480666666667},
                {23.118510555555552, 73.62497333333334},
                {23.118457777777778, 73.62625},
                {23.118385, 73.62656833333334},
                {23.11820777777778, 73.62661333333334},
                {23.11796277777778, 73.62660555555554},
                {23.117942777777778, 73.62664166666667},
                {23.117948888888886, 73.626685},
                {23.117955555555557, 73.62663944444445},
                {23.11800111111111, 73.62669611111112},
                {23.117981666666665, 73.62674722222224},
                {23.118144444444447, 73.62667333333334},
                {23.11836, 73.626625},
                {23.118434444444446, 73.62655166666667},
                {23.118445555555557, 73.62651333333334},
                {23.11844166666667, 73.62640833333333},
                {23.118431111111114, 73.62632666666667},
                {23.118465, 73.6250888888889},
                {23.11853, 73.62470499999999},
                {23.118489444444442, 73.62461277777778},
                {23.11828222222222, 73.62416},
                {23.11819888888889, 73.62368888888889},
                {23.118198333333332, 73.62324166666667},
                {23.118386666666666, 73.62209055555556},
                {23.118536666666667, 73.62107111111112},
                {23.11869944444444, 73.61986833333334},
                {23.11885888888889, 73.61867000000001},
                {23.118986666666668, 73.61741444444445},
                {23.119083333333332, 73.616315},
                {23.11921166666667, 73.61509277777778},
                {23.11935833333333, 73.61381333333334},
                {23.11947, 73.61271111111111},
                {23.119526666666665, 73.61124333333333},
                {23.11956722222222, 73.61116833333334},
                {23.12000111111111, 73.61059222222222},
                {23.119978333333332, 73.61049777777778},
                {23.119915, 73.61049555555556},
                {23.119731666666667, 73.61047777777777},
                {23.11910055555556, 73.610425},
                {23.11882222222222, 73.61029111111111},
                {23.11816222222222, 73.60975833333333},
                {23.117662777777777, 73.60930555555555},
                {23.117383333333333, 73.60887},
                {23.117171111111112, 73.60836611111111},
                {23.11696111111111, 73.60742666666667},
                {23.116953333333335, 73.60675222222223},
                {23.11699666666667, 73.60558944444443},
                {23.11701888888889, 73.60510777777777},
                {23.117032222222225, 73.60491999999999},
                {23.117106666666665, 73.60463166666666},
                {23.117465555555555, 73.60366833333333},
                {23.117793333333335, 73.60275222222222},
                {23.117932777777778, 73.60231222222222},
                {23.11795111111111, 73.60220666666667},
                {23.118016666666666, 73.60209722222223},
                {23.118065555555557, 73.60207666666666},
                {23.118156666666668, 73.6020861111111},
                {23.118463333333334, 73.60210222222221},
                {23.120431666666665, 73.60214388888889},
                {23.12102722222222, 73.60215666666666},
                {23.121367222222222, 73.60227166666667},
                {23.121935555555556, 73.60290666666667},
                {23.122574999999998, 73.60340944444444},
                {23.12243, 73.60354611111111},
                {23.122679444444444, 73.60388388888889},
                {23.122968888888888, 73.60420333333333}
        };

        // Row 0 gives the start. Each row is {latitude, longitude}, so index 0 is latitude and
        // index 1 is longitude.
        LatLng startPoint = new LatLng(coordinates[0][0], coordinates[0][1]);
        // The last row is index length - 1; with the 85 rows above that is index 84.
        LatLng endPoint =  new LatLng(coordinates[coordinates.length - 1][0], coordinates[coordinates.length - 1][1]);

        // The green marker marks the start and the red one below marks the end, so the route's
        // direction can be read from the map.
        map.addMarker(new MarkerOptions()
                .position(startPoint)
                .title("Start Point")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));

        // Add a marker for the destination point in red
        map.addMarker(new MarkerOptions()
                .position(endPoint)
                .title("Destination Point")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

        // Points are added in array order and each one is joined to the next, so 85 points give 84
        // straight segments; reordering rows changes the drawn path.
        for (double[] coord : coordinates) {
            LatLng latLng = new LatLng(coord[0], coord[1]);
            polylineOptions.add(latLng);
        }

        // The line appears only once this call is made; points added to the options after it would
        // not be drawn.
        map.addPolyline(polylineOptions);

        // Focus the camera on the start of the drawn route
        LatLng firstCoord = new LatLng(coordinates[0][0], coordinates[0][1]);


        // The target is the same point the camera moved to in onMapReady, so the only visible
        // change is the zoom going from 10 to 12.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(firstCoord)   // Set the center of the map
                .zoom(12)             // Set the zoom level
                .build();

        // The camera animates smoothly instead of jumping, unlike moveCamera in onMapReady.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
}
