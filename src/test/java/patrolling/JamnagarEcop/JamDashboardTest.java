/*
 * Tests the Jamnagar dashboard logged in as a PI user: its tile labels, its location uploads, and
 * the PDF, map and about tiles, each of which must lead back to the dashboard. Location fixes are
 * handed to the screen's listener directly, and the map's markers and polygons are read back
 * through ShadowSupportMapFragment.
 */
package patrolling.JamnagarEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import maps.ShadowSupportMapFragment;
import maps.ShadowSupportMapFragment.StandInMap;

/** Jobs 2, 6 and 7: the dashboard's tiles, its location upload, the PDF, the map and the about screens. */
@RunWith(RobolectricTestRunner.class)
public class JamDashboardTest extends JamScreens {

    @Test
    public void dashboardUploadsEachLocationFixOfTheUser() {
        Jam_Dashboard dashboard = dashboardAsPi();
        assertEquals("Beats on Map", ((TextView) dashboard.findViewById(R.id.iconSetRouteT)).getText().toString());
        assertEquals("About Us", ((TextView) dashboard.findViewById(R.id.mapImgT)).getText().toString());
        assertEquals(View.GONE, dashboard.findViewById(R.id.superUserIconHolder).getVisibility());

        // Play services' fused provider (absent under Robolectric) hands each fix to the screen's listener
        Location fix = new Location("fused");
        fix.setLatitude(22.4707);
        fix.setLongitude(70.0577);
        dashboard.onLocationChanged(fix);
        await(() -> !server.store().find("jamnagar.locations", "UserID", "301").isEmpty());
        // The second fix changes only the latitude, so the stored latitude shows whether the same
        // row was updated.
        fix.setLatitude(22.48);
        dashboard.onLocationChanged(fix);
        await(() -> "22.48".equals(server.store().find("jamnagar.locations", "UserID", "301").get(0).get("Latitude")));
        List<Map<String, String>> rows = server.store().find("jamnagar.locations", "UserID", "301");
        // Two fixes leave one row: the upload updates the user's row rather than adding one, and
        // the longitude keeps its first value.
        assertEquals(1, rows.size());
        assertEquals("PI", rows.get(0).get("UserType"));
        assertEquals("70.0577", rows.get(0).get("Longitude"));
    }

    @Test
    public void pdfTileOpensTheGuideAndBackReturnsToTheDashboard() {
        Jam_Dashboard dashboard = dashboardAsPi();
        click(dashboard, R.id.viewPdfButton);
        Jam_View_PDF pdf = next(dashboard, Jam_View_PDF.class);
        click(pdf, R.id.backButton);
        next(pdf, Jam_Dashboard.class);
    }

    @Test
    public void mapTileFetchesTheSocietiesOfTheStationForTheVehicle() {
        Jam_Dashboard dashboard = dashboardAsPi();
        click(dashboard, R.id.mapT);
        Jam_MapsActivity map = next(dashboard, Jam_MapsActivity.class);
        // stationNames stays null until the station reply has been handled.
        await(() -> map.stationNames != null);
        assertEquals(1, map.stationNames.length);
        assertEquals("Patel Colony", map.stationNames[0]);
        StandInMap drawn = ShadowSupportMapFragment.of(map);
        await(() -> drawn.markers.size() == 2);   // the district's marker and the station's society
        assertEquals("Patel Colony", drawn.markers.get(1).getTitle());
        assertEquals(22.4707, drawn.markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(545, drawn.polygons.get(0).getPoints().size());
        assertTrue(android.graphics.Color.alpha(drawn.polygons.get(0).getFillColor()) < 255);   // the map shows through the fill
        // Each tile's screen has its own back control, and each must start Jam_Dashboard again.
        click(map, R.id.backButton);
        next(map, Jam_Dashboard.class);
    }

    @Test
    public void aboutTileDialsTheNumberShown() {
        Jam_Dashboard dashboard = dashboardAsPi();
        click(dashboard, R.id.routeButton);
        Jam_AboutDevelopers about = next(dashboard, Jam_AboutDevelopers.class);
        click(about, R.id.aboutDevelopersTextView3);
        // The about screen dials with ACTION_VIEW and a tel: URI, not with ACTION_DIAL.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:5550100"), dial.getData());
        // The menu icon, not a back button, returns from the about screen.
        click(about, R.id.layoutMenuIcon);
        next(about, Jam_Dashboard.class);
    }
}
