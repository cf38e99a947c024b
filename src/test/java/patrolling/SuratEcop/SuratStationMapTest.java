package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import e.cop.master.R;
import patrolling.Jam_MapsActivity;

/** patrolling.Jam_MapsActivity, which nothing opens: the societies of the signed-in station on its map, back to the Surat dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SuratStationMapTest extends SuratScreensBase {

    @Test
    public void societiesOfTheStationAreMarkedAndBackLeadsToTheDashboard() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        prefs("LoginData").edit().putString("PoliceStationID", "21").commit();
        ActivityController<Jam_MapsActivity> opening = Robolectric.buildActivity(Jam_MapsActivity.class).create();
        Jam_MapsActivity screen = opening.get();
        RecordingMap map = RecordingMap.ready(screen);   // ready before the station's reply, as the markers need
        opening.start().resume().visible();
        waitFor(() -> screen.stationNames != null && map.markers.size() == 3);
        assertEquals("Marker in Jamnagar", map.markers.get(0).getTitle());
        assertEquals("Athwa Lines Society", map.markers.get(1).getTitle());
        assertEquals("Parle Point Flats", map.markers.get(2).getTitle());
        assertEquals(1, map.polygons);
        screen.findViewById(R.id.iv_back).performClick();
        assertEquals(SE_Dashboard.class.getName(), nextScreen(screen));
    }
}
