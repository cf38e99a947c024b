/*
 * Opens Jam_MapsActivity directly as user 101 with police station 21 stored, then checks what its
 * map received through the StandInMap that ShadowSupportMapFragment.of returns: three markers in
 * order and one translucent polygon. The back button must then lead to the Surat dashboard.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import e.cop.master.R;
import maps.ShadowSupportMapFragment;
import maps.ShadowSupportMapFragment.StandInMap;
import patrolling.Jam_MapsActivity;

/** patrolling.Jam_MapsActivity, which nothing opens: the societies of the signed-in station on its map, back to the Surat dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SuratStationMapTest extends SuratScreensBase {

    @Test
    public void societiesOfTheStationAreMarkedAndBackLeadsToTheDashboard() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        // PoliceStationID 21 picks the station whose societies the screen loads.
        prefs("LoginData").edit().putString("PoliceStationID", "21").commit();
        Jam_MapsActivity screen = start(Jam_MapsActivity.class);
        StandInMap map = ShadowSupportMapFragment.of(screen);
        // The wait holds until stationNames is set and the map has three markers: the fixed
        // Jamnagar marker first, then the two societies.
        waitFor(() -> screen.stationNames != null && map.markers.size() == 3);
        assertEquals("Marker in Jamnagar", map.markers.get(0).getTitle());
        assertEquals("Athwa Lines Society", map.markers.get(1).getTitle());
        assertEquals("Parle Point Flats", map.markers.get(2).getTitle());
        // The first polygon must have 545 points, and a fill alpha below 255 lets the map show
        // through.
        assertEquals(545, map.polygons.get(0).getPoints().size());
        assertTrue(android.graphics.Color.alpha(map.polygons.get(0).getFillColor()) < 255);   // the map shows through the fill
        // Back must start SE_Dashboard.
        screen.findViewById(R.id.iv_back).performClick();
        assertEquals(SE_Dashboard.class.getName(), nextScreen(screen));
    }
}
