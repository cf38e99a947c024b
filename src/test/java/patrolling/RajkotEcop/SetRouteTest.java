package patrolling.RajkotEcop;

import static org.junit.Assert.assertEquals;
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
        loggedIn("102", "rk_asi", "USER", "ASI", "K. Shah", "F102");
        Activity dashboard = startFromSplash();
        assertEquals("Stop", prefs("UserData").getString("DutyStatus", ""));
        click(dashboard, R.id.button_view_patroling);
        Dialog retry = ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.retryOK).performClick();

        Activity setRoute = start(waitForStart(dashboard));
        assertTrue(setRoute instanceof RE_SetRoute);
        assertEquals("Start", server.store().find("rajkot.dutytimes", "UID", "102").get(0).get("Status"));
        assertEquals("12", prefs("LoginData").getString("PSID", ""));

        Activity result2 = start(waitForStart(setRoute));
        assertTrue(result2 instanceof RE_Result2);
        assertEquals("Yes", prefs("LoginData").getString("isRouteSet", ""));
        List<Map<String, String>> sets = server.store().find("rajkot.routesets", "UID", "102");
        assertEquals("12", sets.get(0).get("PSID"));
        assertEquals("Bike", sets.get(0).get("DutyType"));
    }

    @Test
    public void setsTheChosenRouteOfAFixDuty() {
        loggedIn("101", "rk_pi", "USER", "PI", "R. Patel", "F101");
        Activity dashboard = startFromSplash();
        click(dashboard, R.id.button_start_patroling);
        Activity setRoute = next(dashboard);
        Spinner routes = setRoute.findViewById(R.id.routeSetSpinner);
        assertEquals(2, routes.getCount());
        routes.setSelection(1);
        settle();
        click(setRoute, R.id.confirmButton);

        assertEquals(RE_SocListFragment.class.getName(), waitForStart(setRoute).getComponent().getClassName());
        assertEquals("22", prefs("LoginData").getString("RouteId", ""));
        List<Map<String, String>> sets = server.store().find("rajkot.routesets", "UID", "101");
        assertEquals("22", sets.get(sets.size() - 1).get("RID"));
    }

    @Test
    public void setsASuperUsersRouteForToday() {
        loggedIn("103", "rk_super", "SUPERUSER", "DCP", "M. Joshi", "F103");
        prefs("LoginData").edit().putString("isRouteSet", "No").commit();
        Activity setRoute = startFromSplash();
        assertTrue(setRoute instanceof RE_SetRouteSuperUser);
        click(setRoute, R.id.si_fix);
        settle();
        Spinner stations = setRoute.findViewById(R.id.psSpinner);
        assertEquals(2, stations.getCount());
        stations.setSelection(0);
        click(setRoute, R.id.btnSelectPS);

        assertEquals(RE_Dashboard.class.getName(), waitForStart(setRoute).getComponent().getClassName());
        assertEquals("21", prefs("LoginData").getString("RouteId", ""));
        assertEquals("Yes", prefs("LoginData").getString("isRouteSet", ""));
        assertEquals("21", server.store().find("rajkot.routesets", "UID", "103").get(0).get("RID"));
    }
}
