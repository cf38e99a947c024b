package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import e.cop.master.R;

/** Police station and route (SE_SetRoute), as the dashboard leaves it after a duty start. */
@RunWith(RobolectricTestRunner.class)
public class SuratRouteTest extends SuratTestBase {

    @Test
    public void officerPicksStationAndRouteAndGoesToThePatrolPoints() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        start(SE_Dashboard.class);   // the banner stores the stations and the duty type
        prefs("LoginData").edit().putString("isRouteSet", "No").commit();
        SE_SetRoute route = start(SE_SetRoute.class);

        Spinner stations = route.findViewById(R.id.spn_policeStations);
        assertEquals(2, stations.getCount());
        stations.setSelection(0);
        route.findViewById(R.id.btn_refresh).performClick();
        Spinner routes = route.findViewById(R.id.spn_routes);
        waitFor(() -> routes.getCount() > 0);
        assertEquals(2, routes.getCount());    // Athwa: two routes to pick from

        stations.setSelection(1);               // Umra has one route: it is set at once
        waitFor(() -> routes.getAdapter() == null);   // none of Athwa's routes is left to send with Umra
        route.findViewById(R.id.btn_refresh).performClick();
        assertEquals(SE_View_Location.class.getName(), nextScreen(route));
        assertEquals("Yes", prefs("LoginData").getString("isRouteSet", ""));
        assertEquals("13", prefs("LoginData").getString("RouteId", ""));
        List<Map<String, String>> set = server.store().rows("surat.userroutes");
        assertEquals("22", set.get(set.size() - 1).get("PSID"));
    }

    @Test
    public void stationWithoutRoutesSaysSoAndSetsNothing() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        prefs("UserData").edit().putString("PoliceStationDetail", "3-101-29-Varachha").commit();
        prefs("LoginData").edit().putString("isRouteSet", "No").commit();
        SE_SetRoute route = start(SE_SetRoute.class);
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                || server.store().rows("surat.userroutes").size() > 0);
        assertEquals(0, ((Spinner) route.findViewById(R.id.spn_routes)).getCount());
        assertTrue(server.store().rows("surat.userroutes").isEmpty());
    }
}
