/*
 * Covers the set-route step after login. SP and Other users choose a police station (Other first
 * picks an area, which narrows the stations), tap set route and reach the dashboard, and the tests
 * check the duty row the server stored and LoginData. A home guard picks a station, loads its
 * constables and assigns one. A later login then goes straight to the dashboard, where choosing
 * another constable that day is refused and choosing the same one is accepted.
 */
package patrolling.JamnagarEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: today's duty police station for super users, and a constable for home guards. */
@RunWith(RobolectricTestRunner.class)
public class JamSetRouteTest extends JamScreens {

    @Test
    public void spSetsTodaysStationAndReachesTheSuperUserDashboard() {
        Jam_Login login = openLogin();
        // The PCR van icon with the SP account, user 101 in the duties table.
        logIn(login, R.id.pcrVanIcon, "SP", "sp_jam", "sp@123");
        Jam_SetRouteSuperUserAfterLogin setRoute = next(login, Jam_SetRouteSuperUserAfterLogin.class);
        select(setRoute.policeStationSpinner, "City B Division");
        click(setRoute, R.id.setRouteButton);
        Jam_Dashboard dashboard = next(setRoute, Jam_Dashboard.class);

        // The chosen station is saved as id "2" and the route is marked set with "True".
        assertEquals("2", prefs("LoginData").getString("PoliceStationID", ""));
        assertEquals("True", prefs("LoginData").getString("isSetRoute", ""));
        assertEquals(1, server.store().find("jamnagar.duties", "UserID", "101").size());
        // The SP dashboard shows the super-user tiles and labels its set-route tile "Shift Duty
        // Beat".
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.superUserIconHolder).getVisibility());
        assertEquals("Shift Duty Beat", ((android.widget.TextView) dashboard.findViewById(R.id.iconSetRouteT)).getText().toString());

        // the dashboard's "Shift Duty Beat" tile moves today's duty to another station
        click(dashboard, R.id.mapT);
        // The change screen is its own activity, with its own button ids (btnSetRoute,
        // btnConfirm).
        Jam_SetRouteSuperUser change = next(dashboard, Jam_SetRouteSuperUser.class);
        select(change.policeStationSpinner, "City A Division");
        click(change, R.id.btnSetRoute);
        next(change, Jam_Dashboard.class);
        assertEquals("1", prefs("LoginData").getString("PoliceStationID", ""));
        // The first duty row of user 101 now carries station 1.
        assertEquals("1", server.store().find("jamnagar.duties", "UserID", "101").get(0).get("PSID"));
    }

    @Test
    public void otherUserChoosesRuralStations() {
        Jam_Login login = openLogin();
        logIn(login, R.id.motorCycleIcon, "Other", "other_jam", "other@123");
        Jam_SetRouteSuperUserAfterLogin setRoute = next(login, Jam_SetRouteSuperUserAfterLogin.class);
        // For the Other user the area spinner is shown.
        assertEquals(View.VISIBLE, setRoute.areaSpinner.getVisibility());
        select(setRoute.areaSpinner, "Rural");
        // Choosing an area reloads the stations from the server, so the wait is for a rural one to
        // appear; the city stations are then gone.
        await(() -> indexOf(setRoute.policeStationSpinner, "Lalpur") >= 0);
        assertEquals(-1, indexOf(setRoute.policeStationSpinner, "City A Division"));
        select(setRoute.policeStationSpinner, "Dhrol");
        click(setRoute, R.id.setRouteButton);
        next(setRoute, Jam_Dashboard.class);
        // User 202's duty is stored with station id "4".
        assertEquals("4", server.store().find("jamnagar.duties", "UserID", "202").get(0).get("PSID"));
    }

    @Test
    public void homeGuardWalksWithOneConstableADay() {
        Jam_Login login = openLogin();
        logIn(login, R.id.regularIcon, "HOMEGUARD", "hg_jam", "hg@123");
        Jam_SetRouteSuperUserAfterLogin setRoute = next(login, Jam_SetRouteSuperUserAfterLogin.class);
        select(setRoute.policeStationSpinner, "City A Division");
        click(setRoute, R.id.setRouteButton);
        // For a home guard, set route does not leave the screen; it reveals routeLayout with the
        // constable spinner.
        assertEquals(View.VISIBLE, setRoute.routeLayout.getVisibility());
        select(setRoute.policeStationSpinner, "Lalpur");   // no constables: none of City A's stay
        click(setRoute, R.id.setRouteButton);
        // Waits for the emptied constable list, so the next station's load is not mistaken for the
        // old entries.
        await(() -> setRoute.constableSpinner.getCount() == 0);
        select(setRoute.policeStationSpinner, "City A Division");
        click(setRoute, R.id.setRouteButton);
        select(setRoute.constableSpinner, "M. J. Chavda");
        // Assign saves the constable and opens the dashboard.
        click(setRoute, R.id.assignButton);
        Jam_Dashboard dashboard = next(setRoute, Jam_Dashboard.class);
        assertEquals("M. J. Chavda", prefs("LoginData").getString("ConstableName", ""));
        assertEquals("1", prefs("LoginData").getString("PoliceStationID", ""));

        // the next login (on a fresh install) finds today's assignment and goes straight on
        prefs("LoginData").edit().clear().commit();
        // With LoginData cleared, only the server still holds today's assignment, which the login
        // finds.
        login = openLogin();
        logIn(login, R.id.regularIcon, "HOMEGUARD", "hg_jam", "hg@123");
        dashboard = next(login, Jam_Dashboard.class);

        // the dashboard's duty tile: another constable the same day is refused
        click(dashboard, R.id.mapT);
        Jam_SetRouteSuperUser change = next(dashboard, Jam_SetRouteSuperUser.class);
        select(change.policeStationSpinner, "City A Division");
        click(change, R.id.btnSetRoute);
        select(change.constableSpinner, "R. V. Parmar");
        click(change, R.id.btnConfirm);
        // A different constable on the same day is refused with this toast.
        await(() -> "You Cannot Change Police Station".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal starts no screen.
        assertNull(shadowOf(change).getNextStartedActivity());
        // No homeguard_assign row was written for constable 501.
        assertTrue(server.store().find("jamnagar.homeguard_assign", "ValsadConstableID", "501").isEmpty());

        // the same constable again is accepted
        select(change.constableSpinner, "M. J. Chavda");
        // Choosing the constable already assigned is accepted and returns to the dashboard.
        click(change, R.id.btnConfirm);
        next(change, Jam_Dashboard.class);
    }
}
