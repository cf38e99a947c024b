/*
 * Follows the route-setting screens for three kinds of user, each logged in with loggedIn and
 * started from the splash. A constable with no duty started goes through the dashboard's dialog to
 * RE_SetRoute and then on to RE_Result2. A PSI with a Fix route for today picks a route in the
 * spinner. A SUPERUSER whose isRouteSet is No lands on RE_SetRouteSuperUser. Each test checks the
 * LoginData preferences as well as the rows the server stores in shared.dutytimes and
 * shared.routesettings.
 */
package patrolling.RajkotEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Spinner;

import e.cop.master.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: transport, police station and route for the duty, and a super user's route for today. */
public class SetRouteTest extends RajkotTest {

    @Test
    public void startsANotStartedDutyAndSetsTheRouteOfItsOnlyStation() {
        loggedIn("104", "rk_bike", "USER", "Constable", "Suresh Vaghela", "F104");
        Activity dashboard = startFromSplash();
        // The duty has not started, so the patrolling button first shows a dialog whose OK button
        // starts it.
        assertFalse("Start".equals(prefs("UserData").getString("DutyStatus", "")));
        click(dashboard, R.id.button_view_patroling);
        Dialog retry = ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.retryOK).performClick();

        // The duty start goes through the server before the screen moves on, so the next screen is
        // awaited rather than read at once.
        Activity setRoute = start(waitForStart(dashboard));
        assertTrue(setRoute instanceof RE_SetRoute);
        // The server recorded the duty as started, and the screen stored PSID 12 without any
        // choice being made, since this user has a single station.
        assertEquals("Start", server.store().find("shared.dutytimes", "UID", "104").get(0).get("DutyStatus"));
        assertEquals("12", prefs("LoginData").getString("PSID", ""));

        // RE_SetRoute goes on to RE_Result2 by itself. It stores a route for station 12 with duty
        // type Bike and sets isRouteSet to Yes.
        Activity result2 = start(waitForStart(setRoute));
        assertTrue(result2 instanceof RE_Result2);
        assertEquals("Yes", prefs("LoginData").getString("isRouteSet", ""));
        List<Map<String, String>> sets = server.store().find("shared.routesettings", "UID", "104");
        assertEquals("12", sets.get(0).get("PSID"));
        assertEquals("Bike", sets.get(0).get("DutyType"));
    }

    @Test
    public void setsTheChosenRouteOfAFixDuty() {
        loggedIn("101", "rk_user", "USER", "PSI", "Ramesh Patel", "F101");
        // routeToday writes a Fix route for today, 1101 at station 11. The PSI's patrolling button
        // then opens RE_SetRoute.
        routeToday("101", "1101", "11", "Fix");
        Activity dashboard = startFromSplash();
        click(dashboard, R.id.button_start_patroling);
        Activity setRoute = next(dashboard);
        Spinner routes = setRoute.findViewById(R.id.routeSetSpinner);
        // The spinner has two entries. Selection 1 is the second entry, which the assertions below
        // show to be route 1102.
        assertEquals(2, routes.getCount());
        routes.setSelection(1);
        // settle lets the selection's listener, and any loading it starts, finish before confirm
        // is pressed.
        settle();
        click(setRoute, R.id.confirmButton);

        assertEquals(RE_SocListFragment.class.getName(), waitForStart(setRoute).getComponent().getClassName());
        assertEquals("1102", prefs("LoginData").getString("RouteId", ""));
        List<Map<String, String>> sets = server.store().find("shared.routesettings", "UID", "101");
        // Confirming rewrites today's row instead of adding one: there is still a single row for
        // UID 101, now with RID 1102.
        assertEquals(1, sets.size());
        assertEquals("1102", sets.get(0).get("RID"));
    }

    @Test
    public void setsASuperUsersRouteForToday() {
        loggedIn("103", "rk_super", "SUPERUSER", "ACP", "Mahesh Joshi", "F103");
        // With isRouteSet No stored, the splash sends the super user straight to the super user's
        // route screen, as the instanceof check confirms.
        prefs("LoginData").edit().putString("isRouteSet", "No").commit();
        Activity setRoute = startFromSplash();
        assertTrue(setRoute instanceof RE_SetRouteSuperUser);
        // Choosing the fix option loads the stations, and settle waits until that loading dialog
        // has closed.
        click(setRoute, R.id.si_fix);
        settle();
        Spinner stations = setRoute.findViewById(R.id.psSpinner);
        // The spinner has three entries. Position 2 is the third, and its route turns out to be
        // 1106 both in the preferences and on the server.
        assertEquals(3, stations.getCount());
        stations.setSelection(2);
        click(setRoute, R.id.btnSelectPS);

        assertEquals(RE_Dashboard.class.getName(), waitForStart(setRoute).getComponent().getClassName());
        assertEquals("1106", prefs("LoginData").getString("RouteId", ""));
        assertEquals("Yes", prefs("LoginData").getString("isRouteSet", ""));
        assertEquals("1106", server.store().find("shared.routesettings", "UID", "103").get(0).get("RID"));
    }
}
