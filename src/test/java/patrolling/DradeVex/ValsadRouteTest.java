/*
 * Drives the route-choice screens through Robolectric against the test server, seeding a started
 * duty so the dashboard's duty tile leads to a route screen. One test picks a route as an ordinary
 * user and checks both the server's assignment row and the RouteId kept in LoginData. The other
 * walks a super user through a transport type with no route before a bike route is saved.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The duty's route from VE_Dashboard's duty tile: a user's on VE_SetRoute, a super user's on VE_SetRouteSuperUser. */
@RunWith(RobolectricTestRunner.class)
public class ValsadRouteTest extends ValsadTestBase {

    /**
     * Reads the first routeAssignments row for the user; get(0) throws if none was written, so
     * each use also checks that a row exists.
     */
    private Map<String, String> assignment(String uid) {
        return server.store().find("valsad.routeAssignments", "UID", uid).get(0);
    }

    @Test
    public void userChoosesRouteOfHisStation() throws Exception {
        dutyStarted("101");
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_DutyLogs).performClick();
        VE_SetRoute route = startedFrom(dashboard, VE_SetRoute.class);
        Spinner routes = route.findViewById(R.id.routeSpinner);
        waitFor(() -> routes.getAdapter() != null);
        // Three spinner entries are expected for the user's station, and selecting position 1 must
        // then store route 22 below.
        assertEquals(3, routes.getAdapter().getCount());
        routes.setSelection(1);
        route.findViewById(R.id.saveButton).performClick();
        startedFrom(route, VE_View_Location.class);
        assertEquals("22", assignment("101").get("RID"));
        assertEquals("22", loginData().getString("RouteId", ""));
    }

    @Test
    public void superUserPicksTransportStationAndRoute() throws Exception {
        dutyStarted("102");
        VE_Dashboard dashboard = dashboardAs("valsadsu", "super123");
        dashboard.findViewById(R.id.ll_DutyLogs).performClick();
        VE_SetRouteSuperUser route = startedFrom(dashboard, VE_SetRouteSuperUser.class);

        // no Fix route at Pardi: the screen says so and offers the login link
        route.findViewById(R.id.iconFix).performClick();
        Spinner stations = route.findViewById(R.id.policeStationSpinner);
        waitFor(() -> stations.getAdapter() != null);
        stations.setSelection(1);
        route.findViewById(R.id.confirmPoliceStationButton).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog alone is not enough: no assignment row may exist for this user after the Fix
        // choice fails.
        assertTrue(server.store().find("valsad.routeAssignments", "UID", "102").isEmpty());

        route.findViewById(R.id.iconBike).performClick();
        // Waiting for exactly two entries, not just for an adapter, keeps the test from selecting
        // in the list left over from the Fix choice.
        waitFor(() -> stations.getAdapter() != null && stations.getAdapter().getCount() == 2);
        stations.setSelection(1);
        route.findViewById(R.id.confirmPoliceStationButton).performClick();
        startedFrom(route, VE_Dashboard.class);
        assertEquals("24", assignment("102").get("RID"));
    }
}
